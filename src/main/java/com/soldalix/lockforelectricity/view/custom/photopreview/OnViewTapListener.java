/*
 * Callback receiving the tapped View and the tap's x and y coordinates.
 */
package com.soldalix.lockforelectricity.view.custom.photopreview;

import android.view.View;

public interface OnViewTapListener {

    void onViewTap(View view, float x, float y);
}
