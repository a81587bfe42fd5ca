/*
 * Stand-in for com.zhy:autolayout (not served here): a FrameLayout whose children's sizes written in
 * px in XML are design px, scaled to this screen (see AutoLayoutInfo); its own px paddings are
 * scaled as well.
 */
package com.zhy.autolayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class AutoFrameLayout extends FrameLayout {

    public AutoFrameLayout(Context context) {
        super(context);
    }

    public AutoFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        AutoLayoutInfo.applyToSelf(this, attrs);
    }

    public AutoFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        AutoLayoutInfo.applyToSelf(this, attrs);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        // The paddings and text size of an inflated child are known only once the child exists.
        if (params instanceof LayoutParams && ((LayoutParams) params).info != null) {
            ((LayoutParams) params).info.applyTo(child);
            ((LayoutParams) params).info = null;
        }
        super.addView(child, index, params);
    }

    public static class LayoutParams extends FrameLayout.LayoutParams {

        AutoLayoutInfo info;

        public LayoutParams(Context context, AttributeSet attrs) {
            super(context, attrs);
            info = AutoLayoutInfo.read(context, attrs);
            if (info != null) {
                info.applyTo(this);
            }
        }

        public LayoutParams(int width, int height) {
            super(width, height);
        }
    }
}
