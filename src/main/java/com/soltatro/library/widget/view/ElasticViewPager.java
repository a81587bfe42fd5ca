/*
 * Lets the pages be pulled past the first or last page by watching drag deltas in onTouchEvent.
 * When the pager cannot scroll further that way, each move adds a damped share of the finger's
 * travel to overScroll, and setOverScroll applies it as a translation of every child. Releasing
 * the finger animates overScroll back to zero. A new touch cancels that animation.
 */
package com.soltatro.library.widget.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.DecelerateInterpolator;

/**
 * ViewPager whose first and last pages can be pulled past the edge with resistance and spring
 * back when let go, instead of showing the edge glow.
 */
public class ElasticViewPager extends ViewPager {
    /**
     * Share of the finger's movement the pages follow while pulled past an edge.
     */
    private static final float RESISTANCE = 0.35f;
    /**
     * Milliseconds.
     */
    private static final long SPRING_BACK_DURATION = 300;

    /**
     * Last finger x seen, so each move measures only its own delta.
     */
    private float lastX;
    /**
     * Current pixel offset of all pages; positive when pulled past the start, negative past the
     * end.
     */
    private float overScroll;
    private ValueAnimator springBack;

    public ElasticViewPager(Context context) {
        super(context);
        setOverScrollMode(OVER_SCROLL_NEVER);
    }

    public ElasticViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOverScrollMode(OVER_SCROLL_NEVER);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // Records the down here too, since a child that takes the down can keep it from
            // onTouchEvent; the first move is then measured from the right point.
            lastX = ev.getX();
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Stopping the animation leaves the pages where they are, so a new drag continues
                // from that offset.
                if (springBack != null) {
                    springBack.cancel();
                }
                lastX = ev.getX();
                break;
            case MotionEvent.ACTION_MOVE: {
                if (springBack != null) {
                    springBack.cancel();
                }
                float dx = ev.getX() - lastX;
                lastX = ev.getX();
                // canScrollHorizontally(-1) is false only at the start edge; moving right there
                // pulls past it.
                boolean pullingPastStart = dx > 0 && !canScrollHorizontally(-1);
                boolean pullingPastEnd = dx < 0 && !canScrollHorizontally(1);
                if (overScroll != 0 || pullingPastStart || pullingPastEnd) {
                    // Only RESISTANCE of the move counts: a 20px drag at the start edge adds 7px.
                    float next = overScroll + dx * RESISTANCE;
                    // Clamps to zero where the sign would flip. A pull cannot swing from one side
                    // to the other in one move: at 5 with a -30 move, next would be -5.5, so it
                    // becomes 0.
                    if ((overScroll > 0 && next < 0) || (overScroll < 0 && next > 0)) {
                        next = 0;
                    }
                    boolean wasPulled = overScroll != 0;
                    setOverScroll(next);
                    // While pulled, the event is consumed so the pager does not also scroll.
                    if (overScroll != 0) {
                        return true;
                    }
                    if (wasPulled) {
                        // Back at the edge: let the pager start its own drag from here.
                        MotionEvent down = MotionEvent.obtain(ev);
                        down.setAction(MotionEvent.ACTION_DOWN);
                        super.onTouchEvent(down);
                        down.recycle();
                        return true;
                    }
                }
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (overScroll != 0) {
                    // The pager gets a cancel instead of the real up, so it does not settle or
                    // fling on this release.
                    startSpringBack();
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.onTouchEvent(cancel);
                    cancel.recycle();
                    return true;
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    private void setOverScroll(float value) {
        overScroll = value;
        for (int i = 0; i < getChildCount(); i++) {
            // Only the translation moves; the current item and scroll position stay the same.
            getChildAt(i).setTranslationX(value);
        }
    }

    private void startSpringBack() {
        // Animates from the current offset to zero through setOverScroll.
        springBack = ValueAnimator.ofFloat(overScroll, 0);
        springBack.setDuration(SPRING_BACK_DURATION);
        springBack.setInterpolator(new DecelerateInterpolator());
        springBack.addUpdateListener(animation -> setOverScroll((float) animation.getAnimatedValue()));
        springBack.start();
    }
}
