/*
 * Binds the views of a map screen layout to fields of a MapFragment and clears them again. The
 * constructor looks up each view by its id in the given root view and stores it in the matching
 * target field. unbind then nulls the same fields and drops the target, and can run only once per
 * instance.
 */
package com.soldalix.lockforelectricity.view.fragment.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.amap.api.maps.TextureMapView;
import com.soldalix.lockforelectricity.R;

public class MapFragment_ViewBinding implements Unbinder {
  /**
   * Held only between construction and unbind; null afterwards marks the binding as cleared.
   */
  private MapFragment target;

  public MapFragment_ViewBinding(MapFragment target, View source) {
    this.target = target;

    // Each lookup throws with the field name when the id is missing from source or the view is not
    // of the given class, so a layout change fails at bind time.
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.bmapView, "field 'mMapView'", TextureMapView.class);
    target.mapLocationBtn = Utils.findRequiredViewAsType(source, R.id.iv_map_location_btn, "field 'mapLocationBtn'", ImageView.class);
    target.selectTypeIv = Utils.findRequiredViewAsType(source, R.id.ib_map_location_pointType, "field 'selectTypeIv'", ImageView.class);
    target.systemNoReadMsgNumberTv = Utils.findRequiredViewAsType(source, R.id.tv_map_top_messageNumberContent, "field 'systemNoReadMsgNumberTv'", TextView.class);
    target.redEnvelopeIv = Utils.findRequiredViewAsType(source, R.id.iv_map_riding_lottery, "field 'redEnvelopeIv'", ImageView.class);
    target.weatherIconIv = Utils.findRequiredViewAsType(source, R.id.iv_map_top_weatherIcon, "field 'weatherIconIv'", ImageView.class);
    target.weatherContentTv = Utils.findRequiredViewAsType(source, R.id.tv_map_top_weather_content, "field 'weatherContentTv'", TextView.class);
    target.temperatureContentTv = Utils.findRequiredViewAsType(source, R.id.tv_map_top_temperature, "field 'temperatureContentTv'", TextView.class);
    target.signInBtnIv = Utils.findRequiredViewAsType(source, R.id.iv_map_top_signInIcon, "field 'signInBtnIv'", ImageView.class);
    target.messageBtnIv = Utils.findRequiredViewAsType(source, R.id.iv_map_top_messageIcon, "field 'messageBtnIv'", ImageView.class);
  }

  @Override
  public void unbind() {
    MapFragment target = this.target;
    // A second unbind call ends here instead of writing the nulls again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to the views of this layout.
    target.mMapView = null;
    target.mapLocationBtn = null;
    target.selectTypeIv = null;
    target.systemNoReadMsgNumberTv = null;
    target.redEnvelopeIv = null;
    target.weatherIconIv = null;
    target.weatherContentTv = null;
    target.temperatureContentTv = null;
    target.signInBtnIv = null;
    target.messageBtnIv = null;
  }
}
