/*
 * Implements Butter Knife's Unbinder for PrizeDetailStatusActivity. The constructor looks up the
 * top bar views and the eight prize detail text views by id under a root view and assigns them to
 * the activity's fields. unbind sets each of those fields back to null and can only be called
 * once, because it clears its own reference to the activity before clearing the fields.
 */
package com.soldalix.lockforelectricity.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soldalix.lockforelectricity.R;

public class PrizeDetailStatusActivity_ViewBinding implements Unbinder {
  private PrizeDetailStatusActivity target;

  public PrizeDetailStatusActivity_ViewBinding(PrizeDetailStatusActivity target) {
    // Searches from the window's decor view, so the lookups cover the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  public PrizeDetailStatusActivity_ViewBinding(PrizeDetailStatusActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType reports the field name in its error when a view is missing or has the
    // wrong type, so a layout change surfaces here rather than as a null later.
    target.backBtnIV = Utils.findRequiredViewAsType(source, R.id.iv_topBar_backBtn, "field 'backBtnIV'", ImageView.class);
    target.titleACTV = Utils.findRequiredViewAsType(source, R.id.tv_topBar_title, "field 'titleACTV'", TextView.class);
    target.prizeNameTv = Utils.findRequiredViewAsType(source, R.id.tv_prize_detail_prizeContent, "field 'prizeNameTv'", TextView.class);
    target.prizeStatusTv = Utils.findRequiredViewAsType(source, R.id.tv_prize_detail_status, "field 'prizeStatusTv'", TextView.class);
    target.prizeTimeContentTv = Utils.findRequiredViewAsType(source, R.id.tv_prize_detail_prizeTimeContent, "field 'prizeTimeContentTv'", TextView.class);
    target.addressContentTv = Utils.findRequiredViewAsType(source, R.id.tv_prize_detail_harvestAddContent, "field 'addressContentTv'", TextView.class);
    target.contactNameTv = Utils.findRequiredViewAsType(source, R.id.tv_prize_detail_nameContent, "field 'contactNameTv'", TextView.class);
    target.mobileContentTv = Utils.findRequiredViewAsType(source, R.id.tv_prize_detail_mobileContent, "field 'mobileContentTv'", TextView.class);
    target.expressNumberTv = Utils.findRequiredViewAsType(source, R.id.tv_prize_detail_expressNumber, "field 'expressNumberTv'", TextView.class);
    target.expressNameTv = Utils.findRequiredViewAsType(source, R.id.tv_prize_detail_expressName, "field 'expressNameTv'", TextView.class);
  }

  @Override
  public void unbind() {
    PrizeDetailStatusActivity target = this.target;
    // Throws on a repeated unbind, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the activity's references to its views.
    target.backBtnIV = null;
    target.titleACTV = null;
    target.prizeNameTv = null;
    target.prizeStatusTv = null;
    target.prizeTimeContentTv = null;
    target.addressContentTv = null;
    target.contactNameTv = null;
    target.mobileContentTv = null;
    target.expressNumberTv = null;
    target.expressNameTv = null;
  }
}
