package com.soltatro.library.widget.calendar.model;

import java.util.Calendar;
import java.util.Locale;

/**
 * A day of the calendar: year, month (1-12) and day of month. Its string form is "yyyy-MM-dd",
 * e.g. "2024-05-07".
 */
public class CalendarDate {
    public int year;
    public int month;
    public int day;

    /**
     * Today.
     */
    public CalendarDate() {
        Calendar calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH) + 1;
        day = calendar.get(Calendar.DAY_OF_MONTH);
    }

    public CalendarDate(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    public int getDay() {
        return day;
    }

    public boolean isSameDate(CalendarDate other) {
        return other != null && year == other.year && month == other.month && day == other.day;
    }

    public boolean isSameMonth(CalendarDate other) {
        return other != null && year == other.year && month == other.month;
    }

    /**
     * The first day of the month offset months away, e.g. -1 on 2024-01-15 gives 2023-12-01.
     */
    public CalendarDate monthStart(int offset) {
        int index = year * 12 + (month - 1) + offset;
        return new CalendarDate(index / 12, index % 12 + 1, 1);
    }

    @Override
    public String toString() {
        return String.format(Locale.US, "%04d-%02d-%02d", year, month, day);
    }
}
