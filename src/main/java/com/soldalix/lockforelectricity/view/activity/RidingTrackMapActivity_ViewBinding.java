/*
 * Connects the view fields of RidingTrackMapActivity to views in its layout and later releases
 * them. The constructors search one root view for seventeen ids and check each found view against
 * the field's declared type. Those types include the custom ProgressImageView, a ConstraintLayout
 * Group and two Chronometers, and each view is written straight into the activity. unbind() sets
 * the same seventeen fields to null and can run only once per binding object.
 */
package com.soldalix.lockforelectricity.view.activity;

import android.view.View;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.soldalix.lockforelectricity.R;
import com.soldalix.lockforelectricity.view.custom.ProgressImageView;

public class RidingTrackMapActivity_ViewBinding implements Unbinder {
  private RidingTrackMapActivity target;

  /**
   * Roots the search at the window's decor view, which holds the content only after the activity's
   * layout has been set.
   */
  public RidingTrackMapActivity_ViewBinding(RidingTrackMapActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RidingTrackMapActivity_ViewBinding(RidingTrackMapActivity target, View source) {
    this.target = target;

    // Every lookup starts at the same root, so each id should occur only once in the layout;
    // otherwise the first match found is the one bound.
    target.trackMapViewLayout = Utils.findRequiredViewAsType(source, R.id.include_riding_track_map, "field 'trackMapViewLayout'", ConstraintLayout.class);
    // The map is bound as a plain MapView, unlike the TextureMapView used in RidingActivity.
    target.contentMapView = Utils.findRequiredViewAsType(source, R.id.mv_riding_track_content, "field 'contentMapView'", MapView.class);
    target.pathContentTv = Utils.findRequiredViewAsType(source, R.id.tv_riding_track_pathContent, "field 'pathContentTv'", TextView.class);
    target.mapSpeedTv = Utils.findRequiredViewAsType(source, R.id.tv_riding_track_speedContent, "field 'mapSpeedTv'", TextView.class);
    target.mapElectricityValueTv = Utils.findRequiredViewAsType(source, R.id.tv_riding_track_electricityContent, "field 'mapElectricityValueTv'", TextView.class);
    // Two Chronometers are bound, one with the track ids and one with the track info ids.
    target.timeContentTv = Utils.findRequiredViewAsType(source, R.id.chr_riding_track_timeContent, "field 'timeContentTv'", Chronometer.class);
    target.closeBtnIv = Utils.findRequiredViewAsType(source, R.id.iv_riding_track_closeBtn, "field 'closeBtnIv'", ImageView.class);
    target.trackInfoViewLayout = Utils.findRequiredViewAsType(source, R.id.include_riding_track_info, "field 'trackInfoViewLayout'", ConstraintLayout.class);
    target.mapInfoTimerContentChr = Utils.findRequiredViewAsType(source, R.id.chr_riding_track_info_timer, "field 'mapInfoTimerContentChr'", Chronometer.class);
    target.mapInfoPathContentTv = Utils.findRequiredViewAsType(source, R.id.tv_riding_track_info_pathContent, "field 'mapInfoPathContentTv'", TextView.class);
    target.mapInfoSpeedContentTv = Utils.findRequiredViewAsType(source, R.id.tv_riding_track_info_speedContent, "field 'mapInfoSpeedContentTv'", TextView.class);
    target.mapInfoElectricityContentTv = Utils.findRequiredViewAsType(source, R.id.tv_riding_track_info_electricityContent, "field 'mapInfoElectricityContentTv'", TextView.class);
    target.mapInfoPauseBtnIv = Utils.findRequiredViewAsType(source, R.id.iv_riding_track_info_pauseBtn, "field 'mapInfoPauseBtnIv'", ImageView.class);
    target.mapInfoStartBtnIv = Utils.findRequiredViewAsType(source, R.id.iv_riding_track_info_startBtn, "field 'mapInfoStartBtnIv'", ImageView.class);
    // The stop button's view in the layout must be a ProgressImageView, or the type check fails
    // when the activity binds.
    target.mapInfoStopBtnIv = Utils.findRequiredViewAsType(source, R.id.pb_riding_track_info_stopBtn, "field 'mapInfoStopBtnIv'", ProgressImageView.class);
    // A ConstraintLayout Group applies its visibility to all the views it references, so those
    // views can be shown or hidden together.
    target.stopAndStartBtnGroup = Utils.findRequiredViewAsType(source, R.id.view_riding_track_info_stopStartBtnGroup, "field 'stopAndStartBtnGroup'", Group.class);
    target.mapInfoOpenMapBtnIv = Utils.findRequiredViewAsType(source, R.id.iv_riding_track_info_openMapBtn, "field 'mapInfoOpenMapBtnIv'", ImageView.class);
  }

  @Override
  public void unbind() {
    RidingTrackMapActivity target = this.target;
    // target is cleared first, so a second call throws IllegalStateException instead of clearing
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting every field to null drops the activity's references to the views; any later use of
    // them gets null.
    target.trackMapViewLayout = null;
    target.contentMapView = null;
    target.pathContentTv = null;
    target.mapSpeedTv = null;
    target.mapElectricityValueTv = null;
    target.timeContentTv = null;
    target.closeBtnIv = null;
    target.trackInfoViewLayout = null;
    target.mapInfoTimerContentChr = null;
    target.mapInfoPathContentTv = null;
    target.mapInfoSpeedContentTv = null;
    target.mapInfoElectricityContentTv = null;
    target.mapInfoPauseBtnIv = null;
    target.mapInfoStartBtnIv = null;
    target.mapInfoStopBtnIv = null;
    target.stopAndStartBtnGroup = null;
    target.mapInfoOpenMapBtnIv = null;
  }
}
