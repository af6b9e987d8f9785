/*
 * Looks up the activity's container FrameLayout, by default from the window's decor view, and
 * stores it in the activity's field, failing with an error if the view is absent. unbind clears
 * the field once; a second unbind throws IllegalStateException.
 */
package com.soldalix.lockforelectricity.view.activity;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soldalix.lockforelectricity.R;

public class LoginAndRegisterActivity_ViewBinding implements Unbinder {
  private LoginAndRegisterActivity target;

  public LoginAndRegisterActivity_ViewBinding(LoginAndRegisterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LoginAndRegisterActivity_ViewBinding(LoginAndRegisterActivity target, View source) {
    this.target = target;

    target.loginContentLayout = Utils.findRequiredViewAsType(source, R.id.fl_loginAndRegister_container, "field 'loginContentLayout'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    LoginAndRegisterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loginContentLayout = null;
  }
}
