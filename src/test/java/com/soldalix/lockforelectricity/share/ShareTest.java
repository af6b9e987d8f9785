/*
 * Exercises the invite screen, its rules and records screens, the poster dialog and the share
 * sheet as Robolectric activities. It checks what they put on screen, in the clipboard, in toasts
 * and dialogs, and in the intents handed to WeChat. Each test logs in a new user, opens the invite
 * screen through openInviteScreen, which waits for the loading dialog to close, and then clicks
 * views by id. Shares need installWeChat first, because without the package the click only shows a
 * toast. The reward is claimed when the screen pauses and resumes, and the count is read back
 * through the same API. After each test the static share bitmap and the support state are cleared.
 */
package com.soldalix.lockforelectricity.share;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.soldalix.lockforelectricity.R;
import com.soldalix.lockforelectricity.data.login.LoginCallbackData;
import com.soldalix.lockforelectricity.utils.CommonUtils;
import com.soldalix.lockforelectricity.utils.UiUtils;
import com.soldalix.lockforelectricity.utils.retrofit.RetrofitClientCustom;
import com.soldalix.lockforelectricity.utils.retrofit.RetrofitService;
import com.soldalix.lockforelectricity.view.activity.InviteFriendsRecordActivity;
import com.soldalix.lockforelectricity.view.activity.InviteFriendsRulesActivity;
import com.soldalix.lockforelectricity.view.activity.LotteryActivity;
import com.soldalix.lockforelectricity.view.activity.ShareActivity;
import com.soldalix.lockforelectricity.view.activity.ShareFriendsActivity;
import com.soldalix.lockforelectricity.view.custom.PosterDialog;
import com.soldalix.lockforelectricity.view.custom.WxShareSucDialog;

