/*
 * Implements Butter Knife's Unbinder for PopularizeActivity: the constructor finds each annotated
 * view by id in a root view and stores it in the matching field, and unbind clears those fields so
 * the views can be released.
 */
package com.soldalix.lockforelectricity.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soldalix.lockforelectricity.R;
import com.google.android.material.tabs.TabLayout;

public class PopularizeActivity_ViewBinding implements Unbinder {
  private PopularizeActivity target;

  public PopularizeActivity_ViewBinding(PopularizeActivity target) {
    // Uses the window's decor view as the root, so the ids are searched across the whole activity.
    this(target, target.getWindow().getDecorView());
  }

  public PopularizeActivity_ViewBinding(PopularizeActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an error naming the field when the id is absent or has
    // another type, instead of leaving the field null.
    target.backBtnIV = Utils.findRequiredViewAsType(source, R.id.iv_topBar_backBtn, "field 'backBtnIV'", ImageView.class);
    target.titleACTV = Utils.findRequiredViewAsType(source, R.id.tv_topBar_title, "field 'titleACTV'", TextView.class);
    target.invitationCodeContentTv = Utils.findRequiredViewAsType(source, R.id.tv_popularizeView_invitationContent, "field 'invitationCodeContentTv'", TextView.class);
    target.copyBtnTv = Utils.findRequiredViewAsType(source, R.id.tv_popularizeView_copyBtn, "field 'copyBtnTv'", TextView.class);
    target.brokerageContentTv = Utils.findRequiredViewAsType(source, R.id.tv_popularizeView_brokerageContent, "field 'brokerageContentTv'", TextView.class);
    target.brokerageBtnTv = Utils.findRequiredViewAsType(source, R.id.tv_popularizeView_withdrawBtn, "field 'brokerageBtnTv'", TextView.class);
    target.detailTabLayout = Utils.findRequiredViewAsType(source, R.id.tl_popularizeView_tab, "field 'detailTabLayout'", TabLayout.class);
  }

  @Override
  public void unbind() {
    PopularizeActivity target = this.target;
    // Clearing target before the fields makes a second unbind call throw instead of silently
    // running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backBtnIV = null;
    target.titleACTV = null;
    target.invitationCodeContentTv = null;
    target.copyBtnTv = null;
    target.brokerageContentTv = null;
    target.brokerageBtnTv = null;
    target.detailTabLayout = null;
  }
}
