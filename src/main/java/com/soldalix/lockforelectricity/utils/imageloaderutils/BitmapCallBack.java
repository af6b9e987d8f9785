/*
 * Reports the end of a bitmap load: either the decoded Bitmap or the Exception that stopped it.
 * EmptyCallback does nothing for both, for callers that need no result.
 */
package com.soldalix.lockforelectricity.utils.imageloaderutils;

import android.graphics.Bitmap;

/**
 * FileDescription: Bitmap回调抽象接口
 */
public interface BitmapCallBack {

    /**
     * bitmap转码完毕回调
     * @param bitmap
     */
    void onBitmapLoaded(Bitmap bitmap);
    /**
     * 向调用者传递异常
     * @param e
     */
    void onBitmapFailed(Exception e);

    public static class EmptyCallback implements BitmapCallBack {
        @Override
        public void onBitmapFailed(Exception e) {
        }

        @Override
        public void onBitmapLoaded(Bitmap bitmap) {
        }

    }
}
