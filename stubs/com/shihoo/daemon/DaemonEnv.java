package com.shihoo.daemon;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/**
 * Stand-in for the shihoo daemon entry point (not served by a registry here). Keep-alive is left
 * to the OS: the work service is started as an ordinary service, and start/stop work requests
 * are local broadcasts that a running {@link com.shihoo.daemon.work.AbsWorkService} listens to.
 */
public final class DaemonEnv {
    public static final String ACTION_START_WORK = "com.shihoo.daemon.START_WORK";
    public static final String ACTION_STOP_WORK = "com.shihoo.daemon.STOP_WORK";

    private DaemonEnv() {
    }

    public static void startServiceSafely(Context context, Class<?> serviceClass) {
        try {
            context.startService(new Intent(context, serviceClass));
        } catch (RuntimeException e) {
            // Background-start restrictions: the service simply does not start.
            e.printStackTrace();
        }
    }

    public static void sendStartWorkBroadcast(Context context) {
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(ACTION_START_WORK));
    }

    public static void sendStopWorkBroadcast(Context context) {
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(ACTION_STOP_WORK));
    }
}
