/*
 * Implements every track service lifecycle callback as an empty method. An anonymous subclass can
 * then handle just the bind, gather or track results it cares about, and the status codes and
 * messages of the other callbacks are dropped without logging.
 */
package com.soldalix.lockforelectricity.utils.amap;

import com.amap.api.track.OnTrackLifecycleListener;

/**
 * Empty OnTrackLifecycleListener: subclasses override only the callbacks they need.
 */
public class SimpleOnTrackLifecycleListener implements OnTrackLifecycleListener {

    @Override
    public void onBindServiceCallback(int status, String msg) {
    }

    @Override
    public void onStartGatherCallback(int status, String msg) {
    }

    @Override
    public void onStartTrackCallback(int status, String msg) {
    }

    @Override
    public void onStopGatherCallback(int status, String msg) {
    }

    @Override
    public void onStopTrackCallback(int status, String msg) {
    }
}
