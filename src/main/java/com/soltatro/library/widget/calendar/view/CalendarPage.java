/*
 * Draws one month as a fixed six-by-seven grid of day cells and turns taps into selections.
 * setSeedDate and update rebuild the Day grid from the page's first day, the adapter's week start
 * and its selected date. onDraw hands each cell rectangle to the renderer, and onTouchEvent maps a
 * tap back to a Day for the adapter's onDayClicked. scrollToRow shifts the grid vertically so one
 * week stays in view when the page is shorter than six rows, and tap mapping adds that scroll back
 * in.
 */
package com.soltatro.library.widget.calendar.view;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.soltatro.library.widget.calendar.CalendarSettings;
import com.soltatro.library.widget.calendar.component.CalendarAdapter;
import com.soltatro.library.widget.calendar.component.CalendarConfig;
import com.soltatro.library.widget.calendar.component.Day;
import com.soltatro.library.widget.calendar.component.State;
import com.soltatro.library.widget.calendar.model.CalendarDate;
import com.soltatro.library.widget.calendar.render.DayRenderer;

import java.util.Calendar;

/**
 * One month of the calendar: six weeks of day cells, the days of the neighbouring months
 * filling the first and last rows. Tapping a cell selects its day through the adapter.
 */
@SuppressLint("ViewConstructor")
public class CalendarPage extends View {
    private static final int ROWS = 6;
    private static final int COLUMNS = 7;
    private static final long ROW_SCROLL_DURATION = 300;

    private final CalendarAdapter adapter;
    private final DayRenderer renderer;
    /**
     * Filled by update and all null until a seed date is set, which is why taps and the
     * selected-row lookup check each cell for null.
     */
    private final Day[][] days = new Day[ROWS][COLUMNS];
    /**
     * Reused for every cell, so onDraw allocates no rectangle.
     */
    private final Rect cell = new Rect();
    /**
     * Largest finger movement, in pixels, that still counts as a tap rather than a swipe.
     */
    private final int touchSlop;
    private CalendarDate seedDate;
    private float downX;
    private float downY;

    public CalendarPage(Context context, CalendarAdapter adapter, DayRenderer renderer) {
        super(context);
        this.adapter = adapter;
        this.renderer = renderer;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * The first day of the month this page shows.
     */
    public CalendarDate getSeedDate() {
        return seedDate;
    }

    public void setSeedDate(CalendarDate seedDate) {
        this.seedDate = seedDate;
        update();
    }

    /**
     * Recomputes the cells, e.g. after the selection changed, and redraws.
     */
    public void update() {
        if (seedDate == null) {
            return;
        }
        CalendarDate selected = adapter.getSelectedDate();
        int firstWeekday = adapter.getWeekStart() == CalendarConfig.WeekStart.Monday ? Calendar.MONDAY : Calendar.SUNDAY;
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(seedDate.year, seedDate.month - 1, 1);
        // Number of days of the previous month shown before the 1st. For a month starting on
        // Wednesday this is (4 - 2 + 7) % 7 = 2 with a Monday start and 3 with a Sunday start. It
        // is zero when the 1st falls on the week start; the month then fills from the first cell
        // and the next month takes the last rows.
        int lead = (calendar.get(Calendar.DAY_OF_WEEK) - firstWeekday + COLUMNS) % COLUMNS;
        calendar.add(Calendar.DAY_OF_MONTH, -lead);
        for (int row = 0; row < ROWS; row++) {
            for (int column = 0; column < COLUMNS; column++) {
                CalendarDate date = new CalendarDate(calendar.get(Calendar.YEAR),
                        calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH));
                State state;
                // Only a day of this page's month can show as SELECT; a selected date in a
                // neighbouring month stays greyed here.
                if (!date.isSameMonth(seedDate)) {
                    boolean before = date.year < seedDate.year
                            || (date.year == seedDate.year && date.month < seedDate.month);
                    state = before ? State.PAST_MONTH : State.NEXT_MONTH;
                } else if (date.isSameDate(selected)) {
                    state = State.SELECT;
                } else {
                    state = State.CURRENT_MONTH;
                }
                days[row][column] = new Day(date, state, row, column);
                calendar.add(Calendar.DAY_OF_MONTH, 1);
            }
        }
        invalidate();
    }

    /**
     * Row of the selected day on this page, or 0 when it is not on it.
     */
    public int getSelectedRowIndex() {
        for (int row = 0; row < ROWS; row++) {
            for (int column = 0; column < COLUMNS; column++) {
                if (days[row][column] != null && days[row][column].getState() == State.SELECT) {
                    return row;
                }
            }
        }
        // A page without the selected day reports row 0, the same as a selection in the first row.
        return 0;
    }

    /**
     * Scrolls the grid so that row is in view when the page is shorter than its six rows; at
     * once while CalendarSettings.isSkipAnimation().
     */
    public void scrollToRow(int row) {
        int rowHeight = rowHeight();
        // Clamped so the last row never rises above the page's bottom. With 100 px rows in a 100
        // px page, row 3 gives 300 and row 5 gives 500; a full 600 px page always gives 0.
        int target = Math.max(0, Math.min(row * rowHeight, ROWS * rowHeight - getHeight()));
        if (CalendarSettings.isSkipAnimation() || getScrollY() == target) {
            scrollTo(0, target);
            return;
        }
        ValueAnimator animator = ValueAnimator.ofInt(getScrollY(), target);
        animator.setDuration(ROW_SCROLL_DURATION);
        animator.addUpdateListener(animation -> scrollTo(0, (int) animation.getAnimatedValue()));
        animator.start();
    }

    private int rowHeight() {
        // Rows are sized from the pager's height when it gives a positive one, so they keep their
        // size while the page itself is shorter.
        int viewHeight = getParent() instanceof MonthPager ? ((MonthPager) getParent()).getViewHeight() : 0;
        return (viewHeight > 0 ? viewHeight : getHeight()) / ROWS;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int columnWidth = getWidth() / COLUMNS;
        int rowHeight = rowHeight();
        // Nothing is drawn before a seed date is set or before layout gives the page a size.
        if (seedDate == null || columnWidth <= 0 || rowHeight <= 0) {
            return;
        }
        for (int row = 0; row < ROWS; row++) {
            for (int column = 0; column < COLUMNS; column++) {
                cell.set(column * columnWidth, row * rowHeight, (column + 1) * columnWidth, (row + 1) * rowHeight);
                renderer.drawDay(canvas, days[row][column], cell);
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                // Consuming the down event is what makes the matching up event arrive here.
                return true;
            case MotionEvent.ACTION_UP:
                if (Math.abs(event.getX() - downX) < touchSlop && Math.abs(event.getY() - downY) < touchSlop) {
                    int columnWidth = getWidth() / COLUMNS;
                    int rowHeight = rowHeight();
                    if (columnWidth > 0 && rowHeight > 0) {
                        // The clamps catch leftover pixels: a 706 px width gives 100 px columns,
                        // so x = 705 would otherwise map to column 7.
                        int column = Math.min(COLUMNS - 1, (int) event.getX() / columnWidth);
                        // Adding the scroll offset turns the touch point into grid coordinates.
                        int row = Math.min(ROWS - 1, (int) (event.getY() + getScrollY()) / rowHeight);
                        if (days[row][column] != null) {
                            adapter.onDayClicked(days[row][column]);
                        }
                    }
                }
                return true;
        }
        return super.onTouchEvent(event);
    }
}
