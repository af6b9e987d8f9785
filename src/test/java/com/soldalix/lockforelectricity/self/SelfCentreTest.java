/*
 * Exercises the self tab and every screen reached from it against the test server: profile edits,
 * avatar upload, gender and area pickers, mobile change by SMS code, shipping address, about and
 * agreements, feedback, customer service, and the admin-only promotion statistics with its
 * withdraw rules. Most tests log in a fresh user, open screens directly or by tapping through, and
 * then check both what the screen shows and what the server now holds for that user. Screens
 * opened from another are picked up with next, and a finished screen's result is handed back by
 * hand with returnTo, because Robolectric does not deliver it. Some tests hold io-scheduler work
 * on a TestScheduler to fix the order in which answers arrive, and tearDown restores the RxJava
 * hooks.
 */
package com.soldalix.lockforelectricity.self;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.soldalix.lockforelectricity.R;
import com.soldalix.lockforelectricity.data.login.LoginCallbackData;
import com.soldalix.lockforelectricity.utils.CommonUtils;
import com.soldalix.lockforelectricity.utils.retrofit.RetrofitClientCustom;
import com.soldalix.lockforelectricity.utils.retrofit.RetrofitService;
import com.soldalix.lockforelectricity.view.activity.AboutActivity;
import com.soldalix.lockforelectricity.view.activity.ContactCustomerServiceActivity;
import com.soldalix.lockforelectricity.view.activity.HarvestAddressActivity;
import com.soldalix.lockforelectricity.view.activity.MainActivity;
import com.soldalix.lockforelectricity.view.activity.ModifyMobileActivity;
import com.soldalix.lockforelectricity.view.activity.ModifyUserNameActivity;
import com.soldalix.lockforelectricity.view.activity.ModifyUserSignActivity;
import com.soldalix.lockforelectricity.view.activity.PopularizeActivity;
import com.soldalix.lockforelectricity.view.activity.PrivacyProtocolActivity;
import com.soldalix.lockforelectricity.view.activity.SettingActivity;
import com.soldalix.lockforelectricity.view.activity.SuggestCommitActivity;
import com.soldalix.lockforelectricity.view.activity.UserInfoDetailActivity;
import com.soldalix.lockforelectricity.view.activity.WithdrawActivity;
import com.soldalix.lockforelectricity.view.dialog.BottomSelectDialogActivity;
import com.soldalix.lockforelectricity.view.fragment.WithdrawDetailFragment;
import com.soldalix.lockforelectricity.view.fragment.main.SelfFragment;
import com.google.android.material.tabs.TabLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.util.Arrays;
import java.util.List;
import java.util.Scanner;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import javax.imageio.ImageIO;

import static com.soldalix.lockforelectricity.AppTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The user centre (jobs.md section 6): the self tab and the screens it leads to, against the replacement server.
 * Native graphics as in StartTest: one Robolectric sandbox, so one in-process server on the build's port.
 */
@RunWith(RobolectricTestRunner.class)
public class SelfCentreTest {

    /**
     * There is no setUp, because each test decides whether and how to log in.
     */
    @After
    public void tearDown() {
        // Some tests swap the io scheduler for a TestScheduler, and the hook is static, so it is
        // reset here.
        RxJavaPlugins.reset();
        reset();
    }

