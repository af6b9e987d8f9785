/*
 * Connects HarvestAddressActivity's six annotated fields to the back button, title, three text
 * inputs and submit button in its layout, and clears them on unbind.
 */
package com.soldalix.lockforelectricity.view.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soldalix.lockforelectricity.R;

public class HarvestAddressActivity_ViewBinding implements Unbinder {
    private HarvestAddressActivity target;

    public HarvestAddressActivity_ViewBinding(HarvestAddressActivity target) {
        // With only the activity given, the views are looked up under its window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    public HarvestAddressActivity_ViewBinding(HarvestAddressActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view has another class, so a layout
        // without any of these six views fails at bind time.
        target.backBtnIV = Utils.findRequiredViewAsType(source, R.id.iv_topBar_backBtn, "field 'backBtnIV'", ImageView.class);
        target.titleACTV = Utils.findRequiredViewAsType(source, R.id.tv_topBar_title, "field 'titleACTV'", TextView.class);
        target.harvestUserEt = Utils.findRequiredViewAsType(source, R.id.tv_harvest_address_harvestUserContent, "field 'harvestUserEt'", EditText.class);
        target.contactMethodEt = Utils.findRequiredViewAsType(source, R.id.tv_harvest_address_contactMethodContent, "field 'contactMethodEt'", EditText.class);
        target.detailAddressEt = Utils.findRequiredViewAsType(source, R.id.tv_harvest_address_detailAddressContent, "field 'detailAddressEt'", EditText.class);
        target.commitBtnTv = Utils.findRequiredViewAsType(source, R.id.tv_harvest_address_commitBtn, "field 'commitBtnTv'", TextView.class);
    }

    @Override
    public void unbind() {
        HarvestAddressActivity target = this.target;
        // target is cleared first, so a second unbind throws instead of clearing the fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clears every bound field so that the activity no longer refers to views from its old
        // layout.
        target.backBtnIV = null;
        target.titleACTV = null;
        target.harvestUserEt = null;
        target.contactMethodEt = null;
        target.detailAddressEt = null;
        target.commitBtnTv = null;
    }
}
