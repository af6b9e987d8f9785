/*
 * Connects InviteFriendsRecordActivity's five annotated fields to the back button, title, two
 * summary text views and the record RecyclerView, and clears them on unbind.
 */
package com.soldalix.lockforelectricity.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soldalix.lockforelectricity.R;

public class InviteFriendsRecordActivity_ViewBinding implements Unbinder {
    private InviteFriendsRecordActivity target;

    public InviteFriendsRecordActivity_ViewBinding(InviteFriendsRecordActivity target) {
        // With only the activity given, the views are looked up under its window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    public InviteFriendsRecordActivity_ViewBinding(InviteFriendsRecordActivity target, View source) {
        this.target = target;

        // Each lookup throws, naming the quoted field, if the id is missing or the view is not of
        // the given class.
        target.backBtnIv = Utils.findRequiredViewAsType(source, R.id.iv_topBar_backBtn, "field 'backBtnIv'", ImageView.class);
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.tv_topBar_title, "field 'titleTv'", TextView.class);
        target.shareNumberTipTv = Utils.findRequiredViewAsType(source, R.id.tv_invite_friends_record_tip2, "field 'shareNumberTipTv'", TextView.class);
        target.downloadNumberTipTv = Utils.findRequiredViewAsType(source, R.id.tv_invite_friends_record_tip3, "field 'downloadNumberTipTv'", TextView.class);
        target.inviteContentRv = Utils.findRequiredViewAsType(source, R.id.rv_invite_friends_record_content, "field 'inviteContentRv'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        InviteFriendsRecordActivity target = this.target;
        // target is cleared first, so calling unbind a second time throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clears each bound field so that the activity does not keep views from its old layout.
        target.backBtnIv = null;
        target.titleTv = null;
        target.shareNumberTipTv = null;
        target.downloadNumberTipTv = null;
        target.inviteContentRv = null;
    }
}
