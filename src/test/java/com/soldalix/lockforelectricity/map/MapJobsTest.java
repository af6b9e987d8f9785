/*
 * Drives the main activity and its map tab end to end under Robolectric, and also the about,
 * search, message and lottery screens they lead to. Each test opens a screen through the helpers,
 * acts on views or on the AMap object, then polls with waitFor until asynchronous results reach
 * views, toasts or started intents. Point markers are told apart only by their z-index, which
 * carries the point's map id, so ids(), point() and openPoint() all rest on that convention.
 * started() drains the application's queue of started activities, so each call consumes every
 * intent up to its match. tearDown puts the static type filter and the published version back, so
 * each test begins from the same state.
 */
package com.soldalix.lockforelectricity.map;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.amap.api.maps.AMap;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.soldalix.lockforelectricity.R;
import com.soldalix.lockforelectricity.utils.CommonUtils;
import com.soldalix.lockforelectricity.utils.SharedPreferencesUtil;
import com.soldalix.lockforelectricity.utils.eventbus.EventMessage;
import com.soldalix.lockforelectricity.utils.eventbus.GlobalEventBus;
import com.soldalix.lockforelectricity.utils.retrofit.RetrofitClientCustom;
import com.soldalix.lockforelectricity.utils.retrofit.RetrofitService;
import com.soldalix.lockforelectricity.view.activity.AboutActivity;
import com.soldalix.lockforelectricity.view.activity.LoginAndRegisterActivity;
import com.soldalix.lockforelectricity.view.activity.LotteryActivity;
import com.soldalix.lockforelectricity.view.activity.MainActivity;
import com.soldalix.lockforelectricity.view.activity.MapNavSearchActivity;
import com.soldalix.lockforelectricity.view.activity.MerchantDetailInfoActivity;
import com.soldalix.lockforelectricity.view.activity.MerchantRectifyActivity;
import com.soldalix.lockforelectricity.view.activity.MessageActivity;
import com.soldalix.lockforelectricity.view.custom.MapPointTypeSelectActivity;
import com.soldalix.lockforelectricity.view.custom.PrivacyTipDialog;
import com.soldalix.lockforelectricity.view.dialog.BottomSelectDialogActivity;
import com.soldalix.lockforelectricity.view.dialog.GiveLotteryNumberDialogActivity;
import com.soldalix.lockforelectricity.view.fragment.main.MapFragment;
import com.soldalix.lockforelectricity.view.fragment.main.NewsFragment;
import com.soldalix.lockforelectricity.view.fragment.main.RidingFragment;
import com.soldalix.lockforelectricity.view.fragment.main.SelfFragment;
import com.soldalix.lockforelectricity.view.fragment.main.TaskFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.Field;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.TreeSet;

import static com.soldalix.lockforelectricity.AppTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The main screen and its map tab (issue 9): each job from MainActivity, as Welcome opens it, against the
 * replacement server and the AMap stand-ins (default position 28.194,112.976: points 1-9 lie within 3 km).
 */
@RunWith(RobolectricTestRunner.class)
public class MapJobsTest {

    @After
    public void tearDown() {
        // showMapType is a static field that survives between tests, and filterThePointsByType
        // leaves it at "2". Without this line, a later test would see only the filtered points.
        CommonUtils.showMapType = "1|2|3";
        // Tests publish 1.0.1 or 2.0.0, and one of them publishes an empty link. Republishing
        // 1.0.0 with flag 0 and the download link keeps later tests from finding an update dialog
        // they did not ask for.
        SERVER.publishVersion("ZHAODIAN", "1.0.0", 0, SERVER.url() + "/download/app-release.apk");
        reset();
    }

    // ---- the main screen ----

    @Test
    public void tabsBehindTheLoginGateSendALoggedOutUserToLogin() {
        // No login happens here, so every tab but the map sits behind the login gate.
        MainActivity main = openMain();
        for (int tab : new int[]{R.id.rb_main_bottom_tab_news, R.id.rb_main_bottom_tab_riding, R.id.rb_main_bottom_tab_task,
                R.id.rb_main_bottom_tab_self}) {
            // Each gated tab must start the login screen and leave the map radio checked with
            // MapFragment still visible. The tab itself must never be shown.
            main.findViewById(tab).performClick();
            started(LoginAndRegisterActivity.class.getName());
            assertTrue(((RadioButton) main.findViewById(R.id.rb_main_bottom_tab_map)).isChecked());
            assertTrue(shown(main, MapFragment.class));
        }
    }

