/*
 * Reports and clears the app's cache. getCacheSize sums byte lengths under the internal cache
 * directory and, when external storage is mounted, the external cache directory, then formatSize
 * turns the total into a unit string. clearCache walks the same two directories through
 * deleteRecursive. getFileSize recurses into subdirectories, and deleteRecursive deletes children
 * before their parent so each directory is empty by the time it is deleted.
 */
package com.soltatro.library.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.math.BigDecimal;

public class CacheUtil {
    /**
     * 获取缓存大小
     *
     * @return 缓存大小
     * @throws Exception 异常
     */
    public static String getCacheSize(Context context) throws Exception {
        long fileSize = getFileSize(context.getCacheDir());
        // The external cache is counted only when storage is mounted, the same condition
        // clearCache uses before deleting it.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            fileSize += getFileSize(context.getExternalCacheDir());
        }
        return formatSize(fileSize);
    }

    /**
     * 清除缓存
     */
    public static void clearCache(Context context) {
        deleteRecursive(context.getCacheDir());
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            deleteRecursive(context.getExternalCacheDir());
        }
    }

    /**
     * 递归删除所有缓存文件
     *
     * @return 是否删除成功
     */
    private static boolean deleteRecursive(File dirFile) {
        // Deletion stops at the first child that can't be deleted and returns false, so the
        // remaining siblings and the parent stay in place.
        if (dirFile != null && dirFile.isDirectory()) {
            for (String aChildren : dirFile.list()) {
                //递归删除目录中的子目录下
                boolean success = deleteRecursive(new File(dirFile, aChildren));
                if (!success) {
                    return false;
                }
            }
        }
        // 删除文件或已清空的目录
        return dirFile != null && dirFile.delete();
    }

    /**
     * 获取文件大小
     *
     * @param f 缓存文件
     * @return 此文件大小
     * @throws Exception 异常
     */
    public static long getFileSize(File f) throws Exception {
        long size = 0;
        try {
            // If listFiles returns null, for example for a path that is not a directory, the loop
            // throws inside the try and the catch returns whatever was summed so far, here 0.
            File[] files = f.listFiles();
            for (File file : files) {
                if (file.isDirectory()) {
                    size = size + getFileSize(file);
                } else {
                    size = size + file.length();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        return size;
    }


    /**
     * 格式化大小的字符显示
     *
     * @param fileS 文件大小byte为单位
     * @return 带单位的字符串
     */
    public static String formatSize(double fileS) {
        //设置单位
        String wrongSize;
        double KB = 1024.0d;
        double MB = KB * KB;
        double GB = KB * KB * KB;
        double TB = KB * KB * KB * KB;
        // Example: 1536 bytes is not below 1024 but is below MB, so 1536 / 1024 = 1.5 is rounded
        // to 1.50KB; below 1024 the raw double is printed, e.g. 512.0B.
        if (fileS < (KB)) {
            wrongSize = fileS + "B";
        } else if (fileS < MB) {
            BigDecimal bg1 = new BigDecimal(Double.toString(fileS / KB));
            BigDecimal b1 = bg1.setScale(2,BigDecimal.ROUND_HALF_UP);
            wrongSize = b1.toPlainString() + "KB";
        } else if (fileS < GB) {
            BigDecimal bg1 = new BigDecimal(Double.toString(fileS / MB));
            BigDecimal b1 = bg1.setScale(2,BigDecimal.ROUND_HALF_UP);
            wrongSize = b1.toPlainString() + "MB";
        } else if (fileS < TB) {
            BigDecimal bg1 = new BigDecimal(Double.toString(fileS / GB));
            BigDecimal b1 = bg1.setScale(2,BigDecimal.ROUND_HALF_UP);
            wrongSize = b1.toPlainString() + "GB";
        } else {
            BigDecimal bg1 = BigDecimal.valueOf(fileS / TB);
            BigDecimal b1 = bg1.setScale(2,BigDecimal.ROUND_HALF_UP);
            wrongSize = b1.toPlainString() + "TB";
        }

        return wrongSize;
    }
}
