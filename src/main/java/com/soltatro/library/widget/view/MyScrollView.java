package com.soltatro.library.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

/**
 * ScrollView that reports every change of its scroll position to one listener, on any API level.
 */
public class MyScrollView extends ScrollView {
    private OnCustomScroolChangeListener scrollChangeListener;

    public MyScrollView(Context context) {
        super(context);
    }

    public MyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Measures the content at its full height, as NestedScrollView does: a ScrollView hands it the
     * height left on the screen, so a list inside laid out only the rows that fitted there.
     */
    @Override
    protected void measureChildWithMargins(View child, int parentWidthMeasureSpec, int widthUsed,
                                           int parentHeightMeasureSpec, int heightUsed) {
        MarginLayoutParams params = (MarginLayoutParams) child.getLayoutParams();
        int width = getChildMeasureSpec(parentWidthMeasureSpec, getPaddingLeft() + getPaddingRight()
                + params.leftMargin + params.rightMargin + widthUsed, params.width);
        child.measure(width, MeasureSpec.makeMeasureSpec(params.topMargin + params.bottomMargin, MeasureSpec.UNSPECIFIED));
    }

    public void setOnCustomScroolChangeListener(OnCustomScroolChangeListener listener) {
        this.scrollChangeListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollChangeListener != null) {
            scrollChangeListener.onScrollChanged(l, t, oldl, oldt);
        }
    }

    public interface OnCustomScroolChangeListener {
        /**
         * Called with the new and the previous horizontal and vertical scroll offsets.
         */
        void onScrollChanged(int scrollX, int scrollY, int oldScrollX, int oldScrollY);
    }
}
