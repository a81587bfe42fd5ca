/*
 * Encodes text into a QR bitmap with zxing at UTF-8, error correction L and no quiet margin, then
 * optionally stamps a logo in the middle. saveQrCode paints light modules opaque white and writes
 * the result to filePath as a JPEG at quality 100, returning whether the write succeeded.
 * createQrCode paints light modules fully transparent and returns the bitmap. Both use
 * overlayLogo, which draws onto a new bitmap rather than altering its input.
 */
package com.soltatro.library.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class QrCodeUtil {

    /**
     * Returns false for null or empty text, an encoding or file error, or a failed logo overlay.
     */
    public static boolean saveQrCode(String context, int mWidth, int mHeight, Bitmap logoBmp, String filePath) {
        try {
            if (context == null || "".equals(context) || context.length() < 1) {
                return false;
            }
            Map<EncodeHintType, Object> hst = new HashMap<>();
            hst.put(EncodeHintType.CHARACTER_SET, "utf-8"); // 内容所使用字符集编码
            // 二维码的纠错级别(排错率),4个级别：
            // L (7%)、M (15%)、Q (25%)、H (30%)
            hst.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.L);
            hst.put(EncodeHintType.MARGIN, 0); //边框
            //创建一个二维码编写类
            QRCodeWriter rCodeWriter = new QRCodeWriter();
            BitMatrix bitMatrix = rCodeWriter.encode(context, BarcodeFormat.QR_CODE, mWidth, mHeight, hst);
            // One ARGB int per pixel in row-major order: with mWidth 200, module (3,2) lands at
            // index 2*200+3 = 403.
            int[] pixels = new int[mWidth * mHeight];
            for (int y = 0; y < mHeight; y++) {
                for (int x = 0; x < mWidth; x++) {
                    if (bitMatrix.get(x, y)) {
                        pixels[y * mWidth + x] = 0xff000000;
                    } else {
                        // JPEG stores no alpha channel, so an opaque white background keeps the
                        // light modules white in the saved file.
                        pixels[y * mWidth + x] = 0xffffffff;
                    }

                }
            }
            Bitmap bitmap = Bitmap.createBitmap(mWidth, mHeight, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, mWidth, 0, 0, mWidth, mHeight);

            if (logoBmp != null) {
                bitmap = overlayLogo(bitmap, logoBmp);
            }
            if (bitmap != null) {
                // try-with-resources closes the stream on success and on error; compress's result
                // becomes the return value.
                try (FileOutputStream out = new FileOutputStream(filePath)) {
                    return bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                }
            }
            return false;
        } catch (WriterException | IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Returns null for null or empty text or when encoding fails.
     */
    public static Bitmap createQrCode(String context, int mWidth, int mHeight, Bitmap logoBmp) {
        try {
            if (context == null || "".equals(context) || context.length() < 1) {
                return null;
            }
            Map<EncodeHintType, Object> hst = new HashMap<>();
            hst.put(EncodeHintType.CHARACTER_SET, "utf-8"); // 内容所使用字符集编码
            // 二维码的纠错级别(排错率),4个级别：
            // L (7%)、M (15%)、Q (25%)、H (30%)
            hst.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.L);
            hst.put(EncodeHintType.MARGIN, 0); //边框
            //创建一个二维码编写类
            QRCodeWriter rCodeWriter = new QRCodeWriter();
            BitMatrix bitMatrix = rCodeWriter.encode(context, BarcodeFormat.QR_CODE, mWidth, mHeight, hst);
            int[] pixels = new int[mWidth * mHeight];
            for (int y = 0; y < mHeight; y++) {
                for (int x = 0; x < mWidth; x++) {
                    if (bitMatrix.get(x, y)) {
                        pixels[y * mWidth + x] = 0xff000000;
                    } else {
                        // Fully transparent, so only the dark modules show when the bitmap is
                        // drawn over something else.
                        pixels[y * mWidth + x] = 0x00000000;
                    }

                }
            }
            Bitmap bitmap = Bitmap.createBitmap(mWidth, mHeight, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, mWidth, 0, 0, mWidth, mHeight);

            if (logoBmp != null) {
                bitmap = overlayLogo(bitmap, logoBmp);
            }
            return bitmap;
        } catch (WriterException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 在二维码中间添加Logo图案
     */
    private static Bitmap overlayLogo(Bitmap bitmap, Bitmap logoBmp) {
        // A null or zero-size code bitmap yields null; a null or zero-size logo returns the code
        // unchanged.
        if (bitmap == null) {
            return null;
        }
        if (logoBmp == null) {
            return bitmap;
        }

        Bitmap newBitmap = null;
        int bWidth = bitmap.getWidth();
        int bHeight = bitmap.getHeight();
        int lWidth = logoBmp.getWidth();
        int lHeight = logoBmp.getHeight();

        if (bWidth == 0 || bHeight == 0) {
            return null;
        }
        if (lWidth == 0 || lHeight == 0) {
            return bitmap;
        }

        // The logo's drawn width becomes one fifth of the code width: a 500-pixel code and a
        // 100-pixel logo give 500/5/100 = 1.0, and a 200-pixel logo gives 0.5. Height uses the
        // same factor, keeping the logo's aspect ratio.
        float scaleFactor = bWidth * 1.0F / 5 / lWidth;

        try {
            newBitmap = Bitmap.createBitmap(bWidth, bHeight, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(newBitmap);
            canvas.drawBitmap(bitmap, 0, 0, null);
            // Scaling about the centre and then drawing at the centred offset keeps the scaled
            // logo centred, with its left edge at bWidth/2 - scaleFactor*lWidth/2.
            canvas.scale(scaleFactor, scaleFactor, bWidth / 2, bHeight / 2);
            canvas.drawBitmap(logoBmp, (bWidth - lWidth) / 2, (bHeight - lHeight) / 2, null);
            canvas.save();
            canvas.restore();

        } catch (Exception e) {
            // Any drawing failure returns null, which makes saveQrCode return false.
            newBitmap = null;
            e.getStackTrace();
        }

        return newBitmap;
    }
}
