/*
 * Binds the merchant correction screen's views to the thirteen @BindView fields of
 * MerchantRectifyActivity and clears them again. Construction looks up each view by id under a
 * root view, by default the window's decor view. unbind nulls the same thirteen fields. unbind may
 * run only once, since the stored target is cleared on the first call.
 */
package com.soldalix.lockforelectricity.view.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soldalix.lockforelectricity.R;

public class MerchantRectifyActivity_ViewBinding implements Unbinder {
  private MerchantRectifyActivity target;

  public MerchantRectifyActivity_ViewBinding(MerchantRectifyActivity target) {
    // Uses the decor view as the root, so the whole window is searched for the ids below.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup throws if its id is absent or the view has another class, so the layout must
   * contain all thirteen ids.
   */
  public MerchantRectifyActivity_ViewBinding(MerchantRectifyActivity target, View source) {
    this.target = target;

    target.topBarLayout = Utils.findRequiredViewAsType(source, R.id.include_merchantRectifyView_topBar, "field 'topBarLayout'", ConstraintLayout.class);
    target.backBtnIV = Utils.findRequiredViewAsType(source, R.id.iv_topBar_backBtn, "field 'backBtnIV'", ImageView.class);
    target.topTitleTV = Utils.findRequiredViewAsType(source, R.id.tv_topBar_title, "field 'topTitleTV'", TextView.class);
    // The header ids are those of the self merchant list item, so that row's views must be present
    // in this screen's layout.
    target.merchantIconIV = Utils.findRequiredViewAsType(source, R.id.iv_self_merchant_rv_item_icon, "field 'merchantIconIV'", ImageView.class);
    target.merchantNameTV = Utils.findRequiredViewAsType(source, R.id.tv_self_merchant_rv_item_content, "field 'merchantNameTV'", TextView.class);
    target.merchantMobileLabelTV = Utils.findRequiredViewAsType(source, R.id.tv_self_merchant_rv_item_mobile, "field 'merchantMobileLabelTV'", TextView.class);
    target.merchantMobileContentTV = Utils.findRequiredViewAsType(source, R.id.tv_self_merchant_rv_item_mobileContent, "field 'merchantMobileContentTV'", TextView.class);
    target.merchantAddressLabelTV = Utils.findRequiredViewAsType(source, R.id.tv_self_merchant_rv_item_address, "field 'merchantAddressLabelTV'", TextView.class);
    target.merchantAddressContentTV = Utils.findRequiredViewAsType(source, R.id.tv_self_merchant_rv_item_addressContent, "field 'merchantAddressContentTV'", TextView.class);
    target.addImageBtnIV = Utils.findRequiredViewAsType(source, R.id.iv_merchantRectifyView_switch_imgUpload_bg, "field 'addImageBtnIV'", ImageView.class);
    target.inputRectifyTxtContentET = Utils.findRequiredViewAsType(source, R.id.et_merchantRectifyView_inputText, "field 'inputRectifyTxtContentET'", EditText.class);
    target.sendRectifyContentBtnACB = Utils.findRequiredViewAsType(source, R.id.acb_merchantRectifyView_sendBtn, "field 'sendRectifyContentBtnACB'", AppCompatButton.class);
    target.contentRV = Utils.findRequiredViewAsType(source, R.id.rv_CollectAndRectifyView_content, "field 'contentRV'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MerchantRectifyActivity target = this.target;
    // A second call finds target already null and throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, every bound field of the activity is null, and any later use of them gets a
    // NullPointerException.
    target.topBarLayout = null;
    target.backBtnIV = null;
    target.topTitleTV = null;
    target.merchantIconIV = null;
    target.merchantNameTV = null;
    target.merchantMobileLabelTV = null;
    target.merchantMobileContentTV = null;
    target.merchantAddressLabelTV = null;
    target.merchantAddressContentTV = null;
    target.addImageBtnIV = null;
    target.inputRectifyTxtContentET = null;
    target.sendRectifyContentBtnACB = null;
    target.contentRV = null;
  }
}
