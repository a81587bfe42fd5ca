/*
 * Stand-in for com.ruking.frame.library (RK frame library, not served here): a RelativeLayout with the
 * rounded, stroked and pressed look of RKViewAnimationBase.
 */
package com.ruking.frame.library.view.animation;

import android.content.Context;
import android.graphics.Canvas;
import android.widget.RelativeLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.ruking.frame.library.view.animation.base.RKViewAnimationBase;

public class RKAnimationRelativeLayout extends RelativeLayout {
    private final RKViewAnimationBase animationBase;

    public RKAnimationRelativeLayout(Context context) {
        this(context, null);
    }

    public RKAnimationRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        animationBase = new RKViewAnimationBase(this);
    }

    public RKAnimationRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        animationBase = new RKViewAnimationBase(this);
    }

    public RKViewAnimationBase getRKViewAnimationBase() {
        return animationBase;
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        animationBase.drawStroke(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        animationBase.onTouchEvent(event);
        return super.onTouchEvent(event);
    }

    @Override
    public boolean performClick() {
        return animationBase.isOnClickable() && super.performClick();
    }
}
