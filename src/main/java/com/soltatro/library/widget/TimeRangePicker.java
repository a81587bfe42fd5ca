package com.soltatro.library.widget;

import android.app.Activity;

import java.util.Date;

/**
 * Start/end date picker built on {@link DateRangeDialog}; the chosen range is passed to
 * onTimeSelected once confirm has checked that both dates are set and the start is not after the
 * end.
 */
public abstract class TimeRangePicker {
    private DateRangeDialog dialog;

    /**
     * futureOnly 1 offers today and later dates; any other value offers today and earlier ones.
     */
    protected TimeRangePicker(Activity activity, int futureOnly) {
        dialog = new DateRangeDialog(activity, futureOnly) {
            @Override
            protected void onDateRangeSelected(String start, String end, Date s, Date e) {
                onTimeSelected(start, end, s, e);
            }
        };
    }

    public void showPicker() {
        dialog.show();
    }

    /**
     * The texts are year-month-day without padding, e.g. "2024-5-7".
     */
    protected abstract void onTimeSelected(String beginTime, String endTime, Date beginDate, Date endDate);
}
