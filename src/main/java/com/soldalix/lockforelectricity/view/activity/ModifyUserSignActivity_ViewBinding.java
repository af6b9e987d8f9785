/*
 * Puts the five views of the change-signature screen into fields of ModifyUserSignActivity by id,
 * and unbind clears them. The activity reads these fields in initView and onPause. unbind may run
 * only once per instance.
 */
package com.soldalix.lockforelectricity.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soldalix.lockforelectricity.R;
import com.google.android.material.textfield.TextInputEditText;

public class ModifyUserSignActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; that null is what stops a repeated unbind.
     */
    private ModifyUserSignActivity target;

    public ModifyUserSignActivity_ViewBinding(ModifyUserSignActivity target) {
        // Searches the whole window from the decor view, so the content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    public ModifyUserSignActivity_ViewBinding(ModifyUserSignActivity target, View source) {
        this.target = target;

        target.topBarLayout = Utils.findRequiredViewAsType(source, R.id.include_modify_user_sign_topBar, "field 'topBarLayout'", ConstraintLayout.class);
        target.backBtnIV = Utils.findRequiredViewAsType(source, R.id.iv_topBar_backBtn, "field 'backBtnIV'", ImageView.class);
        target.titleTV = Utils.findRequiredViewAsType(source, R.id.tv_topBar_title, "field 'titleTV'", TextView.class);
        target.finishBtnTV = Utils.findRequiredViewAsType(source, R.id.tv_topBar_rightBtn, "field 'finishBtnTV'", TextView.class);
        // The field named inputNewSignACET is bound as a TextInputEditText; a view of any other
        // type makes this lookup throw.
        target.inputNewSignACET = Utils.findRequiredViewAsType(source, R.id.tiet_modify_user_sign_inputSign, "field 'inputNewSignACET'", TextInputEditText.class);
    }

    @Override
    public void unbind() {
        ModifyUserSignActivity target = this.target;
        // Reached on a repeated call, because the first unbind set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.topBarLayout = null;
        target.backBtnIV = null;
        target.titleTV = null;
        target.finishBtnTV = null;
        target.inputNewSignACET = null;
    }
}
