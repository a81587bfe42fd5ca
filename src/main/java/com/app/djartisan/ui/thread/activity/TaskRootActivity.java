package com.app.djartisan.ui.thread.activity;

import android.os.Bundle;

import com.soltatro.library.ui.thread.activity.BaseThreadActivity;
import com.ruking.frame.library.base.RKTransitionMode;

/**
 * Entry that routes to the start: the app's restart target after a crash. When it is not the
 * root of its task, the app is already running, so it only closes and leaves the task as it was.
 */
public class TaskRootActivity extends BaseThreadActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (isTaskRoot()) {
            readyGo(AccessActivity.class);
        }
        finish();
    }

    @Override
    protected boolean isSlidrEnabled() {
        return false;
    }

    @Override
    public boolean isShowStatusBarPlaceColor() {
        return false;
    }

    @Override
    public RKTransitionMode getOverridePendingTransitionMode() {
        return RKTransitionMode.FADE;
    }
}
