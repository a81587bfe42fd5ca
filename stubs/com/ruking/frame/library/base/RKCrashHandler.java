/*
 * Stand-in for com.ruking.frame.library (RK frame library, not served here): the uncaught-exception
 * handler the application installs; after a crash it closes the app and starts it again at the
 * activity class given.
 */
package com.ruking.frame.library.base;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Process;
import android.os.SystemClock;
import android.util.Log;

/**
 * Installed as the default uncaught-exception handler by {@link #getInstance}. A crash is logged,
 * a restart of the restart class is scheduled, every open activity is finished and the process
 * ends.
 */
public class RKCrashHandler implements Thread.UncaughtExceptionHandler {
    private static final String TAG = "RKCrashHandler";
    private static RKCrashHandler instance;

    private final Context context;
    private final Class<?> restartClass;

    private RKCrashHandler(Context context, Class<?> restartClass) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.restartClass = restartClass;
    }

    /**
     * Installs the handler once; later calls return the one already installed.
     *
     * @param restartClass activity started again after a crash, or null to only close the app
     */
    public static synchronized RKCrashHandler getInstance(Context context, Class<?> restartClass) {
        if (instance == null) {
            instance = new RKCrashHandler(context, restartClass);
            Thread.setDefaultUncaughtExceptionHandler(instance);
        }
        return instance;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        Log.e(TAG, "uncaught exception in " + thread.getName(), throwable);
        try {
            if (restartClass != null) {
                Intent intent = new Intent(context, restartClass);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                int flags = PendingIntent.FLAG_ONE_SHOT;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    flags |= PendingIntent.FLAG_IMMUTABLE;
                }
                PendingIntent pending = PendingIntent.getActivity(context, 0, intent, flags);
                AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
                if (alarmManager != null) {
                    alarmManager.set(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime() + 1000, pending);
                }
            }
            RKAppManager.getAppManager().finishAllActivity();
        } catch (Throwable e) {
            Log.e(TAG, "restart failed", e);
        }
        Process.killProcess(Process.myPid());
        System.exit(1);
    }
}
