package com.soltatro.library.ui.news.helper;

import android.app.Activity;

/**
 * Search events of the goods search screen.
 */
public class EventTracker {

    /**
     * A search submitted with nothing typed: nothing is searched and the keyboard is put away.
     */
    public static void handleEmptySearch(Activity activity) {
        com.soltatro.library.ui.news.util.EventTracker.hideKeyboard(activity);
    }
}
