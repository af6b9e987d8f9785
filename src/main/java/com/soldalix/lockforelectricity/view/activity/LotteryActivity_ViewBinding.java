/*
 * Fills a LotteryActivity's view fields by looking up each required view by resource id under a
 * root view and casting it to the field's widget type, and unbind clears the same fields again.
 * The one-argument constructor uses the window's decor view as the root, so it can only find the
 * views once the activity's layout has been set.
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
import com.soldalix.lockforelectricity.view.custom.wheel_surf.view.WheelSurfView;

public class LotteryActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; unbind sets it to null, which is how a second unbind call is
   * detected.
   */
  private LotteryActivity target;

  public LotteryActivity_ViewBinding(LotteryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup passes a text naming the target field, used to describe the failure when the id is
   * not found under source or the view has another type.
   */
  public LotteryActivity_ViewBinding(LotteryActivity target, View source) {
    this.target = target;

    target.backBtnIv = Utils.findRequiredViewAsType(source, R.id.iv_lottery_backBtn, "field 'backBtnIv'", ImageView.class);
    target.wxBindBtnTv = Utils.findRequiredViewAsType(source, R.id.tv_lottery_bindWXBtn, "field 'wxBindBtnTv'", TextView.class);
    target.mWheelSurfPanView = Utils.findRequiredViewAsType(source, R.id.wsv_lottery_disk, "field 'mWheelSurfPanView'", WheelSurfView.class);
    target.surplusNumberValueTv = Utils.findRequiredViewAsType(source, R.id.tv_lottery_surplusLotteryNumberValue, "field 'surplusNumberValueTv'", TextView.class);
    target.electricityValueTv = Utils.findRequiredViewAsType(source, R.id.tv_lottery_myElectricityValue, "field 'electricityValueTv'", TextView.class);
    target.moreNumberTv = Utils.findRequiredViewAsType(source, R.id.tv_lottery_moreLotteryNumber, "field 'moreNumberTv'", TextView.class);
    target.electricityConvertTv = Utils.findRequiredViewAsType(source, R.id.tv_lottery_electricityConvert, "field 'electricityConvertTv'", TextView.class);
    target.prizeContentRv = Utils.findRequiredViewAsType(source, R.id.rv_lottery_prizeContent, "field 'prizeContentRv'", RecyclerView.class);
    target.prizeResultLayout1 = Utils.findRequiredViewAsType(source, R.id.include_lottery_prizeResult_1, "field 'prizeResultLayout1'", ConstraintLayout.class);
    target.prizeResultLayout2 = Utils.findRequiredViewAsType(source, R.id.include_lottery_prizeResult_2, "field 'prizeResultLayout2'", ConstraintLayout.class);
    target.readDetailRuleBtnTv = Utils.findRequiredViewAsType(source, R.id.tv_lottery_detailRuleBtn, "field 'readDetailRuleBtnTv'", TextView.class);
  }

  @Override
  public void unbind() {
    LotteryActivity target = this.target;
    // Calling unbind twice is treated as an error rather than ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped first, then every field set in the constructor is nulled so the
    // activity no longer holds the views.
    this.target = null;

    target.backBtnIv = null;
    target.wxBindBtnTv = null;
    target.mWheelSurfPanView = null;
    target.surplusNumberValueTv = null;
    target.electricityValueTv = null;
    target.moreNumberTv = null;
    target.electricityConvertTv = null;
    target.prizeContentRv = null;
    target.prizeResultLayout1 = null;
    target.prizeResultLayout2 = null;
    target.readDetailRuleBtnTv = null;
  }
}