    @Test
    public void aLoggedInUserSeesEachTab() {
        // Logging in first lifts the gate, so each tab click must show its own fragment.
        logInNewUser();
        MainActivity main = openMain();
        int[] tabs = {R.id.rb_main_bottom_tab_news, R.id.rb_main_bottom_tab_riding, R.id.rb_main_bottom_tab_task,
                R.id.rb_main_bottom_tab_self, R.id.rb_main_bottom_tab_map};
        Class<?>[] fragments = {NewsFragment.class, RidingFragment.class, TaskFragment.class, SelfFragment.class, MapFragment.class};
        // The map tab comes last, so the loop also checks the switch back from the self tab.
        // idleFor(100) lets the fragment transaction commit before shown() checks visibility.
        for (int i = 0; i < tabs.length; i++) {
            main.findViewById(tabs[i]).performClick();
            idleFor(100);
            assertTrue(fragments[i].getSimpleName(), shown(main, fragments[i]));
        }
    }

    @Test
    public void agreeingToThePrivacyTermsIsStoredAndSentOnceLoggedIn() {
        MainActivity main = openMain();
        // On a first open the privacy dialog is showing. Agreeing stores 2 under
        // saveAgreementStatus.
        privacyDialog().findViewById(R.id.tv_privacy_top_agreeBtn).performClick();
        assertEquals(2, SharedPreferencesUtil.getInt(main, "saveAgreementStatus"));

        String token = logInNewUser().getData().getToken();
        // The login screen is not driven here, so this test posts event 31 by hand. That event
        // makes the main screen send the stored consent.
        GlobalEventBus.getBus().post(new EventMessage(31)); // what the login screen posts after a login
        // The consent is sent asynchronously, so the test polls tokenLogin until the server's user
        // record reports agreement 2.
        waitFor("the server stores the consent", () -> RetrofitClientCustom.getInstance().getApiServer().tokenLogin(token)
                .blockingFirst().getData().getUserInfo().getAgreement() == 2);
    }

    @Test
    public void decliningThePrivacyTermsClosesTheApp() {
        MainActivity main = openMain();
        // The decline button must finish the main activity itself.
        privacyDialog().findViewById(R.id.tv_privacy_top_noUseBtn).performClick();
        assertTrue(main.isFinishing());
    }

    @Test
    public void anUpdateCanBeFetchedOrIgnored() {
        // The third argument is the force flag. With 0 the dialog offers a cancel that only
        // ignores this version, while cancellingAForcedUpdateClosesTheApp shows that 1 closes the
        // app.
        SERVER.publishVersion("ZHAODIAN", "1.0.1", 0);
        MainActivity main = openMain();
        View dialog = updateDialog(main);
        assertTrue(shownTexts(dialog).contains("发现新版本 V1.0.1"));
        dialog.findViewById(R.id.tv_app_update_dialog_confirmBtn).performClick();
        // Confirming opens an ACTION_VIEW intent on the download link that the server published
        // with the version.
        assertEquals(SERVER.url() + "/download/app-release.apk", started(Intent.ACTION_VIEW).getDataString());

        // A second main screen is opened because the first dialog was already answered. Cancelling
        // stores the offered version, 1.0.1, under ignoreVersion.
        updateDialog(openMain()).findViewById(R.id.tv_app_update_dialog_cancelBtn).performClick();
        assertEquals("1.0.1", SharedPreferencesUtil.getString(main, "ignoreVersion"));
        MainActivity again = openMain();
        // The third main screen gets a full second so its version check can finish. Only then does
        // the missing dialog fragment show that the ignored version is skipped.
        idleFor(1000);
        assertEquals(null, again.getSupportFragmentManager().findFragmentByTag("AppUpdateDialogFragment"));
    }

