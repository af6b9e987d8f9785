package com.soldalix.lockforelectricity;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import com.soldalix.lockforelectricity.data.login.LoginCallbackData;
import com.soldalix.lockforelectricity.utils.CommonUtils;
import com.soldalix.lockforelectricity.utils.eventbus.GlobalEventBus;
import com.soldalix.lockforelectricity.utils.retrofit.RetrofitClientCustom;
import com.soldalix.lockforelectricity.utils.retrofit.RetrofitService;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import lockserver.LockServer;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the tests share: the replacement server, started once in-process on the address the build gives the app
 * (system property lock.server), and small helpers to drive the real screens the way a person would.
 */
public final class AppTestSupport {
    public static final LockServer SERVER = Boolean.getBoolean("lock.external") ? null
            : LockServer.start(URI.create(System.getProperty("lock.server")).getPort());

    private static final AtomicInteger NEXT_MOBILE = new AtomicInteger();

    private AppTestSupport() {
    }

    /** A fresh mobile number no other test uses. */
    public static String newMobile() {
        return String.valueOf(13900000000L + NEXT_MOBILE.incrementAndGet());
    }

    /** Registers a new user through the app's own API (SMS code from the server's log) and stores the login as the app does. */
    public static LoginCallbackData logInNewUser() {
        String mobile = newMobile();
        RetrofitService api = RetrofitClientCustom.getInstance().getApiServer();
        api.sendCode(mobile, "REGISTER").blockingFirst();
        LoginCallbackData login = api.mobileRegister(mobile, SERVER.lastSmsCode(mobile), "secret123", "").blockingFirst();
        CommonUtils.saveLoginData(RuntimeEnvironment.getApplication(), login);
        return login;
    }

    /** Logs in through the app's own API and stores the login as the app does. */
    public static LoginCallbackData logIn(String mobile, String password) {
        LoginCallbackData login = RetrofitClientCustom.getInstance().getApiServer().mobileLogin(mobile, password).blockingFirst();
        CommonUtils.saveLoginData(RuntimeEnvironment.getApplication(), login);
        return login;
    }

    /**
     * Call after each test: the app keeps its login and its event bus in static state, which outlives the test's
     * activities, so clear the login and unregister every subscriber left by screens that were not destroyed.
     */
    @SuppressWarnings("unchecked")
    public static void reset() {
        CommonUtils.clearLoginData(RuntimeEnvironment.getApplication());
        try {
            Field field = org.greenrobot.eventbus.EventBus.class.getDeclaredField("typesBySubscriber");
            field.setAccessible(true);
            for (Object subscriber : new ArrayList<>(((Map<Object, ?>) field.get(GlobalEventBus.getBus())).keySet())) {
                GlobalEventBus.unregister(subscriber);
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Grants what WelcomeActivity asks for, as a person tapping "allow" would. */
    public static void grantPermissions() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CAMERA,
                Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS);
    }

    /** Runs the main looper (and the server's answers arriving on it) until the condition holds, at most 15 s. */
    public static void waitFor(String what, Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 15000;
        try {
            while (System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                if (Boolean.TRUE.equals(condition.call())) {
                    return;
                }
                Thread.sleep(20);
            }
        } catch (Exception e) {
            throw new AssertionError(what, e);
        }
        fail("timed out waiting for: " + what);
    }

    /** Lets delayed main-thread work (timers, postDelayed) run. */
    public static void idleFor(long millis) {
        ShadowLooper.idleMainLooper(millis, java.util.concurrent.TimeUnit.MILLISECONDS);
    }

    /** Starts the activity that the given one started last, as Android would. */
    public static <T extends Activity> T next(Activity from, Class<T> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no activity was started from " + from.getClass().getSimpleName(), intent);
        if (!expected.getName().equals(intent.getComponent().getClassName())) {
            fail("expected " + expected.getSimpleName() + " but " + intent.getComponent().getClassName() + " was started");
        }
        return start(expected, intent);
    }

    public static <T extends Activity> T start(Class<T> clazz, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(clazz, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    /** The texts a screen shows: every visible TextView (buttons and fields included), in layout order. */
    public static List<String> shownTexts(View root) {
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                texts.add(text.toString().trim());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }
}
