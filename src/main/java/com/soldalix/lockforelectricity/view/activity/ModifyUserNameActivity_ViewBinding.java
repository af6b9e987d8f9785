/*
 * Puts the five views of the change-name screen into fields of ModifyUserNameActivity by id, and
 * unbind clears them. The activity uses these fields in initView. unbind works once per instance
 * and throws on any later call.
 */
package com.soldalix.lockforelectricity.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soldalix.lockforelectricity.R;

public class ModifyUserNameActivity_ViewBinding implements Unbinder {
    /**
     * Non-null while bindings are live; set to null by unbind.
     */
    private ModifyUserNameActivity target;

    public ModifyUserNameActivity_ViewBinding(ModifyUserNameActivity target) {
        // With the decor view as root, the layout must be inflated before this constructor runs.
        this(target, target.getWindow().getDecorView());
    }

    public ModifyUserNameActivity_ViewBinding(ModifyUserNameActivity target, View source) {
        this.target = target;

        target.topBarLayout = Utils.findRequiredViewAsType(source, R.id.include_modify_user_name_topBar, "field 'topBarLayout'", ConstraintLayout.class);
        target.backBtnIV = Utils.findRequiredViewAsType(source, R.id.iv_topBar_backBtn, "field 'backBtnIV'", ImageView.class);
        target.titleTV = Utils.findRequiredViewAsType(source, R.id.tv_topBar_title, "field 'titleTV'", TextView.class);
        target.finishBtnTV = Utils.findRequiredViewAsType(source, R.id.tv_topBar_rightBtn, "field 'finishBtnTV'", TextView.class);
        // Throws if acet_modify_user_name_inputName is missing or is not an AppCompatEditText.
        target.inputNewNameACET = Utils.findRequiredViewAsType(source, R.id.acet_modify_user_name_inputName, "field 'inputNewNameACET'", AppCompatEditText.class);
    }

    @Override
    public void unbind() {
        ModifyUserNameActivity target = this.target;
        // A second call fails here because the first call already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.topBarLayout = null;
        target.backBtnIV = null;
        target.titleTV = null;
        target.finishBtnTV = null;
        target.inputNewNameACET = null;
    }
}
