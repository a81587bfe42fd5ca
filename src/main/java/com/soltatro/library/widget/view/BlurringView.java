package com.soltatro.library.widget.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Shows a blurred, lightly whitened copy of whatever another view draws under this view's area,
 * like frosted glass over it. The copy is taken each time this view draws; invalidate() it after
 * the other view changes.
 */
public class BlurringView extends View {
    /**
     * The copy is taken at 1/DOWNSAMPLE of the size, which also makes the blur cheaper.
     */
    private static final int DOWNSAMPLE = 8;
    private static final int RADIUS = 3;
    private static final int PASSES = 3;
    private static final int OVERLAY_COLOR = Color.parseColor("#66FFFFFF");

    private final Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private View blurredView;
    private Bitmap bitmap;
    private Canvas bitmapCanvas;
    private int[] pixels;
    private int[] buffer;
    private boolean capturing;

    public BlurringView(Context context) {
        super(context);
    }

    public BlurringView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BlurringView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setBlurredView(View blurredView) {
        this.blurredView = blurredView;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The blurred view may contain this one; while it is being copied this view draws nothing.
        if (capturing || blurredView == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        int width = Math.max(1, getWidth() / DOWNSAMPLE);
        int height = Math.max(1, getHeight() / DOWNSAMPLE);
        if (bitmap == null || bitmap.getWidth() != width || bitmap.getHeight() != height) {
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmapCanvas = new Canvas(bitmap);
            pixels = new int[width * height];
            buffer = new int[width * height];
        }
        bitmap.eraseColor(Color.TRANSPARENT);
        int[] source = new int[2];
        int[] self = new int[2];
        blurredView.getLocationInWindow(source);
        getLocationInWindow(self);
        int save = bitmapCanvas.save();
        bitmapCanvas.scale(1f / DOWNSAMPLE, 1f / DOWNSAMPLE);
        bitmapCanvas.translate(source[0] - self[0], source[1] - self[1]);
        capturing = true;
        try {
            blurredView.draw(bitmapCanvas);
        } finally {
            capturing = false;
            bitmapCanvas.restoreToCount(save);
        }
        blur(width, height);

        save = canvas.save();
        canvas.scale(getWidth() / (float) width, getHeight() / (float) height);
        canvas.drawBitmap(bitmap, 0, 0, bitmapPaint);
        canvas.restoreToCount(save);
        canvas.drawColor(OVERLAY_COLOR);
    }

    /**
     * A few passes of a horizontal and a vertical box blur, which together come close to a
     * gaussian blur.
     */
    private void blur(int width, int height) {
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        for (int pass = 0; pass < PASSES; pass++) {
            boxBlur(pixels, buffer, height, width, 1, width);
            boxBlur(buffer, pixels, width, height, width, 1);
        }
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
    }

    /**
     * Averages each pixel with its RADIUS neighbours along one direction. lines and length give
     * the shape seen in that direction; step moves along a line and lineStep to the next line.
     */
    private static void boxBlur(int[] in, int[] out, int lines, int length, int step, int lineStep) {
        for (int line = 0; line < lines; line++) {
            int base = line * lineStep;
            for (int i = 0; i < length; i++) {
                int a = 0, r = 0, g = 0, b = 0, n = 0;
                for (int k = Math.max(0, i - RADIUS); k <= Math.min(length - 1, i + RADIUS); k++) {
                    int c = in[base + k * step];
                    a += c >>> 24;
                    r += (c >> 16) & 0xFF;
                    g += (c >> 8) & 0xFF;
                    b += c & 0xFF;
                    n++;
                }
                out[base + i * step] = ((a / n) << 24) | ((r / n) << 16) | ((g / n) << 8) | (b / n);
            }
        }
    }
}
