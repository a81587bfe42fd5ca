/*
 * Stamps a logo and three lines of text onto an image file and writes the result back to the same
 * path. addWatermark shows a loading dialog and starts a background thread. applyWatermark builds
 * the marks, decodes the file and saves it as PNG, then posts to the UI thread. There
 * notifyCallback dismisses the dialog and calls ok().
 */
package com.soltatro.library.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.content.ContextCompat;

import com.soltatro.library.R;
import com.soltatro.library.widget.LoadingDialogs;
import com.watermark.androidwm.bean.WatermarkImage;
import com.watermark.androidwm.bean.WatermarkText;

import java.util.ArrayList;
import java.util.List;

public class WatermarkUtil {
    public static void addWatermark(Activity context, String url, String userName, WatermarkCallback callback) {
        LoadingDialogs.showLoading(context, R.string.load);
        // Each call starts a new thread for decoding and encoding, so the UI thread is not
        // blocked.
        new Thread(() -> {
            applyWatermark(context, userName, url, callback);
        }).start();
    }

    private static void applyWatermark(Activity context, String userName, String url, WatermarkCallback callback) {
        try {
            WatermarkImage image = new WatermarkImage(context, R.mipmap.logo)
                    .setPositionX(0.02)
                    .setPositionY(0.87)
                    .setRotation(0.0)
                    .setImageAlpha(150)
                    .setSize(0.05);
            // Positions are given as values between 0 and 1. The three text lines share x 0.07,
            // just right of the logo at 0.02, and stack at y 0.86, 0.9 and 0.94 for the brand, the
            // masked user name and the current time.
            List<WatermarkText> watermarkList = new ArrayList<>();
            watermarkList.add(new WatermarkText("示例品牌")
                    .setPositionX(0.07)
                    .setPositionY(0.86)
                    .setRotation(0.0)
                    .setTextColor(ContextCompat.getColor(context, R.color.colorAccent))
                    .setTextAlpha(200)
                    .setTextSize(12));
            watermarkList.add(new WatermarkText(maskDigits(userName))
                    .setPositionX(0.07)
                    .setPositionY(0.9)
                    .setRotation(0.0)
                    .setTextColor(ContextCompat.getColor(context, R.color.colorAccent))
                    .setTextAlpha(200)
                    .setTextSize(10));
            watermarkList.add(new WatermarkText(DateUtil.getCurrentTime())
                    .setPositionX(0.07)
                    .setPositionY(0.94)
                    .setRotation(0.0)
                    .setTextColor(ContextCompat.getColor(context, R.color.colorAccent))
                    .setTextAlpha(200)
                    .setTextSize(10));
            Bitmap sourceBitmap = BitmapFactory.decodeFile(url);
            Bitmap bitmap = com.watermark.androidwm.c_2.a(context, sourceBitmap)
                    .a(watermarkList)
                    .a(image)
                    .a()
                    .c();

            // The watermarked bitmap replaces the original file at url and is written as PNG
            // whatever the original format was.
            BitmapUtil.saveBitmapPngTo(bitmap, url);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // This sits outside the try, so the dialog is dismissed and ok() is called even when
        // watermarking failed.
        context.runOnUiThread(() -> notifyCallback(callback));
    }

    private static void notifyCallback(WatermarkCallback callback) {
        LoadingDialogs.dismissLoading();
        if (callback != null) {
            callback.ok();
        }
    }

    public static String maskDigits(String input) {
        StringBuilder result = new StringBuilder();
        // Each ASCII digit becomes '*' and other characters are kept, so "ab12c3" becomes
        // "ab**c*"; a null input throws NullPointerException.
        for (char c : input.toCharArray()) {
            if (c == '0' || c == '1' || c == '2' || c == '3' || c == '4' ||
                    c == '5' || c == '6' || c == '7' || c == '8' || c == '9') {
                result.append('*');
            } else {
                result.append(c);
            }
        }
        return result.toString();
    }

    public interface WatermarkCallback {
        void ok();
    }
}
