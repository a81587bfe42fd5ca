/*
 * Static helpers for decoding, transforming, compressing and saving bitmaps, and for taking frames
 * and thumbnails from video. Several methods build on one another: toContentUri and decodeRotated
 * use readExifRotation and rotateBitmap, and compressFile uses decodeSampled, which relies on
 * calculateInSampleSize. rotateBitmap recycles its input, and squareJpegBytes does so when asked,
 * so callers must not draw that bitmap afterwards. Most failures are logged and reported as a null
 * return or the unchanged input.
 */
package com.soltatro.library.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.media.ExifInterface;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.provider.MediaStore;

import com.soltatro.library.ui.news.util.NewsImageCache;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class BitmapUtil {

    /**
     * Throwing here keeps the class static-only even if the constructor is reached through
     * reflection.
     */
    private BitmapUtil() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * 传入一个bitmap，从左上角截取一个正方形并压缩为JPEG字节
     */
    public static byte[] squareJpegBytes(Bitmap bitmap, boolean recycle) {
        // The square side is the shorter edge. A 300x200 bitmap gives 200, and the region
        // (0,0)-(200,200) is copied from its top-left corner into an RGB_565 bitmap, which has no
        // alpha.
        int size = bitmap.getHeight() > bitmap.getWidth() ? bitmap.getWidth() : bitmap.getHeight();
        Bitmap output = Bitmap.createBitmap(size, size, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(output);

        while (true) {
            Rect squareRegion = new Rect(0, 0, size, size);
            canvas.drawBitmap(bitmap, squareRegion, squareRegion, null);

            // The source is recycled only when the caller passed recycle = true, while the square
            // output is recycled once it has been compressed.
            if (recycle) {
                bitmap.recycle();
            }

            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            // JPEG quality 10 on a scale of 0 to 100, so the bytes are small and heavily
            // compressed.
            output.compress(Bitmap.CompressFormat.JPEG, 10, stream);
            output.recycle();
            byte[] bytes = stream.toByteArray();

            try {
                stream.close();
                return bytes;
            } catch (Exception e) {
                size = bitmap.getHeight();
            }
        }
    }

    public static Bitmap fetchStaticMap(String lng, String lat, boolean hasMarker) {
        // Requests a 400x240 map at zoom 15 centred on the given longitude and latitude; when
        // hasMarker is set, a marker at the same point is appended to the query.
        String urlString = "http://restapi.amap.com/v3/staticmap?location=" + lng + "," + lat + "&zoom=15&size=400*240" + (hasMarker ? "&markers=,,:" + lng + "," + lat : "") + "&key=YOUR_AMAP_KEY";
        try {
            URL url = new URL(urlString);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setRequestMethod("GET");
            conn.setDoOutput(false);
            conn.setDoInput(true);
            // 超时响应时间为5秒
            conn.setConnectTimeout(AppConstants.TIMEOUT_MILLIS);
            conn.connect();
            // Any status other than 200, or any exception, yields null; the stream is closed and
            // the connection dropped only on the 200 path.
            if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                InputStream in = conn.getInputStream();
                try {
                    return BitmapFactory.decodeStream(in);
                } finally {
                    in.close();
                    conn.disconnect();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static int readExifRotation(String filePath) {
        int rotation = 0;
        try {
            final ExifInterface exif = new ExifInterface(filePath);
            // A missing orientation tag reads as ORIENTATION_NORMAL. That value, the mirrored
            // orientations and a read failure all give 0 degrees.
            final int ori = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (ori) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    rotation = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    rotation = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    rotation = 270;
                    break;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return rotation;
    }

    public static Bitmap rotateBitmap(Bitmap bitmap, int rotation) {
        Matrix matrix = new Matrix();
        matrix.postRotate(rotation);
        // Builds a new bitmap rotated by the matrix and then recycles the source, so the caller
        // must use only the returned bitmap.
        Bitmap rotatedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(),
                matrix, true);

        if (!bitmap.isRecycled()) {
            bitmap.recycle();
        }

        return rotatedBitmap;
    }

    public static Bitmap roundCorners(Bitmap bitmap, float roundPixels) {
        if (null == bitmap) return bitmap;
        // Works in two steps. First an opaque rounded rectangle is painted as a mask; then SRC_IN
        // keeps source pixels only where the mask was drawn, which leaves transparent corners in
        // the ARGB_8888 output. Only the alpha of the paint colour matters, and the input bitmap
        // is not recycled.
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);

        final int color = 0xffff0000;
        final Paint paint = new Paint();
        final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        final RectF rectF = new RectF(rect);

        paint.setAntiAlias(true);
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(color);
        canvas.drawRoundRect(rectF, roundPixels, roundPixels, paint);

        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);
        return output;
    }

    public static Uri toContentUri(Activity activity, String filePath) {
        // An image that needs rotation is decoded, rotated and inserted into the MediaStore, and
        // the content URI string returned for it is parsed. An upright image becomes a plain file
        // URI without being copied.
        int rotation = readExifRotation(filePath);
        if (rotation != 0) {
            Bitmap bitmap = BitmapFactory.decodeFile(filePath);
            Bitmap rotatedBitmap = rotateBitmap(bitmap, rotation);
            filePath = MediaStore.Images.Media.insertImage(activity.getContentResolver(), rotatedBitmap, null, null);
            return Uri.parse(filePath);
        } else {
            return Uri.fromFile(new File(filePath));
        }
    }

    public static Bitmap decodeRotated(String filePath, int rotation) {
        Bitmap bitmap = BitmapFactory.decodeFile(filePath);
        return rotateBitmap(bitmap, rotation);
    }

    public static Bitmap decodeSampled(String filePath, int reqWidth, int reqHeight) {

        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the dimensions into options; the second pass decodes the
        // pixels with the sample size computed from them.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);

        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(filePath, options);
    }

    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        final int width = options.outWidth;
        final int height = options.outHeight;
        int inSampleSize = 1;

        // Subsampling starts once either side reaches its requested size, and the factor is the
        // larger rounded ratio. For a 4000x3000 image and a request of 1440x2560, 4000/1440 rounds
        // to 3 and 3000/2560 rounds to 1, giving 3. Smaller images keep 1.
        if (width >= reqWidth || height >= reqHeight) {
            return Math.max(Math.round(width * 1.0f / reqWidth), Math.round(height * 1.0f / reqHeight));
        }

        return inSampleSize;
    }

    /***
     * 将bitmap保存为png格式
     * <p/>
     * Save the bitmap,  '.png' will be appended automatically.
     *
     * @return the absolute path of saved bitmap. Or null if saved failed.
     */
    public static String saveBitmapPng(Bitmap bitmap, String fileName) {

        if (bitmap == null) {
            return null;
        }

        String filePath = null;
        File photoFile;
        FileOutputStream fileOutputStream = null;

        try {
            // Saves into FileUtil.getCameraDir() and creates that folder when it is absent; an
            // existing file with the same name is truncated and overwritten.
            File file = new File(FileUtil.getCameraDir());
            if (!file.exists()) {
                file.mkdirs();
            }

            photoFile = new File(FileUtil.getCameraDir(), fileName + ".png");
            photoFile.createNewFile();

            fileOutputStream = new FileOutputStream(photoFile);

            // PNG is lossless, so the quality argument 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
            fileOutputStream.flush();
            filePath = photoFile.getAbsolutePath();

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
        }
        // Null means the bitmap was null or a write failed; once the stream was opened it is
        // closed on every path.
        return filePath;
    }

    /**
     * 获取视频封面图片
     */
    public static Bitmap getVideoFrame(String videoPath) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        // Returns null when the path cannot be read or no frame comes back; the retriever is
        // released on every path.
        try {
            retriever.setDataSource(videoPath);
            return retriever.getFrameAtTime();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (RuntimeException e) {
            e.printStackTrace();
        } finally {
            try {
                retriever.release();
            } catch (Exception e) { // release() declares IOException from API 29 on
                e.printStackTrace();
            }
        }
        return null;
    }

    /***
     * 将bitmap保存为png格式，路径为自己指定
     * @param fileLocation 绝对路径，包括拓展名
     * @return the absolute path of saved bitmap. Or null if saved failed.
     */
    public static String saveBitmapPngTo(Bitmap bitmap, String fileLocation) {

        if (bitmap == null) {
            return null;
        }

        String filePath = null;
        File photoFile;
        FileOutputStream fileOutputStream = null;

        try {
            // Unlike saveBitmapPng, this does not create the parent folder, so a missing folder
            // ends in FileNotFoundException and a null return.
            photoFile = new File(fileLocation);
            photoFile.createNewFile();

            fileOutputStream = new FileOutputStream(photoFile);

            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
            fileOutputStream.flush();
            filePath = photoFile.getAbsolutePath();

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
        }
        return filePath;
    }

    public static String videoThumbnail(String videoPath, String videoThumbnailPath) {
        // A thumbnail already in the cache skips decoding. The same path is returned whether or
        // not a new thumbnail could be made, so callers must check the file themselves.
        if (NewsImageCache.isCached(videoThumbnailPath)) {
            return videoThumbnailPath;
        } else {
            // MICRO_KIND asks for the smallest square thumbnail.
            Bitmap bmp = ThumbnailUtils.createVideoThumbnail(videoPath, MediaStore.Images.Thumbnails.MICRO_KIND);
            if (bmp != null) {
                NewsImageCache.saveToCache(bmp, videoThumbnailPath, true);
                return videoThumbnailPath;
            }
        }
        return videoThumbnailPath;
    }

    public static File compressFile(File file) {
        // Null and files of up to 2048 KB are returned unchanged.
        if (file == null || file.length() / 1024 <= 2048) {
            return file;
        }

        // Larger files are decoded with subsampling toward 1440x2560 before they are re-encoded.
        Bitmap bitmap = BitmapUtil.decodeSampled(file.getAbsolutePath(), 1440, 2560);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int options = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);
        // Quality drops by 10 from 100 while the JPEG exceeds 2048 KB. At 10 the loop encodes once
        // more and stops, so 10 is the lowest quality used and the result may still be above the
        // limit.
        while (baos.toByteArray().length / 1024 > 2048) {
            baos.reset();
            options -= 10;
            if (options < 11) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);
                break;
            }
            bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);
        }

        File imageFile = FileUtil.getExternalFile("images");
        if (!imageFile.exists()) {
            imageFile.mkdirs();
        }

        // The copy keeps the original file name inside the external images folder and replaces any
        // earlier copy there; after an IOException the original file is returned instead.
        File compressFile = new File(FileUtil.getExternalFile("images"), file.getName());
        try {
            compressFile.createNewFile();
            FileOutputStream fos = new FileOutputStream(compressFile);
            try {
                fos.write(baos.toByteArray());
                fos.flush();
            } finally {
                fos.close();
            }
            return compressFile;
        } catch (IOException e) {
            e.printStackTrace();
        }

        return file;
    }

    public static Bitmap decodeBytes(byte[] bytes) {
        // An empty array returns null without decoding, and a null array throws
        // NullPointerException.
        return (bytes.length != 0) ? BitmapFactory.decodeByteArray(bytes, 0, bytes.length) : null;
    }

    public static byte[] toJpegBytes(Bitmap bitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // Quality 100 keeps the most detail, and the whole encoding is held in memory.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        return baos.toByteArray();
    }

}
