/*
 * Stacks one required item view under either an optional header or, when there is no header, a
 * shadow strip, all at the full given width. setItemAndHeader swaps the child views and shadow.
 * onMeasure adds the header or shadow height to the item height, onLayout places them top-down and
 * records itemTop, and dispatchDraw paints the shadow over the reserved strip. setItemAndHeader
 * must run before the first measure, since onMeasure and onLayout read item without a null check.
 */
package com.soltatro.library.ui.news.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

public class StickyHeaderView extends ViewGroup {

    public View header;
    public View item;

    public Drawable shadow;
    public int shadowHeight;

    /**
     * Y offset where the item starts inside this view; written on every layout pass.
     */
    public int itemTop;

    public StickyHeaderView(Context context) {
        super(context);
    }

    public boolean hasHeader() {
        return header != null;
    }

    public View getItem() {
        return item;
    }

    public View getHeader() {
        return header;
    }

    public void setItemAndHeader(View item, View header, Drawable shadow, int shadowHeight) {

        // Rejected up front because measuring and layout dereference item unconditionally.
        if (item == null) {
            throw new NullPointerException("List view item must not be null.");
        }

        if (this.item != item) {

            removeView(this.item);

            this.item = item;
            // A view can have only one parent and addView throws IllegalStateException otherwise,
            // so the item is first detached from any other ViewGroup.
            ViewParent oldParent = item.getParent();
            if (oldParent != null && oldParent != this && oldParent instanceof ViewGroup) {
                ViewGroup parent = (ViewGroup) oldParent;
                parent.removeView(item);
            }
            addView(item);
        }

        if (this.header != header) {
            if (this.header != null) {
                removeView(this.header);
            }

            this.header = header;
            if (header != null) {
                addView(header);
            }
        }

        // shadowHeight is only taken when the drawable reference changes, so passing the same
        // drawable with a new height keeps the old height.
        if (this.shadow != shadow) {
            this.shadow = shadow;
            this.shadowHeight = shadowHeight;
            invalidate();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Width is always forced to the spec size, whatever the spec mode.
        int widthSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);

        int height = 0;
        if (header != null) {
            ViewGroup.LayoutParams params = header.getLayoutParams();
            // Only a positive fixed height is measured exactly; MATCH_PARENT, WRAP_CONTENT or 0
            // let the header take its natural height.
            if (params != null && params.height > 0) {
                header.measure(widthSpec, MeasureSpec.makeMeasureSpec(params.height, MeasureSpec.EXACTLY));
            } else {
                header.measure(widthSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            }

            height += header.getMeasuredHeight();
        } else if (shadow != null && item.getVisibility() != GONE) {
            height += shadowHeight;
        }

        ViewGroup.LayoutParams params = item.getLayoutParams();

        // A GONE item is measured at zero height and adds nothing to the total.
        if (item.getVisibility() == GONE) {
            item.measure(widthSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.EXACTLY));
        } else if (params != null && params.height >= 0) {
            item.measure(widthSpec, MeasureSpec.makeMeasureSpec(params.height, MeasureSpec.EXACTLY));
            height += item.getMeasuredHeight();
        } else {
            item.measure(widthSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            height += item.getMeasuredHeight();
        }

        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {

        // The incoming bounds are discarded; children are placed in this view's own coordinates,
        // from 0 to its size.
        l = 0;
        t = 0;
        r = getWidth();
        b = getHeight();
        if (header != null) {
            t += header.getMeasuredHeight();
            header.layout(l, 0, r, t);
            itemTop = t;
            item.layout(l, t, r, b);
        } else if (shadow != null) {
            t += shadowHeight;
            // Bounds are set here so dispatchDraw draws the shadow across the top strip that the
            // item was pushed below.
            shadow.setBounds(l, 0, r, shadowHeight);
            itemTop = t;
            item.layout(l, t, r, b);
        } else {
            itemTop = t;
            item.layout(l, t, r, b);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Children draw first so the shadow is painted on top of them.
        super.dispatchDraw(canvas);
        // Without a header, the shadow is drawn in the space reserved above the item
        if (header == null) {
            if (shadow != null && item.getVisibility() != GONE) {
                // Before API level 11 the canvas is clipped explicitly to the shadow strip.
                if (Build.VERSION.SDK_INT < 11) {
                    canvas.clipRect(0, 0, getWidth(), shadowHeight);
                }
                shadow.draw(canvas);
            }
        }
    }
}
