/*
 * Writes each log entry to logcat with a random digit prefixed to its tag, differing from the
 * previous entry's digit.
 */
package com.soldalix.lockforelectricity.utils;

import android.util.Log;

import com.orhanobut.logger.LogStrategy;

/**
 * 在tag前加随机数字，避免相邻日志的tag相同
 */
public class CustomLogCatStrategy implements LogStrategy {

    private int last;

    @Override
    public void log(int priority, String tag, String message) {
        Log.println(priority, randomKey() + tag, message);
    }

    private String randomKey() {
        int random = (int) (10 * Math.random());
        if (random == last) {
            // A repeat moves up one, wrapping 9 to 0.
            random = (random + 1) % 10;
        }
        last = random;
        return String.valueOf(random);
    }
}
