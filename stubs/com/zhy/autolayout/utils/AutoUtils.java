/*
 * Stand-in for com.zhy:autolayout (not served here): converts sizes given in design px into screen
 * px, scaling by the ratio of screen width (or height) to design width (or height).
 */
package com.zhy.autolayout.utils;

import com.zhy.autolayout.config.AutoLayoutConifg;

public class AutoUtils {

    private AutoUtils() {
    }

    /** Design px along the width, rounded down. */
    public static int getPercentWidthSize(int val) {
        AutoLayoutConifg config = AutoLayoutConifg.getInstance();
        return (int) ((long) val * config.getScreenWidth() / config.getDesignWidth());
    }

    /** Design px along the width, rounded up, so a small non-zero size never becomes 0. */
    public static int getPercentWidthSizeBigger(int val) {
        AutoLayoutConifg config = AutoLayoutConifg.getInstance();
        return ceilDiv((long) val * config.getScreenWidth(), config.getDesignWidth());
    }

    /** Design px along the height, rounded down. */
    public static int getPercentHeightSize(int val) {
        AutoLayoutConifg config = AutoLayoutConifg.getInstance();
        return (int) ((long) val * config.getScreenHeight() / config.getDesignHeight());
    }

    /** Design px along the height, rounded up. */
    public static int getPercentHeightSizeBigger(int val) {
        AutoLayoutConifg config = AutoLayoutConifg.getInstance();
        return ceilDiv((long) val * config.getScreenHeight(), config.getDesignHeight());
    }

    private static int ceilDiv(long value, int divisor) {
        long result = value / divisor;
        if (value % divisor != 0 && value > 0) {
            result++;
        }
        return (int) result;
    }
}
