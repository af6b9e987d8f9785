/*
 * Forwards info, debug and error messages to the Logger library, passing each through
 * String.valueOf so a null message is logged as the text null.
 */
package com.soldalix.lockforelectricity.utils;

import com.orhanobut.logger.Logger;

/**
 * FileDescription: 日志工具 (Logger, 在 LockElectricityApplication 中初始化)
 */
public class LogUtil {

    public static void i(String msg) {
        Logger.i(String.valueOf(msg));
    }

    public static void d(String msg) {
        Logger.d(String.valueOf(msg));
    }

    public static void e(String msg, Throwable t) {
        Logger.e(t, String.valueOf(msg));
    }
}
