package com.netease.nimlib.sdk;

import android.content.Context;

import com.netease.nimlib.sdk.auth.LoginInfo;

/**
 * Stand-in for the NetEase IM SDK (com.netease.nimlib.sdk, not served here): the entry point. Services come
 * from getService and work in memory (see InMemoryIm); no server is contacted.
 */
public class NIMClient {

    /**
     * A non-null info logs that account in at once, as a stored login would.
     */
    public static void init(Context context, LoginInfo info, SDKOptions options) {
        InMemoryIm.init(context, info);
    }

    /**
     * One of MsgService, MsgServiceObserve, UserService or AuthService.
     */
    public static <T> T getService(Class<T> clazz) {
        return InMemoryIm.getService(clazz);
    }

    public static void toggleNotification(boolean on) {
        InMemoryIm.notificationOn = on;
    }

    public static void updateStatusBarNotificationConfig(StatusBarNotificationConfig config) {
        InMemoryIm.notificationConfig = config;
    }
}
