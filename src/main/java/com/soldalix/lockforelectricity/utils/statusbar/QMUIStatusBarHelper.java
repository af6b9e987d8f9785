/*
 * Changes an Activity's status bar through window flags and decor-view system UI flags.
 * translucent lets content extend under a transparent bar. The two mode methods flip only the
 * light-status-bar bit and keep every other flag, and they return whether the change was applied.
 */
package com.soldalix.lockforelectricity.utils.statusbar;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * FileDescription: 状态栏工具: 沉浸式 (透明) 状态栏, 状态栏字体深色 / 浅色
 */
public class QMUIStatusBarHelper {

    /**
     * 沉浸式状态栏: 内容画到状态栏下面, 状态栏透明
     */
    public static void translucent(Activity activity) {
        Window window = activity.getWindow();
        // The translucent flag is cleared and the draws-backgrounds flag added, because
        // setStatusBarColor has no effect unless the window draws the bar background itself.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        View decor = window.getDecorView();
        // The new bits are ORed into the current flags so flags set earlier survive. With
        // LAYOUT_FULLSCREEN, content starts at the top of the screen and must leave room for the
        // bar itself.
        decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    /**
     * 状态栏字体深色 (浅色背景用); API 23 以下不支持, 返回 false
     */
    public static boolean setStatusBarLightMode(Activity activity) {
        return setLightStatusBar(activity, true);
    }

    /**
     * 状态栏字体白色 (深色背景用)
     */
    public static boolean setStatusBarDarkMode(Activity activity) {
        return setLightStatusBar(activity, false);
    }

    private static boolean setLightStatusBar(Activity activity, boolean light) {
        // A null activity also returns false, and nothing is changed.
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return false;
        }
        View decor = activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        // Only this one bit is set or cleared, so other system UI flags, such as those set by
        // translucent, stay as they are.
        flags = light ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        decor.setSystemUiVisibility(flags);
        return true;
    }
}
