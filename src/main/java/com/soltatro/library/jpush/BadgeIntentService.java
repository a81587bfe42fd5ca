/*
 * Runs on the IntentService worker thread, one intent at a time. It reads badgeCount, removes the
 * previous badge notification, and for a positive count posts a low-importance notification that
 * ShortcutBadger tags with the count first. Because one fixed notification id is reused, at most
 * one badge notification from this service is posted at any time.
 */
package com.soltatro.library.jpush;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;

import com.soltatro.library.R;

import me.leolin.shortcutbadger.ShortcutBadger;

/**
 * Sets the launcher badge on Xiaomi launchers, which show the count of a posted notification
 * (started by BadgeUtil with the extra "badgeCount").
 */
public class BadgeIntentService extends IntentService {

    private static final String CHANNEL_ID = "badge";
    private static final int NOTIFICATION_ID = 7301;

    public BadgeIntentService() {
        super("BadgeIntentService");
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        if (intent == null) {
            return;
        }
        // A missing extra reads as 0, which only clears the badge.
        int badgeCount = intent.getIntExtra("badgeCount", 0);
        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        if (manager == null) {
            return;
        }
        // Cancelling first means a count of 0 or less clears the badge, and a new count replaces
        // the old notification rather than adding a second one.
        manager.cancel(NOTIFICATION_ID);
        if (badgeCount <= 0) {
            return;
        }
        // Notification channels exist only from Android O; before that, the builder's channel id
        // has no effect.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW));
        }
        Notification notification = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setContentTitle(getString(R.string.app_name))
                .setContentText(badgeCount + "")
                .setSmallIcon(R.mipmap.ic_launcher)
                .build();
        // The count is attached to the notification before notify, so it is already there when the
        // launcher sees the notification posted.
        ShortcutBadger.applyNotification(getApplicationContext(), notification, badgeCount);
        manager.notify(NOTIFICATION_ID, notification);
    }
}
