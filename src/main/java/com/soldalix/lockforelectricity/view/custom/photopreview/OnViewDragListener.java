/*
 * Callback receiving a drag as horizontal and vertical offsets dx and dy.
 */
package com.soldalix.lockforelectricity.view.custom.photopreview;

public interface OnViewDragListener {

    void onDrag(float dx, float dy);
}
