/*
 * Robolectric tests that drive the merchant screens: applications, the apply and modify forms, the
 * address search, corrections and collections. Each test logs in, seeds data through the same
 * Retrofit API the app uses, then clicks through real activities. Results of screens started for a
 * result are handed back by hand with receiveResult. The API is then queried again to check what
 * the server kept. The form-rule test swaps RxJava's computation scheduler, so tearDown resets the
 * plugins and the shared support state after every test.
 */
package com.soldalix.lockforelectricity.merchant;

import android.app.Activity;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.soldalix.lockforelectricity.R;
import com.soldalix.lockforelectricity.bean.self.MerchantCollectItemBean;
import com.soldalix.lockforelectricity.data.map.MapInfoCallbackData;
import com.soldalix.lockforelectricity.data.map.MerchantEnterListCallbackData;
import com.soldalix.lockforelectricity.utils.CommonUtils;
import com.soldalix.lockforelectricity.utils.retrofit.RetrofitClientCustom;
import com.soldalix.lockforelectricity.utils.retrofit.RetrofitService;
import com.soldalix.lockforelectricity.view.activity.MainActivity;
import com.soldalix.lockforelectricity.view.activity.MapSearchActivity;
import com.soldalix.lockforelectricity.view.activity.MerchantCollectActivity;
import com.soldalix.lockforelectricity.view.activity.MerchantDetailInfoActivity;
import com.soldalix.lockforelectricity.view.activity.MerchantEnterListActivity;
import com.soldalix.lockforelectricity.view.activity.MerchantEnterRequestActivity;
import com.soldalix.lockforelectricity.view.activity.MerchantModifyActivity;
import com.soldalix.lockforelectricity.view.activity.MerchantRectifyActivity;
import com.soldalix.lockforelectricity.view.activity.MerchantRectifyListActivity;
import com.soldalix.lockforelectricity.view.activity.PicturePreviewActivity;
import com.soldalix.lockforelectricity.view.dialog.BottomSelectDialogActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import static com.soldalix.lockforelectricity.AppTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The merchant jobs (applications, apply, modify, corrections, collections) through their own screens against the
 * replacement server, then the rules they rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class MerchantTest {
    /**
     * Taken from the app's own client singleton, so calls made here and calls made by the screens
     * use the same client; every call passes the token held in
     * CommonUtils.LAST_LOGIN_TOKEN_CONTENT after a login.
     */
    private final RetrofitService api = RetrofitClientCustom.getInstance().getApiServer();

    @After
    public void tearDown() {
        // Undoes the computation-scheduler handler installed by
        // theApplicationFormRefusesWhatItChecks, so later tests see RxJava's normal schedulers.
        RxJavaPlugins.reset();
        reset();
    }

    /**
     * Applies for two merchants, opens the list from the self tab, deletes one pending application
     * through the bottom dialog, and checks that both the screen and the server drop it.
     */
    @Test
    public void myApplicationsFromTheSelfTabAndDeletingAPendingOne() throws Exception {
        grantPermissions();
        logInNewUser();
        apply("甲店");
        apply("乙店");
        MainActivity main = start(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        main.findViewById(R.id.rb_main_bottom_tab_self).performClick();
        // The self tab fills its RecyclerView after the click, so the row to tap exists only once
        // it has children.
        waitFor("the self tab", () -> main.findViewById(R.id.rv_self_content) != null
                && ((RecyclerView) main.findViewById(R.id.rv_self_content)).getChildCount() > 0);
        clickRowWithText(main.findViewById(R.id.rv_self_content), "商家入驻申请");
        MerchantEnterListActivity list = next(main, MerchantEnterListActivity.class);
        RecyclerView rows = list.findViewById(R.id.rv_CollectAndRectifyView_content);
        waitFor("my two applications", () -> rows.getChildCount() == 2);
        assertTrue(shownTexts(rows).toString(), shownTexts(rows).containsAll(Arrays.asList("乙店", "甲店", "待审核")));

        // Position 1 holds 甲店, the older application; the list shows newest first, which is why 乙店
        // is the row left after the delete.
        rows.findViewHolderForAdapterPosition(1).itemView.performClick();
        // The intent is peeked before next() so it can be given back with the dialog's answer;
        // Robolectric does not route activity results between screens on its own.
        Intent dialogIntent = shadowOf(list).peekNextStartedActivity();
        BottomSelectDialogActivity dialog = next(list, BottomSelectDialogActivity.class);
        clickRowWithText(dialog.findViewById(R.id.rv_bottom_dialog_content), "删除");
        // Delivers the dialog's choice to the list, which only then sends the delete and removes
        // the row.
        shadowOf(list).receiveResult(dialogIntent, shadowOf(dialog).getResultCode(), shadowOf(dialog).getResultIntent());
        waitFor("the row removed", () -> rows.getChildCount() == 1);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertTrue(shownTexts(rows).contains("乙店"));
        // Checks the server too: one application left, and it is the one not deleted.
        assertEquals(1, myApplications().size());
        assertEquals("乙店", myApplications().get(0).getMerchantsName());
    }

    /**
     * With no applications, the list opens the apply form on its own; the test fills it in, picks
     * a place and a sign, saves, and checks every stored field.
     */
    @Test
    public void emptyListOpensTheFormAndAnApplicationIsSaved() throws Exception {
        logInNewUser();
        MerchantEnterListActivity list = start(MerchantEnterListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MerchantEnterListActivity.class));
        waitFor("the form opened by the empty list", () -> shadowOf(list).peekNextStartedActivity() != null);
        Intent formIntent = shadowOf(list).peekNextStartedActivity();
        MerchantEnterRequestActivity form = next(list, MerchantEnterRequestActivity.class);
        RecyclerView types = form.findViewById(R.id.rv_MER_contentView_serverType);
        TextView address = form.findViewById(R.id.tv_MER_contentView_merchantAddContent);
        // Three service types must be loaded and the address filled from the current location
        // before the inputs are touched; otherwise a later fill-in could overwrite them.
        waitFor("types and the located address", () -> types.getAdapter().getItemCount() == 3
                && "五一大道与黄兴中路交叉口".equals(address.getText().toString()));

        ((EditText) form.findViewById(R.id.et_MER_contentView_merchantContent)).setText("岳麓山快充");
        ((EditText) form.findViewById(R.id.et_MER_contentView_mobileContent)).setText("07318888123");
        ((EditText) form.findViewById(R.id.et_MER_contentView_contactContent)).setText("张三");
        // Positions 0 and 2 are checked; they are saved as service ids 1 and 3, which gives the
        // "1,3" asserted after the save.
        checkType(types, 0);
        checkType(types, 2);
        // 7 and 30 are stored as "07:30", and 21 and 5 as "21:05", so both hours and minutes are
        // zero-padded to two digits.
        setTime(form, R.id.tv_MER_contentView_openHoursContent, 7, 30);
        setTime(form, R.id.tv_MER_contentView_closeHoursContent, 21, 5);

        address.performClick();
        Intent searchIntent = shadowOf(form).peekNextStartedActivity();
        MapSearchActivity search = next(form, MapSearchActivity.class);
        ((EditText) search.findViewById(R.id.et_map_search_searchContent)).setText("岳麓");
        RecyclerView places = search.findViewById(R.id.rv_map_search_content);
        waitFor("the matching place", () -> shownTexts(places).equals(Arrays.asList("岳麓山")));
        places.getChildAt(0).performClick();
        // The chosen place only reaches the form when the search's result is handed back here; the
        // address then shows that place's street.
        shadowOf(form).receiveResult(searchIntent, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
        waitFor("the chosen place's street", () -> "登高路58号".equals(address.getText().toString()));

        File picture = pickPicture(form, R.id.tv_MER_contentView_signboardPicContent);
        TextView picName = form.findViewById(R.id.tv_MER_contentView_uploadPicName);
        waitFor("the uploaded sign", () -> picture.getName().equals(picName.getText().toString()));
        picName.performClick();
        // The preview screen receives the local file path in the "sendPicPath" extra, not the
        // uploaded URL.
        assertEquals(picture.getPath(), next(form, PicturePreviewActivity.class).getIntent().getStringExtra("sendPicPath"));

        form.findViewById(R.id.acb_MER_contentView_saveBtn).performClick();
        waitFor("the save", form::isFinishing);
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        // The form's result code goes back to the list with no data; receiving it makes the list
        // reload, and the reload shows the new row.
        shadowOf(list).receiveResult(formIntent, shadowOf(form).getResultCode(), null);
        RecyclerView rows = list.findViewById(R.id.rv_CollectAndRectifyView_content);
        waitFor("the refreshed list", () -> rows.getAdapter().getItemCount() == 1);

        MapInfoCallbackData.DataBean saved = info(myApplications().get(0).getMapId());
        // The coordinates 28.18 and 112.94 are those of the place picked in the search, not the
        // located position, so picking a place moves the saved location as well as the street.
        assertEquals("岳麓山快充|1,3|07:30|21:05|28.18|112.94", saved.getMerchantsName() + "|" + saved.getServiceId() + "|"
                + saved.getOpenTime() + "|" + saved.getCloseTime() + "|" + saved.getLatitude() + "|" + saved.getLongitude());
        assertEquals("湖南省长沙市岳麓区登高路58号", saved.getArea());
        // After the upload the brand image is a URL on the test server, not the local file path.
        assertTrue(saved.getBrandImage(), saved.getBrandImage().startsWith(SERVER.url() + "/"));
    }

    /**
     * A file that is not an image is refused. After a sign has been uploaded and then removed with
     * the delete button, the saved application has an empty brand image.
     */
    @Test
    public void theFormRefusesABrokenPictureAndSendsNoDeletedOne() throws Exception {
        logInNewUser();
        MerchantEnterRequestActivity form = start(MerchantEnterRequestActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MerchantEnterRequestActivity.class));
        RecyclerView types = form.findViewById(R.id.rv_MER_contentView_serverType);
        waitFor("the types", () -> types.getChildCount() == 3);
        pickBrokenPictureIsRefused(form, R.id.tv_MER_contentView_signboardPicContent);
        ((EditText) form.findViewById(R.id.et_MER_contentView_merchantContent)).setText("己店");
        ((EditText) form.findViewById(R.id.et_MER_contentView_mobileContent)).setText("13800138000");
        ((EditText) form.findViewById(R.id.et_MER_contentView_contactContent)).setText("赵六");
        checkType(types, 0);
        File picture = pickPicture(form, R.id.tv_MER_contentView_signboardPicContent);
        TextView picName = form.findViewById(R.id.tv_MER_contentView_uploadPicName);
        waitFor("the uploaded sign", () -> picture.getName().equals(picName.getText().toString()));
        form.findViewById(R.id.iv_MER_contentView_picDelBtn).performClick();
        form.findViewById(R.id.acb_MER_contentView_saveBtn).performClick();
        waitFor("the save", form::isFinishing);
        assertEquals("", info(myApplications().get(0).getMapId()).getBrandImage());
    }

    /**
     * With the city set to Wuhan, a keyword matching places in two cities lists the Wuhan one
     * first. A keyword with no match empties the list and shows no toast.
     */
    @Test
    public void theAddressSearchListsMatchesInMyCityFirstOrNothing() {
        // CUR_LOCATION_CITY is a static field that the search reads when ordering results.
        CommonUtils.CUR_LOCATION_CITY = "武汉市";
        MapSearchActivity search = start(MapSearchActivity.class, new Intent(RuntimeEnvironment.getApplication(), MapSearchActivity.class));
        EditText keyword = search.findViewById(R.id.et_map_search_searchContent);
        RecyclerView places = search.findViewById(R.id.rv_map_search_content);
        keyword.setText("广场");
        waitFor("Wuhan's match, then Changsha's", () -> shownTexts(places).equals(Arrays.asList("光谷广场", "五一广场", "芙蓉广场")));
        // Clears earlier toasts, so the assertNull below sees only what the empty search shows.
        ShadowToast.reset();
        keyword.setText("火星");
        waitFor("no match", () -> places.getAdapter().getItemCount() == 0);
        assertNull(ShadowToast.getLatestToast());
    }

    /**
     * Dragging the mini map changes the address to the street under the new centre; the location
     * button brings back the located street.
     */
    @Test
    public void theLocationButtonBringsTheFormBackToWhereIAm() {
        logInNewUser();
        MerchantEnterRequestActivity form = start(MerchantEnterRequestActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MerchantEnterRequestActivity.class));
        TextView address = form.findViewById(R.id.tv_MER_contentView_merchantAddContent);
        waitFor("the located street", () -> "五一大道与黄兴中路交叉口".equals(address.getText().toString()));
        ((MapView) form.findViewById(R.id.mv_MER_contentView_miniMapContent)).getMap().performScrollTo(new LatLng(28.19, 112.96));
        waitFor("the street under the new centre", () -> "橘子洲头2号".equals(address.getText().toString()));
        form.findViewById(R.id.iv_MER_contentView_map_location_btn).performClick();
        waitFor("my street again", () -> "五一大道与黄兴中路交叉口".equals(address.getText().toString()));
    }

    /**
     * Opens a merchant's detail, edits it with a new sign, and checks that the server holds the
     * new name and an uploaded image and that the detail reloads both.
     */
    @Test
    public void modifyMyMerchantFromItsDetailSendsTheUploadedSign() throws Exception {
        logInNewUser();
        int id = apply("丙店");
        MerchantDetailInfoActivity detail = start(MerchantDetailInfoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MerchantDetailInfoActivity.class).putExtra("sendMapId", id));
        TextView name = detail.findViewById(R.id.tv_merchant_detail_name);
        waitFor("the detail", () -> "丙店".equals(name.getText().toString()));
        detail.findViewById(R.id.tv_merchant_detail_modifyBtn).performClick();
        Intent modifyIntent = shadowOf(detail).peekNextStartedActivity();
        MerchantModifyActivity modify = next(detail, MerchantModifyActivity.class);
        RecyclerView types = modify.findViewById(R.id.rv_MER_contentView_serverType);
        TextView address = modify.findViewById(R.id.tv_MER_contentView_merchantAddContent);
        // The modify form fills its fields from the merchant's saved data, including the street
        // sent by apply().
        waitFor("types and the merchant's address", () -> types.getChildCount() == 3
                && "登高路58号".equals(address.getText().toString()));
        // apply() sends service id "1", which shows as position 0 checked; this is the same
        // id-to-position rule as "1,3" in the apply test.
        assertTrue(((CheckBox) types.getChildAt(0).findViewById(R.id.item_cb_serverType_status)).isChecked());

        EditText nameInput = modify.findViewById(R.id.et_MER_contentView_merchantContent);
        assertEquals("丙店", nameInput.getText().toString());
        nameInput.setText("丙店新");
        File picture = pickPicture(modify, R.id.tv_MER_contentView_signboardPicContent);
        TextView picName = modify.findViewById(R.id.tv_MER_contentView_uploadPicName);
        waitFor("the uploaded sign", () -> picture.getName().equals(picName.getText().toString()));
        modify.findViewById(R.id.acb_MER_contentView_saveBtn).performClick();
        waitFor("the save", modify::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        MapInfoCallbackData.DataBean saved = info(id);
        assertEquals("丙店新", saved.getMerchantsName());
        assertTrue(saved.getBrandImage(), saved.getBrandImage().startsWith(SERVER.url() + "/"));
        // The detail reloads only after the modify result is handed back to it.
        shadowOf(detail).receiveResult(modifyIntent, shadowOf(modify).getResultCode(), shadowOf(modify).getResultIntent());
        waitFor("the reloaded detail", () -> "丙店新".equals(name.getText().toString()));
        // The logo must end up showing the magenta sign from the server, not a placeholder.
        waitForUpload(detail.findViewById(R.id.iv_merchant_detail_logo));
    }

    @Test
    public void correctionThreadAsTextAndPictureAndMyCorrectedMerchants() throws Exception {
        logInNewUser();
        MerchantRectifyActivity thread = start(MerchantRectifyActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MerchantRectifyActivity.class).putExtra("mapId", 1));
        TextView header = thread.findViewById(R.id.tv_self_merchant_rv_item_content);
        RecyclerView lines = thread.findViewById(R.id.rv_CollectAndRectifyView_content);
        waitFor("the header", () -> "五一广场快充站".equals(header.getText().toString()));
        assertEquals("湖南省长沙市芙蓉区五一大道与黄兴中路交汇处",
                ((TextView) thread.findViewById(R.id.tv_self_merchant_rv_item_addressContent)).getText().toString());
        // A new user starts with an empty thread.
        assertEquals(0, lines.getAdapter().getItemCount());

        ((EditText) thread.findViewById(R.id.et_merchantRectifyView_inputText)).setText("电话打不通");
        thread.findViewById(R.id.acb_merchantRectifyView_sendBtn).performClick();
        // One send produces two lines, so the answer arrives together with the sent text.
        waitFor("my text and the answer", () -> lines.getAdapter().getItemCount() == 2);
        pickBrokenPictureIsRefused(thread, R.id.iv_merchantRectifyView_switch_imgUpload_bg);
        pickPicture(thread, R.id.iv_merchantRectifyView_switch_imgUpload_bg);
        waitFor("my picture", () -> lines.getAdapter().getItemCount() == 3);
        RecyclerView.Adapter<?> adapter = lines.getAdapter();
        // Each line kind has its own item view type, asserted here in the order text, answer,
        // picture.
        assertEquals(Arrays.asList(403, 401, 404),
                Arrays.asList(adapter.getItemViewType(0), adapter.getItemViewType(1), adapter.getItemViewType(2)));
        // Position 2 is the picture line; it must show the uploaded image.
        waitForUpload(lines.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.iv_rectify_right_content));

        MerchantRectifyListActivity list = start(MerchantRectifyListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MerchantRectifyListActivity.class));
        RecyclerView rows = list.findViewById(R.id.rv_CollectAndRectifyView_content);
        waitFor("my corrected merchant", () -> rows.getChildCount() == 1);
        clickRowWithText(rows, "五一广场快充站");
        // The row opens the thread with the same mapId, 1, that the thread was started with.
        assertEquals(1, next(list, MerchantRectifyActivity.class).getIntent().getIntExtra("mapId", -1));
    }

    /**
     * Collects merchants 1 and 2, opens one from the collections screen, then uncollects the other
     * through the dialog and checks the screen and the server.
     */
    @Test
    public void myCollectionsOpenADetailAndUncollectOne() throws Exception {
        logInNewUser();
        // blockingFirst waits for each request to finish, so both collections exist before the
        // screen loads.
        api.mapCollection(CommonUtils.LAST_LOGIN_TOKEN_CONTENT, "1").blockingFirst();
        api.mapCollection(CommonUtils.LAST_LOGIN_TOKEN_CONTENT, "2").blockingFirst();
        MerchantCollectActivity collect = start(MerchantCollectActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MerchantCollectActivity.class));
        RecyclerView rows = collect.findViewById(R.id.rv_CollectAndRectifyView_content);
        // The wait is on 黄兴路步行街充电点 because that row is the one later removed; it must be on screen
        // first.
        waitFor("my two collections", () -> shownTexts(rows).contains("黄兴路步行街充电点"));
        clickRowWithText(rows, "五一广场快充站");
        MerchantDetailInfoActivity detail = next(collect, MerchantDetailInfoActivity.class);
        TextView name = detail.findViewById(R.id.tv_merchant_detail_name);
        waitFor("the detail", () -> "五一广场快充站".equals(name.getText().toString()));

        // Position 1 holds merchant 2; after the uncollect, the only collection left on the server
        // has mapId 1.
        rows.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.iv_self_merchant_rv_item_collectIcon).performClick();
        Intent dialogIntent = shadowOf(collect).peekNextStartedActivity();
        BottomSelectDialogActivity dialog = next(collect, BottomSelectDialogActivity.class);
        clickRowWithText(dialog.findViewById(R.id.rv_bottom_dialog_content), "取消收藏");
        shadowOf(collect).receiveResult(dialogIntent, shadowOf(dialog).getResultCode(), shadowOf(dialog).getResultIntent());
        waitFor("the row removed", () -> !shownTexts(rows).contains("黄兴路步行街充电点"));
        assertEquals("已取消收藏", ShadowToast.getTextOfLatestToast());
        assertTrue(shownTexts(rows).contains("五一广场快充站"));
        List<MerchantCollectItemBean.DataBean> left = api.collectionList(CommonUtils.LAST_LOGIN_TOKEN_CONTENT).blockingFirst().getData();
        assertEquals(1, left.size());
        assertEquals(1, left.get(0).getMapId());
        // the list answer can be handed between screens with its entries
        new ObjectOutputStream(new ByteArrayOutputStream()).writeObject(api.collectionList(CommonUtils.LAST_LOGIN_TOKEN_CONTENT).blockingFirst());
    }

    @Test
    public void theApplicationFormRefusesWhatItChecks() {
        // A TestScheduler does not move until advanceTimeBy is called, so the test decides when
        // the 2 s block on the save button has passed.
        TestScheduler clock = new TestScheduler();// the save button ignores taps for 2 s after one
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
        logInNewUser();
        MerchantEnterRequestActivity form = start(MerchantEnterRequestActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MerchantEnterRequestActivity.class));
        RecyclerView types = form.findViewById(R.id.rv_MER_contentView_serverType);
        waitFor("the types", () -> types.getChildCount() == 3);
        EditText mobile = form.findViewById(R.id.et_MER_contentView_mobileContent);
        // Each pair is a mobile input and the toast it should cause. The steps build on one
        // another: each fixes the previous failure, so the next check shows. A name is filled at
        // step 1, a type is checked at step 5, and at step 6 the contact is filled and the open
        // time cleared. For the phone field, 10 digits starting with 1 fail as a mobile number, 10
        // starting with 0 fail as a landline, and 11 starting with 2 fail both. The 13-digit
        // number passes the phone check and reaches the type check.
        String[][] steps = {{"", "请输入商家名称!"}, {"1380013800", "请输入正确的手机号码"}, {"0731888812", "请输入正确的座机号码"},
                {"27318888123", "请输入正确的联系电话！座机号码请带上区号！"}, {"0731888812345", "请选择所属类型！"},
                {"13800138000", "请输入联系人姓名！"}, {"13800138000", "请输入营业开始时间！"}};
        for (int i = 0; i < steps.length; i++) {
            mobile.setText(steps[i][0]);
            if (i == 1) {
                ((EditText) form.findViewById(R.id.et_MER_contentView_merchantContent)).setText("丁店");
            } else if (i == 5) {
                checkType(types, 1);
            } else if (i == 6) {
                ((EditText) form.findViewById(R.id.et_MER_contentView_contactContent)).setText("王五");
                ((TextView) form.findViewById(R.id.tv_MER_contentView_openHoursContent)).setText("");
            }
            // Three seconds is more than the 2 s block, so every click is handled; without this,
            // taps after the first would be ignored and the same toast would stay.
            clock.advanceTimeBy(3, TimeUnit.SECONDS);
            form.findViewById(R.id.acb_MER_contentView_saveBtn).performClick();
            assertEquals(steps[i][1], ShadowToast.getTextOfLatestToast());
        }
    }

    /**
     * When a new sign is uploaded in modify and then deleted, the save keeps the image URL sent by
     * apply() instead of clearing it.
     */
    @Test
    public void modifyKeepsTheOldSignWhenTheNewOneIsRemoved() throws Exception {
        logInNewUser();
        int id = apply("戊店");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MerchantModifyActivity.class);
        // Starts modify directly with the merchant's data in the "sendMapDetailInfo" extra,
        // skipping the detail screen.
        intent.putExtra("sendMapDetailInfo", info(id));
        MerchantModifyActivity modify = start(MerchantModifyActivity.class, intent);
        RecyclerView types = modify.findViewById(R.id.rv_MER_contentView_serverType);
        TextView address = modify.findViewById(R.id.tv_MER_contentView_merchantAddContent);
        waitFor("types and address", () -> types.getChildCount() == 3 && address.getText().length() > 0);
        File picture = pickPicture(modify, R.id.tv_MER_contentView_signboardPicContent);
        TextView picName = modify.findViewById(R.id.tv_MER_contentView_uploadPicName);
        waitFor("the uploaded sign", () -> picture.getName().equals(picName.getText().toString()));
        modify.findViewById(R.id.iv_MER_contentView_picDelBtn).performClick();
        modify.findViewById(R.id.acb_MER_contentView_saveBtn).performClick();
        waitFor("the save", modify::isFinishing);
        assertEquals("http://images.example/old", info(id).getBrandImage());
    }

    /**
     * The seeded user 13800000002 owns 测试维修点. Tapping its row starts nothing, so it offers no
     * delete dialog.
     */
    @Test
    public void onlyAPendingApplicationOffersDelete() {
        logIn("13800000002", "user123456");
        MerchantEnterListActivity list = start(MerchantEnterListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MerchantEnterListActivity.class));
        RecyclerView rows = list.findViewById(R.id.rv_CollectAndRectifyView_content);
        waitFor("the seeded applications", () -> shownTexts(rows).contains("测试维修点"));
        clickRowWithText(rows, "测试维修点");
        // getNextStartedActivity returns null when the click started no activity.
        assertNull(shadowOf(list).getNextStartedActivity());
    }

    /**
     * 21 applications fill the first page of 20. Scrolling to position 19, the last row of that
     * page, loads page 2 with the one row left.
     */
    @Test
    public void aLongApplicationListLoadsItsNextPageAtTheBottom() {
        logInNewUser();
        for (int i = 1; i <= 21; i++) {
            // Each apply() blocks until the server answers, so all 21 exist before the list
            // starts.
            apply("店" + i);
        }
        MerchantEnterListActivity list = start(MerchantEnterListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MerchantEnterListActivity.class));
        RecyclerView rows = list.findViewById(R.id.rv_CollectAndRectifyView_content);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) rows.getAdapter();
        waitFor("the first page", () -> adapter.getData().size() == 20);
        rows.scrollToPosition(19);
        waitFor("the second page appended", () -> adapter.getData().size() == 21);
    }

    /** A pending application made through the app's API; its id. */
    private int apply(String name) {
        api.tenants(CommonUtils.LAST_LOGIN_TOKEN_CONTENT, name, "13812345678", "李四", "1", "http://images.example/old",
                "湖南省", "长沙市", "岳麓区", "麓山路1号", "112.94", "28.18", "08:00", "20:00", "").blockingFirst();
        // The id comes from entry 0 of the first page; this holds only because the application
        // list is newest first.
        return myApplications().get(0).getMapId();
    }

    private List<MerchantEnterListCallbackData.DataBean.ListBean> myApplications() {
        // Fetches page 1 with 20 per page, so at most 20 applications come back.
        return api.tenantsLog(CommonUtils.LAST_LOGIN_TOKEN_CONTENT, 1, 20).blockingFirst().getData().getList();
    }

    private MapInfoCallbackData.DataBean info(int mapId) {
        // The merchant id is sent as a string.
        return api.mapInfo(CommonUtils.LAST_LOGIN_TOKEN_CONTENT, String.valueOf(mapId)).blockingFirst().getData();
    }

    /**
     * Only rows currently laid out as children are searched, so a row scrolled out of view cannot
     * be found. The first matching row is clicked.
     */
    private static void clickRowWithText(RecyclerView rv, String text) {
        for (int i = 0; i < rv.getChildCount(); i++) {
            if (shownTexts(rv.getChildAt(i)).contains(text)) {
                rv.getChildAt(i).performClick();
                return;
            }
        }
        // The failure message lists the texts that were on screen, to show what the row missed.
        throw new AssertionError("no row " + text + " in " + shownTexts(rv));
    }

    private static void checkType(RecyclerView types, int position) {
        // findViewHolderForAdapterPosition returns null when the row is not laid out, which is why
        // the tests wait for three children before checking types.
        types.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.item_cb_serverType_status).performClick();
    }

    /** Taps a time field and sets the picker the replacement opens, as a user would. */
    private static void setTime(Activity activity, int fieldId, int hour, int minute) {
        activity.findViewById(fieldId).performClick();
        // The latest dialog must be the time picker the tap just opened; the cast fails otherwise.
        TimePickerDialog dialog = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // updateTime only moves the picker; the positive button is what sends the time back to the
        // field.
        dialog.updateTime(hour, minute);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** Taps the picture button and answers the system picker with a small image the test writes. */
    private static File pickPicture(Activity activity, int buttonId) throws Exception {
        return pick(activity, buttonId, true);
    }

    /** Picks a file that is no picture: the screen says the upload failed and takes its spinner down. */
    private static void pickBrokenPictureIsRefused(Activity activity, int buttonId) throws Exception {
        pick(activity, buttonId, false);
        waitFor("the failure said", () -> "图片上传失败，请重试".equals(ShadowToast.getTextOfLatestToast())
                && !ShadowDialog.getLatestDialog().isShowing());
    }

    /**
     * A good file is a 16 by 16 magenta PNG; a broken one is the bytes of "not a picture" under
     * the same .png name.
     */
    private static File pick(Activity activity, int buttonId, boolean image) throws Exception {
        activity.findViewById(buttonId).performClick();
        // The tap must start a pick activity for a result; the asserted action is ACTION_PICK.
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // System.nanoTime keeps each file name unique, so uploads in one test never share a name
        // and the name checks match only the latest pick.
        File file = new File(activity.getCacheDir(), "sign" + System.nanoTime() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap picture = Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888);
            picture.eraseColor(Color.MAGENTA);
            if (image) {
                picture.compress(Bitmap.CompressFormat.PNG, 100, out);
            } else {
                out.write("not a picture".getBytes());
            }
        }
        // The file's Uri is handed back as if the system picker had returned it with RESULT_OK.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        return file;
    }

    /** Waits for the image view to show the picture from pickPicture (magenta, give or take scaling), not a placeholder. */
    private static void waitForUpload(ImageView view) {
        waitFor("the uploaded picture", () -> {
            Bitmap shown = view.getDrawable() instanceof BitmapDrawable ? ((BitmapDrawable) view.getDrawable()).getBitmap() : null;
            // The mask drops alpha and the low four bits of each channel. For magenta, 0xFFFF00FF
            // & 0xF0F0F0 = 0xF000F0. A scaled pixel such as red 0xF8, green 0x03, blue 0xFA still
            // passes.
            return shown != null && (shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2) & 0xf0f0f0) == 0xf000f0;
        });
    }
}
