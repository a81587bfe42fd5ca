/*
 * Stand-in for com.ruking.frame.library (RK frame library, not served here): switchable logging
 * over android.util.Log.
 */
package com.ruking.frame.library.utils;

import android.util.Log;

/**
 * Logs through android.util.Log while enabled. With the caller view on, each line also names the
 * class, method and line it was logged from.
 */
public class Logger {
    private static boolean logEnable = true;
    private static boolean logEnableView = true;

    private Logger() {
    }

    /** Turns all logging on or off. */
    public static void setLogEnable(boolean enable) {
        logEnable = enable;
    }

    /** Turns on or off the caller's place (class, method, line) at the start of each line. */
    public static void setLogEnableView(boolean enable) {
        logEnableView = enable;
    }

    public static void e(String tag, String msg) {
        if (logEnable) {
            Log.e(tag, format(msg));
        }
    }

    public static void i(String tag, String msg) {
        if (logEnable) {
            Log.i(tag, format(msg));
        }
    }

    public static void w(String tag, String msg) {
        if (logEnable) {
            Log.w(tag, format(msg));
        }
    }

    private static String format(String msg) {
        String text = String.valueOf(msg);
        if (!logEnableView) {
            return text;
        }
        StackTraceElement[] trace = new Throwable().getStackTrace();
        // [0] format, [1] e/i/w, [2] the caller
        if (trace.length > 2) {
            StackTraceElement caller = trace[2];
            return caller.getClassName() + "." + caller.getMethodName()
                    + "(" + caller.getFileName() + ":" + caller.getLineNumber() + ") " + text;
        }
        return text;
    }
}
