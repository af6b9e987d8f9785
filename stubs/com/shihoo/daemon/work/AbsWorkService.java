package com.shihoo.daemon.work;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.shihoo.daemon.DaemonEnv;

/**
 * Stand-in for the shihoo daemon work service base class (not served by a registry here).
 * onStartCommand starts the work when {@link #needStartWorkService()} is true; the start/stop
 * broadcasts of {@link DaemonEnv} call {@link #startWork()} / {@link #stopWork()}.
 */
public abstract class AbsWorkService extends Service {

    private final BroadcastReceiver mWorkReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (DaemonEnv.ACTION_START_WORK.equals(intent.getAction())) {
                startWork();
            } else {
                stopWork();
            }
        }
    };

    /** Whether the work should run (e.g. a ride is being recorded). */
    public abstract Boolean needStartWorkService();

    public abstract void startWork();

    public abstract void stopWork();

    public abstract Boolean isWorkRunning();

    public abstract IBinder onBindService(Intent intent, Void unused);

    public abstract void onServiceKilled();

    @Override
    public void onCreate() {
        super.onCreate();
        IntentFilter filter = new IntentFilter(DaemonEnv.ACTION_START_WORK);
        filter.addAction(DaemonEnv.ACTION_STOP_WORK);
        LocalBroadcastManager.getInstance(this).registerReceiver(mWorkReceiver, filter);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (Boolean.TRUE.equals(needStartWorkService()) && !Boolean.TRUE.equals(isWorkRunning())) {
            startWork();
        }
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return onBindService(intent, null);
    }

    @Override
    public void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mWorkReceiver);
        onServiceKilled();
        super.onDestroy();
    }
}
