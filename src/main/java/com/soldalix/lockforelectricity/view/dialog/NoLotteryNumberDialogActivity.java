/*
 * Full-screen dialog shown when the user has no lottery chance. On creation it picks one of three
 * layouts at random. State 0 shows the first layout; states 1 and 2 share the second, with
 * different icons and text. The WeChat icons and labels share a web page to a chat or to Moments,
 * and the status-2 icon starts RidingActivity or posts an event depending on the state chosen.
 * viewType links the random pick in initView to the branch taken in onClick. Sharing finishes the
 * dialog and posts event 25 on the global bus.
 */
package com.soldalix.lockforelectricity.view.dialog;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.soldalix.lockforelectricity.R;
import com.soldalix.lockforelectricity.utils.UiUtils;
import com.soldalix.lockforelectricity.utils.eventbus.EventMessage;
import com.soldalix.lockforelectricity.utils.eventbus.GlobalEventBus;
import com.soldalix.lockforelectricity.view.activity.RidingActivity;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;
import java.util.Random;

public class NoLotteryNumberDialogActivity extends Activity implements View.OnClickListener {
    @BindView(R.id.iv_no_lottery_number_closeBtn)
    ImageView closeBtn;//关闭按钮
    @BindView(R.id.iv_no_lottery_number_wxIcon)
    ImageView wxShareIcon;//分享微信图标
    @BindView(R.id.tv_no_lottery_number_wxShareLabel)
    TextView wxShareLabel;//分享文字
    @BindView(R.id.iv_no_lottery_number_circleOfFriendIcon)
    ImageView friendsShareIcon;//分享朋友圈图标
    @BindView(R.id.tv_no_lottery_number_circleOfFriendLabel)
    TextView friendsShareLabel;//分享文字
    @BindView(R.id.include_no_lottery_number_status2)
    ConstraintLayout noLotteryStatus2Layout;
    @BindView(R.id.include_no_lottery_number_status1)
    ConstraintLayout noLotteryStatus1Layout;
    @BindView(R.id.iv_no_lottery_number_status2_icon)
    ImageView goRidingBtnIv;//去骑车按钮

    @BindView(R.id.tv_no_lottery_number_status2_tip2)
    TextView goRidingOrNewsTipTv;//去骑车按钮下面文字

    // IWXAPI 是第三方app和微信通信的openapi接口
    private IWXAPI iwxapi;

