/*
 * Fills the five button fields of a ShareActivity from its view tree and sets them back to null on
 * unbind. Every lookup must find a view of the required type, and each binding can be unbound only
 * once.
 */
package com.soldalix.lockforelectricity.view.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soldalix.lockforelectricity.R;

public class ShareActivity_ViewBinding implements Unbinder {
  private ShareActivity target;

  /**
   * Searches the whole window through its decor view, so the content view must already be set.
   */
  public ShareActivity_ViewBinding(ShareActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ShareActivity_ViewBinding(ShareActivity target, View source) {
    this.target = target;

    // Each call throws if the id is absent or the view is of another type, naming the field in the
    // message.
    target.circleOfFriendBtnIV = Utils.findRequiredViewAsType(source, R.id.iv_share_CircleOfFriend, "field 'circleOfFriendBtnIV'", ImageView.class);
    target.wechatBtnIV = Utils.findRequiredViewAsType(source, R.id.iv_share_weChat, "field 'wechatBtnIV'", ImageView.class);
    target.qqFriendBtnIV = Utils.findRequiredViewAsType(source, R.id.iv_share_qqFriend, "field 'qqFriendBtnIV'", ImageView.class);
    target.qqSpaceBtnIV = Utils.findRequiredViewAsType(source, R.id.iv_share_qqSpace, "field 'qqSpaceBtnIV'", ImageView.class);
    target.cancelBtnACTV = Utils.findRequiredViewAsType(source, R.id.actv_share_cancelBtn, "field 'cancelBtnACTV'", AppCompatTextView.class);
  }

  @Override
  public void unbind() {
    ShareActivity target = this.target;
    // Unbinding twice throws rather than being ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields are nulled so that neither the activity nor this binding keeps referring to the
    // bound views.
    target.circleOfFriendBtnIV = null;
    target.wechatBtnIV = null;
    target.qqFriendBtnIV = null;
    target.qqSpaceBtnIV = null;
    target.cancelBtnACTV = null;
  }
}
