/*
 * Stand-in for com.ruking.frame.library (RK frame library, not served here): a button with the
 * rounded, stroked and pressed look of RKViewAnimationBase.
 */
package com.ruking.frame.library.view.animation;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Build;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.ruking.frame.library.view.animation.base.RKViewAnimationBase;

public class RKAnimationButton extends AppCompatButton {
    private final RKViewAnimationBase animationBase;

    public RKAnimationButton(Context context) {
        this(context, null);
    }

    public RKAnimationButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        animationBase = new RKViewAnimationBase(this);
        // The press effect replaces the platform's raise-on-press.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setStateListAnimator(null);
        }
    }

    public RKAnimationButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        animationBase = new RKViewAnimationBase(this);
        // The press effect replaces the platform's raise-on-press.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setStateListAnimator(null);
        }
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
