package com.soltatro.library.widget.calendar.view;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

import com.soltatro.library.widget.calendar.component.CalendarAdapter;

/**
 * ViewPager of month pages, one month per page. It starts at INITIAL_POSITION, the adapter's
 * seed month, with room to page far back and forth.
 */
public class MonthPager extends ViewPager {
    public static final int INITIAL_POSITION = 1000;

    private int viewHeight;
    private int scrollState = SCROLL_STATE_IDLE;

    public MonthPager(Context context) {
        super(context);
        init();
    }

    public MonthPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
                scrollState = state;
            }
        });
    }

    /**
     * The height of the month grid in pixels; the pager takes this height.
     */
    public void setViewHeight(int viewHeight) {
        this.viewHeight = viewHeight;
        requestLayout();
    }

    public int getViewHeight() {
        return viewHeight;
    }

    public int getCurrentPosition() {
        return getCurrentItem();
    }

    /**
     * Pages offset months forward (positive) or back (negative).
     */
    public void selectOtherMonth(int offset) {
        setCurrentItem(getCurrentItem() + offset);
    }

    /**
     * Row of the selected day on the current page, 0 when it is not on it.
     */
    public int getRowIndex() {
        PagerAdapter adapter = getAdapter();
        if (adapter instanceof CalendarAdapter) {
            CalendarPage page = ((CalendarAdapter) adapter).getPage(getCurrentItem());
            if (page != null) {
                return page.getSelectedRowIndex();
            }
        }
        return 0;
    }

    /**
     * Also redraws the month pages, so their cells show changed data; not while the pages are
     * moving.
     */
    @Override
    public void invalidate() {
        super.invalidate();
        if (scrollState == SCROLL_STATE_IDLE) {
            for (int i = 0; i < getChildCount(); i++) {
                getChildAt(i).invalidate();
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (viewHeight > 0) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(viewHeight, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
