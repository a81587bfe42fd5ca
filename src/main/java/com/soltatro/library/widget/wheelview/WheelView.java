/*
 * Draws a vertical list of adapter rows around a middle band by rebinding one recycled item view
 * per row, without adding children. Position is currentItem plus a pixel offset, scrollingOffset,
 * and touch, fling and animation all adjust that pair. Drags reach doScroll through a
 * GestureDetector. Flings run a Scroller that computeScroll feeds into doScroll. After a release
 * or the end of a fling, justify snaps to a whole row with a short Scroller glide that runs the
 * offset to 0. startScrolling and finishScrolling both check isScrollingPerformed, so listeners
 * hear one start and one finish per move.
 */
package com.soltatro.library.widget.wheelview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;

import com.soltatro.library.widget.wheelview.adapters.WheelViewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical picker wheel: the item in the middle band is the current one. It is dragged and flung
 * with the finger and always comes to rest on a whole item; scrolling listeners hear when a move
 * starts and when it has settled.
 */
public class WheelView extends View {
    /**
     * Sets both the wrap-content height (five rows) and how many rows onDraw visits around the
     * current one.
     */
    private static final int VISIBLE_ITEMS = 5;
    /**
     * Length, in milliseconds, of each snap or setCurrentItem glide.
     */
    private static final int SETTLE_DURATION = 300;
    /**
     * An animated setCurrentItem glides over at most this many rows, however far the jump.
     */
    private static final int MAX_ANIMATED_ROWS = 3;
    /**
     * Used when there are no items or the first row measures at zero height.
     */
    private static final int FALLBACK_ITEM_HEIGHT_DP = 40;

    private WheelViewAdapter viewAdapter;
    /**
     * Index of the row drawn in the middle band; setCurrentItem, doScroll and justify keep it
     * within 0..count-1.
     */
    private int currentItem;
    private boolean isCyclic;
    /**
     * 0 means not measured yet; getItemHeight fills it in lazily and setViewAdapter clears it.
     */
    private int itemHeight;
    /**
     * How far the rows are drawn below their rest position, in pixels. Finger scrolling keeps it
     * within one row by moving currentItem; an animated setCurrentItem may leave it larger while
     * it glides back to 0.
     */
    private int scrollingOffset;
    /**
     * True from startScrolling to finishScrolling; computeScroll does nothing while it is false.
     */
    private boolean isScrollingPerformed;
    /**
     * True while a finger is down, which pauses computeScroll so the drag alone moves the rows.
     */
    private boolean isDragging;
    /**
     * Tells computeScroll whether the scroller run is a fling, fed through doScroll, or a glide
     * that only moves the offset.
     */
    private boolean isFlinging;
    /**
     * The scroller reports positions counted from 0, so each frame's delta is taken against this
     * value; it is reset to 0 whenever a run starts.
     */
    private int lastScrollY;
    /**
     * The single row view; it goes back to the adapter as the view to reuse on every bind.
     */
    private View itemView;

    /**
     * Listeners are called from copies of this list, so a callback may add a listener without
     * breaking the loop.
     */
    private final List<OnWheelScrollListener> scrollingListeners = new ArrayList<>();
    private Scroller scroller;
    private GestureDetector gestureDetector;
    private Paint linePaint;
    private GradientDrawable topShadow;
    private GradientDrawable bottomShadow;

