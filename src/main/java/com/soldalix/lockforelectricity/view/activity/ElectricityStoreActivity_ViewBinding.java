/*
 * Binds and releases the seven @BindView views of ElectricityStoreActivity. The one-argument
 * constructor searches the activity's decor view. The two-argument constructor looks up each id in
 * the given root, casts the view to its field's type, stores it on the target, and fails if a
 * required view is missing. unbind clears the target reference first, then nulls every field, so
 * it can run only once.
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

public class ElectricityStoreActivity_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; null marks the bindings as already cleared.
   */
  private ElectricityStoreActivity target;

  @UiThread
  public ElectricityStoreActivity_ViewBinding(ElectricityStoreActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ElectricityStoreActivity_ViewBinding(ElectricityStoreActivity target, View source) {
    this.target = target;

    // The quoted text names the field in the error raised when the view is absent or of another
    // type.
    target.backBtnIv = Utils.findRequiredViewAsType(source, R.id.iv_topBar_backBtn, "field 'backBtnIv'", ImageView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.tv_topBar_title, "field 'titleTv'", TextView.class);
    target.eleValueContentTv = Utils.findRequiredViewAsType(source, R.id.tv_electricity_store_eleValueContent, "field 'eleValueContentTv'", TextView.class);
    target.convertRecordBtnTv = Utils.findRequiredViewAsType(source, R.id.tv_electricity_store_convertRecordBtn, "field 'convertRecordBtnTv'", TextView.class);
    target.convertTypeContentRv = Utils.findRequiredViewAsType(source, R.id.rv_electricity_store_convertTypeContent, "field 'convertTypeContentRv'", RecyclerView.class);
    target.exchangeBtnTv = Utils.findRequiredViewAsType(source, R.id.tv_electricity_store_convertBtn, "field 'exchangeBtnTv'", TextView.class);
    target.giftCardContentRv = Utils.findRequiredViewAsType(source, R.id.rv_electricity_store_giftCardContent, "field 'giftCardContentRv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ElectricityStoreActivity target = this.target;
    // A repeated unbind throws here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the activity from keeping references to its views after unbind.
    target.backBtnIv = null;
    target.titleTv = null;
    target.eleValueContentTv = null;
    target.convertRecordBtnTv = null;
    target.convertTypeContentRv = null;
    target.exchangeBtnTv = null;
    target.giftCardContentRv = null;
  }
}
