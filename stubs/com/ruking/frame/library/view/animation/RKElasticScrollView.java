/*
 * Stand-in for com.ruking.frame.library (RK frame library, not served here): a ScrollView whose
 * content can be pulled past its top or bottom and springs back when let go.
 */
package com.ruking.frame.library.view.animation;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

public class RKElasticScrollView extends ScrollView {
    /** Share of the finger's travel the content follows while pulled past an end. */
    private static final float PULL_RATIO = 0.5f;
    private static final int SPRING_BACK_DURATION = 250;

    private float lastY;
    private float pullOffset;

    public RKElasticScrollView(Context context) {
        this(context, null);
    }

    public RKElasticScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOverScrollMode(OVER_SCROLL_NEVER);
    }

    public RKElasticScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOverScrollMode(OVER_SCROLL_NEVER);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean handled = super.dispatchTouchEvent(ev);
        lastY = ev.getY();
        return handled;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        View child = getChildAt(0);
        if (child == null) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE: {
                float dy = ev.getY() - lastY;
                boolean atTop = !canScrollVertically(-1);
                boolean atBottom = !canScrollVertically(1);
                boolean pullingDown = atTop && (dy > 0 || pullOffset > 0);
                boolean pullingUp = atBottom && (dy < 0 || pullOffset < 0);
                if (pullingDown || pullingUp) {
                    float next = pullOffset + dy * PULL_RATIO;
                    // The content never crosses back over its resting place while pulled.
                    if ((pullOffset > 0 && next < 0) || (pullOffset < 0 && next > 0)) {
                        next = 0;
                    }
                    pullOffset = next;
                    child.setTranslationY(pullOffset);
                    if (pullOffset != 0) {
                        return true;
                    }
                }
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (pullOffset != 0) {
                    pullOffset = 0;
                    child.animate().translationY(0).setDuration(SPRING_BACK_DURATION).start();
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }
}