    @Test
    public void selfTabShowsTheUserAndItsRowsAndTheHeaderOpensTheSettings() {
        // The user returned by the login is what the self tab is expected to show.
        LoginCallbackData.UserInfo user = logInNewUser().getData().getUserInfo();
        MainActivity main = selfTab();
        List<String> shown = shownTexts(selfView(main));
        // The message of a failed check is the full list of shown texts, so a mismatch shows what
        // was actually on screen.
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList(user.getNickName(), user.getGrade(), "签名：",
                "商家入驻申请", "商家收藏", "商家纠错", "意见反馈", "推荐给好友", "联系客服")));

        // Tapping the header opens the settings screen.
        selfView(main).findViewById(R.id.include_main_self_headLayout).performClick();
        SettingActivity setting = next(main, SettingActivity.class);
        assertTrue(shownTexts(setting.getWindow().getDecorView()).containsAll(Arrays.asList("个人信息", "收货地址", "关于我们", "退出登录")));
        RecyclerView rows = setting.findViewById(R.id.rv_settingView_content);
        // The settings rows are used by position: 1 opens the shipping address and 2 opens About.
        clickRow(rows, 1);
        next(setting, HarvestAddressActivity.class);
        clickRow(rows, 2);
        next(setting, AboutActivity.class);
    }

    @Test
    public void avatarIsPickedUploadedToQiNiuAndSaved() throws Exception {
        logInNewUser();
        UserInfoDetailActivity info = open(UserInfoDetailActivity.class);
        info.findViewById(R.id.ll_user_detail_head).performClick();
        // The avatar row asks for a picture with ACTION_PICK, and the result must answer that same
        // intent.
        Intent pick = shadowOf(info).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        File png = new File(info.getCacheDir(), "avatar.png");
        // A real 16×16 PNG in the cache directory, so decoding and uploading have a file to work
        // on.
        ImageIO.write(new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB), "png", png);
        shadowOf(info).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));

        // The upload ends by updating the cached user, so a non-empty faceImg marks it done.
        waitFor("the new avatar", () -> !CommonUtils.isEmptyString(CommonUtils.sUserInfo.getFaceImg()));
        String faceImg = CommonUtils.sUserInfo.getFaceImg();
        assertEquals(faceImg, serverUser().getFaceImg());
        // The saved address must actually serve the image, so at least one byte must be readable.
        try (InputStream in = new URL(faceImg).openStream()) {
            assertTrue(in.read() >= 0);
        }
    }

    @Test
    public void userNameIsEditedAndShownOnReturnUpToTheSelfTab() {
        logInNewUser();
        MainActivity main = selfTab();
        selfView(main).findViewById(R.id.include_main_self_headLayout).performClick();
        SettingActivity setting = next(main, SettingActivity.class);
        clickRow(setting.findViewById(R.id.rv_settingView_content), 0);
        UserInfoDetailActivity info = next(setting, UserInfoDetailActivity.class);

        info.findViewById(R.id.ll_user_detail_name).performClick();
        ModifyUserNameActivity name = next(info, ModifyUserNameActivity.class);
        // The new name is exactly eight characters, the longest allowed according to the refusal
        // test below.
        submit(name, R.id.acet_modify_user_name_inputName, "八个字的新名字呀");
        // The result of the name screen reaches the info screen only through returnTo.
        returnTo(info, name);
        assertEquals("八个字的新名字呀", text(info, R.id.tv_user_detail_info_useName));
        assertEquals("八个字的新名字呀", serverUser().getNickName());

        // Going back shows the self tab again, which must already show the new name.
        info.onBackPressed();
        assertEquals("八个字的新名字呀", text(selfView(main), R.id.tv_main_self_userName));
    }

    @Test
    public void withNoCachedUserTheEditorsOpenBlank() {
        // Without a login the cached user is absent, so each editor opens with an empty field
        // instead of failing.
        UserInfoDetailActivity info = open(UserInfoDetailActivity.class);
        info.findViewById(R.id.ll_user_detail_name).performClick();
        assertEquals("", text(next(info, ModifyUserNameActivity.class), R.id.acet_modify_user_name_inputName));
        info.findViewById(R.id.ll_user_detail_phoneNumber).performClick();
        next(info, ModifyMobileActivity.class);
        info.findViewById(R.id.ll_user_detail_sign).performClick();
        assertEquals("", text(next(info, ModifyUserSignActivity.class), R.id.tiet_modify_user_sign_inputSign));
    }

    @Test
    public void aWithdrawIsWeighedAgainstABalanceWithCents() {
        // The balance 12.50 arrives as a string extra with cents, so the comparison must not drop
        // the decimal part.
        WithdrawActivity withdraw = start(WithdrawActivity.class, new Intent(RuntimeEnvironment.getApplication(), WithdrawActivity.class)
                .putExtra("sendWithdrawMoney", "12.50"));
        // 20 exceeds 12.50, so the withdraw is refused with the low-balance toast.
        type(withdraw, R.id.et_withdrawView_inputMoney, "20");
        withdraw.findViewById(R.id.tv_withdrawView_withdrawBtn).performClick();
        assertEquals("余额不足无法提现", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void genderIsChosenInTheBottomDialog() {
        logInNewUser();
        UserInfoDetailActivity info = open(UserInfoDetailActivity.class);
        info.findViewById(R.id.ll_user_detail_sex).performClick();
        BottomSelectDialogActivity dialog = next(info, BottomSelectDialogActivity.class);
        // Row 1 of the bottom dialog chooses the label the check below waits for, which the server
        // stores as sex 2.
        clickRow(dialog.findViewById(R.id.rv_bottom_dialog_content), 1);
        returnTo(info, dialog);
        waitFor("the gender", () -> "女".equals(text(info, R.id.tv_user_detail_info_useSex)));
        assertEquals(2, serverUser().getSex());
    }

    @Test
    public void theBottomDialogsAlbumNeedsStorageAccessAndItsPhotoSurvivesARecreatedDialog() {
        Application app = RuntimeEnvironment.getApplication();
        // The bottom dialog takes its rows from this shared static list, so it is cleared first to
        // drop rows left by earlier tests; row 0 is take-picture and row 1 is album.
        CommonUtils.SELECTITEMS.clear();
        CommonUtils.SELECTITEMS.addAll(Arrays.asList(app.getString(R.string.Common_Label_TakePicture), app.getString(R.string.Common_Label_Album)));
        ActivityController<BottomSelectDialogActivity> dialog = Robolectric.buildActivity(BottomSelectDialogActivity.class).setup();
        // Only image storage is granted at first, so tapping the album row must lead to the picker
        // without asking for the camera.
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES); // storage, not the camera
        clickRow(dialog.get().findViewById(R.id.rv_bottom_dialog_content), 1);
        assertEquals(Intent.ACTION_PICK, shadowOf(dialog.get()).getNextStartedActivityForResult().intent.getAction());

        // a photo: the system recreates the dialog while the camera app is open
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        // Taking a photo needs mounted storage.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // the dialog's picture folder is fixed when its class loads (an earlier test's storage here)
        ShadowEnvironment.setExternalStorageDirectory(new File(BottomSelectDialogActivity.PIC_PATH).getParentFile().toPath());
        Intent capture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "com.example.camera";
        camera.activityInfo.name = "Camera";
        // Without an activity that resolves ACTION_IMAGE_CAPTURE the dialog would have no camera
        // to start, so a resolver for a fake camera app is registered.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(capture, camera);
        clickRow(dialog.get().findViewById(R.id.rv_bottom_dialog_content), 0);
        Intent toCamera = shadowOf(dialog.get()).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, toCamera.getAction());
        // The result comes back to a recreated instance, so the photo's path has to survive the
        // recreation.
        BottomSelectDialogActivity recreated = dialog.recreate().get();
        // Null data with RESULT_OK is how a camera reports a photo saved to the path it was given.
        shadowOf(recreated).receiveResult(toCamera, Activity.RESULT_OK, null);
        assertTrue(recreated.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(recreated).getResultCode());
    }

    @Test
    public void areaIsChosenInTheCityPickerWhichOffersTheLocatedCity() {
        logInNewUser();
        // Opening the main screen lets its map tab locate the city and store it in
        // CUR_LOCATION_CITY.
        open(MainActivity.class);
        waitFor("the map tab's located city", () -> "长沙市".equals(CommonUtils.CUR_LOCATION_CITY));
        UserInfoDetailActivity info = open(UserInfoDetailActivity.class);
        info.findViewById(R.id.ll_user_detail_address).performClick();
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        // The picker's first item offers the located city without its trailing 市.
        assertEquals("当前定位：长沙", picker.getListView().getAdapter().getItem(0));
        picker.getListView().performItemClick(null, 0, 0);
        waitFor("the area", () -> "长沙".equals(text(info, R.id.tv_user_detail_info_useAddress)));
        // The server stores the area as chosen, also without 市.
        assertEquals("长沙", serverUser().getArea());
    }

    @Test
    public void signatureIsEditedAndShownOnReturn() {
        logInNewUser();
        UserInfoDetailActivity info = open(UserInfoDetailActivity.class);
        info.findViewById(R.id.ll_user_detail_sign).performClick();
        ModifyUserSignActivity sign = next(info, ModifyUserSignActivity.class);
        submit(sign, R.id.tiet_modify_user_sign_inputSign, "骑行找电，一路畅通");
        // The edited signature is shown once the result is handed back, and the server holds it
        // too.
        returnTo(info, sign);
        assertEquals("骑行找电，一路畅通", text(info, R.id.tv_user_detail_info_useSignature));
        assertEquals("骑行找电，一路畅通", serverUser().getSignature());
    }

    @Test
    public void mobileIsChangedWithAnSmsCode() {
        logInNewUser();
        UserInfoDetailActivity info = open(UserInfoDetailActivity.class);
        info.findViewById(R.id.ll_user_detail_phoneNumber).performClick();
        ModifyMobileActivity modify = next(info, ModifyMobileActivity.class);
        String mobile = newMobile();
        // The code is read from the server's record of sent SMS codes.
        String code = requestCode(modify, mobile);
        submit(modify, R.id.tiet_modify_mobile_tip_inputCode, code);
        returnTo(info, modify);
        // The screen masks the middle of the number: the first three digits, four stars, then
        // everything from index 7, so an 11-digit mobile shows its last four digits.
        assertEquals(mobile.substring(0, 3) + "****" + mobile.substring(7), text(info, R.id.tv_user_detail_info_useMobile));
        assertEquals(mobile, serverUser().getMobile());
    }

    @Test
    public void shippingAddressIsSavedAndPrefilledNextTime() {
        logInNewUser();
        HarvestAddressActivity address = open(HarvestAddressActivity.class);
        type(address, R.id.tv_harvest_address_harvestUserContent, "王小明");
        type(address, R.id.tv_harvest_address_contactMethodContent, "13912345678");
        type(address, R.id.tv_harvest_address_detailAddressContent, "长沙市岳麓区麓山南路1号");
        address.findViewById(R.id.tv_harvest_address_commitBtn).performClick();
        // The screen closes itself once the server accepts the address.
        waitFor("the address saved", address::isFinishing);
        assertEquals("收货信息完善成功", ShadowToast.getTextOfLatestToast());

        // A second, fresh screen fills its fields from the server, so the wait covers the request.
        HarvestAddressActivity again = open(HarvestAddressActivity.class);
        waitFor("the prefill", () -> "王小明".equals(text(again, R.id.tv_harvest_address_harvestUserContent)));
        assertEquals("13912345678", text(again, R.id.tv_harvest_address_contactMethodContent));
        assertEquals("长沙市岳麓区麓山南路1号", text(again, R.id.tv_harvest_address_detailAddressContent));
    }

    @Test
    public void aboutShowsTheVersionChecksForUpdatesAndOpensTheAgreements() throws Exception {
        logInNewUser();
        AboutActivity about = open(AboutActivity.class);
        // The version text is checked in full, prefix included.
        assertEquals("版本号 V1.0.0", text(about, R.id.actv_about_version));
        about.findViewById(R.id.tv_about_getNewVersionBtn).performClick();
        // The check ends by rewriting the button's own text, and that text change is what the wait
        // looks for.
        waitFor("the update check", () -> "当前已是最新版".equals(text(about, R.id.tv_about_getNewVersionBtn)));

        about.findViewById(R.id.tv_about_serverProtocol).performClick();
        // Each agreement opens PrivacyProtocolActivity with a different path and title.
        assertAgreement(next(about, PrivacyProtocolActivity.class), "/yonghuxieyi", "用户协议");
        // The first agreement screen's work is let run before the second one is opened.
        idleFor(100);
        about.findViewById(R.id.tv_about_privacyProtocol).performClick();
        assertAgreement(next(about, PrivacyProtocolActivity.class), "/yinsixieyi", "隐私政策");
    }

    @Test
    public void feedbackIsSubmittedAndAnEmptyTextRefused() {
        logInNewUser();
        MainActivity main = selfTab();
        clickRow(selfView(main).findViewById(R.id.rv_self_content2), 0);
        SuggestCommitActivity suggest = next(main, SuggestCommitActivity.class);
        // An empty text is refused locally with a toast before anything is sent.
        suggest.findViewById(R.id.acb_self_suggestViw_commitBtn).performClick();
        assertEquals("请输入你的宝贵意^_^", ShadowToast.getTextOfLatestToast());

        type(suggest, R.id.et_self_suggestViw_content, "希望增加更多充电点");
        suggest.findViewById(R.id.acb_self_suggestViw_commitBtn).performClick();
        waitFor("the feedback sent", () -> "您的宝贵意见已经成功提交^_^".equals(ShadowToast.getTextOfLatestToast()));
        // After a successful submit the input is cleared.
        assertEquals("", text(suggest, R.id.et_self_suggestViw_content));
    }

    @Test
    public void customerServiceIdIsCopied() {
        logInNewUser();
        MainActivity main = selfTab();
        // Row 2 of the second self list opens customer service.
        clickRow(selfView(main).findViewById(R.id.rv_self_content2), 2);
        ContactCustomerServiceActivity contact = next(main, ContactCustomerServiceActivity.class);
        contact.findViewById(R.id.tv_contact_service_wxContent).performClick();
        // Tapping the ID copies it to the clipboard, where it is read back.
        assertEquals("service_wx_0001", clipboard(contact));
    }

    @Test
    public void adminSeesPromotionStatisticsAndAWithdrawUnderTenIsRefused() {
        // The admin has exactly one invitee here, which yields a commission of 2.
        String invCode = newAdmin();
        String invitee = invite(invCode);
        MainActivity main = selfTab();
        RecyclerView rows = selfView(main).findViewById(R.id.rv_self_content);
        // Admins get a fourth row, promotion statistics, where a non-admin gets three.
        assertEquals(4, rows.getAdapter().getItemCount());
        clickRow(rows, 3);
        PopularizeActivity popularize = next(main, PopularizeActivity.class);
        waitFor("the commission", () -> "2".equals(text(popularize, R.id.tv_popularizeView_brokerageContent)));
        assertEquals(invCode, text(popularize, R.id.tv_popularizeView_invitationContent));
        assertTrue(shownTexts(popularize.getWindow().getDecorView())
                .contains(invitee.substring(0, 3) + "****" + invitee.substring(7)));

        popularize.findViewById(R.id.tv_popularizeView_copyBtn).performClick();
        assertEquals(invCode, clipboard(popularize));
        // Opening the withdraw log tab must work after a copy on the same screen.
        withdrawLog(popularize);

        popularize.findViewById(R.id.tv_popularizeView_withdrawBtn).performClick();
        // A commission of 2 is under the threshold of 10, so the notice dialog opens.
        assertEquals("提现金额不足10元无法提现", dialogText(popularize, R.id.tv_single_btn_dialog_content));

        // the screen turns while the notice is up: the recreated notice keeps its texts and closes on its button
        ActivityController<PopularizeActivity> screen = Robolectric.buildActivity(PopularizeActivity.class).setup();
        waitFor("the commission", () -> "2".equals(text(screen.get(), R.id.tv_popularizeView_brokerageContent)));
        screen.get().findViewById(R.id.tv_popularizeView_withdrawBtn).performClick();
        dialog(screen.get());
        // recreate stands for a rotation, and the dialog fragment is restored by the fragment
        // manager under its tag.
        PopularizeActivity turned = screen.recreate().get();
        assertEquals("提示", dialogText(turned, R.id.tv_single_btn_dialog_title));
        assertEquals("提现金额不足10元无法提现", dialogText(turned, R.id.tv_single_btn_dialog_content));
        dialog(turned).getView().findViewById(R.id.tv_single_btn_dialog_confirmBtn).performClick();
        idleFor(100);
        // The confirm button removes the dialog fragment, so its tag no longer resolves.
        assertNull(turned.getSupportFragmentManager().findFragmentByTag("SingleBtnDialogFragment"));
    }

    @Test
    public void adminsWithdrawLogListsTheSeededWithdrawalsWhicheverArrivesFirst() {
        List<String> seeded = Arrays.asList("提现金额 -20.00", "2024-05-12 11:00:00", "提现金额 -10.00", "2024-04-10 15:30:00");
        // A seeded admin whose log holds the withdrawals listed above, newest first.
        logIn("13800000001", "admin123");
        PopularizeActivity answerFirst = open(PopularizeActivity.class);
        // Any commission other than 0 means the invitation info has arrived before the log tab
        // opens.
        waitFor("the answer", () -> !"0".equals(text(answerFirst, R.id.tv_popularizeView_brokerageContent)));
        RecyclerView log = withdrawLog(answerFirst);
        // The log must show exactly the seeded rows in order, amount then time for each
        // withdrawal.
        waitFor("the withdrawals", () -> shownTexts(log).equals(seeded));

        TestScheduler io = new TestScheduler();// holds the invInfo request back until the log tab is open
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> io);
        RecyclerView tabFirst = withdrawLog(open(PopularizeActivity.class));
        // Running the held request only now makes the answer land after the log tab is already
        // open.
        io.triggerActions();
        waitFor("the withdrawals after the tab", () -> shownTexts(tabFirst).equals(seeded));
    }

    @Test
    public void withdrawFromTenOnLeadsToFeedback() {
        String invCode = newAdmin();
        // Five invitees give a commission of 10, the threshold at which a withdraw is allowed.
        for (int i = 0; i < 5; i++) {
            invite(invCode);
        }
        PopularizeActivity popularize = open(PopularizeActivity.class);
        waitFor("the commission", () -> "10".equals(text(popularize, R.id.tv_popularizeView_brokerageContent)));
        popularize.findViewById(R.id.tv_popularizeView_withdrawBtn).performClick();
        // From 10 on, the dialog's confirm leads to the feedback screen.
        dialog(popularize).getView().findViewById(R.id.tv_single_btn_dialog_confirmBtn).performClick();
        next(popularize, SuggestCommitActivity.class);
    }

    @Test
    public void nonAdminSeesNoStatisticsAndTheServerRefusesThem() {
        logInNewUser();
        MainActivity main = selfTab();
        RecyclerView rows = selfView(main).findViewById(R.id.rv_self_content);
        // A non-admin gets three rows and no statistics label.
        assertEquals(3, rows.getAdapter().getItemCount());
        assertFalse(shownTexts(selfView(main)).contains("推广统计"));
        PopularizeActivity popularize = open(PopularizeActivity.class);
        // Opening the statistics screen directly still fails, because the server refuses it with
        // the admin-only message.
        waitFor("the refusal", () -> "仅管理员可查看推广统计".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void userNameLongerThanEightIsRefused() {
        logInNewUser();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ModifyUserNameActivity.class)
                .putExtra("sendCurUserName", CommonUtils.sUserInfo.getNickName());
        ModifyUserNameActivity name = start(ModifyUserNameActivity.class, intent);
        // Nine characters, one more than allowed.
        type(name, R.id.acet_modify_user_name_inputName, "九个字的名字太长了");
        name.findViewById(R.id.tv_topBar_rightBtn).performClick();
        assertEquals("名字长度不能超过8位数.", ShadowToast.getTextOfLatestToast());
        // A refused name keeps the screen open, and the server still holds the old name.
        assertFalse(name.isFinishing());
        assertEquals(CommonUtils.sUserInfo.getNickName(), serverUser().getNickName());
    }

    @Test
    public void wrongSmsCodeKeepsTheMobile() {
        String old = logInNewUser().getData().getUserInfo().getMobile();
        ModifyMobileActivity modify = start(ModifyMobileActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ModifyMobileActivity.class).putExtra("sendCurPhoneNumber", old));
        String code = requestCode(modify, newMobile());
        // Whatever code the server sent, the typed one differs from it: 111111 when the sent code
        // is 000000, otherwise 000000.
        type(modify, R.id.tiet_modify_mobile_tip_inputCode, code.equals("000000") ? "111111" : "000000");
        modify.findViewById(R.id.tv_topBar_rightBtn).performClick();
        waitFor("the refusal", () -> "验证码错误或已失效".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(modify.isFinishing());
        // The mobile on the server is unchanged after the wrong code.
        assertEquals(old, serverUser().getMobile());
    }

    // ---------------------------------------------------------------------------------------------------------------

    private static MainActivity selfTab() {
        MainActivity main = open(MainActivity.class);
        main.findViewById(R.id.rb_main_bottom_tab_self).performClick();
        // The self fragment is added under its class name, so its presence under that tag marks
        // the tab as shown.
        waitFor("the self tab", () -> main.getSupportFragmentManager().findFragmentByTag(SelfFragment.class.getName()) != null);
        return main;
    }

    private static View selfView(MainActivity main) {
        // It is found by the same tag, so selfTab must have run first.
        return main.getSupportFragmentManager().findFragmentByTag(SelfFragment.class.getName()).getView();
    }

    private static <T extends Activity> T open(Class<T> screen) {
        return start(screen, new Intent(RuntimeEnvironment.getApplication(), screen));
    }

    private static RetrofitService api() {
        return RetrofitClientCustom.getInstance().getApiServer();
    }

    /** What the server holds for the logged-in user. */
    private static LoginCallbackData.UserInfo serverUser() {
        // A token login returns the user as the server currently holds it, independent of the
        // app's cache.
        return api().tokenLogin(CommonUtils.LAST_LOGIN_TOKEN_CONTENT).blockingFirst().getData().getUserInfo();
    }

    /** A fresh user made admin on the server and logged in; returns its invitation code. */
    private static String newAdmin() {
        // The admin flag is set on the server after the first login, so logging in again makes the
        // returned user carry the invitation code, using the same password that invite registers
        // with.
        String mobile = logInNewUser().getData().getUserInfo().getMobile();
        SERVER.makeAdmin(mobile);
        return logIn(mobile, "secret123").getData().getUserInfo().getInvCode();
    }

    /** Registers a new user with this invitation code through the app's API; returns the mobile. */
    private static String invite(String invCode) {
        String mobile = newMobile();
        // The registration code is requested through the app's API and read back from the server's
        // record of sent codes.
        api().sendCode(mobile, "REGISTER").blockingFirst();
        api().mobileRegister(mobile, SERVER.lastSmsCode(mobile), "secret123", invCode).blockingFirst();
        return mobile;
    }

    /** Types a new mobile and taps "send code"; returns the code the server sent. */
    private static String requestCode(ModifyMobileActivity modify, String mobile) {
        type(modify, R.id.tiet_modify_mobile_inputMobile, mobile);
        modify.findViewById(R.id.acb_modify_mobile_sendCodeBtn).performClick();
        // Sending the code is asynchronous, so the test waits until the server has recorded one
        // for this mobile.
        waitFor("the SMS code", () -> SERVER.lastSmsCode(mobile) != null);
        return SERVER.lastSmsCode(mobile);
    }

    /** Types into the field, taps the top bar's "完成" and waits for the screen to close with its result. */
    private static void submit(Activity screen, int field, String value) {
        // The field is typed before the tap so the screen reads the new value when it saves.
        type(screen, field, value);
        screen.findViewById(R.id.tv_topBar_rightBtn).performClick();
        // A finishing screen means the save succeeded and the result is set.
        waitFor("the edit saved", screen::isFinishing);
    }

    /** Hands the finished screen's result back to the screen that started it, as Android would. */
    private static void returnTo(Activity caller, Activity finished) {
        // The original intent, the result code and the result intent of the finished screen go
        // back to the caller.
        shadowOf(caller).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        // The condition is already true, so the wait ends at its first check.
        waitFor("the result handled", () -> true);
    }

    private static void clickRow(RecyclerView list, int position) {
        // This needs the row at that position to be laid out; if it is not, the view holder is
        // null.
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /**
     * setText stands in for typing; watchers on the field still see the change.
     */
    private static void type(Activity screen, int field, String value) {
        ((EditText) screen.findViewById(field)).setText(value);
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * Overload for views inside fragments and dialogs, which are not reached through an activity.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String clipboard(Activity screen) {
        // The first item of the primary clip is what a copy tap placed there.
        return ((ClipboardManager) screen.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString();
    }

    private static android.webkit.WebView webOf(PrivacyProtocolActivity page) {
        return page.findViewById(R.id.wv_protocol_content);
    }

    /** The page loads from the replacement server, which answers it as HTML with this title and a text. */
    private static void assertAgreement(PrivacyProtocolActivity page, String path, String title) throws Exception {
        String url = shadowOf(webOf(page)).getLastLoadedUrl();
        // The page must come from the server's index.php followed by the agreement path.
        assertEquals(SERVER.url() + "/index.php" + path, url);
        try (Scanner in = new Scanner(new URL(url).openStream(), "UTF-8")) {
            // The \A delimiter makes next() return the whole stream as one string.
            String html = in.useDelimiter("\\A").next();
            // The failure message is the full HTML, so a wrong page shows what was served.
            assertTrue(html, html.contains("<title>" + title + "</title>") && html.contains("本应用"));
        }
    }

    /** Opens the withdraw log tab; its list. */
    private static RecyclerView withdrawLog(PopularizeActivity popularize) {
        ((TabLayout) popularize.findViewById(R.id.tl_popularizeView_tab)).getTabAt(1).select();
        FragmentManager fragments = popularize.getSupportFragmentManager();
        // The tab's fragment is looked up by its class name, and the wait lasts until it is
        // visible.
        waitFor("the withdraw log", () -> fragments.findFragmentByTag(WithdrawDetailFragment.class.getName()).isVisible());
        // The list inside the log fragment.
        return fragments.findFragmentByTag(WithdrawDetailFragment.class.getName()).getView().findViewById(R.id.rv_withdrawDetailView_content);
    }

    private static DialogFragment dialog(FragmentActivity screen) {
        // The dialog is added asynchronously, so this waits until the tag resolves.
        waitFor("the dialog", () -> screen.getSupportFragmentManager().findFragmentByTag("SingleBtnDialogFragment") != null);
        return (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("SingleBtnDialogFragment");
    }

    private static String dialogText(FragmentActivity screen, int id) {
        // Looks up text inside the dialog's own view rather than the activity's.
        return text(dialog(screen).getView(), id);
    }
}
