package com.soldalix.lockforelectricity.view.custom.photopreview;

/**
 * Interface definition for a callback for scale change.
 */
public interface OnScaleChangedListener {
    /**
     * A callback to receive the rate of scale change.
     *
     * @param scaleFactor the scale factor of the change
     * @param focusX      the focusX point of the pinch
     * @param focusY      the focusY point of the pinch
     */
    void onScaleChange(float scaleFactor, float focusX, float focusY);
}
