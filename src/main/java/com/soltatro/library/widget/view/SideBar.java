/*
 * Paints a fixed column of 27 labels in equal vertical slots and turns touches into a label index.
 * onTouchEvent maps the finger's y to a slot and clamps it. It stores the slot in selected, tells
 * the listener and the hint view only when the slot changes, then redraws. onDraw reads the same
 * field to highlight that label and tint the bar. On release or cancel, selected returns to -1,
 * which also hides the hint and removes the tint.
 */
package com.soltatro.library.widget.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * Vertical A-Z (and #) index bar for a sorted list. Touching or sliding over it reports the
 * letter under the finger each time it changes, and shows that letter in the hint TextView while
 * the finger is down.
 */
public class SideBar extends View {
    /**
     * The array order fixes the slot-to-label mapping used by both drawing and touch.
     */
    private static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L",
            "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};
    private static final int NORMAL_COLOR = Color.parseColor("#666666");
    private static final int SELECTED_COLOR = Color.parseColor("#F57341");
    private static final int TOUCH_BACKGROUND = Color.parseColor("#1A000000");

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * -1 while no finger is down; otherwise the index into LETTERS under the finger.
     */
    private int selected = -1;
    private TextView hintView;
    private OnTouchingLetterChangedListener listener;

    public SideBar(Context context) {
        super(context);
        init();
    }

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SideBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        paint.setTextAlign(Paint.Align.CENTER);
        // 11sp is converted to pixels once here, so the size follows the user's font scale at
        // creation.
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11,
                getResources().getDisplayMetrics()));
    }

    /**
     * The view that shows the touched letter; it is made visible while touching and hidden after.
     */
    public void setTextView(TextView hintView) {
        this.hintView = hintView;
        if (hintView != null) {
            // Hidden at once so that it shows only during a touch.
            hintView.setVisibility(GONE);
        }
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (selected >= 0) {
            canvas.drawColor(TOUCH_BACKGROUND);
        }
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        // Equal slots: 540 px of content height gives 540 / 27 = 20 px per label.
        float slot = height / (float) LETTERS.length;
        float x = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        Paint.FontMetrics fm = paint.getFontMetrics();
        for (int i = 0; i < LETTERS.length; i++) {
            paint.setColor(i == selected ? SELECTED_COLOR : NORMAL_COLOR);
            paint.setFakeBoldText(i == selected);
            float centerY = getPaddingTop() + slot * i + slot / 2;
            // ascent is negative, so subtracting half of ascent + descent drops the baseline far
            // enough to centre each glyph on centerY.
            canvas.drawText(LETTERS[i], x, centerY - (fm.ascent + fm.descent) / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        // With top padding 0 and height 540, y = 105 gives 105 / 540 * 27 = 5.25, truncated to 5,
        // which is "F". A zero height gives -1, and the clamp below turns it into 0.
        int index = height <= 0 ? -1 : (int) ((event.getY() - getPaddingTop()) / height * LETTERS.length);
        // Touches above or below the bar snap to the first or last label instead of going out of
        // range.
        index = Math.max(0, Math.min(LETTERS.length - 1, index));
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // Only a change is reported, so sliding within one slot fires once.
                if (index != selected) {
                    selected = index;
                    if (listener != null) {
                        listener.onTouchingLetterChanged(LETTERS[index]);
                    }
                    if (hintView != null) {
                        hintView.setText(LETTERS[index]);
                        hintView.setVisibility(VISIBLE);
                    }
                    invalidate();
                }
                // Returning true on ACTION_DOWN keeps the later MOVE and UP events coming to this
                // view.
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Resetting to -1 lets the next touch report the same letter again.
                selected = -1;
                if (hintView != null) {
                    hintView.setVisibility(GONE);
                }
                invalidate();
                return true;
        }
        return super.onTouchEvent(event);
    }

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String letter);
    }
}
