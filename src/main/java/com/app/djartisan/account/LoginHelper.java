/*
 * Static helpers for navigation that depends on the session. isLoggedIn checks for a cached user
 * bean, and redirectToLogin opens the login screen with a debounce. requestCameraThenCapture opens
 * the scan screen only after the camera permission is granted, and postScrollToBottom scrolls a
 * container to its end. startIfLoggedIn combines the first two: it opens a fresh main screen or
 * falls back to redirectToLogin. The only shared state is lastClickTime, which only
 * redirectToLogin reads and writes.
 */
package com.app.djartisan.account;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.app.djartisan.ui.thread.activity.BusinessCaptureActivity;
import com.app.djartisan.ui.thread.activity.MainActivity;
import com.soltatro.library.cache.AppCacheStore;
import com.soltatro.library.ui.user.activity.LoginActivity;
import com.e.b.RxPermissions;
import com.ruking.frame.library.base.RKAppManager;

public class LoginHelper {
    /**
     * Time of the last accepted redirect; redirectToLogin ignores any call within 500 ms of it.
     */
    private static long lastClickTime = 0;

    public static boolean isLoggedIn() {
        return AppCacheStore.getInstance().getUserBean() != null;
    }

    public static void redirectToLogin(Activity activity) {
        // Debounce example: with lastClickTime at 1000 ms, a call at 1400 ms is dropped and a call
        // at 1600 ms proceeds and becomes the new lastClickTime.
        if (System.currentTimeMillis() - lastClickTime > 500) {
            lastClickTime = System.currentTimeMillis();
            boolean flag = false;
            try {
                // If the lookup throws, flag stays false and the login screen is launched anyway.
                flag = RKAppManager.getAppManager().isActivity(LoginActivity.class);
            } catch (Exception ignored) {
            }
            if (!flag) {
                activity.startActivityForResult(new Intent(activity, LoginActivity.class), 202);
            }
            // Runs 300 ms later on the calling thread's looper and calls finishAllActivity with
            // LoginActivity.class. It is scheduled even when no new login screen was started.
            new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    RKAppManager.getAppManager().finishAllActivity(LoginActivity.class);
                }
            }.sendEmptyMessageDelayed(1, 300);
        }
    }

    //启动扫码页
    @SuppressLint("CheckResult")
    public static void requestCameraThenCapture(final Activity activity, final int requestCode) {
        RxPermissions rxPermissions = new RxPermissions(activity);
        rxPermissions
                .request(Manifest.permission.CAMERA)
                .subscribe(granted -> startCaptureActivity(activity, requestCode, granted));
    }

    private static void startCaptureActivity(Activity activity, int requestCode, Boolean granted) throws Exception {
        // Nothing happens when the permission is denied. The request code travels as the
        // requestCode extra, because the screen is opened with startActivity, not
        // startActivityForResult.
        if (granted) {
            activity.startActivity(new Intent(activity, BusinessCaptureActivity.class)
                    .putExtra("requestCode", requestCode));
        }
    }

    public static void startIfLoggedIn(Context context) {
        if (isLoggedIn()) {
            // Finishes any existing MainActivity before starting a fresh one.
            RKAppManager.getAppManager().finishActivity(MainActivity.class);
            context.startActivity(new Intent(context, MainActivity.class));
        } else {
            // The cast requires the context to be an Activity on this path.
            redirectToLogin((Activity) context);
        }
    }

    public static void postScrollToBottom(View scrollView, View childView) {
        // Deferred to a later message on the calling thread's looper instead of running
        // immediately.
        new Handler().post(() ->
                scrollToBottom(scrollView, childView));
    }

    private static void scrollToBottom(View scrollView, View childView) {
        if (scrollView != null && childView != null) {
            //计算子控件的高度-父控件的高度
            int off = childView.getMeasuredHeight() - scrollView.getHeight();
            if (off < 0) {
                off = 0;
            }
            scrollView.scrollTo(0, off);
        }

    }

}
