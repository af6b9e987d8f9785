/*
 * Looks up the views of the harvest-address confirmation dialog and stores them in the activity's
 * fields, and undoes that on unbind. The constructor finds each view by id under the given root
 * view. Four of those views (the detail address, the name and mobile line, the right arrow and the
 * write-address button) get a debounced click listener that calls openHarvestAddressActivity on
 * the activity. unbind clears the fields and listeners and may run only once per binding.
 */
package com.soldalix.lockforelectricity.view.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soldalix.lockforelectricity.R;

public class ConfirmHarvestAddressDialogActivity_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and nulled by unbind, so a null value means the bindings are already
     * cleared.
     */
    private ConfirmHarvestAddressDialogActivity target;

    /**
     * Clickable views kept here so unbind can detach their listeners after the activity's fields
     * are nulled.
     */
    private View detailAddressTvView;    private View nameAndMobileTvView;    private View rightArrowIvView;    private View writeAddressBtnTvView;
    public ConfirmHarvestAddressDialogActivity_ViewBinding(ConfirmHarvestAddressDialogActivity activity) {
        // Uses the window's decor view as the search root, so every id must be somewhere in the
        // activity's content.
        this(activity, activity.getWindow().getDecorView());
    }

    public ConfirmHarvestAddressDialogActivity_ViewBinding(final ConfirmHarvestAddressDialogActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent or the view is not an ImageView; the
        // quoted text names the field in that error.
        target.closeBtn = Utils.findRequiredViewAsType(source, R.id.iv_confirm_harvest_address_number_closeBtn, "field 'closeBtn'", ImageView.class);
        View view;
        // findRequiredView and castView are separate here because the untyped view is also needed
        // to attach the click listener and to keep in detailAddressTvView.
        view = Utils.findRequiredView(source, R.id.tv_confirm_harvest_address_tip2, "field 'detailAddressTv' and method 'openHarvestAddressActivity'");
        target.detailAddressTv = Utils.castView(view, R.id.tv_confirm_harvest_address_tip2, "field 'detailAddressTv'", TextView.class);
        detailAddressTvView = view;
        // ButterKnife's DebouncingOnClickListener ignores clicks that arrive while an earlier
        // click is still pending, so a fast double tap opens the address screen once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.openHarvestAddressActivity();
            }
        });
        // Same target method as the detail address text, so tapping any part of the address row
        // behaves the same.
        view = Utils.findRequiredView(source, R.id.tv_confirm_harvest_address_tip3, "field 'nameAndMobileTv' and method 'openHarvestAddressActivity'");
        target.nameAndMobileTv = Utils.castView(view, R.id.tv_confirm_harvest_address_tip3, "field 'nameAndMobileTv'", TextView.class);
        nameAndMobileTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.openHarvestAddressActivity();
            }
        });
        // The arrow is a third tap target for the same address screen.
        view = Utils.findRequiredView(source, R.id.iv_confirm_harvest_right_arrow, "field 'rightArrowIv' and method 'openHarvestAddressActivity'");
        target.rightArrowIv = Utils.castView(view, R.id.iv_confirm_harvest_right_arrow, "field 'rightArrowIv'", ImageView.class);
        rightArrowIvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.openHarvestAddressActivity();
            }
        });
        // Found without a listener here, so any click handling for the confirm button must be set
        // by the activity itself.
        target.addressConfirmBtnTv = Utils.findRequiredViewAsType(source, R.id.tv_confirm_harvest_address_addressConfirm, "field 'addressConfirmBtnTv'", TextView.class);
        // The write-address button also goes to openHarvestAddressActivity, the same screen used
        // to edit an existing address.
        view = Utils.findRequiredView(source, R.id.tv_confirm_harvest_address_writeAddress, "field 'writeAddressBtnTv' and method 'openHarvestAddressActivity'");
        target.writeAddressBtnTv = Utils.castView(view, R.id.tv_confirm_harvest_address_writeAddress, "field 'writeAddressBtnTv'", TextView.class);
        writeAddressBtnTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.openHarvestAddressActivity();
            }
        });

        // Two Group views, one per state (address shown or no-address tip), toggled as whole sets
        // of views.
        target.addressInfoGroup = Utils.findRequiredViewAsType(source, R.id.view_accept_address_group1, "field 'addressInfoGroup'", Group.class);
        target.noAddressTipGroup = Utils.findRequiredViewAsType(source, R.id.view_accept_address_group2, "field 'noAddressTipGroup'", Group.class);
    }

    @Override
    public void unbind() {
        ConfirmHarvestAddressDialogActivity target = this.target;
        // A second unbind fails here instead of silently running again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields so a failure later in unbind still leaves this binding marked
        // as cleared.
        this.target = null;

        target.closeBtn = null;
        target.detailAddressTv = null;
        target.nameAndMobileTv = null;
        target.rightArrowIv = null;
        target.addressConfirmBtnTv = null;
        target.writeAddressBtnTv = null;

        target.addressInfoGroup = null;        target.noAddressTipGroup = null;
        // Removing the listeners drops the anonymous classes that hold a reference to the
        // activity, then the stored views are released.
        detailAddressTvView.setOnClickListener(null);
        detailAddressTvView = null;        nameAndMobileTvView.setOnClickListener(null);
        nameAndMobileTvView = null;        rightArrowIvView.setOnClickListener(null);
        rightArrowIvView = null;        writeAddressBtnTvView.setOnClickListener(null);
        writeAddressBtnTvView = null;    }
}