    @Test
    public void cancellingAForcedUpdateClosesTheApp() {
        // Flag 1 marks the update as forced, so cancel must finish the activity instead of storing
        // an ignored version.
        SERVER.publishVersion("ZHAODIAN", "1.0.1", 1);
        MainActivity main = openMain();
        updateDialog(main).findViewById(R.id.tv_app_update_dialog_cancelBtn).performClick();
        assertTrue(main.isFinishing());
    }

    @Test
    public void aboutChecksForTheLatestVersion() {
        SERVER.publishVersion("ZHAODIAN", "1.0.1", 0);
        // The about screen checks only on its button, not on start. The dialog must appear after
        // the click and lead to the same download intent.
        AboutActivity about = start(AboutActivity.class, new Intent(RuntimeEnvironment.getApplication(), AboutActivity.class));
        about.findViewById(R.id.tv_about_getNewVersionBtn).performClick();
        updateDialog(about).findViewById(R.id.tv_app_update_dialog_confirmBtn).performClick();
        assertEquals(SERVER.url() + "/download/app-release.apk", started(Intent.ACTION_VIEW).getDataString());
    }

    @Test
    public void versionsCompareByPartAndAnUpdateNeedsALink() {
        // 2.0.0 is newer than 1.10.0, though its digits joined (200) are fewer (1100)
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).getInternalMutablePackageInfo(
                RuntimeEnvironment.getApplication().getPackageName()).versionName = "1.10.0";
        // The installed version was set to 1.10.0 just above. Offering 2.0.0 must bring up the
        // dialog on the main screen and on the about screen alike.
        SERVER.publishVersion("ZHAODIAN", "2.0.0", 0);
        assertTrue(shownTexts(updateDialog(openMain())).contains("发现新版本 V2.0.0"));
        AboutActivity about = start(AboutActivity.class, new Intent(RuntimeEnvironment.getApplication(), AboutActivity.class));
        about.findViewById(R.id.tv_about_getNewVersionBtn).performClick();
        updateDialog(about);