    /**
     * Written once in initView and read in onClick to decide what the status-2 icon does.
     */
    private int viewType = 0;//随机展示的状态 0~2


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_no_lottery_number_dialog);
        this.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);//使dialog撑满
        ButterKnife.bind(this);
        // 通过WXAPIFactory工厂，获取IWXAPI的实例
        iwxapi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", false);
        initView();
    }

    private void initView() {
        // nextInt(3) yields 0, 1 or 2 with equal odds, so each of the three cases below is
        // reached.
        viewType = new Random().nextInt(3);
        switch (viewType) {
            case 0:
                noLotteryStatus1Layout.setVisibility(View.VISIBLE);
                noLotteryStatus2Layout.setVisibility(View.GONE);
                break;
            case 1:
                noLotteryStatus1Layout.setVisibility(View.GONE);
                noLotteryStatus2Layout.setVisibility(View.VISIBLE);
                goRidingBtnIv.setImageResource(R.drawable.ic_no_lottery_number_status2);
                goRidingOrNewsTipTv.setText(UiUtils.getString(R.string.NoLotteryNumber_Label_Tip4));
                break;
            case 2:
                noLotteryStatus1Layout.setVisibility(View.GONE);
                noLotteryStatus2Layout.setVisibility(View.VISIBLE);
                goRidingBtnIv.setImageResource(R.drawable.ic_no_lottery_number_status3);
                goRidingOrNewsTipTv.setText(UiUtils.getString(R.string.NoLotteryNumber_Label_Tip5));
                break;
        }
        // Listeners are attached after the layout is chosen. The status-2 icon's handler still
        // depends on viewType at click time.
        initListener();
    }


    private void initListener() {
        closeBtn.setOnClickListener(this);
        wxShareIcon.setOnClickListener(this);
        wxShareLabel.setOnClickListener(this);
        friendsShareIcon.setOnClickListener(this);
        friendsShareLabel.setOnClickListener(this);
        goRidingBtnIv.setOnClickListener(this);
    }


    @Override
    public void onClick(View view) {
        // Icon and label of each share option share one case, so both act as the same button.
        switch (view.getId()) {
            case R.id.iv_no_lottery_number_closeBtn:
                finish();
                break;
            case R.id.iv_no_lottery_number_wxIcon:
            case R.id.tv_no_lottery_number_wxShareLabel:
                // Checks for WeChat before building the request; without it the user gets a toast
                // and the dialog stays open.
                if (iwxapi.isWXAppInstalled()) {
                    shareWXSceneSession();
                } else {
                    showToast(UiUtils.getString(R.string.Share_Msg_WXUnInstall));
                }
                break;
            case R.id.iv_no_lottery_number_circleOfFriendIcon:
            case R.id.tv_no_lottery_number_circleOfFriendLabel:
                if (iwxapi.isWXAppInstalled()) {
                    shareWXSceneTimeline();
                } else {
                    showToast(UiUtils.getString(R.string.Share_Msg_WXUnInstall));
                }
                break;
            case R.id.iv_no_lottery_number_status2_icon://去骑车
                // With viewType 0 neither branch runs and the tap only closes the dialog.
                if (viewType == 1) {
                    Intent intent = new Intent(this, RidingActivity.class);
                    startActivity(intent);
                } else if (viewType == 2) {
                    // Posts an EventMessage with code 37 on the global bus instead of starting an
                    // activity.
                    EventMessage openNewsMessage = new EventMessage(37);
                    GlobalEventBus.getBus().post(openNewsMessage);
                }
                // Runs in every status-2 case, so the dialog closes whichever action was taken.
                finish();
                break;
        }
    }


    /**
     * 展示吐司
     *
     * @param toast
     */
    public void showToast(String toast) {
        UiUtils.showToast(toast, Toast.LENGTH_SHORT);
    }

    /**
     * 分享微信好友
     */
    public void shareWXSceneSession() {
        // 17 and 18 are local codes that share() maps to the SDK's session and timeline scenes.
        share(17);
    }

    /**
     * 分享微信朋友圈
     */
    public void shareWXSceneTimeline() {
        share(18);
    }

    /**
     * Builds a web-page message with the app's share title, intro text and logo thumbnail, sends
     * it to WeChat for the chosen scene, then closes the dialog.
     */
    private void share(int scene) {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = "http://share.example/app_share.html";
        WXMediaMessage msg = new WXMediaMessage();
        msg.title = UiUtils.getString(R.string.App_ShareTitle);
        msg.description = UiUtils.getString(R.string.AppIntro);
        msg.mediaObject = webpage;
        // The logo is decoded again on each share; bmpToByteArray recycles it after encoding.
        Bitmap thumb = BitmapFactory.decodeResource(getResources(), R.mipmap.lockelectricity_logo);
        msg.thumbData = bmpToByteArray(thumb, true);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // Gives "img" followed by the current milliseconds, so two shares in different
        // milliseconds get different transaction ids.
        req.transaction = buildTransaction("img");
        req.message = msg;
        // A scene code other than 17 or 18 leaves req.scene at its default value.
        switch (scene) {
            case 17:
                req.scene = SendMessageToWX.Req.WXSceneSession;
                break;
            case 18:
                req.scene = SendMessageToWX.Req.WXSceneTimeline;
                break;
        }
        iwxapi.sendReq(req);
        finish();
        // finish() does not stop this method, so event 25 is still posted after the dialog is
        // marked to close.
        GlobalEventBus.getBus().post(new EventMessage(25));
    }

    private String buildTransaction(final String type) {
        // With a null type the id is just the millisecond timestamp; otherwise the type is put in
        // front of it.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * 把图片转成byte数组
     */
    public static byte[] bmpToByteArray(final Bitmap bmp, final boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // Android ignores the quality argument for PNG, so 100 has no effect and the encoding is
        // lossless.
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (needRecycle) {
            // After recycle the bitmap can no longer be drawn, so callers passing true must not
            // reuse it.
            bmp.recycle();
        }
        // The bytes are copied out before close. Closing a ByteArrayOutputStream has no effect, so
        // the catch only guards the declared exception.
        byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
