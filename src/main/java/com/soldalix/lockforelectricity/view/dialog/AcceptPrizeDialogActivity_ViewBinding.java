/*
 * Fills and clears the four view fields of AcceptPrizeDialogActivity for ButterKnife. The
 * constructor looks up each view by id in the given view tree and casts it, and unbind sets the
 * fields back to null. One binding instance serves one target and can be unbound only once.
 */
package com.soldalix.lockforelectricity.view.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.Group;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soldalix.lockforelectricity.R;

public class AcceptPrizeDialogActivity_ViewBinding implements Unbinder {
  private AcceptPrizeDialogActivity target;

  @UiThread
  public AcceptPrizeDialogActivity_ViewBinding(AcceptPrizeDialogActivity target) {
    // Uses the window's decor view as the search root, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AcceptPrizeDialogActivity_ViewBinding(AcceptPrizeDialogActivity target, View source) {
    this.target = target;

    // Throws if a view id is absent or the view has another type, and the quoted string names the
    // field in that error.
    target.closeBtn = Utils.findRequiredViewAsType(source, R.id.iv_accept_prize_number_closeBtn, "field 'closeBtn'", ImageView.class);
    target.haveAddressTipTv = Utils.findRequiredViewAsType(source, R.id.tv_accept_prize_tip3, "field 'haveAddressTipTv'", TextView.class);
    target.noAddressTipGroup = Utils.findRequiredViewAsType(source, R.id.view_accept_address_group, "field 'noAddressTipGroup'", Group.class);
    target.writeAddressBtn = Utils.findRequiredViewAsType(source, R.id.tv_accept_prize_writeAddress, "field 'writeAddressBtn'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AcceptPrizeDialogActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes a second unbind fail the null check instead of repeating the
    // work.
    this.target = null;

    target.closeBtn = null;
    target.haveAddressTipTv = null;
    target.noAddressTipGroup = null;
    target.writeAddressBtn = null;
  }
}
