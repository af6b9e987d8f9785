package com.soldalix.lockforelectricity.view.custom.wheel_surf.listener;

import android.animation.ValueAnimator;
import android.widget.ImageView;

/**
 * 转盘回调
 */
public interface RotateListener {

    /**
     * The spin stopped on slot position (1-based, as given to startRotate); des is that slot's
     * text with the display spaces taken out.
     */
    void rotateEnd(int position, String des);

    /**
     * Each animation frame while the wheel turns.
     */
    void rotating(ValueAnimator valueAnimator);

    /**
     * The centre button was tapped while the wheel stands still; the caller starts the draw and
     * later calls startRotate with the result.
     */
    void rotateBefore(ImageView goImg);
}
