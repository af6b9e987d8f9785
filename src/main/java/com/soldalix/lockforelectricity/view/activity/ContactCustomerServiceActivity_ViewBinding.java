/*
 * Binds ContactCustomerServiceActivity's back button, title and content text fields by id under a
 * root view, and nulls them on unbind, which may be called only once.
 */
package com.soldalix.lockforelectricity.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soldalix.lockforelectricity.R;

public class ContactCustomerServiceActivity_ViewBinding implements Unbinder {
    private ContactCustomerServiceActivity target;

    public ContactCustomerServiceActivity_ViewBinding(ContactCustomerServiceActivity target) {
        // Using the decor view as the root means the layout must be set before this runs.
        this(target, target.getWindow().getDecorView());
    }

    public ContactCustomerServiceActivity_ViewBinding(ContactCustomerServiceActivity target, View source) {
        this.target = target;

        // Throws if a view is missing or cannot be assigned to the requested class, and names the
        // field in the message.
        target.backBtnIV = Utils.findRequiredViewAsType(source, R.id.iv_topBar_backBtn, "field 'backBtnIV'", ImageView.class);
        target.titleACTV = Utils.findRequiredViewAsType(source, R.id.tv_topBar_title, "field 'titleACTV'", TextView.class);
        target.wxContentTv = Utils.findRequiredViewAsType(source, R.id.tv_contact_service_wxContent, "field 'wxContentTv'", TextView.class);
    }

    @Override
    public void unbind() {
        ContactCustomerServiceActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The target is cleared first so that a repeated unbind fails the null check above.
        this.target = null;

        target.backBtnIV = null;
        target.titleACTV = null;
        target.wxContentTv = null;
    }
}
