/*
 * Stand-in for com.ruking.frame.library (RK frame library, not served here): the stack of open
 * activities, filled by RKBaseActivity (added in onCreate, removed in onDestroy).
 */
package com.ruking.frame.library.base;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

/**
 * Keeps every open activity, oldest first, and finishes them by class or all at once.
 */
public class RKAppManager {
    private static RKAppManager instance;
    private final Stack<Activity> activityStack = new Stack<>();

    private RKAppManager() {
    }

    public static synchronized RKAppManager getAppManager() {
        if (instance == null) {
            instance = new RKAppManager();
        }
        return instance;
    }

    /** The open activities, oldest first. */
    public Stack<Activity> getActivityStack() {
        return activityStack;
    }

    public void addActivity(Activity activity) {
        if (activity != null && !activityStack.contains(activity)) {
            activityStack.add(activity);
        }
    }

    public void removeActivity(Activity activity) {
        if (activity != null) {
            activityStack.remove(activity);
        }
    }

    /** Whether an activity of this class is open. */
    public boolean isActivity(Class<?> cls) {
        for (Activity activity : activityStack) {
            if (activity.getClass().equals(cls)) {
                return true;
            }
        }
        return false;
    }

    /** Finishes every open activity of this class. */
    public void finishActivity(Class<?> cls) {
        for (Activity activity : new ArrayList<>(activityStack)) {
            if (activity.getClass().equals(cls)) {
                finish(activity);
            }
        }
    }

    /** Finishes every open activity. */
    public void finishAllActivity() {
        List<Activity> all = new ArrayList<>(activityStack);
        activityStack.clear();
        for (Activity activity : all) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    /** Finishes every open activity except those of the class given, which stay open. */
    public void finishAllActivity(Class<?> keep) {
        for (Activity activity : new ArrayList<>(activityStack)) {
            if (!activity.getClass().equals(keep)) {
                finish(activity);
            }
        }
    }

    private void finish(Activity activity) {
        activityStack.remove(activity);
        if (!activity.isFinishing()) {
            activity.finish();
        }
    }
}
