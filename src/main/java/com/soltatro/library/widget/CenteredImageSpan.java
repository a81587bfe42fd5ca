/*
 * Image span that keeps its drawable vertically centred on the text line: getSize reshapes the
 * line's font metrics around the drawable's height, and draw translates the drawable to the middle
 * of the line box.
 */
package com.soltatro.library.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.text.style.ImageSpan;

/**
 * 垂直居中的imageSpan
 */
public class CenteredImageSpan extends ImageSpan {

    public CenteredImageSpan(Context context, Bitmap b) {
        super(context, b);
    }

    public CenteredImageSpan(Context context, Bitmap b, int verticalAlignment) {
        super(context, b, verticalAlignment);
    }

    public CenteredImageSpan(Drawable b) {
        super(b);
    }

    @Override
    public int getSize(@NonNull Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        try {
            Drawable d = getDrawable();
            Rect rect = d.getBounds();
            if (fm != null) {
                Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
                int fontHeight = fmPaint.bottom - fmPaint.top;
                int drHeight = rect.bottom - rect.top;

                // The line gets exactly the drawable's height, raised by a quarter of the font
                // height; for example, font height 40 and drawable height 60 give ascent -40 and
                // descent 20.
                int centerY = drHeight / 2 - fontHeight / 4;
                int top = -(drHeight / 2 + fontHeight / 4);
                fm.ascent = top;
                fm.top = top;

                fm.descent = centerY;
                fm.bottom = centerY;
            }
            // The reported width is the right edge of the drawable bounds; on any failure a width
            // of 20 is reported instead.
            return rect.right;
        } catch (Exception e) {
            return 20;
        }
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text,
                     int start, int end, float x,
                     int top, int y, int bottom, @NonNull Paint paint) {
        try {
            Drawable d = getDrawable();
            canvas.save();
            // Centres the drawable in the line box; for example, top 0, bottom 100 and a bounds
            // bottom of 60 give an offset of 20.
            int transY = (bottom - top - d.getBounds().bottom) / 2 + top;
            canvas.translate(x, transY);
            d.draw(canvas);
            canvas.restore();
        } catch (Exception ignored) {
        }
    }
}
