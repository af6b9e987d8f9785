/*
 * Shows the user's invitation code and a QR code for an invitation link, two lines of invite
 * statistics, and buttons that copy the code, open other screens, show a poster or send the link
 * to WeChat. initView builds the link and QR bitmap from the cached user info and asks
 * TaskPresenterImpl for the statistics, and every presenter answer comes back through statusChange
 * keyed by interface name. A WeChat share sets haveWxShare; the next onResume clears it and posts
 * event 25, which eventMessageHandler turns into a shareFriends request. A successful shareFriends
 * answer sets isShareSuc, shows a dialog leading to the lottery screen, and makes onDestroy post
 * event 34.
 */
package com.soldalix.lockforelectricity.view.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.StringRes;

import butterknife.BindView;

import com.soldalix.lockforelectricity.R;
import com.soldalix.lockforelectricity.base.BaseActivity;
import com.soldalix.lockforelectricity.data.BaseCallbackData;
import com.soldalix.lockforelectricity.data.task.InviteRecordCallbackData;
import com.soldalix.lockforelectricity.mvp.IViewCallback;
import com.soldalix.lockforelectricity.mvp.presenter.TaskPresenterImpl;
import com.soldalix.lockforelectricity.utils.CommonUtils;
import com.soldalix.lockforelectricity.utils.QRCodeUtil;
import com.soldalix.lockforelectricity.utils.UiUtils;
import com.soldalix.lockforelectricity.utils.eventbus.EventMessage;
import com.soldalix.lockforelectricity.utils.eventbus.GlobalEventBus;
import com.soldalix.lockforelectricity.utils.statusbar.QMUIStatusBarHelper;
import com.soldalix.lockforelectricity.view.custom.IBtnClickListenerRecall;
import com.soldalix.lockforelectricity.view.custom.PosterDialog;
import com.soldalix.lockforelectricity.view.custom.WxShareSucDialog;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements IViewCallback so the presenter can report results through statusChange, network
 * failures through showNetworkError, and ask through isActive whether the screen is still alive.
 */
public class ShareFriendsActivity extends BaseActivity<IViewCallback, TaskPresenterImpl> implements IViewCallback {
    @BindView(R.id.iv_topBar_backBtn)
    ImageView backBtnIv;

    @BindView(R.id.tv_topBar_title)
    TextView titleTv;

    @BindView(R.id.tv_share_friends_recommendBtn)
    TextView recommendBtnTv;

    @BindView(R.id.tv_share_friends_invitationCodeContent)
    TextView invitationCodeContentTv;

    @BindView(R.id.tv_share_friends_invitationCodeCopyBtn)
    TextView copyCodeBtnTv;

    @BindView(R.id.tv_share_friends_tip4)
    TextView inviteRuleDetailBtnTv;

    @BindView(R.id.iv_share_friends_qrCode)
    ImageView shareQrCodeIv;

    @BindView(R.id.tv_share_friends_createSharePic)
    TextView createSharePicBtnTv;

    @BindView(R.id.tv_share_friends_tip9)
    TextView shareRecordTip1;

    @BindView(R.id.tv_share_friends_tip10)
    TextView shareRecordTip2;

    @BindView(R.id.tv_share_friends_lockAtBtn)
    TextView clickLockAtBtnTv;

    @BindView(R.id.iv_share_friends_circleFriendsIcon)
    ImageView shareToCircleFriendsIv;

    @BindView(R.id.iv_share_friends_wxIcon)
    ImageView shareToWsIv;

    @BindView(R.id.iv_share_friends_faceToFaceIcon)
    ImageView faceToFaceShareBtnIv;

    /**
     * Created once in initView and used by both WeChat click handlers and by share.
     */
    private IWXAPI iwxapi;

    /**
     * Invitation link built in initView; it stays null when CommonUtils.sUserInfo was null, and it
     * is both the page sent to WeChat and the URL passed to ShareActivity.
     */
    private String shareUrlContentStr;

    /**
     * Set right after a request is handed to WeChat and cleared by the next onResume, so each
     * share triggers one event 25 when the user comes back.
     */
    private boolean haveWxShare = false;

    /**
     * Set only by a successful shareFriends answer and read in onDestroy.
     */
    private boolean isShareSuc = false;

