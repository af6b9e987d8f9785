/*
 * Callback that is handed a RectF whenever a matrix change is reported.
 */
package com.soldalix.lockforelectricity.view.custom.photopreview;

import android.graphics.RectF;

public interface OnMatrixChangedListener {

    void onMatrixChanged(RectF rect);
}
