/*
 * Connects each view field of RidingActivity to the view with its id and later releases them.
 * Either constructor looks the views up under a root view, checks each one against the field's
 * type and writes it straight into the activity's fields. unbind() sets every one of those fields
 * to null and can run only once per binding object.
 */
package com.soldalix.lockforelectricity.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.amap.api.maps.TextureMapView;
import com.soldalix.lockforelectricity.R;

public class RidingActivity_ViewBinding implements Unbinder {
  private RidingActivity target;

  /**
   * Uses the window's decor view as the root, so the activity's layout must already be set when
   * this runs.
   */
  public RidingActivity_ViewBinding(RidingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RidingActivity_ViewBinding(RidingActivity target, View source) {
    this.target = target;

    // Each lookup fails with an error naming the field if the id is missing from the layout or the
    // view has a different type.
    target.backBtnIv = Utils.findRequiredViewAsType(source, R.id.iv_topBar_backBtn, "field 'backBtnIv'", ImageView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.tv_topBar_title, "field 'titleTv'", TextView.class);
    // ridingNormalMap and ridingResultMap are the two containers that isShowResultView switches
    // between.
    target.ridingNormalMap = Utils.findRequiredViewAsType(source, R.id.include_riding_map, "field 'ridingNormalMap'", RelativeLayout.class);
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.tmv_ridingMap_content, "field 'mMapView'", TextureMapView.class);
    target.startBtnTv = Utils.findRequiredViewAsType(source, R.id.tv_riding_startBtn, "field 'startBtnTv'", TextView.class);
    target.mapLocationBtn = Utils.findRequiredViewAsType(source, R.id.iv_riding_location_btn, "field 'mapLocationBtn'", ImageView.class);
    target.ridingResultMap = Utils.findRequiredViewAsType(source, R.id.include_riding_result, "field 'ridingResultMap'", NestedScrollView.class);
    target.thisTimeGetElvValueTv = Utils.findRequiredViewAsType(source, R.id.tv_riding_result_thisTimeEleValueContent, "field 'thisTimeGetElvValueTv'", TextView.class);
    target.curConvertRatioTv = Utils.findRequiredViewAsType(source, R.id.tv_riding_result_tip, "field 'curConvertRatioTv'", TextView.class);
    target.todayElvValueTv = Utils.findRequiredViewAsType(source, R.id.tv_riding_result_todayEleValueContent, "field 'todayElvValueTv'", TextView.class);
    target.totalGetElvValueTv = Utils.findRequiredViewAsType(source, R.id.tv_riding_result_totalEleValueContent, "field 'totalGetElvValueTv'", TextView.class);
    target.ridingPathTv = Utils.findRequiredViewAsType(source, R.id.tv_riding_result_ridingPathContent, "field 'ridingPathTv'", TextView.class);
    target.ridingTimeTv = Utils.findRequiredViewAsType(source, R.id.tv_riding_result_ridingTimeContent, "field 'ridingTimeTv'", TextView.class);
    target.ridingMaxEleTipTv = Utils.findRequiredViewAsType(source, R.id.tv_riding_result_maxEleTip, "field 'ridingMaxEleTipTv'", TextView.class);
    target.resumeRidingBtnTv = Utils.findRequiredViewAsType(source, R.id.tv_riding_result_goRidingBtn, "field 'resumeRidingBtnTv'", TextView.class);
  }

  @Override
  public void unbind() {
    RidingActivity target = this.target;
    // target is cleared first, so a second call finds null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Afterwards the activity holds no view references, and any later use of these fields gets
    // null.
    target.backBtnIv = null;
    target.titleTv = null;
    target.ridingNormalMap = null;
    target.mMapView = null;
    target.startBtnTv = null;
    target.mapLocationBtn = null;
    target.ridingResultMap = null;
    target.thisTimeGetElvValueTv = null;
    target.curConvertRatioTv = null;
    target.todayElvValueTv = null;
    target.totalGetElvValueTv = null;
    target.ridingPathTv = null;
    target.ridingTimeTv = null;
    target.ridingMaxEleTipTv = null;
    target.resumeRidingBtnTv = null;
  }
}
