/*
 * Binds the merchant modify screen's views to fields of MerchantModifyActivity and later releases
 * them. A constructor looks up each view by resource id under a root view and stores it in the
 * matching activity field. unbind sets every one of those fields back to null. The one-argument
 * constructor uses the window's decor view as that root. unbind may be called only once per
 * binding, because the held target is cleared on the first call and a second call throws.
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

public class MerchantModifyActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields get filled. unbind sets it to null, and that null is how a second
   * unbind call is detected.
   */
  private MerchantModifyActivity target;

  /**
   * Uses the decor view as the root so the whole window is searched. The activity's content must
   * already be in place, or the lookups below fail.
   */
  public MerchantModifyActivity_ViewBinding(MerchantModifyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup finds the view with the given id under source and casts it to the named class.
   * Utils.findRequiredViewAsType throws if the view is absent or has another class. The quoted
   * field name is only used in that error message.
   */
  public MerchantModifyActivity_ViewBinding(MerchantModifyActivity target, View source) {
    this.target = target;

    // The top bar and the content scroll view are found through ids named after the merchant enter
    // request layout, so this screen's layout must contain views with exactly those ids.
    target.topBarLayout = Utils.findRequiredViewAsType(source, R.id.include_merchantEnterRequestView_topBar, "field 'topBarLayout'", ConstraintLayout.class);
    target.backBtnIV = Utils.findRequiredViewAsType(source, R.id.iv_topBar_backBtn, "field 'backBtnIV'", ImageView.class);
    target.topTitleTV = Utils.findRequiredViewAsType(source, R.id.tv_topBar_title, "field 'topTitleTV'", TextView.class);
    target.contentSVLayout = Utils.findRequiredViewAsType(source, R.id.include_merchantEnterRequestView_content, "field 'contentSVLayout'", ScrollView.class);
    target.merchantNameTV = Utils.findRequiredViewAsType(source, R.id.tv_MER_contentView_merchantName, "field 'merchantNameTV'", TextView.class);
    target.mobileLabelTV = Utils.findRequiredViewAsType(source, R.id.tv_MER_contentView_mobile, "field 'mobileLabelTV'", TextView.class);
    target.contactLabelTV = Utils.findRequiredViewAsType(source, R.id.tv_MER_contentView_contact, "field 'contactLabelTV'", TextView.class);
    target.merchantTypeTV = Utils.findRequiredViewAsType(source, R.id.tv_MER_contentView_merchantType, "field 'merchantTypeTV'", TextView.class);
    target.openHoursTV = Utils.findRequiredViewAsType(source, R.id.tv_MER_contentView_openHours, "field 'openHoursTV'", TextView.class);
    target.openHoursInputTV = Utils.findRequiredViewAsType(source, R.id.tv_MER_contentView_openHoursContent, "field 'openHoursInputTV'", TextView.class);
    target.closeHoursInputTV = Utils.findRequiredViewAsType(source, R.id.tv_MER_contentView_closeHoursContent, "field 'closeHoursInputTV'", TextView.class);
    target.signboardPicContentTV = Utils.findRequiredViewAsType(source, R.id.tv_MER_contentView_signboardPicContent, "field 'signboardPicContentTV'", TextView.class);
    target.signboardPicTV = Utils.findRequiredViewAsType(source, R.id.tv_MER_contentView_signboardPic, "field 'signboardPicTV'", TextView.class);
    target.uploadPicNameTV = Utils.findRequiredViewAsType(source, R.id.tv_MER_contentView_uploadPicName, "field 'uploadPicNameTV'", TextView.class);
    target.picDeleteBtnIV = Utils.findRequiredViewAsType(source, R.id.iv_MER_contentView_picDelBtn, "field 'picDeleteBtnIV'", ImageView.class);
    target.merchantAddTV = Utils.findRequiredViewAsType(source, R.id.tv_MER_contentView_merchantAddress, "field 'merchantAddTV'", TextView.class);
    target.provinceContentTV = Utils.findRequiredViewAsType(source, R.id.tv_MER_contentView_provinceContent, "field 'provinceContentTV'", TextView.class);
    target.cityContentTV = Utils.findRequiredViewAsType(source, R.id.tv_MER_contentView_cityContent, "field 'cityContentTV'", TextView.class);
    target.districtContentTV = Utils.findRequiredViewAsType(source, R.id.tv_MER_contentView_districtContent, "field 'districtContentTV'", TextView.class);
    // Only the reference is stored here. The RecyclerView's layout manager and adapter are left to
    // the activity.
    target.serverTypeContentRV = Utils.findRequiredViewAsType(source, R.id.rv_MER_contentView_serverType, "field 'serverTypeContentRV'", RecyclerView.class);
    target.merchantNameInputET = Utils.findRequiredViewAsType(source, R.id.et_MER_contentView_merchantContent, "field 'merchantNameInputET'", EditText.class);
    target.mobileInputET = Utils.findRequiredViewAsType(source, R.id.et_MER_contentView_mobileContent, "field 'mobileInputET'", EditText.class);
    target.contactInputET = Utils.findRequiredViewAsType(source, R.id.et_MER_contentView_contactContent, "field 'contactInputET'", EditText.class);
    target.merchantDetailAddressTV = Utils.findRequiredViewAsType(source, R.id.tv_MER_contentView_merchantAddContent, "field 'merchantDetailAddressTV'", TextView.class);
    target.remarkContentEt = Utils.findRequiredViewAsType(source, R.id.et_MER_contentView_remarkContent, "field 'remarkContentEt'", EditText.class);
    // The map container and the MapView are bound as two separate fields. Nothing here calls any
    // MapView lifecycle method; only the references are stored.
    target.mMapContainer = Utils.findRequiredViewAsType(source, R.id.mc_MER_contentView_map, "field 'mMapContainer'", MapContainer.class);
    target.merchantAddMapView = Utils.findRequiredViewAsType(source, R.id.mv_MER_contentView_miniMapContent, "field 'merchantAddMapView'", MapView.class);
    target.locationBtnIb = Utils.findRequiredViewAsType(source, R.id.iv_MER_contentView_map_location_btn, "field 'locationBtnIb'", ImageView.class);
    target.saveBtnACB = Utils.findRequiredViewAsType(source, R.id.acb_MER_contentView_saveBtn, "field 'saveBtnACB'", AppCompatButton.class);
  }

  @Override
  public void unbind() {
    // Copies the target into a local before clearing the field, so the fields below can still be
    // nulled through it.
    MerchantModifyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling all 29 fields bound in the constructor drops the activity's references to its views.
    // Any later read of these fields gets null.
    target.topBarLayout = null;
    target.backBtnIV = null;
    target.topTitleTV = null;
    target.contentSVLayout = null;
    target.merchantNameTV = null;
    target.mobileLabelTV = null;
    target.contactLabelTV = null;
    target.merchantTypeTV = null;
    target.openHoursTV = null;
    target.openHoursInputTV = null;
    target.closeHoursInputTV = null;
    target.signboardPicContentTV = null;
    target.signboardPicTV = null;
    target.uploadPicNameTV = null;
    target.picDeleteBtnIV = null;
    target.merchantAddTV = null;
    target.provinceContentTV = null;
    target.cityContentTV = null;
    target.districtContentTV = null;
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
