/*
 * Reads the device media store into albums. Thumbnails are first mapped by original image id. Then
 * each image row, and each video row when ImageSelection.selecting is set, becomes an ImageAttr
 * appended to the ImageBucket for its bucket id. getBuckets runs this load on first use or when
 * asked to refresh, and other calls reuse the cached map. Each load clears the bucket map first,
 * while entries are only ever added to the thumbnail map.
 */
package com.ralneno.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.ralneno.ImageSelection;
import com.ralneno.bean.ImageAttr;
import com.ralneno.bean.ImageBucket;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 图片集辅助类
 *
 * 固定需要的列： MediaStore.Images.ImageColumns.BUCKET_ID
 * MediaStore.Images.ImageColumns.DATA MediaStore.Images.ImageColumns.DISPLAY_NAME
 * MediaStore.Images.ImageColumns.TITLE MediaStore.Images.ImageColumns.SIZE
 * MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME
 */

public class ImageBucketLoader {
    // 缩略图
    private HashMap<String, String> thumbnailList = new HashMap<>();
    /**
     * Buckets keyed by media store bucket id; a bucket is created the first time its id is seen.
     */
    private HashMap<String, ImageBucket> bucketList = new HashMap<>();

    private Context context;
    private ContentResolver cr;
    /**
     * Set after a full load so that getBuckets(false) skips querying again.
     */
    private boolean hasBuildImagesBucketList = false;

    public ImageBucketLoader(Context context) {
        if (this.context == null) {
            this.context = context;
            cr = context.getContentResolver();
        }
    }

    /**
     * 读取缩略图，建立原图ID到缩略图路径的映射
     */
    private void buildThumbNail() {
        String[] columns = new String[]{"", "", ""};

        Cursor cur = cr.query(MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI, columns, null, null, null);
        readThumbnail(cur);
        cur.close();
    }

    private void readThumbnail(Cursor cursor) {
        if (cursor.moveToFirst()) {
            int _id;
            int image_id;
            String path;
            int _idColumn = cursor.getColumnIndex("");
            // These columns are looked up by name; getColumnIndex returns -1 when a column is
            // absent.
            int image_idColumn = cursor.getColumnIndex("image_id");
            int dataColumn = cursor.getColumnIndex("_data");

            do {
                // 获取缩略图的ID
                _id = cursor.getInt(_idColumn);
                // 获取原图的ID
                image_id = cursor.getInt(image_idColumn);
                // 获取缩略图本地地址
                path = cursor.getString(dataColumn);

                // The key is the original image id as a string, so readMedia can match it against
                // the media row's string id; a later thumbnail for the same image replaces an
                // earlier one.
                thumbnailList.put("" + image_id, path);
            } while (cursor.moveToNext());
        }

    }

    /**
     * 得到图片集
     */
    private void loadAllMedia() {
        // Only buckets are reset; thumbnails from earlier loads stay in the map.
        bucketList.clear();
        buildThumbNail();

        // Media.EXTERNAL_CONTENT_URI 内容提供者的URI
        String columns[] = new String[]{"", MediaStore.Images.ImageColumns.BUCKET_ID,
                MediaStore.Images.ImageColumns.DATA, MediaStore.Images.ImageColumns.DISPLAY_NAME,
                MediaStore.Images.ImageColumns.TITLE, MediaStore.Images.ImageColumns.SIZE,
                MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME};
        // 得到一个游标
        Cursor cur = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns, null, null, null);
        if (cur != null) {
            // Images are tagged type 0 and videos type 1.
            readMedia(cur, 0);
            cur.close();
        }
        //读取视频
        if (ImageSelection.selecting) {
            // Videos are read with the same column list as images and go into the same bucket map,
            // so one album can mix both types.
            cur = cr.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, columns, null, null, null);
            if (cur != null) {
                readMedia(cur, 1);
                cur.close();
            }
        }
        hasBuildImagesBucketList = true;
    }

    /**
     * 读取相册
     */
    private void readMedia(Cursor cursor, int type) {
        if (cursor != null && cursor.moveToFirst()) {
            // image_id 图片的ID
            String _id;
            // image_path 图片的路径
            String path;
            // thumbnail 图片缩略图
            String thumbnail;
            // image_bucketId 文件所属相册ID
            String bucketId;
            // image_bucketName 文件所属相册名
            String bucketName;
            // 创建一个相册集Bean存储数据
            ImageBucket bucket = null;
            ImageAttr imageAttr;

            // getColumnIndexOrThrow throws IllegalArgumentException for a missing column instead
            // of returning -1.
            int _idColumn = cursor.getColumnIndexOrThrow("");
            int dataColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.DATA);
            int bucketDisplayNameColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME);
            int bucketIdColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.BUCKET_ID);

            do {
                _id = cursor.getString(_idColumn);
                path = cursor.getString(dataColumn);
                bucketName = cursor.getString(bucketDisplayNameColumn);
                bucketId = cursor.getString(bucketIdColumn);
                bucket = bucketList.get(bucketId);
                if (bucket == null) {
                    bucket = new ImageBucket();
                    bucketList.put(bucketId, bucket);
                    bucket.imageList = new ArrayList<>();
                    bucket.bucketName = bucketName;
                }
                bucket.count++;  //相册图片数累计
                imageAttr = new ImageAttr();
                imageAttr.imageId = _id;
                imageAttr.url = path;
                imageAttr.type = type;
                // The thumbnail stays null when no thumbnail row matched this id.
                thumbnail = thumbnailList.get(_id);
                imageAttr.thumbnailUrl = thumbnail;
                // Images keep cursor order within a bucket; PictureSelector reverses that order
                // for display.
                bucket.imageList.add(imageAttr);
            } while (cursor.moveToNext());
        }
    }

    /**
     * 得到图片集
     *
     * @param refresh 是否刷新
     */
    public List<ImageBucket> getBuckets(boolean refresh) {
        // Loads on a refresh or on the first call; otherwise the cached map is returned as it is,
        // even if the media store has changed.
        if (refresh || !hasBuildImagesBucketList) {
            loadAllMedia();
        }
        // A new list is returned, but it holds the same ImageBucket objects as the map, and its
        // order follows HashMap iteration, which is not guaranteed.
        List<ImageBucket> tmpList = new ArrayList<>();
        for (Map.Entry<String, ImageBucket> entry : bucketList.entrySet()) {
            tmpList.add(entry.getValue());
        }
        return tmpList;
    }
}