    /**
     * QR image of the invitation link, kept so that each poster dialog can show it; null when no
     * user info was available.
     */
    private Bitmap qrBitmap;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_share_friends;
    }

    @Override
    protected void initView() {
        QMUIStatusBarHelper.translucent(this);
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        // The last argument turns off the SDK's signature check for this app id.
        iwxapi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", false);
        titleTv.setText(UiUtils.getString(R.string.ShareFriend_Label_Title));
        // Without cached user info there is no code to copy, so the copy button is hidden and no
        // link or QR bitmap is made.
        if (CommonUtils.sUserInfo != null) {
            String invitationCodeStr = CommonUtils.sUserInfo.getInvCode();
            invitationCodeContentTv.setText(invitationCodeStr);
            copyCodeBtnTv.setVisibility(View.VISIBLE);
            shareUrlContentStr = "http://download.example/app/index.html?invitation=" + invitationCodeStr;
            // Square QR bitmap, 80 dp on each side converted to pixels.
            qrBitmap = QRCodeUtil.createQRCodeBitmap(shareUrlContentStr, UiUtils.dip2px(80), UiUtils.dip2px(80));
            shareQrCodeIv.setImageBitmap(qrBitmap);
        } else {
            copyCodeBtnTv.setVisibility(View.GONE);
        }
        initListener();
        // The progress dialog stays up until statusChange or showNetworkError hides it.
        showCenterProgressDialog(true);
        mPresenter.invFriendLog(CommonUtils.LAST_LOGIN_TOKEN_CONTENT);
        // Both lines start with zeros and are overwritten when the invFriendLog answer arrives.
        setRecordDetail(shareRecordTip1, R.string.ShareFriend_Label_Tip7,"0","0");
        setRecordDetail(shareRecordTip2, R.string.ShareFriend_Label_Tip8,"0","0");
    }

    @Override
    protected void onResume() {
        super.onResume();
        //如果是从朋友圈或者聊天等分享页面回来则需要进行分享的业务处理
        if (haveWxShare) {
            // Clearing the flag before posting keeps later resumes, such as after a screen lock,
            // from sending another share check.
            haveWxShare = false;
            GlobalEventBus.getBus().post(new EventMessage(25));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Event 34 is posted only if this screen saw a successful shareFriends answer.
        if (isShareSuc){
            //免费抽奖次数显示
            GlobalEventBus.getBus().post(new EventMessage(34));
        }
    }

    /**
     * Fills the two values into the string resource, which must hold two string placeholders; for
     * example share count "3" and lottery count "1" produce the Tip7 text with 3 and 1 in place.
     */
    private void setRecordDetail(TextView tv, @StringRes int resourceId, String tipMsg1, String tipMsg2){
        tv.setText(String.format(UiUtils.getString(resourceId),tipMsg1, tipMsg2));
    }

    private void initListener(){
        backBtnIv.setOnClickListener((view) -> {
            finish();
        });

        copyCodeBtnTv.setOnClickListener((view) -> {
            // Copies whatever the code view shows, so it matches the code set in initView.
            String contnet = invitationCodeContentTv.getText().toString();
            ClipboardManager cm = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
            // 将文本内容放到系统剪贴板里。
            ClipData clip = ClipData.newPlainText("Label", contnet);
            cm.setPrimaryClip(clip);
            showToast("邀请码复制成功");
        });

        recommendBtnTv.setOnClickListener((view) -> {
            Bundle bundle = new Bundle();
            // ShareActivity receives the invitation link under the key "shareCustomUrl".
            bundle.putString("shareCustomUrl", shareUrlContentStr);
            openActivity(ShareActivity.class, bundle);
        });

        inviteRuleDetailBtnTv.setOnClickListener((view) -> {
            openActivity(InviteFriendsRulesActivity.class);
        });

        createSharePicBtnTv.setOnClickListener((view) -> {
            showPosterDialog();
        });

        clickLockAtBtnTv.setOnClickListener((view) -> {
            openActivity(InviteFriendsRecordActivity.class);
        });

        shareToCircleFriendsIv.setOnClickListener((view) -> {
            // Sharing needs WeChat installed; otherwise only a toast is shown and haveWxShare
            // stays false.
            if (iwxapi.isWXAppInstalled()) {
                shareWXSceneTimeline();
            } else {
                showToast(UiUtils.getString(R.string.Share_Msg_WXUnInstall));
            }
        });

        shareToWsIv.setOnClickListener((view) -> {
            if (iwxapi.isWXAppInstalled()) {
                shareWXSceneSession();
            } else {
                showToast(UiUtils.getString(R.string.Share_Msg_WXUnInstall));
            }
        });

        faceToFaceShareBtnIv.setOnClickListener((view) -> {
            // The face-to-face button opens the same poster dialog as the share-picture button.
            showPosterDialog();
        });

    }

    /**
     * Builds a new dialog on every click, using the QR bitmap from initView.
     */
    private void showPosterDialog(){
        PosterDialog posterDialog = new PosterDialog(this,qrBitmap);
        posterDialog.show();
    }

    @Override
    protected TaskPresenterImpl setPresenter() {
        return new TaskPresenterImpl();
    }

    /**
     * Delivered on the main thread; events that arrive while the activity is finishing are
     * dropped, so no request is started for a closing screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventMessageHandler(EventMessage eventMessage) {
        if (isFinishing()) {
            return;
        }

        switch (eventMessage.getMsgType()) {
            // Event 25 is posted by onResume after a share and asks the server whether the share
            // counted.
            case 25:
                //调用后台接口进行判断是否分享成功
                showCenterProgressDialog(true);
                mPresenter.shareFriends(CommonUtils.LAST_LOGIN_TOKEN_CONTENT);
                break;
            default:
                break;
        }
    }

    public void shareWXSceneSession() {
        share(SendMessageToWX.Req.WXSceneSession);
    }

    public void shareWXSceneTimeline() {
        share(SendMessageToWX.Req.WXSceneTimeline);
    }

    /**
     * Wraps the invitation link in a webpage message with the app title, intro text and logo
     * thumbnail, sends it to the chosen scene, and then marks that a share is pending.
     */
    private void share(int sceneType) {
        WXWebpageObject webPage = new WXWebpageObject();
        webPage.webpageUrl = shareUrlContentStr;
        WXMediaMessage msg = new WXMediaMessage(webPage);
        msg.title = UiUtils.getString(R.string.App_ShareTitle);
        msg.description = UiUtils.getString(R.string.AppIntro);
        // The logo is decoded fresh on each share and recycled inside bmpToByteArray, because it
        // is only needed as thumbnail bytes.
        Bitmap thumb = BitmapFactory.decodeResource(getResources(), R.mipmap.lockelectricity_logo);
        msg.thumbData = bmpToByteArray(thumb, true);

        final SendMessageToWX.Req req = new SendMessageToWX.Req();
        // Transaction id is "img" followed by the current time in milliseconds.
        req.transaction = buildTransaction("img");
        req.message = msg;
        // Only the chat and timeline scenes are copied; any other value leaves req.scene at its
        // default.
        if (sceneType == SendMessageToWX.Req.WXSceneSession) {
            req.scene = SendMessageToWX.Req.WXSceneSession;
        } else if (sceneType == SendMessageToWX.Req.WXSceneTimeline) {
            req.scene = SendMessageToWX.Req.WXSceneTimeline;
        }
        iwxapi.sendReq(req);
        haveWxShare = true;
    }

    private String buildTransaction(final String type) {
        // With a null type the id is just the millisecond count.
        return type == null ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * Encodes the bitmap as PNG, which ignores the quality value of 100; when needRecycle is true
     * the bitmap is recycled here, so the caller must not use it afterwards.
     */
    public static byte[] bmpToByteArray(final Bitmap bmp, final boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (needRecycle) {
            bmp.recycle();
        }

        // The bytes are copied out before close; closing a ByteArrayOutputStream has no effect, so
        // the catch only logs.
        byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public void statusChange(int type, String callbackInterfaceName, Object data) {
        // Every answer, success or failure, first hides the progress dialog started before the
        // request.
        showCenterProgressDialog(false);
        if (CommonUtils.interfaceNameIsSame("shareFriends", callbackInterfaceName)) {
            if (type == CommonUtils.CALLBACK_SUCCESS) {
                isShareSuc = true;
                // OK opens the lottery screen and closes this one; cancel only closes the dialog.
                WxShareSucDialog wxShareSucDialog = new WxShareSucDialog(this, new IBtnClickListenerRecall() {
                    @Override
                    public void okBtnClickListener() {
                        //分享成功后去转盘抽奖界面
                        openActivity(LotteryActivity.class);
                        finish();
                    }

                    @Override
                    public void cancelBtnClickListener() {
                    }
                });
                wxShareSucDialog.show();
            } else {
                // A failed answer is expected to carry a BaseCallbackData whose message is shown.
                showToast(((BaseCallbackData) data).getMsg());
            }
        } else if (CommonUtils.interfaceNameIsSame("invFriendLog", callbackInterfaceName)) {
            if (type == CommonUtils.CALLBACK_SUCCESS) {
                InviteRecordCallbackData inviteRecordCallbackData = (InviteRecordCallbackData) data;
                // First line: number of shares and the lottery chances earned from them.
                setRecordDetail(shareRecordTip1,R.string.ShareFriend_Label_Tip7,String.valueOf(inviteRecordCallbackData.getData().getShareFriend().getShareNum()),String.valueOf(inviteRecordCallbackData.getData().getShareFriend().getLotteryNumber()) );
                // Second line: number of registrations and the lottery chances earned from them.
                setRecordDetail(shareRecordTip2,R.string.ShareFriend_Label_Tip8,String.valueOf(inviteRecordCallbackData.getData().getRegister().getRegisterNum()),String.valueOf(inviteRecordCallbackData.getData().getRegister().getLotteryNumber()) );
            } else {
                showToast(((BaseCallbackData) data).getMsg());
            }
        }
    }

    @Override
    public void showNetworkError(String networkErrorMsg) {
        showCenterProgressDialog(false);
        showToast(networkErrorMsg);
    }

    @Override
    public boolean isActive() {
        // Reports the screen as active until finish has been called.
        return !isFinishing();
    }
}
