/*
 * Makes a view inside a RelativeLayout draggable by rewriting its margins from touch events.
 * setupDrag first places the view at a scaled top margin and installs the listener. Once a press
 * has lasted the given delay, moves vibrate once per press and place the view from the finger's
 * raw position, clamped to fixed limits. enableDrag uses a 20 ms delay and moves on both axes,
 * while enableLongPressDrag waits 300 ms and changes only the vertical position.
 */
package com.soltatro.library.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.ruking.frame.library.utils.RKWindowUtil;
import com.zhy.autolayout.utils.AutoUtils;

public class DragUtil {
    public static void enableDrag(View rootLayout) {
        setupDrag(rootLayout, 20, false);
    }

    public static void enableLongPressDrag(View rootLayout) {
        setupDrag(rootLayout, 300, true);
    }

    private static void setupDrag(View rootLayout, long duration, boolean ignoreX) {
        // The cast requires RelativeLayout.LayoutParams, so the view's parent must be a
        // RelativeLayout; other params throw ClassCastException.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rootLayout.getLayoutParams();
        layoutParams.topMargin = AutoUtils.getPercentHeightSizeBigger(800);
        rootLayout.setLayoutParams(layoutParams);
        rootLayout.setOnTouchListener(new DragTouchListener(rootLayout, duration, ignoreX));
    }

    private static class DragTouchListener implements View.OnTouchListener {

        private long downTime;
        private long duration;
        private boolean ignoreX;
        private int viewMaxHeight;
        private boolean needVibration;

        DragTouchListener(View rootLayout, long duration, boolean ignoreX) {
            this.duration = duration;
            this.ignoreX = ignoreX;
            // Largest allowed top margin: screen height minus a scaled 400 units, computed once
            // when the listener is created.
            viewMaxHeight = RKWindowUtil.getScreenHeight(rootLayout.getContext()) - AutoUtils.getPercentHeightSizeBigger(400);
        }

        @Override
        @SuppressLint("ClickableViewAccessibility")
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    downTime = System.currentTimeMillis();
                    // Re-armed on every press so the 150 ms vibration fires at most once per
                    // gesture.
                    needVibration = true;
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Moves before the delay has passed are ignored, so with the 300 ms setting a
                    // quick swipe does not move the view.
                    if (System.currentTimeMillis() - downTime >= duration) {
                        if (needVibration) {
                            ((Vibrator) v.getContext().getSystemService(Context.VIBRATOR_SERVICE)).vibrate(150);
                            needVibration = false;
                        }
                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) v.getLayoutParams();
                        // 未忽略水平方向时调整左边距
                        if (!ignoreX) {
                            float v1 = event.getRawX() - v.getWidth() / 2F;
                            if (v1 < 0) {
                                v1 = 0;
                            } else if (v1 > AutoUtils.getPercentWidthSizeBigger(750)) {
                                v1 = AutoUtils.getPercentWidthSizeBigger(750);
                            }
                            layoutParams.leftMargin = (int) v1;
                        }
                        // The top margin is the raw Y minus 100 pixels minus half the view height,
                        // kept between 0 and viewMaxHeight.
                        float v2 = event.getRawY() - 100 - ((float) v.getHeight() / 2);
                        if (v2 < 0) {
                            v2 = 0;
                        } else if (v2 > viewMaxHeight) {
                            v2 = viewMaxHeight;
                        }
                        layoutParams.topMargin = (int) v2;
                        v.setLayoutParams(layoutParams);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    break;
            }
            // Returning false leaves the event unconsumed, so the view's own touch and click
            // handling still receive it.
            return false;
        }
    }
}
