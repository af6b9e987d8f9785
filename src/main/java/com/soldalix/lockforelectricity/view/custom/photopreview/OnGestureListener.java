/*
 * Receives drag offsets, fling start points with velocities, and pinch scale changes around a
 * focus point.
 */
package com.soldalix.lockforelectricity.view.custom.photopreview;

interface OnGestureListener {
    void onDrag(float dx, float dy);

    void onFling(float startX, float startY, float velocityX, float velocityY);

    void onScale(float scaleFactor, float focusX, float focusY);
}
