/*
 * Stand-in for com.watermark:androidwm (not served here): a picture with its watermarks drawn on
 * with a Canvas; c() gives the result.
 */
package com.watermark.androidwm;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.DisplayMetrics;

import com.watermark.androidwm.bean.WatermarkImage;
import com.watermark.androidwm.bean.WatermarkText;

import java.util.List;

/**
 * Draws every watermark once, in the constructor: the background is copied into a mutable
 * ARGB_8888 bitmap, then each image and then each text is drawn on it, rotated round its own
 * centre and placed by fractions of the picture's size, so texts lie over images; c() only returns
 * that copy.
 */
public class Watermark {

    private final Bitmap output;

    Watermark(Context context, Bitmap background, List<WatermarkImage> images, List<WatermarkText> texts) {
        output = background.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(output);
        int width = output.getWidth();
        int height = output.getHeight();
        for (WatermarkImage image : images) {
            drawImage(canvas, image, width, height);
        }
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // One sp of text is as big on the picture as it would be with the picture shown across
        // the screen's width.
        float pxPerSp = metrics.scaledDensity * width / metrics.widthPixels;
        for (WatermarkText text : texts) {
            drawText(canvas, text, width, height, pxPerSp);
        }
    }

    private static void drawImage(Canvas canvas, WatermarkImage image, int width, int height) {
        Bitmap bitmap = image.getImage();
        if (bitmap == null) {
            return;
        }
        float left = (float) (image.getPositionX() * width);
        float top = (float) (image.getPositionY() * height);
        float imageWidth = (float) (image.getSize() * width);
        float imageHeight = imageWidth * bitmap.getHeight() / bitmap.getWidth();
        RectF target = new RectF(left, top, left + imageWidth, top + imageHeight);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        paint.setAlpha(image.getImageAlpha());
        canvas.save();
        canvas.rotate((float) image.getRotation(), target.centerX(), target.centerY());
        canvas.drawBitmap(bitmap, null, target, paint);
        canvas.restore();
    }

    private static void drawText(Canvas canvas, WatermarkText text, int width, int height, float pxPerSp) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        int color = text.getTextColor();
        paint.setColor(Color.argb(text.getTextAlpha(), Color.red(color), Color.green(color), Color.blue(color)));
        paint.setTextSize((float) (text.getTextSize() * pxPerSp));
        Paint.FontMetrics font = paint.getFontMetrics();
        float left = (float) (text.getPositionX() * width);
        float top = (float) (text.getPositionY() * height);
        float textWidth = paint.measureText(text.getText());
        float textHeight = font.descent - font.ascent;
        canvas.save();
        canvas.rotate((float) text.getRotation(), left + textWidth / 2, top + textHeight / 2);
        canvas.drawText(text.getText(), left, top - font.ascent, paint);
        canvas.restore();
    }

    /** The picture with the watermarks. */
    public Bitmap c() {
        return output;
    }
}
