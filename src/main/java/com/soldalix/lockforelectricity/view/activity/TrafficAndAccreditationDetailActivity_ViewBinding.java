/*
 * Binds the top-bar views and the web view of TrafficAndAccreditationDetailActivity into its
 * fields by resource id, and clears them again on unbind. The one-argument constructor searches
 * the window's decor view, and the two-argument one searches any given root. Each lookup is
 * required, so a missing or wrongly typed view fails at bind time instead of leaving a null field.
 */
package com.soldalix.lockforelectricity.view.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soldalix.lockforelectricity.R;

public class TrafficAndAccreditationDetailActivity_ViewBinding implements Unbinder {
  private TrafficAndAccreditationDetailActivity target;

  public TrafficAndAccreditationDetailActivity_ViewBinding(
      TrafficAndAccreditationDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TrafficAndAccreditationDetailActivity_ViewBinding(
      TrafficAndAccreditationDetailActivity target, View source) {
    this.target = target;

    target.rightBtnLayout = Utils.findRequiredViewAsType(source, R.id.rl_topBar_rightLayout, "field 'rightBtnLayout'", RelativeLayout.class);
    target.backBtnIv = Utils.findRequiredViewAsType(source, R.id.iv_topBar_backBtn, "field 'backBtnIv'", ImageView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.tv_topBar_title, "field 'titleTv'", TextView.class);
    target.contentWv = Utils.findRequiredViewAsType(source, R.id.wv_common_webView_content, "field 'contentWv'", WebView.class);
  }

  @Override
  public void unbind() {
    TrafficAndAccreditationDetailActivity target = this.target;
    // A second unbind call fails here because the first one already nulled the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rightBtnLayout = null;
    target.backBtnIv = null;
    target.titleTv = null;
    target.contentWv = null;
  }
}
