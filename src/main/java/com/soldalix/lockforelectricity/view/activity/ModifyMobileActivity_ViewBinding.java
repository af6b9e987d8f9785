/*
 * Puts the nine views of the change-mobile screen into fields of a ModifyMobileActivity, and
 * unbind clears them again. The constructor finds each view by id under a root view and writes it
 * straight into the activity's package-visible field. unbind nulls those same fields and works
 * only once per instance, because a second call finds no target and throws.
 */
package com.soldalix.lockforelectricity.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soldalix.lockforelectricity.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public class ModifyMobileActivity_ViewBinding implements Unbinder {
    /**
     * Holds the bound activity until unbind sets it to null; that null is how a repeated unbind is
     * detected.
     */
    private ModifyMobileActivity target;

    public ModifyMobileActivity_ViewBinding(ModifyMobileActivity target) {
        // The window's decor view is the search root, so the activity's layout must already be set
        // or every required lookup below fails.
        this(target, target.getWindow().getDecorView());
    }

    public ModifyMobileActivity_ViewBinding(ModifyMobileActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent or the view has a different type, and the quoted
        // text names the field in that error.
        target.topBarLayout = Utils.findRequiredViewAsType(source, R.id.include_modify_mobile_topBar, "field 'topBarLayout'", ConstraintLayout.class);
        target.backBtnIV = Utils.findRequiredViewAsType(source, R.id.iv_topBar_backBtn, "field 'backBtnIV'", ImageView.class);
        target.titleTV = Utils.findRequiredViewAsType(source, R.id.tv_topBar_title, "field 'titleTV'", TextView.class);
        target.finishBtnTV = Utils.findRequiredViewAsType(source, R.id.tv_topBar_rightBtn, "field 'finishBtnTV'", TextView.class);
        target.inputCurMobileLayout = Utils.findRequiredViewAsType(source, R.id.til_modify_mobile_inputMobile_layout, "field 'inputCurMobileLayout'", TextInputLayout.class);
        target.inputCurMobileTIET = Utils.findRequiredViewAsType(source, R.id.tiet_modify_mobile_inputMobile, "field 'inputCurMobileTIET'", TextInputEditText.class);
        target.sendCodeBtn = Utils.findRequiredViewAsType(source, R.id.acb_modify_mobile_sendCodeBtn, "field 'sendCodeBtn'", AppCompatButton.class);
        target.inputCodeLayout = Utils.findRequiredViewAsType(source, R.id.til_modify_mobile_inputCode_layout, "field 'inputCodeLayout'", TextInputLayout.class);
        target.inputCodeTIET = Utils.findRequiredViewAsType(source, R.id.tiet_modify_mobile_tip_inputCode, "field 'inputCodeTIET'", TextInputEditText.class);
    }

    @Override
    public void unbind() {
        ModifyMobileActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so any call after this point hits the null check above and
        // throws instead of clearing twice.
        this.target = null;

        // After these assignments the activity no longer holds any of the bound views.
        target.topBarLayout = null;
        target.backBtnIV = null;
        target.titleTV = null;
        target.finishBtnTV = null;
        target.inputCurMobileLayout = null;
        target.inputCurMobileTIET = null;
        target.sendCodeBtn = null;
        target.inputCodeLayout = null;
        target.inputCodeTIET = null;
    }
}
