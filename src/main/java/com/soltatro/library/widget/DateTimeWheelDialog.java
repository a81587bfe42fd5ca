/*
 * Builds a bottom-anchored dialog of scrolling wheels for picking a date, a time or both, and
 * hands the choice to a subclass as a dash- and colon-joined string. The constructor creates one
 * wheel column per field the level asks for. Each column's options are rebuilt by a builder that
 * reads the current clock and the selections of the columns to its left. When a wheel stops, a
 * delayed message on a shared handler re-runs the builders so later columns follow earlier ones.
 * The pick mode bounds each range: 1 keeps options at or before now, 2 at or after now, and any
 * other value gives full ranges.
 */
package com.soltatro.library.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.soltatro.library.R;
import com.soltatro.library.util.ClickUtil;
import com.soltatro.library.widget.wheelview.OnWheelScrollListener;
import com.soltatro.library.widget.wheelview.WheelView;
import com.soltatro.library.widget.wheelview.adapters.AbstractWheelTextAdapter;
import com.ruking.frame.library.widget.RKDialog;
import com.ruking.frame.library.widget.RKDialogProfile;
import com.zhy.autolayout.AutoLinearLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Subclasses supply onTimeSelected and call show() after construction; everything else is wired up
 * inside the constructor.
 */
@SuppressLint("SimpleDateFormat")
public abstract class DateTimeWheelDialog {
    /**
     * Built once in the constructor and reused by show(), onCancel and onConfirm.
     */
    private RKDialog dialog;
    /**
     * 1 keeps options at or before now, 2 at or after now, and any other value gives full ranges
     * and limits linkage to the day column.
     */
    private int pickMode;
    /**
     * Chooses the columns and result format: 0 year to minute, 1 date, 2 year and month, 3 year, 4
     * hour and minute, 5 date plus whole hour.
     */
    private int level;
    /**
     * Keyed by column id (1 year, 2 month, 3 day, 4 hour, 5 minute) and holding only the columns
     * built for the level; builders treat a missing key as "no constraint".
     */
    private Map<Integer, WheelColumnAdapter> columns = new HashMap<>();

