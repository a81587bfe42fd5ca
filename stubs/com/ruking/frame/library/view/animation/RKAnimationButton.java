/*
 * Stand-in for com.ruking.frame.library (RK frame library, not served here): a button with the
 * rounded, stroked and pressed look of RKViewAnimationBase.
 */
package com.ruking.frame.library.view.animation;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;

import com.ruking.frame.library.view.animation.base.RKViewAnimationBase;

public class RKAnimationButton extends AppCompatButton {
    private static final String ANDROID = "http://schemas.android.com/apk/res/android";
    private final RKViewAnimationBase animationBase;

    public RKAnimationButton(Context context) {
        this(context, null);
    }

    public RKAnimationButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Without the platform's button style: the word is drawn within the button's own size and its
     * layout's padding, centred unless the layout sets a gravity; a button whose layout gives no
     * background gets a plain light one that darkens when pressed and pales when disabled.
     */
    public RKAnimationButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        animationBase = new RKViewAnimationBase(this);
        if (attrs == null || attrs.getAttributeValue(ANDROID, "gravity") == null) {
            setGravity(Gravity.CENTER);
        }
        if (getBackground() == null) {
            StateListDrawable look = new StateListDrawable();
            look.addState(new int[]{android.R.attr.state_pressed}, shape(0xFFBDBDBD));
            look.addState(new int[]{-android.R.attr.state_enabled}, shape(0xFFF2F2F2));
            look.addState(new int[0], shape(0xFFE0E0E0));
            setBackground(look);
        }
    }

    private GradientDrawable shape(int color) {
        GradientDrawable shape = new GradientDrawable();
        shape.setColor(color);
        shape.setCornerRadius(4 * getResources().getDisplayMetrics().density);
        return shape;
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
