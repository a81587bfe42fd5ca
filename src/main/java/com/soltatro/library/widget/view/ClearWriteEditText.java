/*
 * Adds a clear button to an edit field by swapping the right compound drawable between clearIcon
 * and null. init picks or draws the icon, and each focus or text change recomputes whether it
 * shows. A finger lifted over the icon's area empties the field, and that text change hides the
 * icon again.
 */
package com.soltatro.library.widget.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * EditText with a clear button at its right end. The button shows only while the field has focus
 * and holds text; tapping it empties the field. A right drawable set in the layout is used as the
 * button, otherwise a grey round cross is drawn.
 */
public class ClearWriteEditText extends AppCompatEditText {
    /**
     * Kept while hidden, so showing the button again reuses the same drawable.
     */
    private Drawable clearIcon;

    public ClearWriteEditText(Context context) {
        super(context);
        init();
    }

    public ClearWriteEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ClearWriteEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        Drawable[] drawables = getCompoundDrawables();
        // Index 2 of the compound drawables is the right one.
        clearIcon = drawables[2];
        if (clearIcon == null) {
            // The default button matches the text size in pixels; 42px text gives a 42x42 disc.
            int size = Math.round(getTextSize());
            clearIcon = new ClearDrawable();
            clearIcon.setBounds(0, 0, size, size);
        } else if (clearIcon.getBounds().isEmpty()) {
            clearIcon.setBounds(0, 0, clearIcon.getIntrinsicWidth(), clearIcon.getIntrinsicHeight());
        }
        if (getCompoundDrawablePadding() == 0) {
            // Without a padding set, the gap is a third of the text size, e.g. 14px for 42px text;
            // the touch area also reaches into this gap.
            setCompoundDrawablePadding(Math.round(getTextSize() / 3));
        }
        // Sets the starting state: hidden unless the field already has focus and text.
        updateClearIcon();
    }

    private void updateClearIcon() {
        setClearIconVisible(hasFocus() && getText() != null && getText().length() > 0);
    }

    /**
     * Shows or hides the clear button now, e.g. hides it after filling the field in code. The
     * next focus or text change shows it again when the field has focus and text.
     */
    public void setClearIconVisible(boolean visible) {
        // clearIcon stays null until init runs; this guard covers text-change calls made before
        // then.
        if (clearIcon == null) {
            return;
        }
        Drawable[] drawables = getCompoundDrawables();
        Drawable wanted = visible ? clearIcon : null;
        // Only changes the drawables when needed, and keeps the left, top and bottom ones in
        // place.
        if (drawables[2] != wanted) {
            setCompoundDrawables(drawables[0], drawables[1], wanted, drawables[3]);
        }
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        updateClearIcon();
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        updateClearIcon();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A right drawable is present only while the button shows, so taps clear nothing while it
        // is hidden.
        if (event.getActionMasked() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null) {
            int iconLeft = getWidth() - getPaddingRight() - clearIcon.getBounds().width();
            // Only x is checked, so any height counts. Example: width 600, right padding 20 and a
            // 42px icon give iconLeft 538; with 14px padding, taps at x 524 or more clear the
            // field.
            if (event.getX() >= iconLeft - getCompoundDrawablePadding()) {
                // The emptied text fires onTextChanged, which hides the button. Returning true
                // keeps the up event from super.
                setText("");
                return true;
            }
        }
        return super.onTouchEvent(event);
    }

    /**
     * Grey disc with a white cross.
     */
    private static class ClearDrawable extends Drawable {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        @Override
        public void draw(@NonNull Canvas canvas) {
            Rect b = getBounds();
            // The radius is half the smaller side; for a 42x42 box r is 21, the stroke 4.2 and
            // each arm 8.4.
            float r = Math.min(b.width(), b.height()) / 2f;
            float cx = b.exactCenterX();
            float cy = b.exactCenterY();
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.parseColor("#C8C8C8"));
            canvas.drawCircle(cx, cy, r, paint);
            paint.setColor(Color.WHITE);
            paint.setStrokeWidth(r / 5);
            paint.setStrokeCap(Paint.Cap.ROUND);
            float arm = r * 0.4f;
            canvas.drawLine(cx - arm, cy - arm, cx + arm, cy + arm, paint);
            canvas.drawLine(cx - arm, cy + arm, cx + arm, cy - arm, paint);
        }

        @Override
        public void setAlpha(int alpha) {
            paint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            paint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            // Translucent because the corners outside the disc are transparent.
            return PixelFormat.TRANSLUCENT;
        }
    }
}
