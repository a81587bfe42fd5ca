package com.soltatro.library.ui.news.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Soft-keyboard handling around user events: a tap on a control or a submitted search puts the
 * keyboard away, an input that opens shows it.
 */
public class EventTracker {

    /**
     * A tap on a control of the screen (or of the dialog) of context: the keyboard is put away.
     */
    public static void track(Context context) {
        if (context instanceof Activity) {
            hideKeyboard((Activity) context);
        }
    }

    /**
     * A tap around an input: the keyboard of that input is put away.
     */
    public static void track(View view) {
        hideKeyboard(view);
    }

    /**
     * A search was submitted: the keyboard is put away.
     */
    public static void onSearch(Activity activity) {
        hideKeyboard(activity);
    }

    public static void trackSearch(Activity activity) {
        hideKeyboard(activity);
    }

    /**
     * Hides the keyboard of the view that has the focus in activity; nothing when none has.
     */
    public static void hideKeyboard(Activity activity) {
        if (activity == null) {
            return;
        }
        View focus = activity.getCurrentFocus();
        if (focus != null) {
            hideKeyboard(focus);
        }
    }

    public static void hideKeyboard(View view) {
        if (view == null) {
            return;
        }
        InputMethodManager manager = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null) {
            manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void hideSoftInput(Activity activity) {
        hideKeyboard(activity);
    }

    /**
     * Focuses the view and shows the keyboard for it.
     */
    public static void showSoftInput(View view) {
        if (view == null) {
            return;
        }
        view.requestFocus();
        InputMethodManager manager = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null) {
            manager.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }
}
