/*
 * Callback receiving the ImageView for a tap reported outside its photo.
 */
package com.soldalix.lockforelectricity.view.custom.photopreview;

import android.widget.ImageView;

public interface OnOutsidePhotoTapListener {

    void onOutsidePhotoTap(ImageView imageView);
}
