/*
 * Fills AccreditationFlowActivity's three @BindView fields from its layout and clears them on
 * unbind. Views are found by id under a root view; the single-argument constructor uses the
 * window's decor view as that root, so it must run after the layout is set.
 */
package com.soldalix.lockforelectricity.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soldalix.lockforelectricity.R;

public class AccreditationFlowActivity_ViewBinding implements Unbinder {
    private AccreditationFlowActivity target;

    public AccreditationFlowActivity_ViewBinding(AccreditationFlowActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public AccreditationFlowActivity_ViewBinding(AccreditationFlowActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view is of another class, and names the
        // field in the message.
        target.backBtnIv = Utils.findRequiredViewAsType(source, R.id.iv_topBar_backBtn, "field 'backBtnIv'", ImageView.class);
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.tv_topBar_title, "field 'titleTv'", TextView.class);
        target.accreditationContentRv = Utils.findRequiredViewAsType(source, R.id.rv_traffic_laws_content, "field 'accreditationContentRv'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        AccreditationFlowActivity target = this.target;
        // A second unbind finds the target already null and throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.backBtnIv = null;
        target.titleTv = null;
        target.accreditationContentRv = null;
    }
}
