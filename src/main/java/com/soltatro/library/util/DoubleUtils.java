package com.soltatro.library.util;

/**
 * 防止重复点击
 */
public class DoubleUtils {

    private static final long MIN_INTERVAL = 500;

    private static long lastClickTime;

    /**
     * True when this click comes within 500 ms of the last accepted one; such a click is dropped
     * and does not move the timestamp.
     */
    public static boolean isFastDoubleClick() {
        long now = System.currentTimeMillis();
        if (now - lastClickTime < MIN_INTERVAL && now >= lastClickTime) {
            return true;
        }
        lastClickTime = now;
        return false;
    }
}
