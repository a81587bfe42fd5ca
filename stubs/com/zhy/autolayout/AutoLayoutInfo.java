/*
 * Stand-in for com.zhy:autolayout (not served here): the part of the Auto* layouts that reads a
 * child's XML attributes. Sizes written in "px" are design px and are scaled to the screen:
 * horizontal ones (width, left/right/start/end margins and paddings, text size) by the width
 * ratio, vertical ones (height, top/bottom margins and paddings) by the height ratio. Sizes in
 * other units (dp, sp, match_parent, wrap_content) are left as they are.
 */
package com.zhy.autolayout;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zhy.autolayout.config.AutoLayoutConifg;

import java.util.Arrays;

final class AutoLayoutInfo {

    private static final int[] ATTRS;

    static {
        ATTRS = new int[]{
                android.R.attr.layout_width, android.R.attr.layout_height,
                android.R.attr.layout_margin, android.R.attr.layout_marginLeft,
                android.R.attr.layout_marginTop, android.R.attr.layout_marginRight,
                android.R.attr.layout_marginBottom, android.R.attr.layout_marginStart,
                android.R.attr.layout_marginEnd,
                android.R.attr.padding, android.R.attr.paddingLeft, android.R.attr.paddingTop,
                android.R.attr.paddingRight, android.R.attr.paddingBottom,
                android.R.attr.paddingStart, android.R.attr.paddingEnd,
                android.R.attr.textSize};
        // obtainStyledAttributes wants the ids in ascending order.
        Arrays.sort(ATTRS);
    }

    private final float[] values = new float[ATTRS.length];
    private final AutoLayoutConifg config;

    private AutoLayoutInfo(AutoLayoutConifg config) {
        this.config = config;
        Arrays.fill(values, Float.NaN);
    }

    /** The px-valued attributes of attrs, or null when there are none. */
    static AutoLayoutInfo read(Context context, AttributeSet attrs) {
        if (attrs == null) {
            return null;
        }
        AutoLayoutInfo info = new AutoLayoutInfo(AutoLayoutConifg.getInstance(context));
        boolean any = false;
        TypedArray array = context.obtainStyledAttributes(attrs, ATTRS);
        for (int i = 0; i < ATTRS.length; i++) {
            TypedValue value = array.peekValue(i);
            if (value != null && value.type == TypedValue.TYPE_DIMENSION
                    && value.getComplexUnit() == TypedValue.COMPLEX_UNIT_PX) {
                info.values[i] = TypedValue.complexToFloat(value.data);
                any = true;
            }
        }
        array.recycle();
        return any ? info : null;
    }

    private float raw(int attr) {
        return values[Arrays.binarySearch(ATTRS, attr)];
    }

    private boolean has(int attr) {
        return !Float.isNaN(raw(attr));
    }

    private int width(int attr) {
        return scale(raw(attr), config.getScreenWidth(), config.getDesignWidth());
    }

    private int height(int attr) {
        return scale(raw(attr), config.getScreenHeight(), config.getDesignHeight());
    }

    /** A non-zero design size stays at least one pixel, so hairlines do not vanish. */
    private static int scale(float value, int screen, int design) {
        int result = (int) (value * screen / design);
        if (result == 0 && value > 0) {
            return 1;
        }
        return result;
    }

    /** Scales the size and margins held by freshly inflated layout params. */
    void applyTo(ViewGroup.LayoutParams params) {
        if (has(android.R.attr.layout_width)) {
            params.width = width(android.R.attr.layout_width);
        }
        if (has(android.R.attr.layout_height)) {
            params.height = height(android.R.attr.layout_height);
        }
        if (!(params instanceof ViewGroup.MarginLayoutParams)) {
            return;
        }
        ViewGroup.MarginLayoutParams margins = (ViewGroup.MarginLayoutParams) params;
        if (has(android.R.attr.layout_margin)) {
            margins.leftMargin = margins.rightMargin = width(android.R.attr.layout_margin);
            margins.topMargin = margins.bottomMargin = height(android.R.attr.layout_margin);
            return;
        }
        if (has(android.R.attr.layout_marginLeft)) {
            margins.leftMargin = width(android.R.attr.layout_marginLeft);
        }
        if (has(android.R.attr.layout_marginRight)) {
            margins.rightMargin = width(android.R.attr.layout_marginRight);
        }
        if (has(android.R.attr.layout_marginTop)) {
            margins.topMargin = height(android.R.attr.layout_marginTop);
        }
        if (has(android.R.attr.layout_marginBottom)) {
            margins.bottomMargin = height(android.R.attr.layout_marginBottom);
        }
        if (has(android.R.attr.layout_marginStart)) {
            margins.setMarginStart(width(android.R.attr.layout_marginStart));
        }
        if (has(android.R.attr.layout_marginEnd)) {
            margins.setMarginEnd(width(android.R.attr.layout_marginEnd));
        }
    }

    /** Scales the paddings and, for text views, the text size of the view itself. */
    void applyTo(View view) {
        if (has(android.R.attr.padding)) {
            int horizontal = width(android.R.attr.padding);
            int vertical = height(android.R.attr.padding);
            view.setPadding(horizontal, vertical, horizontal, vertical);
        } else {
            int left = has(android.R.attr.paddingLeft) ? width(android.R.attr.paddingLeft) : view.getPaddingLeft();
            int top = has(android.R.attr.paddingTop) ? height(android.R.attr.paddingTop) : view.getPaddingTop();
            int right = has(android.R.attr.paddingRight) ? width(android.R.attr.paddingRight) : view.getPaddingRight();
            int bottom = has(android.R.attr.paddingBottom) ? height(android.R.attr.paddingBottom) : view.getPaddingBottom();
            view.setPadding(left, top, right, bottom);
            if (has(android.R.attr.paddingStart) || has(android.R.attr.paddingEnd)) {
                int start = has(android.R.attr.paddingStart) ? width(android.R.attr.paddingStart) : view.getPaddingStart();
                int end = has(android.R.attr.paddingEnd) ? width(android.R.attr.paddingEnd) : view.getPaddingEnd();
                view.setPaddingRelative(start, view.getPaddingTop(), end, view.getPaddingBottom());
            }
        }
        if (view instanceof TextView && has(android.R.attr.textSize)) {
            ((TextView) view).setTextSize(TypedValue.COMPLEX_UNIT_PX, width(android.R.attr.textSize));
        }
    }

    /** Scales the px paddings of an Auto* view's own XML, for a view whose parent does not. */
    static void applyToSelf(View view, AttributeSet attrs) {
        AutoLayoutInfo info = read(view.getContext(), attrs);
        if (info != null) {
            info.applyTo(view);
        }
    }
}
