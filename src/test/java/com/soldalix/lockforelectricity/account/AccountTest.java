/*
 * Drives the sign-in and account screens as a user would, against the in-process replacement
 * server from AppTestSupport. Tests first arrange state, often through the app's own API
 * (logInNewUser, registeredUser, clearToken), then click and type on real activities and wait for
 * the server's answers on the main looper. SMS codes are read from the server rather than from a
 * phone. The private helpers at the end wrap typing, clicking, permission answers and a faked
 * WeChat reply; click idles the looper after each tap so posted work has run before the next
 * check.
 */
package com.soldalix.lockforelectricity.account;

import android.app.Activity;
import android.app.Application;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.textfield.TextInputLayout;
import com.soldalix.lockforelectricity.R;
import com.soldalix.lockforelectricity.data.login.LoginCallbackData;
import com.soldalix.lockforelectricity.data.task.InviteRecordCallbackData;
import com.soldalix.lockforelectricity.utils.CommonUtils;
import com.soldalix.lockforelectricity.utils.SharedPreferencesUtil;
import com.soldalix.lockforelectricity.utils.retrofit.RetrofitClientCustom;
import com.soldalix.lockforelectricity.utils.retrofit.RetrofitService;
import com.soldalix.lockforelectricity.view.activity.AboutActivity;
import com.soldalix.lockforelectricity.view.activity.GuideActivity;
import com.soldalix.lockforelectricity.view.activity.LoginAndRegisterActivity;
import com.soldalix.lockforelectricity.view.activity.MainActivity;
import com.soldalix.lockforelectricity.view.activity.PrivacyProtocolActivity;
import com.soldalix.lockforelectricity.view.activity.SettingActivity;
import com.soldalix.lockforelectricity.view.activity.WelcomeActivity;
import com.soldalix.lockforelectricity.view.fragment.main.SelfFragment;
import com.soldalix.lockforelectricity.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static com.soldalix.lockforelectricity.AppTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Issue 8, first start, sign-in and account: each job from the screen the app opens it from, against the replacement
 * server, then the rules those jobs rest on. Native graphics as in StartTest: one Robolectric sandbox, so one server.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Direct API access, used to set up users and to check on the server what the screens did.
     */
    private final RetrofitService api = RetrofitClientCustom.getInstance().getApiServer();

    @After
    public void tearDown() {
        // Static login data and event bus subscribers outlive each test's activities and are
        // cleared here.
        reset();
    }

    @Test
    public void theGuideShowsOnceThenTheLauncherGoesStraightToWelcome() {
        // Started twice with the same launch intent: the first time shows the guide, the second
        // finds the stored flag and goes straight on.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        GuideActivity guide = start(GuideActivity.class, launch);
        ((ViewPager2) guide.findViewById(R.id.vp2_guide_content)).setCurrentItem(2, false);
        waitFor("the third guide page", () -> guide.findViewById(R.id.acb_guide_view3_immediateExperience_btn) != null);
        click(guide, R.id.acb_guide_view3_immediateExperience_btn);
        // Finishing the guide stores "isShow" under isShowGuide, which the second start reads.
        assertEquals("isShow", SharedPreferencesUtil.getString(app, "isShowGuide", ""));
        next(guide, WelcomeActivity.class);

        GuideActivity second = start(GuideActivity.class, launch);
        // The second guide finishes itself at once and only starts Welcome.
        assertTrue(second.isFinishing());
        next(second, WelcomeActivity.class);
    }

    @Test
    public void welcomeStaysOnADeniedPermissionAndLogsInWithTheStoredToken() {
        String token = logInNewUser().getData().getToken();
        // Only the in-memory login is dropped; the stored token survives, as after a restart.
        CommonUtils.resetLoginData(); // the app starts again: only the stored token is left
        WelcomeActivity denied = start(WelcomeActivity.class, new Intent(app, WelcomeActivity.class));
        // Every requested permission is refused, so Welcome shows the toast and stays.
        answerPermissions(denied, PackageManager.PERMISSION_DENIED);
        assertEquals("权限请求失败请进入设置界面授权", ShadowToast.getTextOfLatestToast());
        // Welcome's usual delay to Main has passed by now, yet nothing was started.
        idleFor(1500);
        assertNull(shadowOf(app).getNextStartedActivity());
        assertFalse(denied.isFinishing());

        WelcomeActivity welcome = start(WelcomeActivity.class, new Intent(app, WelcomeActivity.class));
        // Granted in the shadow before the answer arrives, as the system would have done.
        grantPermissions();
        answerPermissions(welcome, PackageManager.PERMISSION_GRANTED);
        // Welcome logs in with the stored token; the in-memory token matching it shows that login
        // happened.
        waitFor("the token login", () -> token.equals(CommonUtils.LAST_LOGIN_TOKEN_CONTENT));
        idleFor(1000);
        next(welcome, MainActivity.class);
    }

    @Test
    public void aUserLogsInFromTheSelfTabAndTheRememberedPasswordIsFilledInNextTime() {
        String mobile = registeredUser();
        MainActivity main = start(MainActivity.class, new Intent(app, MainActivity.class));
        // The self tab, tapped while logged out, opens the login screen instead.
        click(main, R.id.rb_main_bottom_tab_self);
        LoginAndRegisterActivity login = next(main, LoginAndRegisterActivity.class);
        logIn(login, mobile, "secret123");
        assertEquals(mobile, CommonUtils.CUR_LOGIN_MOBILE);

        // A fresh login screen fills both fields from the login made with the remember-password
        // box ticked.
        LoginAndRegisterActivity again = start(LoginAndRegisterActivity.class, new Intent(main, LoginAndRegisterActivity.class));
        assertEquals(mobile, text(again, R.id.tiet_loginView_inputMobileTip));
        assertEquals("secret123", text(again, R.id.tiet_loginView_inputPwdTip));
    }

    @Test
    public void aNewUserRegistersWithAnSmsCodeAndAnInvitationCodeAndIsLoggedIn() {
        LoginCallbackData inviter = logInNewUser();
        // Logged out so the login screen opens fresh; the inviter's token stays in the variable
        // for the check at the end.
        CommonUtils.clearLoginData(app);
        LoginAndRegisterActivity login = openLogin();
        click(login, R.id.tv_loginView_registerBtn);
        String mobile = newMobile();
        type(login, R.id.tiet_registerView_tip_inputMobile, mobile);
        click(login, R.id.acb_registerView_sendCodeBtn);
        // The send button is disabled by the countdown that starts after the tap.
        assertFalse(login.findViewById(R.id.acb_registerView_sendCodeBtn).isEnabled());
        type(login, R.id.tiet_registerView_tip_inputCode, smsCode(mobile));
        type(login, R.id.tiet_registerView_tip_inputPwd, "secret123");
        type(login, R.id.tiet_registerView_tip_inputInvitationCode, inviter.getData().getUserInfo().getInvCode());
        click(login, R.id.acb_registerView_registerNowBtn);
        waitFor("the login screen to close", login::isFinishing);
        assertEquals(mobile, CommonUtils.CUR_LOGIN_MOBILE);

        InviteRecordCallbackData invited = api.invFriendLog(inviter.getData().getToken()).blockingFirst();
        // The new user's nickname is "用户" plus the last four digits of the 11-digit mobile;
        // 13900000012 gives "用户0012".
        assertEquals("用户" + mobile.substring(7), invited.getData().getList().get(0).getNickName());
    }

    @Test
    public void aForgottenPasswordIsResetWithAnSmsCodeAndTheNewOneLogsIn() {
        String mobile = registeredUser();
        LoginAndRegisterActivity login = resetPasswordView(mobile);
        type(login, R.id.tiet_registerView_tip_inputCode, SERVER.lastSmsCode(mobile));
        type(login, R.id.tiet_registerView_tip_inputPwd, "newpass77");
        click(login, R.id.acb_registerView_registerNowBtn);
        // A successful reset returns to the login view with the mobile already filled in.
        waitFor("back on the login view", () -> login.findViewById(R.id.ab_loginView_loginBtn).isShown());
        assertEquals(mobile, text(login, R.id.tiet_loginView_inputMobileTip));
        logIn(login, mobile, "newpass77");
    }

    @Test
    public void anUnknownWeChatUserBindsAMobileAndIsLoggedIn() {
        LoginAndRegisterActivity login = openLogin();
        click(login, R.id.iv_loginView_wechatLoginBtn);
        // The sign-in request goes to an activity in WeChat's package, carrying the userinfo scope
        // in its extras.
        Intent request = shadowOf(app).getNextStartedActivity();
        assertEquals("com.tencent.mm", request.getComponent().getPackageName());
        assertEquals("snsapi_userinfo", new SendAuth.Req(request.getExtras()).scope);
        String mobile = newMobile();
        // The code sent back is one the server has no mobile for, so the app asks the user to bind
        // a mobile.
        weChatAnswers("wx-openid-" + mobile);
        waitFor("the bind view", () -> "绑定手机号".equals(text(login, R.id.tv_topBar_title)));
        type(login, R.id.tiet_registerView_tip_inputMobile, mobile);
        click(login, R.id.acb_registerView_sendCodeBtn);
        type(login, R.id.tiet_registerView_tip_inputCode, smsCode(mobile));
        type(login, R.id.tiet_registerView_tip_inputPwd, "secret123");
        click(login, R.id.acb_registerView_registerNowBtn);
        waitFor("the bind login", login::isFinishing);
        // The code sent through WeChat comes back as the user's openid after binding.
        assertEquals("wx-openid-" + mobile, CommonUtils.sUserInfo.getOpenid());
        assertEquals(mobile, CommonUtils.CUR_LOGIN_MOBILE);
    }

    @Test
    public void aBoundWeChatUserIsLoggedInAtOnce() {
        LoginAndRegisterActivity login = openLogin();
        click(login, R.id.iv_loginView_wechatLoginBtn);
        // The expected mobile below is the one the replacement server has bound to this code, so
        // no bind view appears.
        weChatAnswers("wx-openid-user2");
        waitFor("the WeChat login", login::isFinishing);
        assertEquals("13800000002", CommonUtils.CUR_LOGIN_MOBILE);
    }

    @Test
    public void theAgreementAndPrivacyPagesOpenFromLoginRegisterAndAbout() {
        LoginAndRegisterActivity login = openLogin();
        click(login, R.id.tv_loginView_privacyProtocol);
        // Each link opens PrivacyProtocolActivity, whose WebView loads a page from the server
        // address the build gives the app.
        assertEquals(SERVER.url() + "/index.php/yinsixieyi", loadedPage(next(login, PrivacyProtocolActivity.class)));
        click(login, R.id.tv_loginView_registerBtn);
        click(login, R.id.tv_registerView_serverProtocol);
        assertEquals(SERVER.url() + "/index.php/yonghuxieyi", loadedPage(next(login, PrivacyProtocolActivity.class)));
        AboutActivity about = start(AboutActivity.class, new Intent(app, AboutActivity.class));
        click(about, R.id.tv_about_serverProtocol);
        assertEquals(SERVER.url() + "/index.php/yonghuxieyi", loadedPage(next(about, PrivacyProtocolActivity.class)));
    }

    @Test
    public void anExpiredTokenLogsTheUserOutAndOpensTheLoginScreen() {
        String token = logInNewUser().getData().getToken();
        // Done through the API, not the app, so the app still holds the token and only learns of
        // it from the server.
        api.clearToken(token).blockingFirst(); // the server forgets the token (logged out elsewhere)
        MainActivity main = start(MainActivity.class, new Intent(app, MainActivity.class));
        // MainActivity's first request with the dead token is refused; the app clears both the
        // in-memory and the stored token and opens the login screen.
        waitFor("the forced logout", () -> "".equals(CommonUtils.LAST_LOGIN_TOKEN_CONTENT));
        assertEquals("", CommonUtils.getLoginToken(app));
        next(main, LoginAndRegisterActivity.class);
    }

    @Test
    public void logoutFromSettingsReturnsToTheMapTab() {
        String token = logInNewUser().getData().getToken();
        MainActivity main = start(MainActivity.class, new Intent(app, MainActivity.class));
        click(main, R.id.rb_main_bottom_tab_self);
        waitFor("the self tab", () -> main.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof SelfFragment && f.isVisible()));
        // The head of the self tab opens SettingActivity for a result.
        click(main, R.id.include_main_self_headLayout);
        Intent toSetting = shadowOf(main).getNextStartedActivity();
        SettingActivity setting = start(SettingActivity.class, toSetting);
        click(setting, R.id.acb_settingView_logout_btn);
        waitFor("the logout", setting::isFinishing);
        // The settings result is handed back to MainActivity by hand, since the two activities
        // were built separately and the result does not reach main on its own.
        shadowOf(main).receiveResult(toSetting, shadowOf(setting).getResultCode(), shadowOf(setting).getResultIntent());
        idleFor(100);

        next(main, LoginAndRegisterActivity.class);
        assertTrue(((CompoundButton) main.findViewById(R.id.rb_main_bottom_tab_map)).isChecked());
        assertTrue(main.getSupportFragmentManager().getFragments().stream().noneMatch(f -> f instanceof SelfFragment));
        assertEquals("", CommonUtils.getLoginToken(app));
        // The old token is refused by the server afterwards with code 4010, so logout also ended
        // it there.
        assertEquals(4010, api.tokenLogin(token).blockingFirst().getCode());
    }

    @Test
    public void loginChecksTheNumberAndPasswordAndRefusesAWrongPassword() {
        String mobile = registeredUser();
        LoginAndRegisterActivity login = openLogin();
        // Seven digits fail the format check before any request is made.
        type(login, R.id.tiet_loginView_inputMobileTip, "1380000");
        click(login, R.id.ab_loginView_loginBtn);
        assertEquals("请输入正确的手机号码", error(login, R.id.til_loginView_inputMobile_layout));
        type(login, R.id.tiet_loginView_inputMobileTip, mobile);
        click(login, R.id.ab_loginView_loginBtn);
        // With a valid number, an empty password is the next field the check stops on.
        assertEquals("请输入密码", error(login, R.id.til_loginView_inputPwd_layout));
        type(login, R.id.tiet_loginView_inputPwdTip, "wrong-password");
        click(login, R.id.ab_loginView_loginBtn);
        // A wrong password goes to the server, whose refusal arrives as a toast.
        waitFor("the refusal", () -> "手机号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
        assertEquals("", CommonUtils.LAST_LOGIN_TOKEN_CONTENT);
    }

    @Test
    public void registerNeedsACodeAndASixCharacterPasswordAndRefusesAWrongCode() {
        LoginAndRegisterActivity login = openLogin();
        click(login, R.id.tv_loginView_registerBtn);
        String mobile = newMobile();
        type(login, R.id.tiet_registerView_tip_inputMobile, mobile);
        click(login, R.id.acb_registerView_registerNowBtn);
        // With no code typed, registering stops at the code field before any request.
        assertEquals("请输入验证码", error(login, R.id.til_registerView_inputCode_layout));
        click(login, R.id.acb_registerView_sendCodeBtn);
        String code = smsCode(mobile);
        type(login, R.id.tiet_registerView_tip_inputCode, code);
        type(login, R.id.tiet_registerView_tip_inputPwd, "12345");
        click(login, R.id.acb_registerView_registerNowBtn);
        // Five characters fall below the six-character minimum.
        assertEquals("密码长度为6-16位", error(login, R.id.til_registerView_inputPwd_layout));
        // Picks whichever of two codes differs from the real one, so the typed code is surely
        // wrong: a real code of 123456 leads to 654321.
        type(login, R.id.tiet_registerView_tip_inputCode, code.equals("123456") ? "654321" : "123456");
        type(login, R.id.tiet_registerView_tip_inputPwd, "secret123");
        click(login, R.id.acb_registerView_registerNowBtn);
        waitFor("the refusal", () -> "验证码错误或已失效".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
    }

    @Test
    public void aCodeReplacedByANewOneAfterTheCountdownNoLongerResetsThePassword() {
        String mobile = registeredUser();
        LoginAndRegisterActivity login = resetPasswordView(mobile);
        String first = SERVER.lastSmsCode(mobile);
        // Sixty seconds runs out the countdown, which re-enables the send button with its new
        // label.
        idleFor(60000);
        assertEquals("重新获取验证码", text(login, R.id.acb_registerView_sendCodeBtn));
        click(login, R.id.acb_registerView_sendCodeBtn);
        // Waits until the server has logged a different code for this mobile.
        waitFor("a second code", () -> !first.equals(SERVER.lastSmsCode(mobile)));
        type(login, R.id.tiet_registerView_tip_inputCode, first);
        type(login, R.id.tiet_registerView_tip_inputPwd, "newpass77");
        click(login, R.id.acb_registerView_registerNowBtn);
        waitFor("the refusal", () -> "验证码错误或已失效".equals(ShadowToast.getTextOfLatestToast()));
        // The password was not changed, since the new password is refused by the server.
        assertEquals("手机号或密码错误", api.mobileLogin(mobile, "newpass77").blockingFirst().getMsg());
    }

    /** The login screen's reset view with a FINDPWD code sent to this registered mobile (not its registration code). */
    private LoginAndRegisterActivity resetPasswordView(String mobile) {
        LoginAndRegisterActivity login = openLogin();
        click(login, R.id.tv_loginView_tip_forgetPwd);
        type(login, R.id.tiet_registerView_tip_inputMobile, mobile);
        // The code from registration is remembered first so the wait below can tell when the
        // reset's own code has arrived.
        String registerCode = SERVER.lastSmsCode(mobile);
        click(login, R.id.acb_registerView_sendCodeBtn);
        waitFor("the reset's SMS code", () -> !registerCode.equals(SERVER.lastSmsCode(mobile)));
        return login;
    }

    /** A user who registered earlier and is logged out now; returns the mobile (password secret123). */
    private String registeredUser() {
        // Registered through the API with password secret123, then logged out so the test starts
        // from the login screen.
        String mobile = logInNewUser().getData().getUserInfo().getMobile();
        CommonUtils.clearLoginData(app);
        return mobile;
    }

    private LoginAndRegisterActivity openLogin() {
        return start(LoginAndRegisterActivity.class, new Intent(app, LoginAndRegisterActivity.class));
    }

    private static void logIn(LoginAndRegisterActivity login, String mobile, String pwd) {
        type(login, R.id.tiet_loginView_inputMobileTip, mobile);
        type(login, R.id.tiet_loginView_inputPwdTip, pwd);
        ((CheckBox) login.findViewById(R.id.cb_loginView_rememberPwd)).setChecked(true);
        click(login, R.id.ab_loginView_loginBtn);
        waitFor("the login", login::isFinishing);
        assertEquals(mobile, CommonUtils.CUR_LOGIN_MOBILE);
    }

    /** What WeChat sends back after the user grants the sign-in: the SDK's own message channel, from WeChat's package. */
    private void weChatAnswers(String code) {
        // A granted sign-in carrying the given code; WXEntryActivity posts it on the event bus for
        // the login screen.
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        resp.code = code;
        resp.state = "none";
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        // The token key marks the bundle as a WeChat message, which the SDK checks on the
        // receiving side.
        bundle.putString(ConstantsAPI.Token.WX_TOKEN_KEY, ConstantsAPI.Token.WX_TOKEN_VALUE_MSG);
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        // Uses the same app id string as WXEntryActivity.
        args.content = "weixin://sendresp?appid=YOUR_WECHAT_APP_ID";
        args.bundle = bundle;
        // The wrapper reports WeChat's package as the sender, which the SDK records in the intent
        // it builds.
        MMessageActV2.send(new ContextWrapper(app) {
            @Override
            public String getPackageName() {
                return "com.tencent.mm";
            }
        }, args);
        // MMessageActV2.send only records a started activity under Robolectric, so the test starts
        // WXEntryActivity with that intent itself.
        start(WXEntryActivity.class, shadowOf(app).getNextStartedActivity());
    }

    private static void answerPermissions(Activity activity, int result) {
        PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        int[] results = new int[request.requestedPermissions.length];
        // The same answer goes to every requested permission.
        Arrays.fill(results, result);
        // Takes the system dialog's intent off the started-activity queue, so a later next() sees
        // the activity the screen starts itself.
        shadowOf(activity).getNextStartedActivity(); // the system's permission dialog
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        idleFor(0);
    }

    private static String smsCode(String mobile) {
        // The server logs the code asynchronously after the send request, so this waits until one
        // exists.
        waitFor("the SMS code", () -> SERVER.lastSmsCode(mobile) != null);
        return SERVER.lastSmsCode(mobile);
    }

    private static String loadedPage(PrivacyProtocolActivity page) {
        // The URL the WebView was last asked to load, read from its shadow without fetching the
        // page.
        return shadowOf((WebView) page.findViewById(R.id.wv_protocol_content)).getLastLoadedUrl();
    }

    private static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String error(Activity activity, int id) {
        CharSequence error = ((TextInputLayout) activity.findViewById(id)).getError();
        // Null when the field shows no error.
        return error == null ? null : error.toString();
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Runs the main-thread work the click posted before the test checks anything.
        idleFor(0);
    }
}
