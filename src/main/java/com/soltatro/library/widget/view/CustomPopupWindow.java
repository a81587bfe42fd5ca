package com.soltatro.library.widget.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

/**
 * Popup that closes on an outside touch or the back key and can be placed next to an anchor view
 * with a {@link PopupStyle}.
 */
public abstract class CustomPopupWindow extends BasePopupWindow {

    public CustomPopupWindow(Context context, int layoutId, int width, int height) {
        super(context, layoutId, width, height);
        getPopupWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getPopupWindow().setOutsideTouchable(true);
        getPopupWindow().setFocusable(true);
    }

    /**
     * Places the popup by the anchor as the style says, then moves it by xOffset and yOffset
     * pixels.
     */
    public void show(View anchor, PopupStyle style, int xOffset, int yOffset) {
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        int popupWidth = popupSize(getPopupWindow().getWidth(), anchor.getRootView().getWidth(), true);
        int popupHeight = popupSize(getPopupWindow().getHeight(), anchor.getRootView().getHeight(), false);

        int x;
        switch (style.gravity & PopupStyle.HORIZONTAL_MASK) {
            case PopupStyle.LEFT:
                x = location[0] - popupWidth;
                break;
            case PopupStyle.RIGHT:
                x = location[0] + anchor.getWidth();
                break;
            case PopupStyle.CENTER_HORIZONTAL:
                x = location[0] + (anchor.getWidth() - popupWidth) / 2;
                break;
            default:
                x = location[0];
                break;
        }
        int y;
        if ((style.gravity & PopupStyle.VERTICAL_MASK) == PopupStyle.ABOVE) {
            y = location[1] - popupHeight;
        } else {
            y = location[1] + anchor.getHeight();
        }
        getPopupWindow().showAtLocation(anchor, Gravity.NO_GRAVITY, x + xOffset, y + yOffset);
    }

    private int popupSize(int size, int parentSize, boolean horizontal) {
        if (size >= 0) {
            return size;
        }
        if (size == ViewGroup.LayoutParams.MATCH_PARENT) {
            return parentSize;
        }
        View content = getContentView();
        content.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        return horizontal ? content.getMeasuredWidth() : content.getMeasuredHeight();
    }

    /**
     * Where the popup goes relative to its anchor, as one set of flags: one horizontal choice
     * (ALIGN_LEFT, LEFT, RIGHT or CENTER_HORIZONTAL) and one vertical (BELOW or ABOVE).
     */
    public static class PopupStyle {
        /** Left edges line up. */
        public static final int ALIGN_LEFT = 0x01;
        /** The popup ends where the anchor starts. */
        public static final int LEFT = 0x10;
        /** The popup starts where the anchor ends. */
        public static final int RIGHT = 0x40;
        /** Centred over the anchor. */
        public static final int CENTER_HORIZONTAL = 0x100;
        /** The popup's bottom touches the anchor's top. */
        public static final int ABOVE = 0x20;
        /** The popup's top touches the anchor's bottom. */
        public static final int BELOW = 0x80;

        static final int HORIZONTAL_MASK = ALIGN_LEFT | LEFT | RIGHT | CENTER_HORIZONTAL;
        static final int VERTICAL_MASK = ABOVE | BELOW;

        private int gravity;

        public PopupStyle(int gravity) {
            this.gravity = gravity;
        }

        public void setHorizontalGravity(int horizontalGravity) {
            gravity = (gravity & ~HORIZONTAL_MASK) | (horizontalGravity & HORIZONTAL_MASK);
        }

        public void setVerticalGravity(int verticalGravity) {
            gravity = (gravity & ~VERTICAL_MASK) | (verticalGravity & VERTICAL_MASK);
        }
    }
}
