/*
 * Connects InviteFriendsRulesActivity's back button and title fields to its layout, and clears
 * them on unbind.
 */
package com.soldalix.lockforelectricity.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soldalix.lockforelectricity.R;

public class InviteFriendsRulesActivity_ViewBinding implements Unbinder {
    private InviteFriendsRulesActivity target;

    public InviteFriendsRulesActivity_ViewBinding(InviteFriendsRulesActivity target) {
        // With only the activity given, the views are looked up under its window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    public InviteFriendsRulesActivity_ViewBinding(InviteFriendsRulesActivity target, View source) {
        this.target = target;

        // The lookup throws if the id is missing or the view is not of the given class.
        target.backBtnIv = Utils.findRequiredViewAsType(source, R.id.iv_topBar_backBtn, "field 'backBtnIv'", ImageView.class);
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.tv_topBar_title, "field 'titleTv'", TextView.class);
    }

    @Override
    public void unbind() {
        InviteFriendsRulesActivity target = this.target;
        // Because target is cleared first, a second unbind call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.backBtnIv = null;
        target.titleTv = null;
    }
}
