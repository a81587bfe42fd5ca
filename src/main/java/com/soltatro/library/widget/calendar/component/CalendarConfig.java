package com.soltatro.library.widget.calendar.component;

/**
 * Calendar options.
 */
public class CalendarConfig {

    /**
     * The weekday in the first column of a month page.
     */
    public enum WeekStart {
        Sunday,
        Monday
    }
}