        // The same newer version with an empty link must not count as an update. The about
        // button's text changes to the up-to-date message, and no dialog fragment is added.
        SERVER.publishVersion("ZHAODIAN", "2.0.0", 0, "");
        AboutActivity noLink = start(AboutActivity.class, new Intent(RuntimeEnvironment.getApplication(), AboutActivity.class));
        noLink.findViewById(R.id.tv_about_getNewVersionBtn).performClick();
        waitFor("no update to fetch", () -> "当前已是最新版".equals(((TextView) noLink.findViewById(R.id.tv_about_getNewVersionBtn)).getText().toString()));
        assertEquals(null, noLink.getSupportFragmentManager().findFragmentByTag("AppUpdateDialogFragment"));
    }

    @Test
    public void aPickedPlaceIsHandedBackAsTheRideRoute() {
        LatLng here = new LatLng(28.194, 112.976);
        // The search screen takes the current position from the sendLocationInfo extra. That
        // position becomes the route's start.
        MapNavSearchActivity search = start(MapNavSearchActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                MapNavSearchActivity.class).putExtra("sendLocationInfo", here));
        ((EditText) search.findViewById(R.id.et_map_search_searchContent)).setText("芙蓉广场");
        RecyclerView places = search.findViewById(R.id.rv_map_search_content);
        // Typing starts the search. The list fills asynchronously, and this query gives exactly
        // one place.
        waitFor("the place", () -> places.getAdapter().getItemCount() == 1);
        // Tapping the place finishes the search with RESULT_OK. Its intent carries start
        // 28.194,112.976 (the position passed in), end 28.1968,112.987 (the place) and the place's
        // name.
        places.getChildAt(0).performClick();
        assertTrue(search.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(search).getResultCode());
        Intent route = shadowOf(search).getResultIntent();
        LatLng start = route.getParcelableExtra("sendNavStartLatLng"), end = route.getParcelableExtra("sendNavEndLatLng");
        assertEquals("28.194,112.976 28.1968,112.987", start.latitude + "," + start.longitude + " " + end.latitude + "," + end.longitude);
        assertEquals("芙蓉广场", route.getStringExtra("sendDestinationName"));
    }

    // ---- the map tab ----

    @Test
    public void browsePointsAroundMeByTypeRecentreAndReloadAfterAPan() {
        MainActivity main = openMain();
        // Opening the main screen loads the points near the default position, ids 1 to 9.
        assertEquals(new TreeSet<>(Arrays.asList(1, 2, 3, 4, 5, 6, 7, 8, 9)), ids(main));
        // Pairs of map id and expected drawable. Points 1 to 4 each carry a different charge type,
        // so each of the four type icons is checked once.
        int[][] icons = {{1, R.drawable.ic_chargetype_fastcharge}, {2, R.drawable.ic_chargetype_slowcharge},
                {3, R.drawable.ic_chargetype_maintain}, {4, R.drawable.ic_chargetype_synthesize}};
        for (int[] icon : icons) {
            ImageView view = (ImageView) point(main, icon[0]).getIconView();
            assertEquals(icon[1], shadowOf(view.getDrawable()).getCreatedFromResId());
        }
        // Panning east to longitude 113.03 triggers a reload around the new centre, which includes
        // point 11.
        map(main).performScrollTo(new LatLng(28.195, 113.03));
        waitFor("the points around the new centre", () -> ids(main).contains(11));
        // ids() collapses duplicates into a set, while this count does not. Equal sizes mean the
        // reload added no second marker for a point already shown.
        assertEquals(ids(main).size(), map(main).getMarkers().stream().filter(m -> m.getZIndex() > 0).count()); // each point once

        // The location button moves the camera back to the default position. The 1e-9 tolerance
        // only absorbs floating-point noise.
        main.findViewById(R.id.iv_map_location_btn).performClick();
        assertEquals(28.194, map(main).getCameraPosition().target.latitude, 1e-9);
        assertEquals(112.976, map(main).getCameraPosition().target.longitude, 1e-9);
    }

    @Test
    public void filterThePointsByType() {
        MainActivity main = openMain();
        // All types start chosen. Tapping positions 0 (fast) and 2 (maintain) deselects them and
        // leaves only slow, stored as "2", which keeps points 2, 5, 6 and 8.
        toggleTypes(main, 0, 2);
        assertEquals(new TreeSet<>(Arrays.asList(2, 5, 6, 8)), ids(main));
        assertEquals("2", CommonUtils.showMapType);
    }

    @Test
    public void aFilterThatLeavesNoPointAlsoLoadsNoneAfterAPan() {
        MainActivity main = openMain();
        // Deselecting all three types leaves no point at all.
        toggleTypes(main, 0, 1, 2);
        assertTrue(ids(main).isEmpty());
        // The reload after a pan must honour the empty filter too. The full second of idling gives
        // a reload time to add markers if it wrongly ignored the filter.
        map(main).performScrollTo(new LatLng(28.195, 113.03));
        idleFor(1000);
        assertTrue(ids(main).isEmpty());
    }

    @Test
    public void openAPointThenCloseItWithBack() {
        MainActivity main = openMain();
        openPoint(main, 1);
        // Opening a point draws exactly one polyline, the riding route to it, which arrives
        // asynchronously.
        waitFor("the ride route", () -> map(main).getPolylines().size() == 1);
        View panel = main.findViewById(R.id.include_main_bottom_markerPointInfo);
        assertTrue(shownTexts(panel).containsAll(Arrays.asList("五一广场快充站", "(快充)", "07:00-23:00", "湖南省长沙市芙蓉区五一大道与黄兴中路交汇处")));
        // While the panel is open the bottom tabs are disabled, shown here by the news tab.
        assertFalse(main.findViewById(R.id.rb_main_bottom_tab_news).isEnabled());

        // Back is sent straight to onKeyDown. It must close the panel, remove the route and enable
        // the tabs again, and idleFor(100) lets that settle.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        idleFor(100);
        assertEquals(View.GONE, panel.getVisibility());
        assertTrue(map(main).getPolylines().isEmpty());
        assertTrue(main.findViewById(R.id.rb_main_bottom_tab_news).isEnabled());
    }

    @Test
    public void aTapOnTheMapClosesThePanel() {
        MainActivity main = openMain();
        openPoint(main, 2);
        waitFor("the ride route", () -> map(main).getPolylines().size() == 1);
        // A tap on empty map has the same effect as back. The 9 points must stay, which shows the
        // tap closes the panel without reloading or filtering the markers.
        map(main).performMapClick(new LatLng(28.19, 112.97));
        idleFor(100);
        assertEquals(View.GONE, main.findViewById(R.id.include_main_bottom_markerPointInfo).getVisibility());
        assertTrue(map(main).getPolylines().isEmpty());
        assertEquals(9, ids(main).size());
    }

    @Test
    public void openTheMerchantDetailFromThePanel() {
        MainActivity main = openMain();
        openPoint(main, 3);
        // The click only starts the detail screen. start() builds it from the caught intent, and
        // its name arrives asynchronously.
        main.findViewById(R.id.include_mapView_Bottom_merchantInfo).performClick();
        MerchantDetailInfoActivity detail = start(MerchantDetailInfoActivity.class, started(MerchantDetailInfoActivity.class.getName()));
        waitFor("the merchant's name", () -> shownTexts(detail.getWindow().getDecorView()).contains("湘江中路电动车维修"));
    }

    @Test
    public void callTheMerchant() {
        MainActivity main = openMain();
        openPoint(main, 1);
        // The call button starts ACTION_DIAL with a tel: URI of point 1's phone, so the user
        // confirms the call.
        main.findViewById(R.id.cb_mapView_bottom_dialog_mobileBtn).performClick();
        assertEquals("tel:13974100001", started(Intent.ACTION_DIAL).getDataString());
    }

    @Test
    public void navigateWithAnInstalledMapAppOrBeToldThereIsNone() {
        MainActivity main = openMain();
        openPoint(main, 1);
        // With no navigation app installed, the go-here button only shows the no-navigation-map
        // toast.
        main.findViewById(R.id.rl_mapView_bottom_dialog_goHere).performClick();
        assertEquals(main.getString(R.string.MapView_Msg_NoNavigationMap), ShadowToast.getTextOfLatestToast());

        // Installing a package under the AMap app's package name makes that app the one navigation
        // choice.
        PackageInfo amap = new PackageInfo();
        amap.packageName = CommonUtils.PN_GAODE_MAP;
        shadowOf(main.getPackageManager()).installPackage(amap);
        main.findViewById(R.id.cb_mapView_bottom_dialog_ridingPathBtn).performClick();
        // The picker lists only the installed apps, here one. Picking it sends an ACTION_VIEW
        // bound to that package, whose route URI carries the destination latitude 28.196.
        BottomSelectDialogActivity dialog = start(BottomSelectDialogActivity.class, started(BottomSelectDialogActivity.class.getName()));
        RecyclerView apps = dialog.findViewById(R.id.rv_bottom_dialog_content);
        assertEquals(1, apps.getAdapter().getItemCount());
        apps.getChildAt(0).performClick();
        Intent nav = started(Intent.ACTION_VIEW);
        assertEquals(CommonUtils.PN_GAODE_MAP, nav.getPackage());
        assertTrue(nav.getDataString(), nav.getDataString().startsWith("androidamap://route?") && nav.getDataString().contains("dlat=28.196"));
    }

    @Test
    public void collectAndUncollectAMerchant() {
        // Collecting needs a login. The token also lets the test ask the server directly for the
        // point's state.
        String token = logInNewUser().getData().getToken();
        RetrofitService api = RetrofitClientCustom.getInstance().getApiServer();
        MainActivity main = openMain();
        openPoint(main, 4);
        CheckBox collect = main.findViewById(R.id.cb_mapView_bottom_dialog_collectBtn);
        assertFalse(collect.isChecked());
        clickAndWaitForToast(collect, main.getString(R.string.MapView_Msg_CollectionSuccess));
        assertTrue(collect.isChecked());
        // After a successful collect, the server's mapInfo for point 4 reports is_collection 0.
        // That is the value this server gives for a point the user has collected.
        assertEquals(0, api.mapInfo(token, "4").blockingFirst().getData().getIs_collection());
        clickAndWaitForToast(collect, main.getString(R.string.MapView_Msg_CancelSuccess));
        assertFalse(collect.isChecked());

        // collected meanwhile elsewhere: the tap ticks the box, the server un-collects, and the box follows its answer
        api.mapCollection(token, "4").blockingFirst();
        // clickAndWaitForToast resets the toast record first. Otherwise the identical cancel toast
        // from the step before would end this wait at once.
        clickAndWaitForToast(collect, main.getString(R.string.MapView_Msg_CancelSuccess));
        assertFalse(collect.isChecked());
    }

    @Test
    public void collectAndReportNeedALogin() {
        MainActivity main = openMain();
        openPoint(main, 1);
        CheckBox collect = main.findViewById(R.id.cb_mapView_bottom_dialog_collectBtn);
        // For a logged-out user the tap starts the login screen and the box must not stay ticked.
        // The report button is gated the same way.
        collect.performClick();
        started(LoginAndRegisterActivity.class.getName());
        assertFalse(collect.isChecked());
        main.findViewById(R.id.cb_mapView_bottom_dialog_rectifyBtn).performClick();
        started(LoginAndRegisterActivity.class.getName());
    }

    @Test
    public void reportAnErrorOnAMerchant() {
        logInNewUser();
        MainActivity main = openMain();
        openPoint(main, 5);
        main.findViewById(R.id.cb_mapView_bottom_dialog_rectifyBtn).performClick();
        // The report screen gets the point's map id as the int extra mapId, and -1 would mean it
        // is missing.
        assertEquals(5, started(MerchantRectifyActivity.class.getName()).getIntExtra("mapId", -1));
    }

    @Test
    public void theWeatherHeaderShowsTheWeatherOfTheCityIAmIn() throws Exception {
        // The expected header is fetched from the server's weather endpoint itself, so the test
        // does not fix any weather text.
        String changsha = weather("长沙市");
        MainActivity main = openMain();
        waitFor("Changsha's weather", () -> changsha.equals(header(main)));
        // Setting lock.location moves the current position to a second city for the next main
        // screen. The finally block clears it so later tests get the default position again.
        System.setProperty("lock.location", "30.5450,114.3020");
        try {
            MainActivity inWuhan = start(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
            String wuhan = weather("武汉市");
            // Both the city name kept in CommonUtils and the header must change. A header still
            // showing the first city's weather would not match.
            waitFor("Wuhan's weather", () -> "武汉市".equals(CommonUtils.CUR_LOCATION_CITY) && wuhan.equals(header(inWuhan)));
        } finally {
            System.clearProperty("lock.location");
        }
    }

    @Test
    public void theUnreadBadgeAndTheRedEnvelope() {
        logInNewUser();
        MainActivity main = openMain();
        TextView badge = main.findViewById(R.id.tv_map_top_messageNumberContent);
        // The badge appears once the unread count comes back. A new user has 12 unread messages.
        waitFor("the unread badge", () -> badge.getVisibility() == View.VISIBLE);
        assertEquals("12", badge.getText().toString());
        assertEquals(View.VISIBLE, main.findViewById(R.id.iv_map_riding_lottery).getVisibility());
        // The red-envelope icon is visible for this user, and tapping it starts the lottery
        // screen.
        main.findViewById(R.id.iv_map_riding_lottery).performClick();
        started(LotteryActivity.class.getName());
    }

    @Test
    public void readSystemMessagesPageByPage() throws Exception {
        logInNewUser();
        MainActivity main = openMain();
        main.findViewById(R.id.iv_map_top_messageIcon).performClick();
        // An ActivityController is kept instead of start() so the test can later drive pause, stop
        // and destroy itself.
        ActivityController<MessageActivity> messages = Robolectric.buildActivity(MessageActivity.class,
                started(MessageActivity.class.getName())).setup();
        RecyclerView list = messages.get().findViewById(R.id.rv_message_content);
        // Pages hold 10 messages. Scrolling to the tenth item loads the next page, which brings
        // the total to 12.
        waitFor("the first page", () -> list.getAdapter().getItemCount() == 10);
        list.smoothScrollToPosition(9);
        waitFor("the second page at the bottom", () -> list.getAdapter().getItemCount() == 12);
        // A refresh replaces the list with the first page again, back to 10 items.
        pull(messages.get().findViewById(R.id.srl_message_content_layout));
        waitFor("the first page again", () -> list.getAdapter().getItemCount() == 10);

        messages.get().findViewById(R.id.iv_topBar_backBtn).performClick();
        // The main screen updates its badge only after the message screen goes through its
        // teardown, and the messages read there leave no unread count.
        messages.pause().stop().destroy();
        waitFor("no unread message left", () -> main.findViewById(R.id.tv_map_top_messageNumberContent).getVisibility() == View.GONE);
    }

    @Test
    public void aRefreshTheServerRefusesStopsSpinning() throws Exception {
        String token = logInNewUser().getData().getToken();
        MessageActivity messages = start(MessageActivity.class, new Intent(RuntimeEnvironment.getApplication(), MessageActivity.class));
        RecyclerView list = messages.findViewById(R.id.rv_message_content);
        waitFor("the first page", () -> list.getAdapter().getItemCount() == 10);
        // Clearing the token on the server makes the next request fail as if the user signed out
        // on another device.
        RetrofitClientCustom.getInstance().getApiServer().clearToken(token).blockingFirst(); // signed out elsewhere
        SwipeRefreshLayout layout = messages.findViewById(R.id.srl_message_content_layout);
        pull(layout);
        waitFor("the refusal", () -> "登录信息已失效，请重新登录".equals(ShadowToast.getTextOfLatestToast()));
        // The refused refresh must show the invalid-login toast and still stop the spinner that
        // pull() turned on.
        assertFalse(layout.isRefreshing());
    }

    @Test
    public void freeLotteryChancesLeadToTheLottery() {
        logInNewUser();
        openMain();
        // A new user's free chances make the main screen start this dialog on its own.
        GiveLotteryNumberDialogActivity dialog = start(GiveLotteryNumberDialogActivity.class,
                started(GiveLotteryNumberDialogActivity.class.getName()));
        // The now button starts the lottery screen and finishes the dialog.
        dialog.findViewById(R.id.tv_give_lottery_number_nowLottery).performClick();
        started(LotteryActivity.class.getName());
        assertTrue(dialog.isFinishing());
    }

    // ---- helpers ----

    /** The weather and temperature that the server's weather gives the city today, as the map header shows them. */
    private static String weather(String city) throws Exception {
        // The server's base address comes from the lock.server property. The city is URL-encoded
        // as UTF-8 because the names passed in are not ASCII.
        try (Reader in = new InputStreamReader(new URL(System.getProperty("lock.server") + "/weather/query?appkey=test&city="
                + URLEncoder.encode(city, "UTF-8")).openStream(), StandardCharsets.UTF_8)) {
            JsonObject today = new JsonParser().parse(in).getAsJsonObject().getAsJsonObject("result");
            // Builds weather, a space, then temp with ℃. For weather "X" and temp "20" it gives "X
            // 20℃", the same layout header() reads from the views.
            return today.get("weather").getAsString() + " " + today.get("temp").getAsString() + "℃";
        }
    }

    private static String header(Activity main) {
        // Joins the weather and temperature views with one space, so the result compares directly
        // with weather().
        return ((TextView) main.findViewById(R.id.tv_map_top_weather_content)).getText() + " "
                + ((TextView) main.findViewById(R.id.tv_map_top_temperature)).getText();
    }

    private static MainActivity openMain() {
        MainActivity main = start(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        // Returns only once at least one point marker is on the map, so callers can act on the
        // points at once.
        waitFor("the points around me", () -> !ids(main).isEmpty());
        return main;
    }

    private static AMap map(Activity main) {
        return ((TextureMapView) main.findViewById(R.id.bmapView)).getMap();
    }

    /** The map ids of the point markers (the centre marker has none). */
    private static TreeSet<Integer> ids(Activity main) {
        // Only markers with a z-index above 0 are points. Their z-index is cast to an int map id,
        // and the set sorts them and drops repeats.
        TreeSet<Integer> ids = new TreeSet<>();
        for (Marker marker : map(main).getMarkers()) {
            if (marker.getZIndex() > 0) {
                ids.add((int) marker.getZIndex());
            }
        }
        return ids;
    }

    private static Marker point(Activity main, int mapId) {
        // The first marker whose z-index equals the id wins. If none matches, the AssertionError
        // names the missing point.
        for (Marker marker : new ArrayList<>(map(main).getMarkers())) {
            if (marker.getZIndex() == mapId) {
                return marker;
            }
        }
        throw new AssertionError("no marker for point " + mapId);
    }

    /** Opens the type filter from the map, taps these types (fast, slow, maintain; all are chosen at first) and confirms. */
    private static void toggleTypes(MainActivity main, int... positions) {
        // The filter picker is a separate activity. start() builds it from the intent that the
        // type button started.
        main.findViewById(R.id.ib_map_location_pointType).performClick();
        MapPointTypeSelectActivity select = start(MapPointTypeSelectActivity.class, started(MapPointTypeSelectActivity.class.getName()));
        RecyclerView types = select.findViewById(R.id.rv_map_point_type_content);
        for (int position : positions) {
            // Positions are child indices in the RecyclerView, so only items already laid out can
            // be tapped. Each tap toggles that type, and confirm sends the choice back to the map.
            types.getChildAt(position).performClick();
        }
        select.findViewById(R.id.tv_map_point_type_confirmBtn).performClick();
    }

    private static void openPoint(MainActivity main, int mapId) {
        // The marker click is handed straight to the map. The panel opens asynchronously, so the
        // helper waits until it is visible.
        map(main).performMarkerClick(point(main, mapId));
        waitFor("the point's panel", () -> main.findViewById(R.id.include_main_bottom_markerPointInfo).getVisibility() == View.VISIBLE);
    }

    private static boolean shown(MainActivity main, Class<?> tab) {
        // The main screen tags each tab fragment with its class name. A tab that was never added
        // gives null, which counts as not shown.
        Fragment fragment = main.getSupportFragmentManager().findFragmentByTag(tab.getName());
        return fragment != null && fragment.isVisible();
    }

    private static void clickAndWaitForToast(View view, String toast) {
        // Clears earlier toasts so only the one raised by this click can end the wait.
        ShadowToast.reset();
        view.performClick();
        waitFor(toast, () -> toast.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** A pull to refresh: what the layout calls when the finger lets go (its animation does not run here). */
    private static void pull(SwipeRefreshLayout layout) throws ReflectiveOperationException {
        // The private mListener field holds the refresh listener the screen registered. Calling it
        // directly stands in for the drag, whose animation does not run here.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        // The spinner is turned on first, as a real pull leaves it. This lets a test check later
        // that the screen turns it off.
        layout.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
    }

    private static Dialog privacyDialog() {
        // Only a PrivacyTipDialog that is still showing counts, so a dialog already answered is
        // passed over.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof PrivacyTipDialog && dialog.isShowing()) {
                return dialog;
            }
        }
        throw new AssertionError("no privacy dialog");
    }

    private static View updateDialog(FragmentActivity activity) {
        // A one-element array lets the lambda hand the found fragment out. The wait also needs its
        // view, because that view is created after the fragment is added.
        DialogFragment[] dialog = {null};
        waitFor("the update dialog", () -> (dialog[0] = (DialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("AppUpdateDialogFragment")) != null && dialog[0].getView() != null);
        return dialog[0].getView();
    }

    /** Waits until an activity of this class or action is started (others started meanwhile are passed over). */
    private static Intent started(String what) {
        Intent[] hit = {null};
        waitFor(what, () -> {
            // Each pass takes intents off the queue until it finds a match. Unmatched intents are
            // dropped for good, and the loop returns false when the queue is empty so waitFor
            // tries again.
            for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
                // An intent matches when its action equals the argument or its component's class
                // name does. That lets callers pass either an action or a class name, and &&
                // binding tighter than || keeps a null component out.
                if (what.equals(i.getAction()) || i.getComponent() != null && what.equals(i.getComponent().getClassName())) {
                    hit[0] = i;
                    return true;
                }
            }
            return false;
        });
        return hit[0];
    }
}
