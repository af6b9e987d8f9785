/*
 * Presents a full-screen share sheet with WeChat chat, WeChat Moments, QQ friend, QQ Zone and
 * cancel buttons. onCreate reads what to share: a bitmap left in CommonUtils.shareBitmap and an
 * optional "shareCustomUrl" extra. Each share button first checks that its target app is installed
 * and otherwise shows a toast. WeChat shares go through share(), which sends either the image or a
 * web page with a logo thumbnail, while the QQ paths send a title, summary, link and remote image
 * through the QQ SDK. Every share call finishes the activity right after sending, and QQ results
 * arrive through onActivityResult and BaseUiListener.
 */
package com.soldalix.lockforelectricity.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.soldalix.lockforelectricity.R;
import com.soldalix.lockforelectricity.utils.CommonUtils;
import com.soldalix.lockforelectricity.utils.LogUtil;
import com.soldalix.lockforelectricity.utils.UiUtils;
import com.soldalix.lockforelectricity.utils.eventbus.EventMessage;
import com.soldalix.lockforelectricity.utils.eventbus.GlobalEventBus;
import com.tencent.connect.UserInfo;
import com.tencent.connect.auth.QQToken;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class ShareActivity extends Activity implements View.OnClickListener {

    @BindView(R.id.iv_share_CircleOfFriend)
    ImageView circleOfFriendBtnIV;
    @BindView(R.id.iv_share_weChat)
    ImageView wechatBtnIV;
    @BindView(R.id.iv_share_qqFriend)
    ImageView qqFriendBtnIV;
    @BindView(R.id.iv_share_qqSpace)
    ImageView qqSpaceBtnIV;
    @BindView(R.id.actv_share_cancelBtn)
    AppCompatTextView cancelBtnACTV;

    /**
     * Created in onCreate and used both for the install check and for sending WeChat requests.
     */
    private IWXAPI iwxapi;
    private ArrayList<Uri> shareUriData = new ArrayList<>();
    private Bitmap shareBitmap;
    //分享自定义圖片
    private boolean isShareCustomPic = false;
    /**
     * Stays empty unless the launching intent carries extras; isShareCustomUrl below only becomes
     * true for a non-empty value.
     */
    private String shareCustomUrl = "";
    //分享自定义连接
    private boolean isShareCustomUrl = false;
    //QQ API接口类
    private Tencent mTencent;
    /**
     * Set only after a QQ share completes and the returned token has been applied.
     */
    private UserInfo mUserInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_share_dialog);
        // The window fills the screen in both width and height.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        // Must follow setContentView, since the bindings look views up in the window's content.
        ButterKnife.bind(this);
        Bundle mBundle = getIntent().getExtras();
        // A bitmap handed on in CommonUtils.shareBitmap (by the poster) makes WeChat share that
        // image and ignore any URL; the QQ paths never use it. It is taken once, so a later share
        // sheet shares its link and not an old poster.
        shareBitmap = CommonUtils.shareBitmap;
        CommonUtils.shareBitmap = null;
        if (shareBitmap != null) {
            isShareCustomPic = true;
        }

        // With no extras at all, both the custom URL and its flag keep their defaults, and the
        // fixed default link is used.
        if (mBundle != null) {
            shareCustomUrl = mBundle.getString("shareCustomUrl");
            if (!CommonUtils.isEmptyString(shareCustomUrl)) {
                isShareCustomUrl = true;
            }
        }
        // Both SDK handles are created before initView attaches the listeners, so no button can be
        // clicked while they are still null.
        iwxapi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", false);
        // Tencent类是SDK的主要实现类，参数为分配给应用的appid
        mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", this);
        initView();
    }

    private void initView() {
        circleOfFriendBtnIV.setOnClickListener(this);
        wechatBtnIV.setOnClickListener(this);
        qqFriendBtnIV.setOnClickListener(this);
        qqSpaceBtnIV.setOnClickListener(this);
        cancelBtnACTV.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        // Each share button checks its own app first; the two WeChat buttons differ only in the
        // scene code passed to share().
        switch (v.getId()) {
            case R.id.iv_share_CircleOfFriend:
                if (iwxapi.isWXAppInstalled()) {
                    shareWXSceneTimeline();
                } else {
                    showToast(UiUtils.getString(R.string.Share_Msg_WXUnInstall));
                }
                break;
            case R.id.iv_share_weChat:
                if (iwxapi.isWXAppInstalled()) {
                    shareWXSceneSession();
                } else {
                    showToast(UiUtils.getString(R.string.Share_Msg_WXUnInstall));
                }
                break;
            case R.id.iv_share_qqFriend:
                if (mTencent.isQQInstalled(this)) {
                    qqFriendShare();
                } else {
                    showToast(UiUtils.getString(R.string.Share_Msg_QQUnInstall));
                }
                break;
            case R.id.iv_share_qqSpace:
                if (mTencent.isQQInstalled(this)) {
                    qqZoneShare();
                } else {
                    showToast(UiUtils.getString(R.string.Share_Msg_QQUnInstall));
                }

                break;
            case R.id.actv_share_cancelBtn:
                finish();
                break;
        }
    }

    public void showToast(String msg) {
        UiUtils.showToast(msg, Toast.LENGTH_SHORT);
    }

    //分享到好友会话
    public void shareWXSceneSession() {
        // Code 17 is mapped to the chat scene by the switch in share().
        share(17);
    }

    //分享到朋友圈
    public void shareWXSceneTimeline() {
        // Code 18 is mapped to the Moments scene by the switch in share().
        share(18);
    }

    /**
     * Builds one WeChat message: an image object when a bitmap was passed in, otherwise a web page
     * using the custom URL or the fixed default link. Title, description and the logo thumbnail
     * are set the same way in both cases.
     */
    private void share(int shareType) {
        WXMediaMessage msg = new WXMediaMessage();
        if (isShareCustomPic) {
            WXImageObject shareImage = new WXImageObject(shareBitmap);
            msg.mediaObject = shareImage;
        } else {
            WXWebpageObject shareWebPageObject = new WXWebpageObject();
            if (isShareCustomUrl) {
                shareWebPageObject.webpageUrl = shareCustomUrl;
            } else {
                shareWebPageObject.webpageUrl = "http://share.example/index.html";
            }
            msg.mediaObject = shareWebPageObject;
        }
        msg.title = UiUtils.getString(R.string.App_ShareTitle);
        msg.description = UiUtils.getString(R.string.AppIntro);
        // Decoded fresh on each call because bmpToByteArray recycles it right after encoding.
        Bitmap thumb = BitmapFactory.decodeResource(getResources(), R.mipmap.lockelectricity_logo);
        msg.thumbData = bmpToByteArray(thumb, true);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // Tags the request with "img" plus the current time in milliseconds, so shares made in
        // different milliseconds get distinct transaction ids.
        req.transaction = buildTransaction("img");
        req.message = msg;
        // Any code other than 17 or 18 leaves req.scene at its default value.
        switch (shareType) {
            case 17:
                //分享到好友会话
                req.scene = SendMessageToWX.Req.WXSceneSession;
                break;
            case 18:
                //分享到朋友圈
                req.scene = SendMessageToWX.Req.WXSceneTimeline;
                break;
        }
        iwxapi.sendReq(req);
        // finish() does not stop this method, so the event below is still posted after the request
        // is handed to WeChat.
        finish();
        GlobalEventBus.getBus().post(new EventMessage(25));
    }

    private String buildTransaction(String type) {
        // A null type yields just the millisecond count as a string; "img" at time 1234 yields
        // "img1234".
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    //图片转为PNG字节数组
    public static byte[] bmpToByteArray(final Bitmap bmp, final boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (needRecycle) {
            bmp.recycle();
        }
        byte[] result = output.toByteArray();
        // Closing a ByteArrayOutputStream has no effect, so the bytes already read out are
        // returned either way.
        try {
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    //QQ分享----------------------------------------------------------------------------

    // QQ分享
    private void qqFriendShare() {
        Bundle params = new Bundle();
        // 分享类型：图文分享
        params.putInt("req_type", 1);
        // 分享时显示的标题
        params.putString("title", UiUtils.getString(R.string.App_ShareTitle));
        // 分享时显示的摘要
        params.putString("summary", UiUtils.getString(R.string.AppIntro));
        // 分享跳转URL
        if (isShareCustomUrl) {
            params.putString("targetUrl", shareCustomUrl);
        } else {
            params.putString("targetUrl", "http://share.example/index.html");
        }
        // 分享的图片URL
        params.putString("imageUrl", "http://share.example/logo260.png");
        // 标识该消息的来源应用
        params.putString("appName", CommonUtils.getAppName(this));
        // 分享额外选项
        params.putInt("cflag", 209);

        // The SDK reports the outcome to BaseUiListener through onActivityResult below.
        mTencent.shareToQQ(this, params, new BaseUiListener());
        finish();
    }

    /**
     * 分享到QQ空间
     */
    public void qqZoneShare() {
        Bundle params = new Bundle();
        //分享类型
        params.putInt("req_type", 0);

        // 分享时显示的标题
        params.putString("title", UiUtils.getString(R.string.App_ShareTitle));

        // 分享时显示的简要描述
        params.putString("summary", UiUtils.getString(R.string.AppIntro));

        // 分享时用户点击消息后会跳转到的页面地址
        if (isShareCustomUrl) {
            params.putString("targetUrl", shareCustomUrl);
        } else {
            params.putString("targetUrl", "http://share.example/index.html");
        }
        ArrayList<String> imageUrls = new ArrayList<String>();
        imageUrls.add("http://share.example/logo260.png");
        //设置分享的图片
        params.putStringArrayList("imageUrl", imageUrls);

        mTencent.shareToQzone(this, params, new BaseUiListener());
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mTencent != null) {
            mTencent.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Receives the QQ SDK's outcome for both QQ share paths and shows a toast for completion,
     * error or cancel.
     */
    private class BaseUiListener implements IUiListener {
        @Override
        public void onComplete(Object o) {
            showToast(UiUtils.getString(R.string.Share_Msg_AuthSuc));
            // The response is expected to be a JSONObject holding openid, access_token and
            // expires_in. If any key is missing, getString throws, and the catch below skips both
            // setting the token and the user-info request.
            JSONObject response = (JSONObject) o;
            try {
                String openId = response.getString("openid");
                String token = response.getString("access_token");
                String expiresInEnd = response.getString("expires_in");
                //对qq API设置openId,token,过期时间;
                mTencent.setOpenId(openId);
                // The token must be set before getQQToken so that the UserInfo request below
                // carries it.
                mTencent.setAccessToken(token, expiresInEnd);

                //获取用户的信息
                QQToken qqToken = mTencent.getQQToken();
                mUserInfo = new UserInfo(getApplicationContext(), qqToken);
                // Each outcome of the user-info request is only logged.
                mUserInfo.getUserInfo(new IUiListener() {
                    @Override
                    public void onComplete(Object o) {
                        LogUtil.i("onComplete");
                    }

                    @Override
                    public void onError(UiError uiError) {
                        LogUtil.i("onError");
                    }

                    @Override
                    public void onCancel() {
                        LogUtil.i("分享成功");
                    }
                });
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onError(UiError uiError) {
            // The SDK's error message is passed to String.format as the argument for the resource
            // string's placeholder, if it has one.
            String failTxt = String.format(UiUtils.getString(R.string.Share_Msg_AuthSuc), uiError.errorMessage);
            showToast(failTxt);
        }

        @Override
        public void onCancel() {
            showToast(UiUtils.getString(R.string.Share_Msg_AuthCancel));
        }
    }

}