    public WheelView(Context context) {
        super(context);
        init(context);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // The decelerating curve shapes startScroll glides; fling runs use the Scroller's own
        // physics.
        scroller = new Scroller(context, new DecelerateInterpolator());
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                startScrolling();
                // distanceY is the previous y minus the current y, so it is negated: moving the
                // finger down gives a positive delta and moves the rows down.
                doScroll((int) -distanceY);
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                startScrolling();
                isFlinging = true;
                // The fling below starts at 0, so the delta tracking must start there too.
                lastScrollY = 0;
                // The y bounds are effectively unlimited; for a non-cyclic wheel, doScroll reports
                // the end and computeScroll then stops the fling.
                scroller.fling(0, 0, 0, (int) velocityY, 0, 0, -Integer.MAX_VALUE / 2, Integer.MAX_VALUE / 2);
                ViewCompat.postInvalidateOnAnimation(WheelView.this);
                return true;
            }
        });
        // With long press on, the detector would stop reporting scrolls after a finger had rested
        // too long before dragging.
        gestureDetector.setIsLongpressEnabled(false);
        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setColor(Color.parseColor("#E5E5E5"));
        // One dp wide, but never thinner than 1 px.
        linePaint.setStrokeWidth(Math.max(1, getResources().getDisplayMetrics().density));
        int[] shadowColors = {0xF0FFFFFF, 0x80FFFFFF, 0x00FFFFFF};
        topShadow = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, shadowColors);
        bottomShadow = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, shadowColors);
    }

    /**
     * Sets (or sets again, after its items changed) the adapter. The current index is kept, so a
     * caller whose list shrank must move it back inside the list.
     */
    public void setViewAdapter(WheelViewAdapter viewAdapter) {
        this.viewAdapter = viewAdapter;
        // Forces the next getItemHeight to measure the new adapter's first row.
        itemHeight = 0;
        requestLayout();
        invalidate();
    }

    public void setCyclic(boolean isCyclic) {
        this.isCyclic = isCyclic;
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /**
     * Makes index the current item at once, so getCurrentItem() returns it right after this call.
     * When animated, the rows then glide to it and the scrolling listeners are told of the move;
     * a wheel not on screen yet reports the move straight away instead.
     */
    public void setCurrentItem(int index, boolean animated) {
        int count = getItemsCount();
        if (count == 0) {
            return;
        }
        if (index < 0 || index >= count) {
            if (!isCyclic) {
                return;
            }
            // Wraps into range: with count 10, -3 becomes 7 and 12 becomes 2.
            index = ((index % count) + count) % count;
        }
        if (index == currentItem) {
            return;
        }
        if (!animated) {
            scroller.forceFinished(true);
            isFlinging = false;
            currentItem = index;
            scrollingOffset = 0;
            invalidate();
            return;
        }
        int rows = index - currentItem;
        if (isCyclic) {
            // A cyclic wheel goes the shorter way round: with count 10, moving from 9 to 1 gives
            // rows -8, other 2, and 2 is chosen.
            int other = rows > 0 ? rows - count : rows + count;
            if (Math.abs(other) < Math.abs(rows)) {
                rows = other;
            }
        }
        // Set before any animation, so getCurrentItem already returns the target. startScrolling
        // comes first so the branch below can report a start and finish pair.
        currentItem = index;
        startScrolling();
        int height = getItemHeight();
        if (!ViewCompat.isAttachedToWindow(this) || getHeight() == 0 || height == 0) {
            scrollingOffset = 0;
            invalidate();
            finishScrolling();
            return;
        }
        // Long jumps glide over only a few rows: a jump of 8 rows animates 3.
        int shown = Math.max(-MAX_ANIMATED_ROWS, Math.min(MAX_ANIMATED_ROWS, rows));
        scroller.forceFinished(true);
        isFlinging = false;
        // The rows are pushed back so the old position shows first. From 2 to 4 with 40 px rows,
        // the offset becomes +80 and row 2 is drawn in the band; the glide then runs it up to row
        // 4. Adding to the existing offset continues from where the rows stand now.
        scrollingOffset += shown * height;
        settle(-scrollingOffset);
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        // Duplicates are kept, and each copy is called.
        scrollingListeners.add(listener);
    }

    private int getItemsCount() {
        return viewAdapter == null ? 0 : viewAdapter.getItemsCount();
    }

    private int getItemHeight() {
        if (itemHeight > 0) {
            return itemHeight;
        }
        // The first row's natural height is used for every row.
        if (getItemsCount() > 0) {
            View view = bindItem(0);
            view.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            itemHeight = view.getMeasuredHeight();
        }
        if (itemHeight <= 0) {
            itemHeight = (int) (FALLBACK_ITEM_HEIGHT_DP * getResources().getDisplayMetrics().density);
        }
        return itemHeight;
    }

    private View bindItem(int index) {
        // The first call passes null, so the adapter creates the view; later calls pass it back to
        // be rebound.
        itemView = viewAdapter.getItem(index, itemView);
        // Rows are drawn, not added as children; a TextView still needs layout params to rebind.
        if (itemView.getLayoutParams() == null) {
            itemView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        return itemView;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        int width = widthSize;
        if (widthMode != MeasureSpec.EXACTLY) {
            // Binds and measures every item in turn to find the widest row.
            int widest = 0;
            int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            for (int i = 0; i < getItemsCount(); i++) {
                View view = bindItem(i);
                view.measure(unspecified, unspecified);
                widest = Math.max(widest, view.getMeasuredWidth());
            }
            width = widest + getPaddingLeft() + getPaddingRight();
            if (widthMode == MeasureSpec.AT_MOST) {
                width = Math.min(width, widthSize);
            }
        }
        int height = heightSize;
        if (heightMode != MeasureSpec.EXACTLY) {
            // Five rows plus padding, capped by an AT_MOST limit.
            height = getItemHeight() * VISIBLE_ITEMS + getPaddingTop() + getPaddingBottom();
            if (heightMode == MeasureSpec.AT_MOST) {
                height = Math.min(height, heightSize);
            }
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = getItemsCount();
        int height = getItemHeight();
        int left = getPaddingLeft();
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        // Centres the band: a 200 px view with 40 px rows and no padding puts bandTop at 80.
        int bandTop = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - height) / 2;
        if (count > 0 && width > 0) {
            // Two rows each side, one spare, plus the whole rows the offset covers: an offset of
            // 120 with 40 px rows visits 6 each side.
            int range = VISIBLE_ITEMS / 2 + 1 + Math.abs(scrollingOffset) / height;
            for (int i = currentItem - range; i <= currentItem + range; i++) {
                int index = i;
                // A non-cyclic wheel leaves blank space before the first and after the last item.
                if (index < 0 || index >= count) {
                    if (!isCyclic) {
                        continue;
                    }
                    index = ((index % count) + count) % count;
                }
                // Each row sits a whole number of rows from the band, shifted by the offset.
                int top = bandTop + (i - currentItem) * height + scrollingOffset;
                if (top + height <= 0 || top >= getHeight()) {
                    continue;
                }
                View view = bindItem(index);
                // Each row is forced to the full inner width and exactly one row's height.
                view.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
                view.layout(0, 0, width, height);
                int save = canvas.save();
                // Each row is laid out at the origin, so the canvas is moved to its place instead.
                canvas.translate(left, top);
                view.draw(canvas);
                canvas.restoreToCount(save);
            }
        }
        // Rows fade towards the edges; two lines frame the middle band.
        topShadow.setBounds(0, 0, getWidth(), bandTop);
        topShadow.draw(canvas);
        bottomShadow.setBounds(0, bandTop + height, getWidth(), getHeight());
        bottomShadow.draw(canvas);
        canvas.drawLine(0, bandTop, getWidth(), bandTop, linePaint);
        canvas.drawLine(0, bandTop + height, getWidth(), bandTop + height, linePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Still returns true, so the gesture is consumed while nothing can move.
        if (!isEnabled() || getItemsCount() == 0) {
            return true;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (getParent() != null) {
                    // Stops a scrolling parent from taking over vertical drags.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                // A touch stops any glide or fling where the rows stand; justify on release
                // resolves the leftover offset.
                scroller.forceFinished(true);
                isFlinging = false;
                isDragging = true;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                isDragging = false;
                break;
        }
        // Runs after the flags are set, so a fling detected on ACTION_UP has set isFlinging before
        // the check below.
        gestureDetector.onTouchEvent(event);
        int action = event.getActionMasked();
        // A release without a fling snaps now; a fling snaps in computeScroll when its scroller
        // runs out.
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && !isFlinging) {
            justify();
        }
        return true;
    }

    /**
     * Moves the rows by delta pixels (down for a positive delta), turning every whole row into a
     * change of currentItem. A non-cyclic wheel stops at its first and last items.
     */
    private boolean doScroll(int delta) {
        int count = getItemsCount();
        int height = getItemHeight();
        if (count == 0) {
            return true;
        }
        scrollingOffset += delta;
        // Java division truncates toward zero. With 40 px rows, current 5 and offset 55, rows is
        // 1, the item becomes 4 and the offset 15; an offset of -50 gives item 6 and offset -10.
        int rows = scrollingOffset / height;
        int pos = currentItem - rows;
        boolean stopped = false;
        if (isCyclic) {
            pos = ((pos % count) + count) % count;
        } else if (pos < 0) {
            // Takes only the rows needed to reach item 0; the check below cuts off the overshoot
            // that remains.
            rows = currentItem;
            pos = 0;
        } else if (pos >= count) {
            rows = currentItem - count + 1;
            pos = count - 1;
        }
        currentItem = pos;
        // Leaves less than one row of offset, except where a non-cyclic end was clamped.
        scrollingOffset -= rows * height;
        if (!isCyclic) {
            // The offset never pulls past the first or last item; stopped tells a fling to end
            // there.
            if (currentItem == 0 && scrollingOffset > 0) {
                scrollingOffset = 0;
                stopped = true;
            } else if (currentItem == count - 1 && scrollingOffset < 0) {
                scrollingOffset = 0;
                stopped = true;
            }
        }
        invalidate();
        return stopped;
    }

    /**
     * Glides to the nearest whole row, or finishes when already there. When the row past the
     * middle band is the nearer one it becomes current first.
     */
    private void justify() {
        int height = getItemHeight();
        int count = getItemsCount();
        if (Math.abs(scrollingOffset) >= height) {
            // left over from a glide that a touch stopped: whole rows become item changes first
            doScroll(0);
        }
        // Past half a row, the neighbour becomes current: with 40 px rows, an offset of 25 moves
        // to the previous item with offset -15, then glides 15 px to rest.
        if (count > 0 && Math.abs(scrollingOffset) > height / 2) {
            int step = scrollingOffset > 0 ? -1 : 1;
            int target = currentItem + step;
            if (isCyclic) {
                target = ((target % count) + count) % count;
            }
            // At a non-cyclic end there is no neighbour, so the current row glides back instead.
            if (target >= 0 && target < count) {
                currentItem = target;
                scrollingOffset += step * height;
            }
        }
        if (scrollingOffset == 0) {
            finishScrolling();
        } else {
            // startScrolling does nothing if a move is already being reported.
            startScrolling();
            settle(-scrollingOffset);
        }
    }

    /**
     * The scroller runs from 0 to delta; computeScroll adds each step to scrollingOffset, so a
     * delta of -scrollingOffset ends with the offset at 0.
     */
    private void settle(int delta) {
        isFlinging = false;
        lastScrollY = 0;
        scroller.startScroll(0, 0, 0, delta, SETTLE_DURATION);
        ViewCompat.postInvalidateOnAnimation(this);
    }

    @Override
    public void computeScroll() {
        // When idle or while dragging, the scroller is not followed.
        if (!isScrollingPerformed || isDragging) {
            return;
        }
        if (scroller.computeScrollOffset()) {
            int y = scroller.getCurrY();
            int delta = y - lastScrollY;
            lastScrollY = y;
            if (isFlinging) {
                // A non-cyclic fling ends early when doScroll hits the first or last item.
                if (delta != 0 && doScroll(delta)) {
                    scroller.forceFinished(true);
                }
            } else if (delta != 0) {
                // Settling: the offset runs straight to 0, currentItem already holds the target.
                scrollingOffset += delta;
                invalidate();
            }
            // Keeps frames coming until the scroller finishes.
            ViewCompat.postInvalidateOnAnimation(this);
        } else if (isFlinging) {
            isFlinging = false;
            // The fling has run out, so justify snaps to the nearest row.
            justify();
        } else {
            // A finished glide lands exactly on 0, whatever rounding the steps left.
            scrollingOffset = 0;
            invalidate();
            finishScrolling();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (isScrollingPerformed) {
            // A detached view gets no more animation frames, so any move in progress is ended and
            // reported as finished; currentItem already holds the target.
            scroller.forceFinished(true);
            isFlinging = false;
            isDragging = false;
            scrollingOffset = 0;
            finishScrolling();
        }
    }

    private void startScrolling() {
        // Listeners are told only on the first call of a move.
        if (!isScrollingPerformed) {
            isScrollingPerformed = true;
            for (OnWheelScrollListener listener : new ArrayList<>(scrollingListeners)) {
                listener.onScrollingStarted(this);
            }
        }
    }

    private void finishScrolling() {
        // Finish is reported only if a start was reported, and only once.
        if (isScrollingPerformed) {
            isScrollingPerformed = false;
            for (OnWheelScrollListener listener : new ArrayList<>(scrollingListeners)) {
                listener.onScrollingFinished(this);
            }
        }
    }
}
