package com.umeng.analytics;

import android.content.Context;

/**
 * Stand-in for Umeng (com.umeng.umsdk, not served here): usage statistics. Nothing is
 * recorded in this build, so the calls do nothing.
 */
public class MobclickAgent {

    public enum EScenarioType {
        E_UM_NORMAL
    }

    public static void openActivityDurationTrack(boolean open) {
    }

    public static void setScenarioType(Context context, EScenarioType type) {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void onPageStart(String page) {
    }

    public static void onPageEnd(String page) {
    }
}
