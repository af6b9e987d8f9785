/*
 * Callback given both fling MotionEvents and velocities; it returns a boolean to its caller.
 */
package com.soldalix.lockforelectricity.view.custom.photopreview;

import android.view.MotionEvent;

public interface OnSingleFlingListener {

    boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY);
}
