/*
 * Binds the fragment's @BindView fields to views found by id in the inflated layout, and clears
 * them again on unbind. Each lookup goes through Utils.findRequiredViewAsType, so the fragment's
 * fields are set only once all the views resolve.
 */
package com.soldalix.lockforelectricity.view.fragment.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soldalix.lockforelectricity.R;

public class TaskFragment_ViewBinding implements Unbinder {
  private TaskFragment target;

  public TaskFragment_ViewBinding(TaskFragment target, View source) {
    this.target = target;

    target.userHeaderIv = Utils.findRequiredViewAsType(source, R.id.iv_task_userHeader, "field 'userHeaderIv'", ImageView.class);
    target.userNameTv = Utils.findRequiredViewAsType(source, R.id.tv_task_userName, "field 'userNameTv'", TextView.class);
    target.electricityStoreTv = Utils.findRequiredViewAsType(source, R.id.tv_task_electricityStore, "field 'electricityStoreTv'", TextView.class);
    target.electricityInfoLayout = Utils.findRequiredViewAsType(source, R.id.cl_task_subLayout_2, "field 'electricityInfoLayout'", ConstraintLayout.class);
    target.myElectricityTv = Utils.findRequiredViewAsType(source, R.id.tv_task_myEleValueContent, "field 'myElectricityTv'", TextView.class);
    target.myEleValueLabelTv = Utils.findRequiredViewAsType(source, R.id.tv_task_myEleValueLabel, "field 'myEleValueLabelTv'", TextView.class);
    target.todayGetElectricityTv = Utils.findRequiredViewAsType(source, R.id.tv_task_todayGetEleContent, "field 'todayGetElectricityTv'", TextView.class);
    target.todayGetEleValueTv = Utils.findRequiredViewAsType(source, R.id.tv_task_todayGetEleLabel, "field 'todayGetEleValueTv'", TextView.class);
    target.todayLotteryNumberTv = Utils.findRequiredViewAsType(source, R.id.tv_task_todayLotNumberContent, "field 'todayLotteryNumberTv'", TextView.class);
    target.lotteryBtnIv = Utils.findRequiredViewAsType(source, R.id.iv_task_lotteryBtn, "field 'lotteryBtnIv'", ImageView.class);
    target.signContentRv = Utils.findRequiredViewAsType(source, R.id.rv_task_signIn_content, "field 'signContentRv'", RecyclerView.class);
    target.functionContentRv = Utils.findRequiredViewAsType(source, R.id.rv_task_otherFunction, "field 'functionContentRv'", RecyclerView.class);
  }

  /**
   * Drops the fragment reference first, then nulls each bound field so the fragment no longer
   * holds views after they are released.
   */
  @Override
  public void unbind() {
    TaskFragment target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.userHeaderIv = null;
    target.userNameTv = null;
    target.electricityStoreTv = null;
    target.electricityInfoLayout = null;
    target.myElectricityTv = null;
    target.myEleValueLabelTv = null;
    target.todayGetElectricityTv = null;
    target.todayGetEleValueTv = null;
    target.todayLotteryNumberTv = null;
    target.lotteryBtnIv = null;
    target.signContentRv = null;
    target.functionContentRv = null;
  }
}
