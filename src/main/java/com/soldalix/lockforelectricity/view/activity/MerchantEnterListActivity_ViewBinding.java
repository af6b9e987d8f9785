/*
 * Binds the five view fields of MerchantEnterListActivity by id from a root view, and nulls them
 * again on unbind. Each lookup goes through Utils.findRequiredViewAsType, which is given the field
 * name and expected class.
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

public class MerchantEnterListActivity_ViewBinding implements Unbinder {
  private MerchantEnterListActivity target;

  /**
   * The single-argument form looks the views up from the activity window's decor view.
   */
  public MerchantEnterListActivity_ViewBinding(MerchantEnterListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MerchantEnterListActivity_ViewBinding(MerchantEnterListActivity target, View source) {
    this.target = target;

    target.topBarLayout = Utils.findRequiredViewAsType(source, R.id.include_CollectAndRectifyView_topBar, "field 'topBarLayout'", ConstraintLayout.class);
    target.backBtnIV = Utils.findRequiredViewAsType(source, R.id.iv_topBar_backBtn, "field 'backBtnIV'", ImageView.class);
    target.topTitleTV = Utils.findRequiredViewAsType(source, R.id.tv_topBar_title, "field 'topTitleTV'", TextView.class);
    target.topRightBtnTV = Utils.findRequiredViewAsType(source, R.id.tv_topBar_rightBtn, "field 'topRightBtnTV'", TextView.class);
    target.contentRV = Utils.findRequiredViewAsType(source, R.id.rv_CollectAndRectifyView_content, "field 'contentRV'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MerchantEnterListActivity target = this.target;
    // target is nulled after the first unbind, so a second call throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topBarLayout = null;
    target.backBtnIV = null;
    target.topTitleTV = null;
    target.topRightBtnTV = null;
    target.contentRV = null;
  }
}
