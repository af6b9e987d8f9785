/*
 * Binds and releases the seven @BindView views of ElectricityDetailActivity. The one-argument
 * constructor searches the activity's decor view. The two-argument constructor looks up each id in
 * the given root, casts the view to its field's type, stores it on the target, and fails if a
 * required view is missing. unbind drops the target reference, nulls every field, and may run only
 * once.
 */
package com.soldalix.lockforelectricity.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soldalix.lockforelectricity.R;

public class ElectricityDetailActivity_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; null marks the bindings as already cleared.
   */
  private ElectricityDetailActivity target;

  @UiThread
  public ElectricityDetailActivity_ViewBinding(ElectricityDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ElectricityDetailActivity_ViewBinding(ElectricityDetailActivity target, View source) {
    this.target = target;

    // The quoted text names the field in the error raised when the view is absent or of another
    // type.
    target.backBtnIv = Utils.findRequiredViewAsType(source, R.id.iv_topBar_backBtn, "field 'backBtnIv'", ImageView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.tv_topBar_title, "field 'titleTv'", TextView.class);
    target.exchangeNowBtnTv = Utils.findRequiredViewAsType(source, R.id.iv_electricity_detail_exchangeNow, "field 'exchangeNowBtnTv'", TextView.class);
    target.myEleValueContentTv = Utils.findRequiredViewAsType(source, R.id.tv_electricity_detail_myEleValueContent, "field 'myEleValueContentTv'", TextView.class);
    target.convertNumberTipTv = Utils.findRequiredViewAsType(source, R.id.tv_electricity_detail_convertNumberTip, "field 'convertNumberTipTv'", TextView.class);
    target.integralDetailContentRv = Utils.findRequiredViewAsType(source, R.id.rv_electricity_detail_integralDetailContent, "field 'integralDetailContentRv'", RecyclerView.class);
    target.getEleBtnIv = Utils.findRequiredViewAsType(source, R.id.iv_electricity_detail_getEleBtn, "field 'getEleBtnIv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ElectricityDetailActivity target = this.target;
    // A second unbind call lands here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the activity from holding on to its views after unbind.
    target.backBtnIv = null;
    target.titleTv = null;
    target.exchangeNowBtnTv = null;
    target.myEleValueContentTv = null;
    target.convertNumberTipTv = null;
    target.integralDetailContentRv = null;
    target.getEleBtnIv = null;
  }
}
