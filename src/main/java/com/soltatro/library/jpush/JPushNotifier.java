/*
 * Routes a tapped notification: a listener set through setListener gets the bean, and with no
 * listener the app's own launch activity is started instead.
 */
package com.soltatro.library.jpush;

import android.content.Context;
import android.content.Intent;

import java.io.Serializable;

public class JPushNotifier implements Serializable {
    /**
     * Static, so one listener serves the whole process and each setListener call replaces the
     * previous one; passing null restores the launch fallback.
     */
    private static NotificationListener listener;

    public static void setListener(NotificationListener listener) {
        JPushNotifier.listener = listener;
    }

    /**
     * 点击通知后跳转
     *
     * @param context
     */
    public static void openNotification(Context context, JPushBean bean) {
        if (listener != null) {
            listener.onIdentifiable(context, bean);
        } else {
            launchApp(context);
        }
    }

    private static void launchApp(Context context) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        context.startActivity(intent);
    }

    public interface NotificationListener {
        void onIdentifiable(Context context, JPushBean bean);
    }

}
