/*
 * Binds the strategy screen's back text view and invite image view from the decor view or a given
 * root, and fails if either is missing or of the wrong type. unbind clears both fields and the
 * target, and a second call throws IllegalStateException.
 */
package com.soldalix.lockforelectricity.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soldalix.lockforelectricity.R;

public class ElectricityStrategyActivity_ViewBinding implements Unbinder {
  private ElectricityStrategyActivity target;

  @UiThread
  public ElectricityStrategyActivity_ViewBinding(ElectricityStrategyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ElectricityStrategyActivity_ViewBinding(ElectricityStrategyActivity target, View source) {
    this.target = target;

    target.backBtnTv = Utils.findRequiredViewAsType(source, R.id.tv_electricity_strategy_backBtn, "field 'backBtnTv'", TextView.class);
    target.inviteMoreBtnIv = Utils.findRequiredViewAsType(source, R.id.iv_electricity_strategy_inviteMoreBtn, "field 'inviteMoreBtnIv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ElectricityStrategyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields is what makes a repeated unbind throw.
    this.target = null;

    target.backBtnTv = null;
    target.inviteMoreBtnIv = null;
  }
}
