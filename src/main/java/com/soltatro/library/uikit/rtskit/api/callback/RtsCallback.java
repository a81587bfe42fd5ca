package com.soltatro.library.uikit.rtskit.api.callback;

import android.content.Context;

/**
 * Told by RtsKit about whiteboard events that the app must act on.
 */
public interface RtsCallback {
    void onRtsEvent(Context context);
}
