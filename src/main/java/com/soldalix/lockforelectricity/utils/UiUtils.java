/*
 * Provides helpers that all go through the application Context from LockElectricityApplication, so
 * they need no Activity but do need that context to be set before first use. They look up
 * resources, convert dp to pixels, show toasts from any thread and draw a View into a Bitmap.
 */
package com.soldalix.lockforelectricity.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.soldalix.lockforelectricity.base.LockElectricityApplication;

/**
 * FileDescription: UI 工具: 基于 Application Context 取资源、dp 转 px、Toast、View 截图
 */
public class UiUtils {

    public static Context getContext() {
        return LockElectricityApplication.getContext();
    }

    public static String getString(int resId) {
        return getContext().getResources().getString(resId);
    }

    public static int getColor(int resId) {
        return ContextCompat.getColor(getContext(), resId);
    }

    public static Drawable getDrawable(int resId) {
        return ContextCompat.getDrawable(getContext(), resId);
    }

    public static int dip2px(int dp) {
        float density = getContext().getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel: 11 dp at density 1.5 gives
        // 16.5 + 0.5 = 17, and 10 dp gives 15.5, which truncates to 15.
        return (int) (dp * density + 0.5f);
    }

    /**
     * 可在任意线程调用, 非主线程时切到主线程显示
     */
    public static void showToast(final String msg, final int duration) {
        // A Toast needs a Looper thread, so on a worker thread the call is posted to the main
        // Handler instead.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(getContext(), msg, duration).show();
        } else {
            new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(getContext(), msg, duration).show());
        }
    }

    /**
     * 把 View 画到 Bitmap 上; 还没有布局过的 View 先按内容大小测量布局
     */
    public static Bitmap getBitmapByViewOld(View view) {
        if (view.getWidth() <= 0 || view.getHeight() <= 0) {
            // UNSPECIFIED with size 0 lets the view take the size its content asks for.
            int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            view.measure(spec, spec);
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        }
        // createBitmap throws for a zero dimension, so a view that measures to 0 still yields a
        // 1x1 bitmap.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()),
                Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }
}
