package com.soltatro.library.uikit.rtskit;

import android.app.Activity;

import com.soltatro.library.uikit.rtskit.api.callback.RtsCallback;
import com.ruking.frame.library.view.ToastUtil;

/**
 * Whiteboard (real-time session) entry. This build has no real-time session service: the callback
 * is only kept, and startSession tells the user the whiteboard cannot be opened.
 */
public class RtsKit {

    private static RtsCallback callback;

    public static void setCallback(RtsCallback rtsCallback) {
        callback = rtsCallback;
    }

    public static void startSession(Activity activity, String account) {
        ToastUtil.show(activity, "暂不支持白板");
    }
}
