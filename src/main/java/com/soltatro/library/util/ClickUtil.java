/*
 * Throttles repeated clicks with one static timestamp shared by all callers: a call is allowed
 * when at least the interval, 500 ms by default, has passed since the previous call.
 */
package com.soltatro.library.util;

import java.util.Date;

/**
 * 点击工具类
 */
public class ClickUtil {

    private static final int minClickInterval = 500;
    private static long lastClickTime = 0;

    public static boolean isClickAllowed() {
        return isClickAllowed(minClickInterval);
    }

    public static boolean isClickAllowed(int minClickInterval1) {

        boolean isAllowed;

        Date date = new Date();
        long now = date.getTime();

        if (now - lastClickTime >= minClickInterval1) {
            isAllowed = true;
        } else {
            isAllowed = false;
        }

        // Updated even on rejected calls, so clicking steadily faster than the interval stays
        // blocked.
        lastClickTime = now;
        return isAllowed;
    }
}
