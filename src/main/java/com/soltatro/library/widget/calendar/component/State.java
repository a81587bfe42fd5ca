package com.soltatro.library.widget.calendar.component;

/**
 * How a day cell stands on its month page.
 */
public enum State {
    /** A day of the page's month. */
    CURRENT_MONTH,
    /** A day of the month before, filling the first row. */
    PAST_MONTH,
    /** A day of the month after, filling the last rows. */
    NEXT_MONTH,
    /** The selected day. */
    SELECT
}
