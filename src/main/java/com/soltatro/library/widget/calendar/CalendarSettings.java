package com.soltatro.library.widget.calendar;

/**
 * Settings shared by all calendars.
 */
public class CalendarSettings {
    private static boolean skipAnimation;

    /**
     * While true, month pages move to a row at once instead of scrolling there.
     */
    public static void setSkipAnimation(boolean skip) {
        skipAnimation = skip;
    }

    public static boolean isSkipAnimation() {
        return skipAnimation;
    }
}
