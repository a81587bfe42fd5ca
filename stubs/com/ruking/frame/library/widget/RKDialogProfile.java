/*
 * Stand-in for com.ruking.frame.library (RK frame library, not served here): the look of an
 * RKDialog part (the dialog's card, a button, a progress bar or a choice list).
 */
package com.ruking.frame.library.widget;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.view.View;

/**
 * Colours can be given as values or as colour resources; the one set last counts. Corner radii
 * and stroke width are in design units (750 units span the screen width); text size is in pixels.
 * <p>
 * On the dialog's card: id, background, stroke and corners. On a button: background, text colour
 * and text size. On a progress bar: background (track), item colour (bar) and text colour. On a
 * choice list: text colour and item colour (the selected choice).
 */
public class RKDialogProfile {
    private int id = View.NO_ID;
    private int backgroundColor = Color.WHITE;
    private int backgroundColorRes;
    private boolean backgroundColorSet;
    private int strokeColor = 0xFFE5E5E5;
    private int strokeColorRes;
    private int strokeWidth;
    /** Top-left, top-right, bottom-right, bottom-left. */
    private final int[] corners = new int[4];
    private int textColor;
    private int textColorRes;
    private boolean textColorSet;
    private int textSize;
    private int itemColor;
    private int itemColorRes;
    private boolean itemColorSet;

    public RKDialogProfile() {
    }

    /** @param id view id given to the part this profile styles */
    public RKDialogProfile(int id) {
        this.id = id;
    }

    public RKDialogProfile setBackgroundColor(int color) {
        backgroundColor = color;
        backgroundColorRes = 0;
        backgroundColorSet = true;
        return this;
    }

    public RKDialogProfile setBackgroundColorRes(int colorRes) {
        backgroundColorRes = colorRes;
        backgroundColorSet = true;
        return this;
    }

    public RKDialogProfile setStrokeColorRes(int colorRes) {
        strokeColorRes = colorRes;
        return this;
    }

    public RKDialogProfile setStrokeWidth(int strokeWidth) {
        this.strokeWidth = strokeWidth;
        return this;
    }

    /** Radius of all four corners. */
    public RKDialogProfile setRroundCorner(int radius) {
        for (int i = 0; i < corners.length; i++) {
            corners[i] = radius;
        }
        return this;
    }

    public RKDialogProfile setRoundCornerTopLeft(int radius) {
        corners[0] = radius;
        return this;
    }

    public RKDialogProfile setRoundCornerTopRight(int radius) {
        corners[1] = radius;
        return this;
    }

    public RKDialogProfile setTextColorRes(int colorRes) {
        textColorRes = colorRes;
        textColorSet = true;
        return this;
    }

    /** Text size in pixels. */
    public RKDialogProfile setTextSize(int textSizePx) {
        textSize = textSizePx;
        return this;
    }

    public RKDialogProfile setItmeColor(int color) {
        itemColor = color;
        itemColorRes = 0;
        itemColorSet = true;
        return this;
    }

    public RKDialogProfile setItmeColorRes(int colorRes) {
        itemColorRes = colorRes;
        itemColorSet = true;
        return this;
    }

    int getId() {
        return id;
    }

    int backgroundColor(Context context, int fallback) {
        if (!backgroundColorSet) {
            return fallback;
        }
        return backgroundColorRes != 0 ? ContextCompat.getColor(context, backgroundColorRes) : backgroundColor;
    }

    int strokeColor(Context context) {
        return strokeColorRes != 0 ? ContextCompat.getColor(context, strokeColorRes) : strokeColor;
    }

    int strokeWidthPx(Context context) {
        return strokeWidth <= 0 ? 0 : Math.max(1, px(context, strokeWidth));
    }

    /** Radii in pixels, two per corner, in the order GradientDrawable and Path take them. */
    float[] radiiPx(Context context) {
        float[] radii = new float[8];
        for (int i = 0; i < 4; i++) {
            radii[i * 2] = radii[i * 2 + 1] = px(context, corners[i]);
        }
        return radii;
    }

    int textColor(Context context, int fallback) {
        if (!textColorSet) {
            return fallback;
        }
        return ContextCompat.getColor(context, textColorRes);
    }

    float textSizePx(float fallback) {
        return textSize > 0 ? textSize : fallback;
    }

    int itemColor(Context context, int fallback) {
        if (!itemColorSet) {
            return fallback;
        }
        return itemColorRes != 0 ? ContextCompat.getColor(context, itemColorRes) : itemColor;
    }

    /** Design units (750 across the screen) to pixels. */
    static int px(Context context, float designUnits) {
        return Math.round(designUnits * context.getResources().getDisplayMetrics().widthPixels / 750f);
    }
}
