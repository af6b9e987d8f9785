/*
 * Assigns the four bound view fields of BottomSelectDialogActivity by id from a root view and sets
 * them back to null on unbind; the one-argument constructor uses the window's decor view as that
 * root.
 */
package com.soldalix.lockforelectricity.view.dialog;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soldalix.lockforelectricity.R;

public class BottomSelectDialogActivity_ViewBinding implements Unbinder {
  private BottomSelectDialogActivity target;

  public BottomSelectDialogActivity_ViewBinding(BottomSelectDialogActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * The findRequired helpers throw when an id is missing or has another type, and the message
   * names the field.
   */
  public BottomSelectDialogActivity_ViewBinding(BottomSelectDialogActivity target, View source) {
    this.target = target;

    target.placeHolderView = Utils.findRequiredView(source, R.id.view_bottom_dialog_placeHolder, "field 'placeHolderView'");
    target.cancelBtnLayout = Utils.findRequiredViewAsType(source, R.id.include_bottom_dialog_cancelBtn, "field 'cancelBtnLayout'", RelativeLayout.class);
    target.cancelBtnTV = Utils.findRequiredViewAsType(source, R.id.tv_bottom_dialog_item, "field 'cancelBtnTV'", TextView.class);
    target.mapAddressContentTV = Utils.findRequiredViewAsType(source, R.id.tv_bottom_dialog_addressContent, "field 'mapAddressContentTV'", TextView.class);
  }

  @Override
  public void unbind() {
    BottomSelectDialogActivity target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.placeHolderView = null;
    target.cancelBtnLayout = null;
    target.cancelBtnTV = null;
    target.mapAddressContentTV = null;
  }
}