    /**
     * Created on the constructing thread, so rebuilds run on that thread's looper. Message 2
     * refreshes only days; any other message refreshes every column right of the year.
     */
    @SuppressLint("HandlerLeak")
    private Handler linkageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Only year or month scrolls post message 2 (outside modes 1 and 2), and those are the
            // only inputs that change the day count.
            if (msg.what == 2) {
                WheelColumnAdapter dayAdapter = columns.get(3);
                if (dayAdapter != null) {
                    dayAdapter.setItems(buildDays());
                }
            } else {
                // Rebuilt left to right because each builder reads the selections of the columns
                // before it, and setItems may clamp a selection that the next builder then reads.
                WheelColumnAdapter monthAdapter = columns.get(2);
                if (monthAdapter != null) {
                    monthAdapter.setItems(buildMonths());
                }
                WheelColumnAdapter dayAdapter = columns.get(3);
                if (dayAdapter != null) {
                    dayAdapter.setItems(buildDays());
                }
                WheelColumnAdapter hourAdapter = columns.get(4);
                if (hourAdapter != null) {
                    hourAdapter.setItems(buildHours());
                }
                WheelColumnAdapter minuteAdapter = columns.get(5);
                if (minuteAdapter != null) {
                    minuteAdapter.setItems(buildMinutes());
                }
            }
        }
    };

    /**
     * Columns are created in year, month, day, hour, minute order, so by the time each builder
     * runs the columns to its left already exist in the map.
     */
    @SuppressLint({"HandlerLeak", "UseSparseArrays"})
    protected DateTimeWheelDialog(Activity context, String title, int level, int pickMode) {
        this.pickMode = pickMode;
        this.level = level;
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_select, null);
        AutoLinearLayout addlyout = view.findViewById(R.id.addlyout);
        TextView but1 = view.findViewById(R.id.but1);
        TextView but2 = view.findViewById(R.id.but2);
        TextView tv_title = view.findViewById(R.id.dialog_title);
        if (!TextUtils.isEmpty(title)) {
            tv_title.setText(title);
        }
        // The dialog owns the inflated view; the buttons and column container found above stay
        // usable after build().
        dialog = new RKDialog.Builder(context)
                .addProfile(new RKDialogProfile(0XADA677)
                        .setStrokeWidth(0)
                        .setBackgroundColorRes(R.color.white)
                        .setRroundCorner(0))
                .setBottomDisplay(true)
                .setCustomView(view).build();

        but1.setText("取消");
        but1.setOnClickListener(v -> onCancel(v));
        but2.setText("完成");
        but2.setOnClickListener(v -> onConfirm(level, v));
        // One params object is shared by every column; weight 1 with a match-parent width splits
        // the row equally, e.g. four columns at level 5 each get a quarter.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        lp.weight = 1;
        // Clears any children the layout ships with so only the generated wheels remain.
        addlyout.removeAllViews();
        // Levels outside 0 to 5 add no columns, leaving an empty row.
        if (level == 0 || level == 1 || level == 2 || level == 3 || level == 5) {
            addlyout.addView(createColumn(context, lp, "年", 1));
        }
        if (level == 0 || level == 1 || level == 2 || level == 5) {
            addlyout.addView(createColumn(context, lp, "月", 2));
        }
        if (level == 0 || level == 1 || level == 5) {
            addlyout.addView(createColumn(context, lp, "日", 3));
        }
        // At level 5 the hour wheel carries a ":00" suffix because there is no minute column and
        // minutes are fixed to zero.
        if (level == 0 || level == 4 || level == 5) {
            addlyout.addView(createColumn(context, lp, level == 5 ? ":00" : "时", 4));
        }

        if (level == 0 || level == 4) {

            addlyout.addView(createColumn(context, lp, "分", 5));
        }
    }

    /**
     * When ClickUtil.isClickAllowed() returns false the tap is ignored and the dialog stays open.
     */
    private void onCancel(View view) {
        if (!ClickUtil.isClickAllowed()) {
            return;
        }
        dialog.dismiss();
    }

    /**
     * Reads each column's current value, joins them in the shape chosen by level, passes the
     * string to onTimeSelected and then dismisses the dialog.
     */
    private void onConfirm(int level, View view) {
        if (!ClickUtil.isClickAllowed()) {
            return;
        }
        WheelColumnAdapter year = columns.get(1);
        WheelColumnAdapter month = columns.get(2);
        WheelColumnAdapter day = columns.get(3);
        WheelColumnAdapter hour = columns.get(4);
        WheelColumnAdapter minute = columns.get(5);
        // Stays empty if a needed column is absent or the level matches no case, and
        // onTimeSelected still receives that empty string.
        String result = "";
        switch (level) {
            case 0:
                if (year != null && month != null && day != null && hour != null && minute != null) {
                    // Values arrive zero-padded from getSelectedValue, so month "3" and day "5"
                    // appear as "03" and "05" in the year-month-day hour:minute string.
                    result = year.getSelectedValue() + "-" + month.getSelectedValue() + "-" + day.getSelectedValue()
                            + " " + hour.getSelectedValue() + ":" + minute.getSelectedValue();
                }
                break;
            case 1:
                if (year != null && month != null && day != null) {
                    result = year.getSelectedValue() + "-" + month.getSelectedValue() + "-" + day.getSelectedValue();
                }
                break;
            case 2:
                if (year != null && month != null) {
                    result = year.getSelectedValue() + "-" + month.getSelectedValue();
                }
                break;
            case 3:
                if (year != null) {
                    result = year.getSelectedValue();
                }
                break;
            case 4:
                if (hour != null && minute != null) {
                    result = hour.getSelectedValue() + ":" + minute.getSelectedValue();
                }
                break;
            case 5:
                if (year != null && month != null && day != null && hour != null) {
                    result = year.getSelectedValue() + "-" + month.getSelectedValue() + "-" + day.getSelectedValue()
                            + " " + hour.getSelectedValue() + ":00";
                }
                break;
        }
        // The callback runs before dismiss, so the subclass sees the dialog still showing.
        onTimeSelected(result);
        dialog.dismiss();
    }

    /**
     * Creates one wheel, registers its adapter under id, fills it, links its scroll end to the
     * rebuild handler and schedules its starting position.
     */
    @SuppressLint("HandlerLeak")
    private WheelView createColumn(Activity context, LinearLayout.LayoutParams lp, String unit, int id) {
        WheelView view = new WheelView(context);
        view.setId(id);
        view.setLayoutParams(lp);
        view.setCyclic(false);
        WheelColumnAdapter adapter = new WheelColumnAdapter(context, view, unit);
        view.setViewAdapter(adapter);
        // Registered before setItems so later builders can find this column. This column's own
        // builder reads only columns already added to its left.
        columns.put(id, adapter);
        // Any id not 1 to 4 falls to the default branch, which fills it with minutes.
        switch (id) {
            case 1:
                adapter.setItems(buildYears());
                break;
            case 2:
                adapter.setItems(buildMonths());
                break;
            case 3:
                adapter.setItems(buildDays());
                break;
            case 4:
                adapter.setItems(buildHours());
                break;
            default:
                adapter.setItems(buildMinutes());
                break;
        }
        view.addScrollingListener(new OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(WheelView wheel) {
            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                // In bounded modes any column can change a later range, so every scroll end
                // schedules a full rebuild. Removing the pending message first means quick
                // successive scrolls produce one rebuild 300 ms after the last.
                if (pickMode == 1 || pickMode == 2) {
                    linkageHandler.removeMessages(1);
                    linkageHandler.sendEmptyMessageDelayed(1, 300);
                } else {
                    // In full-range mode only the day count depends on other columns, and only
                    // year and month affect it.
                    if (id == 1 || id == 2) {
                        linkageHandler.removeMessages(2);
                        linkageHandler.sendEmptyMessageDelayed(2, 300);
                    }
                }
            }
        });

        // A one-off handler positions the wheel 50 ms after creation. Mode 1 starts on the last,
        // latest option, mode 2 on the first, earliest option, and other modes on the middle item.
        new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (pickMode) {
                    case 1:
                        view.setCurrentItem(adapter.getItemCount() - 1, true);
                        break;
                    case 2:
                        view.setCurrentItem(0, true);
                        break;
                    default:
                        // With the 20-year full range, 20 / 2 = 10 lands on the current year; for
                        // 12 months it lands on index 6, the month "7".
                        view.setCurrentItem(adapter.getItemCount() / 2, true);
                        break;
                }
            }
        }.sendEmptyMessageDelayed(1, 50);
        return view;
    }

    public void show() {
        dialog.show();
    }

    /**
     * Receives the string built in onConfirm, which is empty when the expected columns are
     * missing.
     */
    protected abstract void onTimeSelected(String selectedTime);

    /**
     * Year options are counted from the current year, which can move one ahead when the earliest
     * bookable hour spills into the next day.
     */
    private List<String> buildYears() {
        SimpleDateFormat sysYearSdf = new SimpleDateFormat("yyyy");
        SimpleDateFormat sysMonthSdf = new SimpleDateFormat("MM");
        SimpleDateFormat sysDaySdf = new SimpleDateFormat("dd");
        SimpleDateFormat sysHourSdf = new SimpleDateFormat("HH");
        //获取系统日期
        int sysYear = Integer.parseInt(sysYearSdf.format(now()));
        int sysMonth = Integer.parseInt(sysMonthSdf.format(now()));
        int sysDay = Integer.parseInt(sysDaySdf.format(now()));
        int sysHour = Integer.parseInt(sysHourSdf.format(now()));
        // At level 5 in mode 2 the earliest slot is current hour plus getMinuteOffset(). For
        // example 22:15 gives 22 + 3 = 25, past 23, so the date steps to tomorrow; only a step
        // past the last day of December changes sysYear.
        if (level == 5 && pickMode == 2) {
            if (sysHour + getMinuteOffset() > 23) {
                int maxDay = this.getDaysInMonth(sysYear, sysMonth);
                if (sysDay + 1 <= maxDay) {
                    sysDay++;
                } else if (sysMonth + 1 <= 12) {
                    sysDay = 1;
                    sysMonth++;
                } else {
                    sysDay = 1;
                    sysMonth = 1;
                    sysYear++;
                }
            }
        }

        List<String> list = new ArrayList<>();

        // Modes 1 and 2 each yield 10 years ending or starting at the current year, and other
        // modes yield 20, from ten before to nine after.
        switch (pickMode) {
            case 1:
                for (int year = sysYear - 9; year <= sysYear; year++) {
                    list.add(year + "");
                }
                break;
            case 2:
                for (int year = sysYear; year <= sysYear + 9; year++) {
                    list.add(year + "");
                }
                break;
            default:
                for (int year = sysYear - 10; year <= sysYear + 9; year++) {
                    list.add(year + "");
                }
                break;
        }
        return list;
    }

    /**
     * Months are bounded only when the selected year equals the current year; any other year, or
     * no year column, gives 1 to 12.
     */
    private List<String> buildMonths() {
        SimpleDateFormat sysYearSdf = new SimpleDateFormat("yyyy");
        SimpleDateFormat sysMonthSdf = new SimpleDateFormat("MM");
        SimpleDateFormat sysDaySdf = new SimpleDateFormat("dd");
        SimpleDateFormat sysHourSdf = new SimpleDateFormat("HH");
        int sysYear = Integer.parseInt(sysYearSdf.format(now()));
        int sysMonth = Integer.parseInt(sysMonthSdf.format(now()));
        int sysDay = Integer.parseInt(sysDaySdf.format(now()));
        int sysHour = Integer.parseInt(sysHourSdf.format(now()));
        int max = 12;
        int min = 1;
        WheelColumnAdapter yearAdapter = columns.get(1);
        // getSelectedValue never returns empty, so in practice the check turns on whether the year
        // column exists and whether its value matches.
        if (yearAdapter == null || TextUtils.isEmpty(yearAdapter.getSelectedValue()) || Integer.parseInt(yearAdapter.getSelectedValue()) != sysYear) {
            max = 12;
            min = 1;
        } else {
            // Past-only mode ends at the current month of the current year
            max = sysMonth;
            min = sysMonth;
            // At level 5 in mode 2, when the earliest bookable hour passes midnight on the last
            // day of the month, the first offered month moves one ahead.
            if (level == 5 && pickMode == 2) {
                if (sysHour + getMinuteOffset() > 23) {
                    int maxDay = this.getDaysInMonth(Integer.parseInt(yearAdapter.getSelectedValue()), sysMonth);
                    if (sysDay + 1 > maxDay) {
                        min++;
                        // Wraps 13 back to 1; for instance, late on the last day of month 12 the
                        // list becomes 1 to 12.
                        if (min > 12) {
                            min -= 12;
                        }
                    }
                }

            }
        }

        List<String> list = new ArrayList<>();

        // With the current year selected and month 5, mode 1 gives 1 to 5 and mode 2 gives 5 to
        // 12.
        switch (pickMode) {
            case 1:
                for (int year = 1; year <= max; year++) {
                    list.add(year + "");
                }
                break;
            case 2:
                for (int year = min; year <= 12; year++) {
                    list.add(year + "");
                }
                break;
            default:
                for (int year = 1; year <= 12; year++) {
                    list.add(year + "");
                }
                break;
        }
        return list;
    }

    /**
     * Day options span the real length of the selected month, narrowed around today only when the
     * current year and month are selected.
     */
    private List<String> buildDays() {
        SimpleDateFormat sysYearSdf = new SimpleDateFormat("yyyy");
        SimpleDateFormat sysMonthSdf = new SimpleDateFormat("MM");
        SimpleDateFormat sysDaySdf = new SimpleDateFormat("dd");
        SimpleDateFormat sysHourSdf = new SimpleDateFormat("HH");
        int sysYear = Integer.parseInt(sysYearSdf.format(now()));
        int sysMonth = Integer.parseInt(sysMonthSdf.format(now()));
        int sysDay = Integer.parseInt(sysDaySdf.format(now()));
        int sysHour = Integer.parseInt(sysHourSdf.format(now()));
        int max = 31;
        int min = 1;
        // Last day offered in past-only mode
        int latestDay = 31;
        WheelColumnAdapter yearAdapter = columns.get(1);
        WheelColumnAdapter monthAdapter = columns.get(2);
        if (yearAdapter == null || TextUtils.isEmpty(yearAdapter.getSelectedValue()) || monthAdapter == null || TextUtils.isEmpty(monthAdapter.getSelectedValue())) {
            max = 31;
            min = 1;
        } else {
            // Without both year and month columns the range stays 1 to 31; otherwise it uses the
            // calendar length of the selected month.
            max = this.getDaysInMonth(Integer.parseInt(yearAdapter.getSelectedValue()), Integer.parseInt(monthAdapter.getSelectedValue()));
            min = 1;
            latestDay = max;
            // If the month has 30 days and today is the 12th, mode 1 offers 1 to 12 and mode 2
            // offers 12 to 30, which is 19 items.
            if (Integer.parseInt(yearAdapter.getSelectedValue()) == sysYear && Integer.parseInt(monthAdapter.getSelectedValue()) == sysMonth) {
                min = sysDay;
                latestDay = sysDay;
                // Matches the rollover in buildYears and buildMonths: when the earliest bookable
                // hour is past 23, today is skipped. A value past the month's length wraps to 1.
                if (level == 5 && pickMode == 2) {
                    if (sysHour + getMinuteOffset() > 23) {
                        min++;
                        if (min > max) {
                            min = min - max;
                        }
                    }
                }
            }
        }

        List<String> list = new ArrayList<>();
        // latestDay equals max unless the current month is selected, so mode 1 caps at today only
        // in that case.
        switch (pickMode) {
            case 1:
                for (int day = 1; day <= latestDay; day++) {
                    list.add(day + "");
                }
                break;
            case 2:
                for (int day = min; day <= max; day++) {
                    list.add(day + "");
                }
                break;
            default:
                for (int day = 1; day <= max; day++) {
                    list.add(day + "");
                }
                break;
        }

        return list;
    }

    /**
     * Hour options narrow only when the selected year, month and day are today. Level 4 has no
     * date columns, so its hours are always 0 to 23.
     */
    private List<String> buildHours() {
        SimpleDateFormat sysYearSdf = new SimpleDateFormat("yyyy");
        SimpleDateFormat sysMonthSdf = new SimpleDateFormat("MM");
        SimpleDateFormat sysDaySdf = new SimpleDateFormat("dd");
        SimpleDateFormat sysHourSdf = new SimpleDateFormat("HH");

        int sysYear = Integer.parseInt(sysYearSdf.format(now()));
        int sysMonth = Integer.parseInt(sysMonthSdf.format(now()));
        int sysDay = Integer.parseInt(sysDaySdf.format(now()));
        int sysHour = Integer.parseInt(sysHourSdf.format(now()));
        int max = 23;
        int min = 0;
        WheelColumnAdapter yearAdapter = columns.get(1);
        WheelColumnAdapter monthAdapter = columns.get(2);
        WheelColumnAdapter dayAdapter = columns.get(3);
        // Any missing date column, as at level 4, leaves the full 0 to 23 range.
        if (yearAdapter == null || TextUtils.isEmpty(yearAdapter.getSelectedValue()) || monthAdapter == null || TextUtils.isEmpty(monthAdapter.getSelectedValue()) || dayAdapter == null || TextUtils.isEmpty(dayAdapter.getSelectedValue())) {
            max = 23;
            min = 0;
        } else {
            min = 0;
            max = 23;
            // On today, mode 1 ends at the current hour and mode 2 starts there.
            if (Integer.parseInt(yearAdapter.getSelectedValue()) == sysYear && Integer.parseInt(monthAdapter.getSelectedValue()) == sysMonth && Integer.parseInt(dayAdapter.getSelectedValue()) == sysDay) {
                min = sysHour;
                max = sysHour;
                // At level 5 in mode 2 the first hour is pushed to the earliest bookable slot. For
                // example at 10:20 the offset is 3, so hours 13 to 23 (11 items) are offered.
                if (level == 5 && pickMode == 2) {
                    min = sysHour + getMinuteOffset();
                    // Subtracts 23, so 22:05 gives 22 + 3 = 25 and becomes 2.
                    if (min > 23) {
                        min = min - 23;
                    }
                }
            }
        }

        List<String> list = new ArrayList<>();
        switch (pickMode) {
            case 1:
                for (int hour = 0; hour <= max; hour++) {
                    list.add(hour + "");
                }
                break;
            case 2:
                for (int hour = min; hour <= 23; hour++) {
                    list.add(hour + "");
                }
                break;
            default:
                for (int hour = 0; hour <= 23; hour++) {
                    list.add(hour + "");
                }
                break;
        }
        return list;
    }

    /**
     * Hours added to the current hour for the earliest bookable time: 3 past the top of the hour, else 2.
     */
    private int getMinuteOffset() {
        int minuteOffset = 2;
        SimpleDateFormat sysMinuteSdf = new SimpleDateFormat("mm");
        int sysMinute = Integer.parseInt(sysMinuteSdf.format(now()));
        // At exactly 14:00 the offset stays 2, giving 16; at 14:01 it becomes 3, giving 17.
        if (sysMinute > 0) {
            minuteOffset = 3;
        }
        return minuteOffset;
    }

    /**
     * Minute options narrow only when all four earlier columns match now. At level 4 the date
     * columns are absent, so minutes are always 0 to 59.
     */
    private List<String> buildMinutes() {

        SimpleDateFormat sysYearSdf = new SimpleDateFormat("yyyy");
        SimpleDateFormat sysMonthSdf = new SimpleDateFormat("MM");
        SimpleDateFormat sysDaySdf = new SimpleDateFormat("dd");
        SimpleDateFormat sysHourSdf = new SimpleDateFormat("HH");
        SimpleDateFormat sysMinuteSdf = new SimpleDateFormat("mm");

        int sysYear = Integer.parseInt(sysYearSdf.format(now()));
        int sysMonth = Integer.parseInt(sysMonthSdf.format(now()));
        int sysDay = Integer.parseInt(sysDaySdf.format(now()));
        int sysHour = Integer.parseInt(sysHourSdf.format(now()));
        int sysMinute = Integer.parseInt(sysMinuteSdf.format(now()));
        int max = 59;
        int min = 0;
        WheelColumnAdapter yearAdapter = columns.get(1);
        WheelColumnAdapter monthAdapter = columns.get(2);
        WheelColumnAdapter dayAdapter = columns.get(3);
        WheelColumnAdapter hourAdapter = columns.get(4);
        // Any missing earlier column keeps the full 0 to 59 range.
        if (yearAdapter == null || TextUtils.isEmpty(yearAdapter.getSelectedValue()) ||
                monthAdapter == null || TextUtils.isEmpty(monthAdapter.getSelectedValue()) ||
                dayAdapter == null || TextUtils.isEmpty(dayAdapter.getSelectedValue()) ||
                hourAdapter == null || TextUtils.isEmpty(hourAdapter.getSelectedValue())) {
            min = 0;
            max = 59;
        } else {
            min = 0;
            max = 59;
            // When the current hour is selected on today, mode 1 offers 0 up to the current minute
            // and mode 2 offers the current minute to 59.
            if (Integer.parseInt(yearAdapter.getSelectedValue()) == sysYear &&
                    Integer.parseInt(monthAdapter.getSelectedValue()) == sysMonth &&
                    Integer.parseInt(dayAdapter.getSelectedValue()) == sysDay &&
                    Integer.parseInt(hourAdapter.getSelectedValue()) == sysHour) {
                min = sysMinute;
                max = sysMinute;
            }
        }

        List<String> list = new ArrayList<>();
        switch (pickMode) {
            case 1:
                for (int minute = 0; minute <= max; minute++) {
                    list.add(minute + "");
                }
                break;
            case 2:
                for (int minute = min; minute <= 59; minute++) {
                    list.add(minute + "");
                }
                break;
            default:
                for (int minute = 0; minute <= 59; minute++) {
                    list.add(minute + "");
                }
                break;
        }
        return list;
    }

    /**
     * Returns the number of days in a 1-based month of the given year.
     */
    private int getDaysInMonth(int year, int month) {
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.YEAR, year);
        // Calendar months are zero-based, hence month - 1.
        cal.set(Calendar.MONTH, month - 1);
        cal.set(Calendar.DATE, 1);
        // Rolling the first day back by one wraps to the last day of the same month without
        // changing month or year, e.g. month 4 yields 30.
        cal.roll(Calendar.DATE, -1);
        int day = cal.get(Calendar.DATE);
        return day;
    }

    /**
     * Each call reads the clock afresh, so every format call in the builders takes its own
     * snapshot.
     */
    private Date now() {
        return new Date();
    }

    /**
     * Text adapter for one wheel: holds the option strings, shows each with the column's unit
     * suffix, and reports the selected option padded to two characters.
     */
    private static class WheelColumnAdapter extends AbstractWheelTextAdapter {
        private WheelView wheelView;
        private String unit;
        private List<String> items;

        WheelColumnAdapter(Activity context, WheelView wheelView, String unit) {
            super(context);
            this.wheelView = wheelView;
            this.unit = unit;
            items = new ArrayList<>();
        }

        /**
         * Replaces the option list and re-sets this adapter on its wheel so the wheel redraws with
         * the new items.
         */
        public void setItems(List<String> items) {
            this.items = items;
            // Re-attaching the same adapter is how the wheel learns that its item count changed.
            wheelView.setViewAdapter(this);
            // A shrunk list can leave the selection past the end, e.g. day 31 after switching to a
            // 30-day month; it is then moved to the last item.
            if (wheelView.getCurrentItem() >= items.size()) {
                wheelView.setCurrentItem(items.size() - 1, true);
            }
        }

        /**
         * Returns the option at the wheel's position, or "0" when the position is past the list,
         * padded so a single character gains a leading zero.
         */
        String getSelectedValue() {
            String val = "0";
            if (items != null && wheelView.getCurrentItem() < items.size()) {
                val = items.get(wheelView.getCurrentItem());
            }
            // "7" becomes "07" and the fallback "0" becomes "00"; longer values such as "12" or a
            // four-digit year pass through.
            return val.length() <= 1 ? "0" + val : val;
        }

        @Override
        protected CharSequence getItemText(int index) {
            // The unit is only appended for display, e.g. "5" plus the month suffix, while
            // getSelectedValue returns the bare number.
            return items.get(index) + unit;
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

    }
}
