/*
 * Connects WithdrawActivity's six view fields to the layout and later clears them. The
 * one-argument constructor searches from the window's decor view. The two-argument constructor
 * assigns each field by id and required class. unbind nulls those fields and the stored target,
 * and throws if it is called a second time.
 */
package com.soldalix.lockforelectricity.view.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soldalix.lockforelectricity.R;

public class WithdrawActivity_ViewBinding implements Unbinder {
    private WithdrawActivity target;

    public WithdrawActivity_ViewBinding(WithdrawActivity target) {
        // Searching from the decor view covers the whole window.
        this(target, target.getWindow().getDecorView());
    }

    public WithdrawActivity_ViewBinding(WithdrawActivity target, View source) {
        this.target = target;

        // Each lookup fails with an exception if the id is missing under source or the view has
        // another class, naming the quoted field.
        target.backBtnIV = Utils.findRequiredViewAsType(source, R.id.iv_topBar_backBtn, "field 'backBtnIV'", ImageView.class);
        target.titleACTV = Utils.findRequiredViewAsType(source, R.id.tv_topBar_title, "field 'titleACTV'", TextView.class);
        target.canWithdrawMoneyTv = Utils.findRequiredViewAsType(source, R.id.tv_withdrawView_curBrokerageContent, "field 'canWithdrawMoneyTv'", TextView.class);
        target.withdrawMoneyContentEt = Utils.findRequiredViewAsType(source, R.id.et_withdrawView_inputMoney, "field 'withdrawMoneyContentEt'", EditText.class);
        target.withdrawMoneyRv = Utils.findRequiredViewAsType(source, R.id.rv_withdrawView_withdrawMoneyContent, "field 'withdrawMoneyRv'", RecyclerView.class);
        target.withdrawBtnTv = Utils.findRequiredViewAsType(source, R.id.tv_withdrawView_withdrawBtn, "field 'withdrawBtnTv'", TextView.class);
    }

    @Override
    public void unbind() {
        WithdrawActivity target = this.target;
        // A null target means unbind already ran on this binding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.backBtnIV = null;
        target.titleACTV = null;
        target.canWithdrawMoneyTv = null;
        target.withdrawMoneyContentEt = null;
        target.withdrawMoneyRv = null;
        target.withdrawBtnTv = null;
    }
}
