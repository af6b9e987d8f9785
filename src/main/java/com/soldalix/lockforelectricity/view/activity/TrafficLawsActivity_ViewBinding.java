/*
 * Looks up the back button, title and list views of TrafficLawsActivity by resource id and stores
 * them in its fields, then nulls them on unbind. A lookup fails at bind time if its view is
 * missing or of another type. unbind may run only once, because it clears the target and throws if
 * called again.
 */
package com.soldalix.lockforelectricity.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soldalix.lockforelectricity.R;

public class TrafficLawsActivity_ViewBinding implements Unbinder {
  private TrafficLawsActivity target;

  public TrafficLawsActivity_ViewBinding(TrafficLawsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TrafficLawsActivity_ViewBinding(TrafficLawsActivity target, View source) {
    this.target = target;

    target.backBtnIv = Utils.findRequiredViewAsType(source, R.id.iv_topBar_backBtn, "field 'backBtnIv'", ImageView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.tv_topBar_title, "field 'titleTv'", TextView.class);
    target.trafficLawsContentRv = Utils.findRequiredViewAsType(source, R.id.rv_traffic_laws_content, "field 'trafficLawsContentRv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    TrafficLawsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backBtnIv = null;
    target.titleTv = null;
    target.trafficLawsContentRv = null;
  }
}
