package com.soltatro.library.widget.calendar.listener;

import com.soltatro.library.widget.calendar.model.CalendarDate;

/**
 * Told about taps on the calendar.
 */
public interface CalendarCallback {

    /**
     * A day was tapped and is now the selected one.
     */
    void onDateSelected(CalendarDate date);

    /**
     * A greyed day of the month before (-1) or after (1) was tapped; the pager should move by
     * that many months.
     */
    void onPageChanged(int position);
}
