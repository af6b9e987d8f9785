/*
 * Connects LoginFragment's view fields to the views under a layout root and clears them again. The
 * constructor looks up each id with findRequiredViewAsType, which throws, naming the field, when a
 * view is missing or of the wrong type; unbind nulls the same fields and may run only once.
 */
package com.soldalix.lockforelectricity.view.fragment.login;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soldalix.lockforelectricity.R;
import com.google.android.material.textfield.TextInputLayout;

public class LoginFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind so a second call can be detected.
   */
  private LoginFragment target;

  /**
   * All eleven fields are assigned here, matching the ids on LoginFragment's bound fields; a bound
   * view added there needs a line here and one in unbind.
   */
  public LoginFragment_ViewBinding(LoginFragment target, View source) {
    this.target = target;

    target.inputMobileTipLayout = Utils.findRequiredViewAsType(source, R.id.til_loginView_inputMobile_layout, "field 'inputMobileTipLayout'", TextInputLayout.class);
    target.inputPwdTipLayout = Utils.findRequiredViewAsType(source, R.id.til_loginView_inputPwd_layout, "field 'inputPwdTipLayout'", TextInputLayout.class);
    target.registerBtnTV = Utils.findRequiredViewAsType(source, R.id.tv_loginView_registerBtn, "field 'registerBtnTV'", TextView.class);
    target.inputMobileTipEdt = Utils.findRequiredViewAsType(source, R.id.tiet_loginView_inputMobileTip, "field 'inputMobileTipEdt'", AppCompatEditText.class);
    target.inputPwdTipEdt = Utils.findRequiredViewAsType(source, R.id.tiet_loginView_inputPwdTip, "field 'inputPwdTipEdt'", AppCompatEditText.class);
    target.serverProtocolTv = Utils.findRequiredViewAsType(source, R.id.tv_loginView_serverProtocol, "field 'serverProtocolTv'", TextView.class);
    target.privacyProtocolTv = Utils.findRequiredViewAsType(source, R.id.tv_loginView_privacyProtocol, "field 'privacyProtocolTv'", TextView.class);
    target.loginBtnACB = Utils.findRequiredViewAsType(source, R.id.ab_loginView_loginBtn, "field 'loginBtnACB'", AppCompatButton.class);
    target.forgetPwdBtnTV = Utils.findRequiredViewAsType(source, R.id.tv_loginView_tip_forgetPwd, "field 'forgetPwdBtnTV'", TextView.class);
    target.wechatLoginBtnIV = Utils.findRequiredViewAsType(source, R.id.iv_loginView_wechatLoginBtn, "field 'wechatLoginBtnIV'", ImageView.class);
    target.rememberPwdBtnCb = Utils.findRequiredViewAsType(source, R.id.cb_loginView_rememberPwd, "field 'rememberPwdBtnCb'", CheckBox.class);
  }

  @Override
  public void unbind() {
    LoginFragment target = this.target;
    // A second unbind throws instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the fragment's references to the views, so they are not held after
    // unbind.
    target.inputMobileTipLayout = null;
    target.inputPwdTipLayout = null;
    target.registerBtnTV = null;
    target.inputMobileTipEdt = null;
    target.inputPwdTipEdt = null;
    target.serverProtocolTv = null;
    target.privacyProtocolTv = null;
    target.loginBtnACB = null;
    target.forgetPwdBtnTV = null;
    target.wechatLoginBtnIV = null;
    target.rememberPwdBtnCb = null;
  }
}
