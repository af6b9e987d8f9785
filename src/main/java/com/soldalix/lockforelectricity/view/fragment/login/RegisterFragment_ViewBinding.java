/*
 * Connects RegisterFragment's view fields to the inflated layout. The constructor looks up each
 * view by id in source and stores it in the matching field, and unbind releases them all. The
 * fields may be used only after construction, and unbind may run only once.
 */
package com.soldalix.lockforelectricity.view.fragment.login;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soldalix.lockforelectricity.R;
import com.google.android.material.textfield.TextInputLayout;

public class RegisterFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are filled; unbind sets this to null to mark the bindings as
   * cleared.
   */
  private RegisterFragment target;

  public RegisterFragment_ViewBinding(RegisterFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field, when the id is missing from the layout or
    // the view has another type. A layout change therefore fails here, not later as a null field.
    target.topBarLayout = Utils.findRequiredViewAsType(source, R.id.include_registerView_topBar, "field 'topBarLayout'", ConstraintLayout.class);
    target.inputMobileLayout = Utils.findRequiredViewAsType(source, R.id.til_registerView_inputMobile_layout, "field 'inputMobileLayout'", TextInputLayout.class);
    target.inputCodeLayout = Utils.findRequiredViewAsType(source, R.id.til_registerView_inputCode_layout, "field 'inputCodeLayout'", TextInputLayout.class);
    target.inputPwdLayout = Utils.findRequiredViewAsType(source, R.id.til_registerView_inputPwd_layout, "field 'inputPwdLayout'", TextInputLayout.class);
    target.inputInvitationCodeLayout = Utils.findRequiredViewAsType(source, R.id.til_registerView_inputInvitationCode_layout, "field 'inputInvitationCodeLayout'", TextInputLayout.class);
    // dividerLine4 is a plain View, so only its presence is checked, not its type.
    target.dividerLine4 = Utils.findRequiredView(source, R.id.view_registerView_line4, "field 'dividerLine4'");
    target.backBtnIV = Utils.findRequiredViewAsType(source, R.id.iv_topBar_backBtn, "field 'backBtnIV'", ImageView.class);
    target.topTitleTV = Utils.findRequiredViewAsType(source, R.id.tv_topBar_title, "field 'topTitleTV'", TextView.class);
    target.inputMobileTip = Utils.findRequiredViewAsType(source, R.id.tiet_registerView_tip_inputMobile, "field 'inputMobileTip'", AppCompatEditText.class);
    target.sendCodeBtn = Utils.findRequiredViewAsType(source, R.id.acb_registerView_sendCodeBtn, "field 'sendCodeBtn'", AppCompatButton.class);
    target.inputCodeTip = Utils.findRequiredViewAsType(source, R.id.tiet_registerView_tip_inputCode, "field 'inputCodeTip'", AppCompatEditText.class);
    target.inputPwdTip = Utils.findRequiredViewAsType(source, R.id.tiet_registerView_tip_inputPwd, "field 'inputPwdTip'", AppCompatEditText.class);
    target.inputInvitationCodeEt = Utils.findRequiredViewAsType(source, R.id.tiet_registerView_tip_inputInvitationCode, "field 'inputInvitationCodeEt'", AppCompatEditText.class);
    target.serverProtocolTv = Utils.findRequiredViewAsType(source, R.id.tv_registerView_serverProtocol, "field 'serverProtocolTv'", TextView.class);
    target.privacyProtocolTv = Utils.findRequiredViewAsType(source, R.id.tv_registerView_privacyProtocol, "field 'privacyProtocolTv'", TextView.class);
    target.registerNowBtn = Utils.findRequiredViewAsType(source, R.id.acb_registerView_registerNowBtn, "field 'registerNowBtn'", AppCompatButton.class);
  }

  @Override
  public void unbind() {
    RegisterFragment target = this.target;
    // A second unbind throws instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every bound field so the fragment no longer holds views of a destroyed layout; any
    // later access in the fragment sees null.
    target.topBarLayout = null;
    target.inputMobileLayout = null;
    target.inputCodeLayout = null;
    target.inputPwdLayout = null;
    target.inputInvitationCodeLayout = null;
    target.dividerLine4 = null;
    target.backBtnIV = null;
    target.topTitleTV = null;
    target.inputMobileTip = null;
    target.sendCodeBtn = null;
    target.inputCodeTip = null;
    target.inputPwdTip = null;
    target.inputInvitationCodeEt = null;
    target.serverProtocolTv = null;
    target.privacyProtocolTv = null;
    target.registerNowBtn = null;
  }
}
