package com.umeng.commonsdk;

import android.content.Context;

/**
 * Stand-in for Umeng (com.umeng.umsdk, not served here): SDK set-up. Nothing is
 * collected or sent in this build, so the calls do nothing.
 */
public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;

    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
    }

    public static void setLogEnabled(boolean enabled) {
    }
}
