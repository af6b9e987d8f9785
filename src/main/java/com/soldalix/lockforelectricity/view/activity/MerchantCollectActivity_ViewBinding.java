/*
 * Connects MerchantCollectActivity's annotated view fields to views found by id under a root view,
 * and sets them back to null on unbind.
 */
package com.soldalix.lockforelectricity.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soldalix.lockforelectricity.R;

public class MerchantCollectActivity_ViewBinding implements Unbinder {
  private MerchantCollectActivity target;

  public MerchantCollectActivity_ViewBinding(MerchantCollectActivity target) {
    // With no root given, the activity window's decor view is searched, so the layout must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  public MerchantCollectActivity_ViewBinding(MerchantCollectActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is missing or the view has another type, and names
    // the field in the message.
    target.topBarLayout = Utils.findRequiredViewAsType(source, R.id.include_CollectAndRectifyView_topBar, "field 'topBarLayout'", ConstraintLayout.class);
    target.backBtnIV = Utils.findRequiredViewAsType(source, R.id.iv_topBar_backBtn, "field 'backBtnIV'", ImageView.class);
    target.topTitleTV = Utils.findRequiredViewAsType(source, R.id.tv_topBar_title, "field 'topTitleTV'", TextView.class);
    target.contentLayout = Utils.findRequiredViewAsType(source, R.id.cl_top_bar_recycler_view_content, "field 'contentLayout'", ConstraintLayout.class);
    target.contentRV = Utils.findRequiredViewAsType(source, R.id.rv_CollectAndRectifyView_content, "field 'contentRV'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MerchantCollectActivity target = this.target;
    // Calling unbind a second time throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topBarLayout = null;
    target.backBtnIV = null;
    target.topTitleTV = null;
    target.contentLayout = null;
    target.contentRV = null;
  }
}
