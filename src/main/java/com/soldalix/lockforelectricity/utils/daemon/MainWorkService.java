package com.soldalix.lockforelectricity.utils.daemon;

import android.content.Intent;
import android.os.IBinder;

import com.shihoo.daemon.work.AbsWorkService;
import com.soldalix.lockforelectricity.utils.CommonUtils;

/**
 * 骑行工作服务: started by the riding screen while a ride is recorded (it sets
 * CommonUtils.isCanStartWorkService first) and told to stop through the daemon's stop broadcast.
 * It only keeps the "working" state; the ride itself is recorded by the screen and the track
 * client, and keeping the process alive is left to the system.
 */
public class MainWorkService extends AbsWorkService {

    private boolean working;

    @Override
    public Boolean needStartWorkService() {
        return Boolean.TRUE.equals(CommonUtils.isCanStartWorkService);
    }

    @Override
    public void startWork() {
        working = true;
    }

    @Override
    public void stopWork() {
        working = false;
        stopSelf();
    }

    @Override
    public Boolean isWorkRunning() {
        return working;
    }

    @Override
    public IBinder onBindService(Intent intent, Void unused) {
        return null;
    }

    @Override
    public void onServiceKilled() {
        working = false;
    }
}
