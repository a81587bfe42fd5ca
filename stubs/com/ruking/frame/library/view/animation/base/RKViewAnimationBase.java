/*
 * Stand-in for com.ruking.frame.library (RK frame library, not served here): the look shared by
 * the RKAnimation* views: rounded corners that clip the background and content, a stroke around
 * the edge, a shrink while pressed, and a switch that refuses clicks.
 */
package com.ruking.frame.library.view.animation.base;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Outline;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewOutlineProvider;

/**
 * Corner radius and stroke width are in design units: 750 units span the screen width.
 * Corners clip only from Android 5.0 on. The owning view calls {@link #drawStroke}, {@link #onTouchEvent} and {@link #isOnClickable}.
 */
public class RKViewAnimationBase {
    private static final float PRESSED_SCALE = 0.95f;
    private static final int PRESS_DURATION = 100;

    private final View view;
    private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF strokeRect = new RectF();
    private int roundCorner;
    private int strokeWidth;
    private int strokeColor = Color.TRANSPARENT;
    private boolean animationEffect = true;
    private boolean onClickable = true;

    public RKViewAnimationBase(View view) {
        this.view = view;
        strokePaint.setStyle(Paint.Style.STROKE);
        view.setWillNotDraw(false);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        view.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View v, Outline outline) {
                float radius = cornerPx();
                if (radius > 0 && v.getWidth() > 0 && v.getHeight() > 0) {
                    outline.setRoundRect(0, 0, v.getWidth(), v.getHeight(),
                            Math.min(radius, Math.min(v.getWidth(), v.getHeight()) / 2f));
                } else {
                    ViewOutlineProvider.BACKGROUND.getOutline(v, outline);
                }
            }
        });
    }

    /** Radius of all four corners; background, content and stroke follow it. */
    public void setRroundCorner(int roundCorner) {
        this.roundCorner = roundCorner;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            view.setClipToOutline(roundCorner > 0);
            view.invalidateOutline();
        }
        view.invalidate();
    }

    /** Width of the line drawn around the edge; 0 draws none. */
    public void setStrokeWidth(int strokeWidth) {
        this.strokeWidth = strokeWidth;
        view.invalidate();
    }

    public void setStrokeColor(int strokeColor) {
        this.strokeColor = strokeColor;
        view.invalidate();
    }

    /** Whether the view shrinks a little while pressed. */
    public void setAnimationEffect(boolean animationEffect) {
        this.animationEffect = animationEffect;
        if (!animationEffect) {
            release();
        }
    }

    /** When false, taps on the view do not reach its click listener. */
    public void setOnClickable(boolean onClickable) {
        this.onClickable = onClickable;
        if (!onClickable) {
            release();
        }
    }

    public boolean isOnClickable() {
        return onClickable;
    }

    /** Draws the stroke over everything else the view drew. */
    public void drawStroke(Canvas canvas) {
        if (strokeWidth <= 0 || Color.alpha(strokeColor) == 0) {
            return;
        }
        float width = Math.max(1f, toPx(strokeWidth));
        strokePaint.setStrokeWidth(width);
        strokePaint.setColor(strokeColor);
        float half = width / 2f;
        strokeRect.set(half, half, view.getWidth() - half, view.getHeight() - half);
        float radius = Math.min(cornerPx(), Math.min(view.getWidth(), view.getHeight()) / 2f);
        float r = Math.max(0, radius - half);
        canvas.drawRoundRect(strokeRect, r, r, strokePaint);
    }

    /** Runs the press effect; the view still handles the event itself. */
    public void onTouchEvent(MotionEvent event) {
        if (!animationEffect || !onClickable || !view.isEnabled() || !view.isClickable()) {
            return;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                view.animate().scaleX(PRESSED_SCALE).scaleY(PRESSED_SCALE).setDuration(PRESS_DURATION).start();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                release();
                break;
            default:
                break;
        }
    }

    private void release() {
        if (view.getScaleX() != 1f || view.getScaleY() != 1f) {
            view.animate().scaleX(1f).scaleY(1f).setDuration(PRESS_DURATION).start();
        }
    }

    private float cornerPx() {
        return toPx(roundCorner);
    }

    private float toPx(int designUnits) {
        return designUnits * view.getResources().getDisplayMetrics().widthPixels / 750f;
    }
}
