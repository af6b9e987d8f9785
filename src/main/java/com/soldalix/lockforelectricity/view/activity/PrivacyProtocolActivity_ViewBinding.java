/*
 * Implements Butter Knife's Unbinder for PrivacyProtocolActivity, binding its single web view
 * field by id and clearing it on unbind.
 */
package com.soldalix.lockforelectricity.view.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soldalix.lockforelectricity.R;
import com.soldalix.lockforelectricity.view.custom.ProgressWebView;

public class PrivacyProtocolActivity_ViewBinding implements Unbinder {
  private PrivacyProtocolActivity target;

  public PrivacyProtocolActivity_ViewBinding(PrivacyProtocolActivity target) {
    // The decor view root lets the lookup search the whole window.
    this(target, target.getWindow().getDecorView());
  }

  public PrivacyProtocolActivity_ViewBinding(PrivacyProtocolActivity target, View source) {
    this.target = target;

    target.protocolContentWV = Utils.findRequiredViewAsType(source, R.id.wv_protocol_content, "field 'protocolContentWV'", ProgressWebView.class);
  }

  @Override
  public void unbind() {
    PrivacyProtocolActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.protocolContentWV = null;
  }
}
