/*
 * Binds the form's view fields of MerchantEnterRequestActivity to views found by id, and clears
 * them in unbind. The views include the top bar, scroll content, hours, picture, region, contact
 * and remark fields, the service-type list, the map and the save button. Each lookup passes the
 * field name and class to Utils.findRequiredViewAsType. unbind nulls the same fields, so it and
 * the constructor must list the same fields.
 */
package com.soldalix.lockforelectricity.view.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.soldalix.lockforelectricity.R;
import com.soldalix.lockforelectricity.amap.MapContainer;

public class MerchantEnterRequestActivity_ViewBinding implements Unbinder {
  private MerchantEnterRequestActivity target;

  /**
   * Without a source view, lookups run against the window's decor view, so the activity's layout
   * must already be set.
   */
  public MerchantEnterRequestActivity_ViewBinding(MerchantEnterRequestActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MerchantEnterRequestActivity_ViewBinding(MerchantEnterRequestActivity target,
      View source) {
    // The target is kept so that unbind can clear these same fields later.
    this.target = target;

    // The back button and title ids are the same ones the list screen binds. They are found under
    // this source view; the top-bar include has its own id here.
    target.topBarLayout = Utils.findRequiredViewAsType(source, R.id.include_merchantEnterRequestView_topBar, "field 'topBarLayout'", ConstraintLayout.class);
    target.backBtnIV = Utils.findRequiredViewAsType(source, R.id.iv_topBar_backBtn, "field 'backBtnIV'", ImageView.class);
    target.topTitleTV = Utils.findRequiredViewAsType(source, R.id.tv_topBar_title, "field 'topTitleTV'", TextView.class);
    target.contentSVLayout = Utils.findRequiredViewAsType(source, R.id.include_merchantEnterRequestView_content, "field 'contentSVLayout'", ScrollView.class);
    target.openHoursInputTV = Utils.findRequiredViewAsType(source, R.id.tv_MER_contentView_openHoursContent, "field 'openHoursInputTV'", TextView.class);
    target.closeHoursInputTV = Utils.findRequiredViewAsType(source, R.id.tv_MER_contentView_closeHoursContent, "field 'closeHoursInputTV'", TextView.class);
    target.signboardPicContentTV = Utils.findRequiredViewAsType(source, R.id.tv_MER_contentView_signboardPicContent, "field 'signboardPicContentTV'", TextView.class);
    target.uploadPicNameTV = Utils.findRequiredViewAsType(source, R.id.tv_MER_contentView_uploadPicName, "field 'uploadPicNameTV'", TextView.class);
    target.picDeleteBtnIV = Utils.findRequiredViewAsType(source, R.id.iv_MER_contentView_picDelBtn, "field 'picDeleteBtnIV'", ImageView.class);
    target.provinceContentTV = Utils.findRequiredViewAsType(source, R.id.tv_MER_contentView_provinceContent, "field 'provinceContentTV'", TextView.class);
    target.cityContentTV = Utils.findRequiredViewAsType(source, R.id.tv_MER_contentView_cityContent, "field 'cityContentTV'", TextView.class);
    target.districtContentTV = Utils.findRequiredViewAsType(source, R.id.tv_MER_contentView_districtContent, "field 'districtContentTV'", TextView.class);
    target.remarkLabelTv = Utils.findRequiredViewAsType(source, R.id.tv_MER_contentView_remark, "field 'remarkLabelTv'", TextView.class);
    // The service-type RecyclerView is bound here only as a view; its adapter and data are set by
    // the activity.
    target.serverTypeContentRV = Utils.findRequiredViewAsType(source, R.id.rv_MER_contentView_serverType, "field 'serverTypeContentRV'", RecyclerView.class);
    target.merchantNameInputET = Utils.findRequiredViewAsType(source, R.id.et_MER_contentView_merchantContent, "field 'merchantNameInputET'", EditText.class);
    target.mobileInputET = Utils.findRequiredViewAsType(source, R.id.et_MER_contentView_mobileContent, "field 'mobileInputET'", EditText.class);
    target.contactInputET = Utils.findRequiredViewAsType(source, R.id.et_MER_contentView_contactContent, "field 'contactInputET'", EditText.class);
    target.merchantDetailAddressTV = Utils.findRequiredViewAsType(source, R.id.tv_MER_contentView_merchantAddContent, "field 'merchantDetailAddressTV'", TextView.class);
    target.remarkContentEt = Utils.findRequiredViewAsType(source, R.id.et_MER_contentView_remarkContent, "field 'remarkContentEt'", EditText.class);
    // MapContainer and the AMap MapView inside it are bound as separate fields, so the activity
    // can drive the map view directly.
    target.mMapContainer = Utils.findRequiredViewAsType(source, R.id.mc_MER_contentView_map, "field 'mMapContainer'", MapContainer.class);
    target.merchantAddMapView = Utils.findRequiredViewAsType(source, R.id.mv_MER_contentView_miniMapContent, "field 'merchantAddMapView'", MapView.class);
    target.locationBtnIb = Utils.findRequiredViewAsType(source, R.id.iv_MER_contentView_map_location_btn, "field 'locationBtnIb'", ImageView.class);
    // The save button is the last field bound; any new field needs a matching line both here and
    // in unbind.
    target.saveBtnACB = Utils.findRequiredViewAsType(source, R.id.acb_MER_contentView_saveBtn, "field 'saveBtnACB'", AppCompatButton.class);
  }

  @Override
  public void unbind() {
    MerchantEnterRequestActivity target = this.target;
    // A second unbind throws, because target was set to null on the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each bound field is set back to null so the activity no longer holds its views after
    // unbinding.
    target.topBarLayout = null;
    target.backBtnIV = null;
    target.topTitleTV = null;
    target.contentSVLayout = null;
    target.openHoursInputTV = null;
    target.closeHoursInputTV = null;
    target.signboardPicContentTV = null;
    target.uploadPicNameTV = null;
    target.picDeleteBtnIV = null;
    target.provinceContentTV = null;
    target.cityContentTV = null;
    target.districtContentTV = null;
    target.remarkLabelTv = null;
    target.serverTypeContentRV = null;
    target.merchantNameInputET = null;
    target.mobileInputET = null;
    target.contactInputET = null;
    target.merchantDetailAddressTV = null;
    target.remarkContentEt = null;
    target.mMapContainer = null;
    target.merchantAddMapView = null;
    target.locationBtnIb = null;
    target.saveBtnACB = null;
  }
}
