/*
 * Saves and restores the IM client's StatusBarNotificationConfig as Gson JSON under one key, in a
 * private preferences file obtained through the app instance. getStatusConfig returns null until
 * setStatusConfig has run once.
 */
package com.soltatro.library.uikit.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.soltatro.library.app.SoltatroApp;
import com.google.gson.Gson;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;

/**
 * Keeps the status-bar notification settings of the IM client (as JSON in the app's preferences).
 */
public class NotificationPreferences {

    private static final String NAME = "im_notification";
    private static final String KEY_STATUS_CONFIG = "statusConfig";

    /**
     * null when none was saved.
     */
    public static StatusBarNotificationConfig getStatusConfig() {
        String json = preferences().getString(KEY_STATUS_CONFIG, null);
        // Gson rebuilds the config from the saved JSON fields.
        return json == null ? null : new Gson().fromJson(json, StatusBarNotificationConfig.class);
    }

    public static void setStatusConfig(StatusBarNotificationConfig config) {
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // a getStatusConfig right after this sees the new config.
        preferences().edit().putString(KEY_STATUS_CONFIG, new Gson().toJson(config)).apply();
    }

    /**
     * Each call looks the file up by NAME, so reads and writes always share the same store.
     */
    private static SharedPreferences preferences() {
        return SoltatroApp.getInstance().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }
}
