/*
 * Draws a multi-line TextView's text justified in place of TextView's own drawing. onDraw walks
 * the lines of the layout that TextView has already built and trims each line's trailing
 * whitespace. The last line of each paragraph is drawn as laid out; every other line is drawn one
 * code point at a time, with an equal extra gap, so it spans the full width. A missing layout, a
 * single line or any ellipsized line hands drawing back to TextView.
 */
package com.soltatro.library.widget.view;

import android.content.Context;
import android.graphics.Canvas;
import android.support.v7.widget.AppCompatTextView;
import android.text.Layout;
import android.text.TextPaint;
import android.util.AttributeSet;

/**
 * TextView whose wrapped lines are justified: every line but a paragraph's last is spread to the
 * full width by widening the gaps between characters, so mixed Chinese and Latin text ends flush
 * on the right. Text cut short with an ellipsis is drawn as a plain TextView would.
 */
public class JustifyTextView extends AppCompatTextView {

    public JustifyTextView(Context context) {
        super(context);
    }

    public JustifyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public JustifyTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Layout layout = getLayout();
        // Any ellipsized line sends the whole text to TextView's own drawing, which places the
        // ellipsis.
        if (layout == null || layout.getLineCount() <= 1 || isEllipsized(layout)) {
            super.onDraw(canvas);
            return;
        }
        TextPaint paint = getPaint();
        // super.onDraw is skipped on this path, so the paint must be given the current state's
        // text colour by hand.
        paint.setColor(getCurrentTextColor());
        paint.drawableState = getDrawableState();
        CharSequence text = layout.getText();
        float left = getCompoundPaddingLeft();
        // getTotalPaddingTop includes the vertical gravity offset, matching where TextView places
        // its layout.
        float top = getTotalPaddingTop();
        float width = getWidth() - getCompoundPaddingLeft() - getCompoundPaddingRight();
        int lineCount = layout.getLineCount();
        for (int i = 0; i < lineCount; i++) {
            int start = layout.getLineStart(i);
            int end = layout.getLineEnd(i);
            String line = text.subSequence(start, end).toString();
            // Tested before trimEnd, which strips the newline this check looks for.
            boolean paragraphEnd = i == lineCount - 1 || line.endsWith("\n");
            line = trimEnd(line);
            float baseline = top + layout.getLineBaseline(i);
            // getLineLeft keeps the layout's own alignment offset for lines that are not
            // stretched.
            if (paragraphEnd || line.length() <= 1) {
                canvas.drawText(line, left + layout.getLineLeft(i), baseline, paint);
                continue;
            }
            float lineWidth = paint.measureText(line);
            // Spare width is shared among the gaps between code points: width 300, text 270, 4
            // code points gives (300 - 270) / 3 = 10 px per gap.
            float gap = (width - lineWidth) / (line.codePointCount(0, line.length()) - 1);
            float x = left;
            // Steps by code point so that a surrogate pair is drawn as one character and never
            // split.
            for (int c = 0; c < line.length(); c += Character.charCount(line.codePointAt(c))) {
                String ch = new String(Character.toChars(line.codePointAt(c)));
                canvas.drawText(ch, x, baseline, paint);
                x += paint.measureText(ch) + gap;
            }
        }
    }

    private static boolean isEllipsized(Layout layout) {
        for (int i = 0; i < layout.getLineCount(); i++) {
            if (layout.getEllipsisCount(i) > 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Removes trailing whitespace, newlines included: "ab \n" becomes "ab", and an all-blank line
     * becomes "".
     */
    private static String trimEnd(String line) {
        int end = line.length();
        while (end > 0 && Character.isWhitespace(line.charAt(end - 1))) {
            end--;
        }
        return line.substring(0, end);
    }
}
