/*
 * Connects the fourteen view fields of ShareFriendsActivity to views of its layout and disconnects
 * them again. The one-argument constructor searches the activity window's decor view, and the
 * two-argument constructor looks up each id inside the given view and casts it to the field's
 * type. unbind drops the activity reference first and then nulls every field, so the pair must be
 * used once: bind, then unbind.
 */
package com.soldalix.lockforelectricity.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soldalix.lockforelectricity.R;

public class ShareFriendsActivity_ViewBinding implements Unbinder {
  private ShareFriendsActivity target;

  public ShareFriendsActivity_ViewBinding(ShareFriendsActivity target) {
    // Uses the whole window as the search root.
    this(target, target.getWindow().getDecorView());
  }

  public ShareFriendsActivity_ViewBinding(ShareFriendsActivity target, View source) {
    this.target = target;

    // Fails with an error naming the quoted field if the id is missing or the view is of another
    // type.
    target.backBtnIv = Utils.findRequiredViewAsType(source, R.id.iv_topBar_backBtn, "field 'backBtnIv'", ImageView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.tv_topBar_title, "field 'titleTv'", TextView.class);
    target.recommendBtnTv = Utils.findRequiredViewAsType(source, R.id.tv_share_friends_recommendBtn, "field 'recommendBtnTv'", TextView.class);
    target.invitationCodeContentTv = Utils.findRequiredViewAsType(source, R.id.tv_share_friends_invitationCodeContent, "field 'invitationCodeContentTv'", TextView.class);
    target.copyCodeBtnTv = Utils.findRequiredViewAsType(source, R.id.tv_share_friends_invitationCodeCopyBtn, "field 'copyCodeBtnTv'", TextView.class);
    target.inviteRuleDetailBtnTv = Utils.findRequiredViewAsType(source, R.id.tv_share_friends_tip4, "field 'inviteRuleDetailBtnTv'", TextView.class);
    target.shareQrCodeIv = Utils.findRequiredViewAsType(source, R.id.iv_share_friends_qrCode, "field 'shareQrCodeIv'", ImageView.class);
    target.createSharePicBtnTv = Utils.findRequiredViewAsType(source, R.id.tv_share_friends_createSharePic, "field 'createSharePicBtnTv'", TextView.class);
    target.shareRecordTip1 = Utils.findRequiredViewAsType(source, R.id.tv_share_friends_tip9, "field 'shareRecordTip1'", TextView.class);
    target.shareRecordTip2 = Utils.findRequiredViewAsType(source, R.id.tv_share_friends_tip10, "field 'shareRecordTip2'", TextView.class);
    target.clickLockAtBtnTv = Utils.findRequiredViewAsType(source, R.id.tv_share_friends_lockAtBtn, "field 'clickLockAtBtnTv'", TextView.class);
    target.shareToCircleFriendsIv = Utils.findRequiredViewAsType(source, R.id.iv_share_friends_circleFriendsIcon, "field 'shareToCircleFriendsIv'", ImageView.class);
    target.shareToWsIv = Utils.findRequiredViewAsType(source, R.id.iv_share_friends_wxIcon, "field 'shareToWsIv'", ImageView.class);
    target.faceToFaceShareBtnIv = Utils.findRequiredViewAsType(source, R.id.iv_share_friends_faceToFaceIcon, "field 'faceToFaceShareBtnIv'", ImageView.class);
  }

  @Override
  public void unbind() {
    ShareFriendsActivity target = this.target;
    // A second unbind finds the reference already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backBtnIv = null;
    target.titleTv = null;
    target.recommendBtnTv = null;
    target.invitationCodeContentTv = null;
    target.copyCodeBtnTv = null;
    target.inviteRuleDetailBtnTv = null;
    target.shareQrCodeIv = null;
    target.createSharePicBtnTv = null;
    target.shareRecordTip1 = null;
    target.shareRecordTip2 = null;
    target.clickLockAtBtnTv = null;
    target.shareToCircleFriendsIv = null;
    target.shareToWsIv = null;
    target.faceToFaceShareBtnIv = null;
  }
}
