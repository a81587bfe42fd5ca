package com.soltatro.library.widget.calendar.component;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.soltatro.library.widget.calendar.listener.CalendarCallback;
import com.soltatro.library.widget.calendar.model.CalendarDate;
import com.soltatro.library.widget.calendar.render.DayRenderer;
import com.soltatro.library.widget.calendar.view.CalendarPage;
import com.soltatro.library.widget.calendar.view.MonthPager;

import java.util.ArrayList;

/**
 * Pager adapter of a MonthPager. Position MonthPager.INITIAL_POSITION shows the seed month (at
 * first the current one) and each step away one month more or less. Three pages are reused in
 * turn: position p is shown by getPages().get(p % 3). It keeps the selected day and tells the
 * callback about taps.
 */
public class CalendarAdapter extends PagerAdapter {
    private static final int PAGE_COUNT = 3;

    private final ArrayList<CalendarPage> pages = new ArrayList<>();
    private final CalendarCallback callback;
    private final CalendarConfig.WeekStart weekStart;
    /**
     * First day of the month at MonthPager.INITIAL_POSITION.
     */
    private CalendarDate seedMonth;
    private CalendarDate selectedDate;
    private int currentPosition = MonthPager.INITIAL_POSITION;

    public CalendarAdapter(Context context, CalendarCallback callback, CalendarConfig.WeekStart weekStart,
                           DayRenderer dayRenderer) {
        this.callback = callback;
        this.weekStart = weekStart;
        seedMonth = new CalendarDate().monthStart(0);
        for (int i = 0; i < PAGE_COUNT; i++) {
            pages.add(new CalendarPage(context, this, i == 0 ? dayRenderer : dayRenderer.copy()));
        }
    }

    public ArrayList<CalendarPage> getPages() {
        return pages;
    }

    /**
     * The page showing position, or null when that position is not shown now.
     */
    public CalendarPage getPage(int position) {
        CalendarPage page = pages.get(position % PAGE_COUNT);
        return Integer.valueOf(position).equals(page.getTag()) ? page : null;
    }

    public CalendarConfig.WeekStart getWeekStart() {
        return weekStart;
    }

    public CalendarDate getSelectedDate() {
        return selectedDate;
    }

    /**
     * Selects date without telling the callback. When it lies in another month than the current
     * page, the pages are moved so the current page shows its month.
     */
    public void setSelectDate(CalendarDate date) {
        selectedDate = date;
        if (date != null && !monthAt(currentPosition).isSameMonth(date)) {
            seedMonth = date.monthStart(MonthPager.INITIAL_POSITION - currentPosition);
            reset();
        } else {
            refreshPages();
        }
    }

    /**
     * Forgets the selected day and what the pages had drawn.
     */
    public void clearCache() {
        selectedDate = null;
        for (CalendarPage page : pages) {
            page.setTag(null);
            page.setSeedDate(null);
        }
    }

    /**
     * Gives every shown page its month again and redraws it.
     */
    public void reset() {
        for (int position = currentPosition - 1; position <= currentPosition + 1; position++) {
            CalendarPage page = pages.get(position % PAGE_COUNT);
            page.setTag(position);
            page.setSeedDate(monthAt(position));
        }
    }

    /**
     * Has every page keep week row in view.
     */
    public void scrollToRow(int row) {
        for (CalendarPage page : pages) {
            page.scrollToRow(row);
        }
    }

    /**
     * Called by a page when one of its cells is tapped: the day becomes the selected one, the
     * callback hears of it, and of the month step when the day belongs to a neighbouring month.
     */
    public void onDayClicked(Day day) {
        selectedDate = day.getDate();
        refreshPages();
        if (callback == null) {
            return;
        }
        callback.onDateSelected(selectedDate);
        if (day.getState() == State.PAST_MONTH) {
            callback.onPageChanged(-1);
        } else if (day.getState() == State.NEXT_MONTH) {
            callback.onPageChanged(1);
        }
    }

    private void refreshPages() {
        for (CalendarPage page : pages) {
            page.update();
        }
    }

    private CalendarDate monthAt(int position) {
        return seedMonth.monthStart(position - MonthPager.INITIAL_POSITION);
    }

    @Override
    public int getCount() {
        return MonthPager.INITIAL_POSITION * 2;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        CalendarPage page = pages.get(position % PAGE_COUNT);
        // The page may still be attached for a position about to be dropped; it moves over.
        if (page.getParent() != null) {
            ((ViewGroup) page.getParent()).removeView(page);
        }
        page.setTag(position);
        page.setSeedDate(monthAt(position));
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        View page = (View) object;
        if (Integer.valueOf(position).equals(page.getTag())) {
            container.removeView(page);
            page.setTag(null);
        }
    }

    @Override
    public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        super.setPrimaryItem(container, position, object);
        currentPosition = position;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }
}
