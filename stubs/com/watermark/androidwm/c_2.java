/*
 * Stand-in for com.watermark:androidwm (not served here), keeping the shrunk name c_2 its callers
 * use for the watermark builder: a(context, bitmap) starts it, a(list) adds texts, a(image) adds
 * an image, a() builds the Watermark.
 */
package com.watermark.androidwm;

import android.content.Context;
import android.graphics.Bitmap;

import com.watermark.androidwm.bean.WatermarkImage;
import com.watermark.androidwm.bean.WatermarkText;

import java.util.ArrayList;
import java.util.List;

public class c_2 {

    private final Context context;
    private final Bitmap background;
    private final List<WatermarkText> texts = new ArrayList<>();
    private final List<WatermarkImage> images = new ArrayList<>();

    private c_2(Context context, Bitmap background) {
        this.context = context;
        this.background = background;
    }

    public static c_2 a(Context context, Bitmap background) {
        return new c_2(context, background);
    }

    public c_2 a(List<WatermarkText> watermarkTexts) {
        texts.addAll(watermarkTexts);
        return this;
    }

    public c_2 a(WatermarkImage watermarkImage) {
        images.add(watermarkImage);
        return this;
    }

    /** Draws the images, then the texts, onto a copy of the background. */
    public Watermark a() {
        return new Watermark(context, background, images, texts);
    }
}
