/* Stand-in for the AMap SDK (not served by any registry; the map is a renderer, location a device, search/track AMap's servers): the device's position source. After startLocation the listener gets, on the
 * main looper, one fix at once and then one per option interval (only one with setOnceLocation(true)), taken in
 * turn from the system property "lock.location": "lat,lng[,accuracyMetres];lat,lng;..." (the last one repeats;
 * accuracy defaults to 10 m). Default: "28.194,112.976" (Changsha). A fix's speed is the distance from the
 * previous listed point over the interval (0 for the first and for repeats). */
package com.amap.api.location;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;

public class AMapLocationClient {
    public static final String PROPERTY = "lock.location";
    private static final String DEFAULT = "28.194,112.976";

    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private AMapLocationListener listener;
    private AMapLocation last;
    private boolean started;
    private int index;

    public AMapLocationClient(Context context) {
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void startLocation() {
        if (!started) {
            started = true;
            handler.post(tick);
        }
    }

    public void stopLocation() {
        started = false;
        handler.removeCallbacks(tick);
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    /** The last reported fix, or the first configured one before any. */
    public AMapLocation getLastKnownLocation() {
        return last != null ? last : positionAt(0, option.interval);
    }

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!started) {
                return;
            }
            long interval = Math.max(1000, option.interval);
            last = positionAt(index++, interval);
            if (option.onceLocation) {
                started = false;
            } else {
                handler.postDelayed(this, interval);
            }
            if (listener != null) {
                listener.onLocationChanged(last);
            }
        }
    };

    /** Stand-in helper, shared with the map's location layer and the track client: the i-th configured fix. */
    public static AMapLocation positionAt(int i, long intervalMs) {
        String[] items = System.getProperty(PROPERTY, DEFAULT).trim().split("\\s*;\\s*");
        int n = Math.min(i, items.length - 1);
        double[] cur = parse(items[n]);
        float speed = 0;
        if (n > 0 && n == i) {
            double[] prev = parse(items[n - 1]);
            speed = AMapUtils.calculateLineDistance(new LatLng(prev[0], prev[1]), new LatLng(cur[0], cur[1]))
                    / (intervalMs / 1000f);
        }
        AMapLocation fix = new AMapLocation("gps");
        fix.setLatitude(cur[0]);
        fix.setLongitude(cur[1]);
        fix.setAccuracy((float) cur[2]);
        fix.setSpeed(speed);
        fix.setTime(System.currentTimeMillis());
        Bundle extras = new Bundle();
        extras.putInt("errorCode", 0);
        extras.putString("errorInfo", "success");
        extras.putInt("locationType", fix.getLocationType());
        fix.setExtras(extras);
        return fix;
    }

    private static double[] parse(String item) {
        String[] p = item.split("\\s*,\\s*");
        return new double[]{Double.parseDouble(p[0]), Double.parseDouble(p[1]),
                p.length > 2 ? Double.parseDouble(p[2]) : 10};
    }
}
