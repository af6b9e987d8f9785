package com.soldalix.lockforelectricity.newsriding;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Base64;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Chronometer;
import android.widget.TextView;

import com.amap.api.maps.MapView;
import com.soldalix.lockforelectricity.R;
import com.soldalix.lockforelectricity.utils.CommonUtils;
import com.soldalix.lockforelectricity.utils.daemon.MainWorkService;
import com.soldalix.lockforelectricity.utils.eventbus.EventMessage;
import com.soldalix.lockforelectricity.utils.eventbus.GlobalEventBus;
import com.soldalix.lockforelectricity.utils.retrofit.RetrofitClientCustom;
import com.soldalix.lockforelectricity.view.activity.MainActivity;
import com.soldalix.lockforelectricity.view.activity.RidingActivity;
import com.soldalix.lockforelectricity.view.activity.RidingTrackMapActivity;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import static com.soldalix.lockforelectricity.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * Riding (job 31): the riding tab or RidingActivity, then RidingTrackMapActivity counting the fixes of the location
 * stand-in (lock.location, one every 2 s of the looper's clock), the long-press stop, circlingSub and
 * circlingPanelData, the result panel. The ride screen times fixes with the wall clock (System.currentTimeMillis is
 * not Robolectric's clock in app code) in whole seconds, so a real second passes before each fix after the first
 * counted one. RxJava's timers (the track polling) run on a test clock moved along with the looper.
 */
@RunWith(RobolectricTestRunner.class)
public class RidingTest {
    /** 11 m north (at most 11 m/s for the screen's speed check). */
    private static final double STEP = 0.0001;

    private final TestScheduler rxClock = new TestScheduler();
    private static long riddenMs; // the chronometer's time when stopRide paused the ride

    @Before
    public void setUp() {
        RxJavaPlugins.setComputationSchedulerHandler(s -> rxClock);
        grantPermissions();
    }

    @After
    public void tearDown() {
        System.clearProperty("lock.location");
        RxJavaPlugins.reset();
        reset();
    }

    @Test
    public void rideFromTheRidingTabEarnsElectricity() throws InterruptedException {
        // The first fix (speed 0) is dropped, the second starts the count: 3 steps, 33 m, 3 electricity at 100/km
        System.setProperty("lock.location", route(STEP, STEP, STEP, STEP));
        logInNewUser();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        main.get().findViewById(R.id.rb_main_bottom_tab_riding).performClick();
        RidingTrackMapActivity ride = startRide(main, 5);
        assertEquals(MainWorkService.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getComponent().getClassName());
        assertAboutSeconds(8, ridden(ride), text(ride, R.id.chr_riding_track_info_timer));
        assertEquals("0.03", text(ride, R.id.tv_riding_track_info_pathContent));
        assertEquals("3", text(ride, R.id.tv_riding_track_info_electricityContent));
        assertFalse(((MapView) ride.findViewById(R.id.mv_riding_track_content)).getMap().getPolylines().isEmpty());
        assertResult(stopRide(ride, main), "3", "3", "0.03", 8);
        assertEquals("3", text(main.get(), R.id.tv_riding_result_thisTimeEleValueContent));
    }

    @Test
    public void electricityIsCappedByTheDailyMaximum() throws InterruptedException {
        System.setProperty("lock.location", route(STEP, STEP, STEP, STEP));
        logInNewUser();
        // 4998 of the day's 5000 already earned riding (circlingSub's raw: Base64(6 characters + Base64(JSON)))
        String json = Base64.encodeToString("{\"mileage\":\"49980\",\"usetime\":\"3000\"}".getBytes(), Base64.DEFAULT);
        RetrofitClientCustom.getInstance().getApiServer().circlingSub(CommonUtils.LAST_LOGIN_TOKEN_CONTENT,
                Base64.encodeToString(("abcdef" + json).getBytes(), Base64.DEFAULT)).blockingFirst();
        ActivityController<RidingActivity> riding = Robolectric.buildActivity(RidingActivity.class).setup();
        RidingTrackMapActivity ride = startRide(riding, 5);
        assertEquals("2", text(ride, R.id.tv_riding_track_info_electricityContent));
        assertResult(stopRide(ride, riding), "5000", "5000", "0.03", 8);
    }

    @Test
    public void tooShortARideEarnsNothing() throws InterruptedException {
        System.setProperty("lock.location", route(STEP / 10, STEP / 10, STEP / 10));
        logInNewUser();
        ActivityController<RidingActivity> riding = Robolectric.buildActivity(RidingActivity.class).setup();
        RidingTrackMapActivity ride = startRide(riding, 4);
        assertEquals("0", text(ride, R.id.tv_riding_track_info_electricityContent));
        assertResult(stopRide(ride, riding), "0", "0", "0.00", 6);
        assertEquals("0", text(riding.get(), R.id.tv_riding_result_thisTimeEleValueContent));
    }

    @Test
    public void inaccurateAndJumpingFixesAreDropped() throws InterruptedException {
        // start, 11 m, a 220 m jump (dropped; the count goes on from it), 11 m, 11 m with 150 m accuracy (dropped)
        System.setProperty("lock.location", "28.1940,112.976;28.1941,112.976;28.1942,112.976;28.1962,112.976;"
                + "28.1963,112.976;28.1964,112.976,150");
        logInNewUser();
        ActivityController<RidingActivity> riding = Robolectric.buildActivity(RidingActivity.class).setup();
        RidingTrackMapActivity ride = startRide(riding, 6);
        assertEquals("0.02", text(ride, R.id.tv_riding_track_info_pathContent));
        assertEquals("2", text(ride, R.id.tv_riding_track_info_electricityContent));
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("速度异常"));
    }

    @Test
    public void theLiveSpeedIsShownInKilometresPerHour() throws InterruptedException {
        // 0.00012 degrees north (13.3 m) between fixes 2 s apart: 6.67 m/s, 24 km/h
        System.setProperty("lock.location", route(0.00012));
        logInNewUser();
        ActivityController<RidingActivity> riding = Robolectric.buildActivity(RidingActivity.class).setup();
        RidingTrackMapActivity ride = startRide(riding, 2);
        assertEquals(24, Double.parseDouble(text(ride, R.id.tv_riding_track_info_speedContent)), 0.1);
        assertEquals(text(ride, R.id.tv_riding_track_info_speedContent), text(ride, R.id.tv_riding_track_speedContent));
    }

    @Test
    public void aRideIsSubmittedOnceAndItsTrackPollingEndsWithTheRideScreen() throws InterruptedException {
        System.setProperty("lock.location", route(STEP, STEP)); // one counted step: 11 m, 1 electricity
        logInNewUser();
        ActivityController<RidingActivity> riding = Robolectric.buildActivity(RidingActivity.class).setup();
        RidingTrackMapActivity ride = startRide(riding, 3);
        TestScheduler io = new TestScheduler(); // holds the submit back until the screen has resumed again
        RxJavaPlugins.setIoSchedulerHandler(s -> io);
        Activity host = stopRide(ride, riding);
        List<Throwable> crashes = new ArrayList<>(); // what RxJava hands to the thread's crash handler on a device
        RxJavaPlugins.setErrorHandler(crashes::add);
        rxClock.advanceTimeBy(3, TimeUnit.SECONDS); // a track poll falls due as the ride screen goes
        InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(ride);
        riding.pause().resume();
        RxJavaPlugins.setIoSchedulerHandler(null);
        io.triggerActions();
        assertResult(host, "1", "1", "0.01", 4);
        assertEquals("[]", crashes.toString());
    }

    @Test
    public void aStopPressTakenOverByTheScreenEndsNoRide() throws InterruptedException {
        System.setProperty("lock.location", route(STEP));
        logInNewUser();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        main.get().findViewById(R.id.rb_main_bottom_tab_riding).performClick();
        RidingTrackMapActivity ride = startRide(main, 2);
        ride.findViewById(R.id.iv_riding_track_info_pauseBtn).performClick();
        View stop = ride.findViewById(R.id.pb_riding_track_info_stopBtn);
        long t = SystemClock.uptimeMillis();
        stop.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        idleFor(300);
        stop.dispatchTouchEvent(MotionEvent.obtain(t, t + 300, MotionEvent.ACTION_CANCEL, 5, 5, 0));
        Thread.sleep(3000); // the ring would have filled (1.5 s)
        idleFor(100);
        assertFalse(ride.isFinishing());
    }

    @Test
    public void aRefusedRideIsKeptForTheNextResumeAndAnAcceptedOneIsSentOnce() {
        logInNewUser();
        String token = CommonUtils.LAST_LOGIN_TOKEN_CONTENT;
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        main.get().findViewById(R.id.rb_main_bottom_tab_riding).performClick();
        idleFor(500);
        TestScheduler io = new TestScheduler(); // each request waits for answer(): the answers come in a known order
        RxJavaPlugins.setIoSchedulerHandler(s -> io);
        // 2000 m in 10 s: the server refuses it, so no earned value shows and the next resume sends it again
        rideEnds(main, 2000, 10);
        answer(io);
        assertEquals("骑行数据异常", ShadowToast.getTextOfLatestToast());
        answer(io);
        assertEquals("", text(main.get(), R.id.tv_riding_result_thisTimeEleValueContent));
        ShadowToast.reset();
        main.pause().resume();
        answer(io);
        assertEquals("骑行数据异常", ShadowToast.getTextOfLatestToast());

        // 330 m in 60 s (33 electricity), accepted; the totals' answer comes while the tab is left (it is dropped)
        rideEnds(main, 330, 60);
        answer(io);
        main.pause();
        answer(io);
        main.resume();
        answer(io);
        assertEquals(33, todayRiding(token));
    }

    /** Runs the waiting requests, then hands their answers to the screen. */
    private static void answer(TestScheduler io) {
        io.triggerActions();
        idleFor(100);
    }

    /** What the ride screen posts when a ride ends, with the riding tab behind it; back on the tab. */
    private static void rideEnds(ActivityController<MainActivity> main, int metres, int seconds) {
        main.pause().stop();
        Bundle ride = new Bundle();
        ride.putInt("sendRidingPath", metres);
        ride.putInt("sendRidingTime", seconds);
        EventMessage message = new EventMessage();
        message.setMsgType(24);
        message.setContent(ride);
        GlobalEventBus.getBus().post(message);
        main.restart().resume();
    }

    private static int todayRiding(String token) {
        return RetrofitClientCustom.getInstance().getApiServer().circlingPanelData(token).blockingFirst().getData().getTodayElectricity();
    }

    private static String route(double... steps) {
        StringBuilder s = new StringBuilder("28.1940,112.976");
        double lat = 28.1940;
        for (double step : steps) {
            lat += step;
            s.append(String.format(Locale.ROOT, ";%.5f,112.976", lat));
        }
        return s.toString();
    }

    /** Taps "start" once the first fix is in, opens the ride screen (shown, as on a device) and rides on for the given fixes. */
    private RidingTrackMapActivity startRide(ActivityController<? extends Activity> host, int fixes) throws InterruptedException {
        idleFor(1000);
        host.get().findViewById(R.id.tv_riding_startBtn).performClick();
        RidingTrackMapActivity ride = next(host.pause().stop().get(), RidingTrackMapActivity.class);
        // Robolectric never marks a window visible to the app (the chronometer runs only then)
        ReflectionHelpers.callInstanceMethod(ride.getWindow().getDecorView().getViewRootImpl(), "dispatchAppVisibility",
                ReflectionHelpers.ClassParameter.from(boolean.class, true));
        for (int i = 1; i < fixes; i++) {
            if (i > 1) {
                Thread.sleep(1050);
            }
            for (int s = 0; s < 2; s++) {
                idleFor(1000);
                rxClock.advanceTimeBy(1, TimeUnit.SECONDS);
            }
        }
        idleFor(500);
        return ride;
    }

    /** Pause, then hold the stop button until its ring fills; back on the host once the ride screen finishes. */
    private static Activity stopRide(RidingTrackMapActivity ride, ActivityController<? extends Activity> host) {
        riddenMs = ridden(ride);
        ride.findViewById(R.id.iv_riding_track_info_pauseBtn).performClick();
        long t = SystemClock.uptimeMillis();
        ride.findViewById(R.id.pb_riding_track_info_stopBtn).dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        idleFor(300);
        waitFor("the ride to end", ride::isFinishing);
        return host.restart().resume().get();
    }

    private static void assertResult(Activity host, String today, String total, String path, int seconds) {
        waitFor("the result panel", () -> !text(host, R.id.tv_riding_result_todayEleValueContent).isEmpty());
        assertEquals(today, text(host, R.id.tv_riding_result_todayEleValueContent));
        assertEquals(total, text(host, R.id.tv_riding_result_totalEleValueContent));
        assertEquals(path, text(host, R.id.tv_riding_result_ridingPathContent));
        assertAboutSeconds(seconds, riddenMs, text(host, R.id.tv_riding_result_ridingTimeContent));
    }

    /** How long the ride screen's chronometer has run on Robolectric's clock. */
    private static long ridden(RidingTrackMapActivity ride) {
        return SystemClock.elapsedRealtime() - ((Chronometer) ride.findViewById(R.id.chr_riding_track_info_timer)).getBase();
    }

    /**
     * A shown duration ("mm:ss" or "hh:mm:ss"): the whole seconds the chronometer ran, give or take the one it ticks
     * by, and at least the seconds the test rode. Robolectric's clock also moves on with each frame drawn, so a ride
     * runs longer on it while other screens left by earlier tests redraw.
     */
    private static void assertAboutSeconds(int seconds, long riddenMs, String shown) {
        int total = 0;
        for (String part : shown.split(":")) {
            total = total * 60 + Integer.parseInt(part);
        }
        assertTrue(shown + " after " + riddenMs + " ms", Math.abs(total - riddenMs / 1000) <= 1 && total >= seconds - 1);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
