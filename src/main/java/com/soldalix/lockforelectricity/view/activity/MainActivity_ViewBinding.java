/*
 * Binds the views of MainActivity's layout to its fields and releases them again. The constructor
 * looks up each id under a source view and writes the cast view straight into a field of the
 * activity, so those fields can be used only after construction. unbind() is the counterpart: it
 * nulls the same nineteen fields and drops the stored target.
 */
package com.soldalix.lockforelectricity.view.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soldalix.lockforelectricity.R;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Held only between construction and unbind(); null here means the bindings have already been
   * cleared.
   */
  private MainActivity target;

  /**
   * Uses the window's decor view as the lookup root, so the layout must already be set on the
   * activity window, or the required lookups below fail.
   */
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of another class makes Butter Knife throw,
    // with the quoted field description in the message, so layout ids and field types must be kept
    // in step with this list.
    target.mainContentLayout = Utils.findRequiredViewAsType(source, R.id.rl_main_content, "field 'mainContentLayout'", RelativeLayout.class);
    target.mapTabBtnRb = Utils.findRequiredViewAsType(source, R.id.rb_main_bottom_tab_map, "field 'mapTabBtnRb'", RadioButton.class);
    target.newsTabBtnRb = Utils.findRequiredViewAsType(source, R.id.rb_main_bottom_tab_news, "field 'newsTabBtnRb'", RadioButton.class);
    target.ridingTabBtnRb = Utils.findRequiredViewAsType(source, R.id.rb_main_bottom_tab_riding, "field 'ridingTabBtnRb'", RadioButton.class);
    target.taskTabBtnRb = Utils.findRequiredViewAsType(source, R.id.rb_main_bottom_tab_task, "field 'taskTabBtnRb'", RadioButton.class);
    target.selfTabBtnRb = Utils.findRequiredViewAsType(source, R.id.rb_main_bottom_tab_self, "field 'selfTabBtnRb'", RadioButton.class);
    // This and contentLayout are looked up by include ids, so the root of each included layout
    // must resolve under that id and be a RelativeLayout or ConstraintLayout respectively.
    target.bottomMarkerInfoLayout = Utils.findRequiredViewAsType(source, R.id.include_main_bottom_markerPointInfo, "field 'bottomMarkerInfoLayout'", RelativeLayout.class);
    target.merchantIconIV = Utils.findRequiredViewAsType(source, R.id.iv_mapView_bottom_dialog_icon, "field 'merchantIconIV'", ImageView.class);
    target.merchantNameTV = Utils.findRequiredViewAsType(source, R.id.tv_mapView_bottom_dialog_merchantName, "field 'merchantNameTV'", TextView.class);
    target.markerTypeTV = Utils.findRequiredViewAsType(source, R.id.tv_mapView_bottom_dialog_markerType, "field 'markerTypeTV'", TextView.class);
    target.openHoursContentTV = Utils.findRequiredViewAsType(source, R.id.tv_mapView_bottom_dialog_openHoursContent, "field 'openHoursContentTV'", TextView.class);
    target.merchantAddressContentTV = Utils.findRequiredViewAsType(source, R.id.tv_mapView_bottom_dialog_addressContent, "field 'merchantAddressContentTV'", TextView.class);
    target.hoursLabelTV = Utils.findRequiredViewAsType(source, R.id.tv_mapView_bottom_dialog_openHours, "field 'hoursLabelTV'", TextView.class);
    target.collectBtnCB = Utils.findRequiredViewAsType(source, R.id.cb_mapView_bottom_dialog_collectBtn, "field 'collectBtnCB'", CheckBox.class);
    target.rectifyBtnCB = Utils.findRequiredViewAsType(source, R.id.cb_mapView_bottom_dialog_rectifyBtn, "field 'rectifyBtnCB'", CheckBox.class);
    target.ridingBtnCB = Utils.findRequiredViewAsType(source, R.id.cb_mapView_bottom_dialog_ridingPathBtn, "field 'ridingBtnCB'", CheckBox.class);
    target.mobileBtnCB = Utils.findRequiredViewAsType(source, R.id.cb_mapView_bottom_dialog_mobileBtn, "field 'mobileBtnCB'", CheckBox.class);
    target.geHereBtnLayout = Utils.findRequiredViewAsType(source, R.id.rl_mapView_bottom_dialog_goHere, "field 'geHereBtnLayout'", RelativeLayout.class);
    target.contentLayout = Utils.findRequiredViewAsType(source, R.id.include_mapView_Bottom_merchantInfo, "field 'contentLayout'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind() call throws here instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the guard above catches any later call.
    this.target = null;

    // Every field set in the constructor is reset here; a field added there needs a matching line
    // here, or the activity keeps a reference to that view after unbinding.
    target.mainContentLayout = null;
    target.mapTabBtnRb = null;
    target.newsTabBtnRb = null;
    target.ridingTabBtnRb = null;
    target.taskTabBtnRb = null;
    target.selfTabBtnRb = null;
    target.bottomMarkerInfoLayout = null;
    target.merchantIconIV = null;
    target.merchantNameTV = null;
    target.markerTypeTV = null;
    target.openHoursContentTV = null;
    target.merchantAddressContentTV = null;
    target.hoursLabelTV = null;
    target.collectBtnCB = null;
    target.rectifyBtnCB = null;
    target.ridingBtnCB = null;
    target.mobileBtnCB = null;
    target.geHereBtnLayout = null;
    target.contentLayout = null;
  }
}
