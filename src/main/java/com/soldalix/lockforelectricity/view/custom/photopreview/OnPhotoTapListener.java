/*
 * Callback receiving the tapped ImageView and the tap's x and y values.
 */
package com.soldalix.lockforelectricity.view.custom.photopreview;

import android.widget.ImageView;

public interface OnPhotoTapListener {

    void onPhotoTap(ImageView view, float x, float y);
}
