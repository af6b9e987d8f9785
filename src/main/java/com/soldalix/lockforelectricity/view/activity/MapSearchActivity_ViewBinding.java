/*
 * Connects MapSearchActivity's three fields to the search field, cancel button and result list of
 * its layout, and nulls them again on unbind().
 */
package com.soldalix.lockforelectricity.view.activity;

import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soldalix.lockforelectricity.R;

public class MapSearchActivity_ViewBinding implements Unbinder {
  private MapSearchActivity target;

  public MapSearchActivity_ViewBinding(MapSearchActivity target) {
    // The decor view is the lookup root, so the activity's layout must already be set on its
    // window.
    this(target, target.getWindow().getDecorView());
  }

  public MapSearchActivity_ViewBinding(MapSearchActivity target, View source) {
    this.target = target;

    // Required lookups throw if an id is missing or the view has another class.
    target.searchContentET = Utils.findRequiredViewAsType(source, R.id.et_map_search_searchContent, "field 'searchContentET'", EditText.class);
    target.cancelBtnACTV = Utils.findRequiredViewAsType(source, R.id.actv_map_search_cancelBtn, "field 'cancelBtnACTV'", AppCompatTextView.class);
    target.searchResultRV = Utils.findRequiredViewAsType(source, R.id.rv_map_search_content, "field 'searchResultRV'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MapSearchActivity target = this.target;
    // Calling unbind() twice throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchContentET = null;
    target.cancelBtnACTV = null;
    target.searchResultRV = null;
  }
}
