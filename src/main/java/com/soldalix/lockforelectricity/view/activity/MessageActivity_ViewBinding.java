/*
 * Connects MessageActivity's back button, title, refresh layout and message list to views found by
 * id under a root view. unbind clears those fields and the target, and a second call throws.
 */
package com.soldalix.lockforelectricity.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soldalix.lockforelectricity.R;

public class MessageActivity_ViewBinding implements Unbinder {
    private MessageActivity target;

    public MessageActivity_ViewBinding(MessageActivity target) {
        // With one argument, the window's decor view is used as the root for every id lookup.
        this(target, target.getWindow().getDecorView());
    }

    public MessageActivity_ViewBinding(MessageActivity target, View source) {
        this.target = target;

        target.backBtnIv = Utils.findRequiredViewAsType(source, R.id.iv_topBar_backBtn, "field 'backBtnIv'", ImageView.class);
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.tv_topBar_title, "field 'titleTv'", TextView.class);
        // Each lookup throws when the id is missing or the view has another type.
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl_message_content_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
        target.msgContentRv = Utils.findRequiredViewAsType(source, R.id.rv_message_content, "field 'msgContentRv'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        MessageActivity target = this.target;
        // Guards against running unbind twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.backBtnIv = null;
        target.titleTv = null;
        target.mRefreshLayout = null;
        target.msgContentRv = null;
    }
}
