/*
 * Each instance holds one timestamp and a clock pattern picked from the device's 12/24-hour
 * setting at construction. format and formatTime both measure the distance in calendar days with
 * daysBeforeToday. format uses elapsed milliseconds for same-day times and hands other days to
 * formatDay, which formatTime always uses.
 */
package com.soltatro.library.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.format.DateFormat;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Shows a millisecond timestamp relative to now, for message and memo lists.
 */
@SuppressLint("SimpleDateFormat")
public class TimeFormatter {

    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;

    private final long time;
    private final String clockPattern;

    public TimeFormatter(Context context, long time) {
        this.time = time;
        // A change to the 12/24-hour setting after construction is not picked up.
        this.clockPattern = DateFormat.is24HourFormat(context) ? "HH:mm" : "h:mm a";
    }

    /**
     * 刚刚 / N分钟前 / N小时前 (same day), 昨天 HH:mm, MM-dd HH:mm this year, yyyy-MM-dd before.
     */
    public String format() {
        long ago = System.currentTimeMillis() - time;
        int days = daysBeforeToday();
        // A same-day timestamp in the future gives a negative ago, so it shows 刚刚.
        if (days == 0 && ago < MINUTE) {
            return "刚刚";
        } else if (days == 0 && ago < HOUR) {
            return ago / MINUTE + "分钟前";
        } else if (days == 0 && ago >= 0) {
            return ago / HOUR + "小时前";
        }
        return formatDay(days, false);
    }

    /**
     * 今天 HH:mm, 昨天 HH:mm, MM-dd HH:mm this year, yyyy-MM-dd HH:mm before.
     */
    public String formatTime() {
        return formatDay(daysBeforeToday(), true);
    }

    private String formatDay(int days, boolean withTimeAlways) {
        String clock = new SimpleDateFormat(clockPattern).format(new Date(time));
        if (days == 0) {
            return "今天 " + clock;
        } else if (days == 1) {
            return "昨天 " + clock;
        } else if (isThisYear()) {
            return new SimpleDateFormat("MM-dd").format(new Date(time)) + " " + clock;
        }
        String date = new SimpleDateFormat("yyyy-MM-dd").format(new Date(time));
        // Only formatTime keeps the clock on dates outside this year.
        return withTimeAlways ? date + " " + clock : date;
    }

    /**
     * Calendar days between the timestamp and today: 0 today, 1 yesterday; negative in the future.
     */
    private int daysBeforeToday() {
        Calendar then = startOfDay(time);
        Calendar today = startOfDay(System.currentTimeMillis());
        // Rounding absorbs daylight-saving days: a 23-hour day gives 23/24 ≈ 0.96, which rounds to
        // 1.
        return Math.round((today.getTimeInMillis() - then.getTimeInMillis()) / (24f * HOUR));
    }

    private boolean isThisYear() {
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(time);
        return then.get(Calendar.YEAR) == Calendar.getInstance().get(Calendar.YEAR);
    }

    private static Calendar startOfDay(long millis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar;
    }
}
