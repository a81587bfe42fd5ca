package com.soltatro.library.uikit.config;

import com.netease.nimlib.sdk.StatusBarNotificationConfig;

/**
 * Status-bar notification settings of the IM client.
 */
public class NotificationConfigs {

    /**
     * The settings used until the user changes them.
     */
    public static StatusBarNotificationConfig createDefault() {
        return new StatusBarNotificationConfig();
    }
}