import static com.soldalix.lockforelectricity.AppTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Invite friends (code, QR code, counts, rules, records), the WeChat share and its reward, the poster and the
 * share sheet. WeChat's SDK is the real one: it looks for the package com.tencent.mm and hands the request to
 * WeChat's activity, so tests that share put that package on the device.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {
    /**
     * Intent extra under which the SDK puts the web page url; tests compare it with inviteLink.
     */
    private static final String WX_URL = "_wxwebpageobject_webpageUrl";

    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * The app's own client, used both to set data up (registration, codes) and to read the
     * server's counts back.
     */
    private final RetrofitService api = RetrofitClientCustom.getInstance().getApiServer();

    @After
    public void tearDown() {
        // The poster hands its picture on in a static field.
        CommonUtils.shareBitmap = null;
        reset();
    }

    @Test
    public void inviteFriendsShowsTheCodeTheQrCodeAndTheCounts() {
        String code = logInNewUser().getData().getUserInfo().getInvCode();
        // One friend registered with this code drives the counts: the tip must say 1 friend and 3
        // lottery chances.
        registerInvitedFriend(code);
        ShareFriendsActivity share = openInviteScreen().get();
        // The counts arrive asynchronously, so the test waits for " 1 " before comparing the whole
        // text.
        waitFor("the invite counts", () -> text(share, R.id.tv_share_friends_tip10).contains(" 1 "));
        assertEquals("已有 1 位好友下载注册，获得 3 次抽奖机会", text(share, R.id.tv_share_friends_tip10));
        assertEquals(code, text(share, R.id.tv_share_friends_invitationCodeContent));
        // The QR bitmap is sized from 80dp through dip2px, so its expected width follows the test
        // display's density.
        assertEquals(UiUtils.dip2px(80), qrCode(share, R.id.iv_share_friends_qrCode).getWidth());
        share.findViewById(R.id.tv_share_friends_invitationCodeCopyBtn).performClick();
        // Gives the click's queued work time to run before the clipboard and the toast are read.
        idleFor(10);
        assertEquals(code, ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip()
                .getItemAt(0).getText());
        assertEquals("邀请码复制成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void inviteRulesAndRecordsOpenFromTheInviteScreen() {
        registerInvitedFriend(logInNewUser().getData().getUserInfo().getInvCode());
        ShareFriendsActivity share = openInviteScreen().get();
        share.findViewById(R.id.tv_share_friends_tip4).performClick();
        // next returns the activity that share started; the rules screen must show its title text
        // somewhere in its views.
        assertTrue(shownTexts(next(share, InviteFriendsRulesActivity.class).getWindow().getDecorView()).contains("邀请规则"));
        share.findViewById(R.id.tv_share_friends_lockAtBtn).performClick();
        InviteFriendsRecordActivity records = next(share, InviteFriendsRecordActivity.class);
        // Records load asynchronously, so the test waits for the friend's entry before checking
        // the whole list.
        waitFor("the invited friend", () -> shownTexts(records.getWindow().getDecorView()).contains("赠送3次"));
        assertTrue(shownTexts(records.getWindow().getDecorView()).containsAll(Arrays.asList(
                "已有 1 位好友下载注册，获得 3 次抽奖机会", "已注册")));
    }

    @Test
    public void weChatShareFromTheInviteScreenClaimsTheReward() {
        installWeChat();
        LoginCallbackData me = logInNewUser();
        ActivityController<ShareFriendsActivity> screen = openInviteScreen();
        ShareFriendsActivity share = screen.get();
        share.findViewById(R.id.iv_share_friends_circleFriendsIcon).performClick();
        // The SDK starts WeChat's activity itself; the intent must carry scene 1 and the invite
        // link.
        Intent toWeChat = shadowOf(share).getNextStartedActivity();
        assertEquals("com.tencent.mm", toWeChat.getComponent().getPackageName());
        assertEquals(1, toWeChat.getIntExtra("_wxapi_sendmessagetowx_req_scene", -1)); // moments
        assertEquals(inviteLink(me), toWeChat.getStringExtra(WX_URL));
        // Pause then resume is what the screen sees on coming back from WeChat, and on resume it
        // claims the reward and shows WxShareSucDialog.
        screen.pause().resume(); // back from WeChat
        Dialog reward = waitForDialog(WxShareSucDialog.class);
        // On the server one claim makes the share count 1.
        assertEquals(1, api.invFriendLog(me.getData().getToken()).blockingFirst().getData().getShareFriend().getShareNum());
        reward.findViewById(R.id.tv_wx_share_suc_resumeLottery).performClick();
        // The dialog's button starts LotteryActivity and finishes the invite screen.
        assertEquals(LotteryActivity.class.getName(), shadowOf(share).getNextStartedActivity().getComponent().getClassName());
        assertTrue(share.isFinishing());
    }

    @Test
    public void thePosterSharesItsPictureToWeChat() {
        installWeChat();
        LoginCallbackData me = logInNewUser();
        ShareFriendsActivity share = openInviteScreen().get();
        share.findViewById(R.id.tv_share_friends_createSharePic).performClick();
        Dialog poster = ShadowDialog.getLatestDialog();
        assertTrue(poster instanceof PosterDialog);
        // assertSame: the poster shows the very same Bitmap instance as the invite screen.
        assertSame(qrCode(share, R.id.iv_share_friends_qrCode), qrCode(poster.findViewById(R.id.iv_poster_share_qr_code)));
        poster.findViewById(R.id.tv_poster_getPrizeBtn).performClick();
        ShareActivity sheet = next(share, ShareActivity.class);
        sheet.findViewById(R.id.iv_share_weChat).performClick();
        Intent toWeChat = shadowOf(sheet).getNextStartedActivity();
        // The poster shares an image object in scene 0, and the sheet closes after handing it on.
        assertEquals("com.tencent.mm.sdk.openapi.WXImageObject", toWeChat.getStringExtra("_wxobject_identifier_"));
        assertEquals(0, toWeChat.getIntExtra("_wxapi_sendmessagetowx_req_scene", -1)); // chat
        assertTrue(sheet.isFinishing());
        // Once the sheet has finished, the invite screen underneath still claims the reward for
        // the share.
        waitForDialog(WxShareSucDialog.class); // the invite screen underneath claims the reward
        // The poster's picture was left in CommonUtils.shareBitmap, yet the recommend button must
        // share the link.
        share.findViewById(R.id.tv_share_friends_recommendBtn).performClick(); // the link, not the old poster
        ShareActivity linkSheet = next(share, ShareActivity.class);
        linkSheet.findViewById(R.id.iv_share_weChat).performClick();
        assertEquals(inviteLink(me), shadowOf(linkSheet).getNextStartedActivity().getStringExtra(WX_URL));
    }

    @Test
    public void theShareSheetSendsTheInviteLinkAndShowsTheQqStandInsAnswer() {
        installWeChat();
        LoginCallbackData me = logInNewUser();
        ShareFriendsActivity share = openInviteScreen().get();
        share.findViewById(R.id.tv_share_friends_recommendBtn).performClick();
        ShareActivity sheet = next(share, ShareActivity.class);
        sheet.findViewById(R.id.iv_share_qqFriend).performClick();
        // Without QQ both QQ targets only toast; resetting ShadowToast between them makes the
        // second assertion see its own toast, and the sheet stays open.
        assertEquals("您还没有安装QQ", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        sheet.findViewById(R.id.iv_share_qqSpace).performClick();
        assertEquals("您还没有安装QQ", ShadowToast.getTextOfLatestToast());
        assertFalse(sheet.isFinishing());
        // Moments from the sheet sends the invite link and closes the sheet.
        sheet.findViewById(R.id.iv_share_CircleOfFriend).performClick();
        assertEquals(inviteLink(me), shadowOf(sheet).getNextStartedActivity().getStringExtra(WX_URL));
        assertTrue(sheet.isFinishing());
    }

    @Test
    public void withoutWeChatNothingIsSharedAndTheRewardIsClaimedOnceADay() {
        LoginCallbackData me = logInNewUser();
        ActivityController<ShareFriendsActivity> screen = openInviteScreen();
        ShareFriendsActivity share = screen.get();
        share.findViewById(R.id.iv_share_friends_wxIcon).performClick();
        // Without the package the click only toasts, and the resume afterwards leaves the latest
        // dialog closed, so no reward is claimed.
        assertEquals("您还没有安装微信", ShadowToast.getTextOfLatestToast());
        screen.pause().resume();
        assertFalse("no reward claim without a share", ShadowDialog.getLatestDialog().isShowing());

        installWeChat();
        share.findViewById(R.id.iv_share_friends_wxIcon).performClick();
        screen.pause().resume();
        // The first claim after installing succeeds, and its dialog is closed with the i_see
        // button.
        waitForDialog(WxShareSucDialog.class).findViewById(R.id.tv_wx_share_suc_i_see).performClick();
        share.findViewById(R.id.iv_share_friends_wxIcon).performClick();
        screen.pause().resume();
        // A second share on the same day is refused with a toast, no dialog shows, and the server
        // count stays at 1.
        waitFor("the refusal", () -> "今日分享奖励已领取，明天再来吧".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(1, api.invFriendLog(me.getData().getToken()).blockingFirst().getData().getShareFriend().getShareNum());
    }

    /** The invite screen as the task row, the lottery and the strategy page open it, once its counts are in. */
    private ActivityController<ShareFriendsActivity> openInviteScreen() {
        ActivityController<ShareFriendsActivity> c = Robolectric.buildActivity(ShareFriendsActivity.class,
                new Intent(app, ShareFriendsActivity.class)).setup();
        // A dialog shows while the counts load; the wait ends once the latest dialog is no longer
        // showing.
        waitFor("the invite counts", () -> !ShadowDialog.getLatestDialog().isShowing());
        return c;
    }

    /** Puts WeChat on the device as the SDK looks for it: the package com.tencent.mm. */
    private void installWeChat() {
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        weChat.applicationInfo = new ApplicationInfo();
        weChat.applicationInfo.packageName = weChat.packageName;
        // Registers the package with Robolectric's shadow package manager, where the SDK's lookup
        // finds it.
        shadowOf(app.getPackageManager()).installPackage(weChat);
    }

    /** Registers a friend with this invitation code through the app's API. */
    private void registerInvitedFriend(String invCode) {
        String mobile = newMobile();
        // Sends a REGISTER code, then registers with the code the support server recorded for that
        // mobile and the given invitation code.
        api.sendCode(mobile, "REGISTER").blockingFirst();
        api.mobileRegister(mobile, SERVER.lastSmsCode(mobile), "secret123", invCode).blockingFirst();
    }

    private static String inviteLink(LoginCallbackData login) {
        // Built from the user's invitation code, in the form every share intent must carry.
        return "http://download.example/app/index.html?invitation=" + login.getData().getUserInfo().getInvCode();
    }

    private static Dialog waitForDialog(Class<? extends Dialog> type) {
        // Checks both the type and isShowing, since the latest dialog may be of the right type but
        // already dismissed.
        waitFor(type.getSimpleName(), () -> type.isInstance(ShadowDialog.getLatestDialog())
                && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static Bitmap qrCode(Activity a, int id) {
        return qrCode(a.findViewById(id));
    }

    private static Bitmap qrCode(android.view.View image) {
        // Expects the ImageView to hold a BitmapDrawable; any other drawable fails with a
        // ClassCastException.
        return ((BitmapDrawable) ((ImageView) image).getDrawable()).getBitmap();
    }
}
