/*
 * File and directory helpers for storage paths, media-library lookup, stream copying, zip
 * extraction and size text. Paths are built either from external storage or from the app's
 * external files directory, which getExternalFile reaches through SoltatroApp.getInstance().
 * writeStreamToFile, unzip and copyAsset all copy through a byte buffer until read returns -1.
 * writeStreamToFile closes the given stream after a successful copy, unzip closes it in a finally
 * block, and copyAsset opens and closes its own. getTtsModelDir tries one directory, falls back to
 * a second and throws if neither can be created.
 */
package com.soltatro.library.util;

import android.content.ContentValues;
import android.content.Context;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.soltatro.library.app.SoltatroApp;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.NumberFormat;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * 文件工具类
 */
public class FileUtil {

    public static String getCameraDir() {
        return Environment.getExternalStorageDirectory() + File.separator + Environment.DIRECTORY_DCIM + File.separator + "Camera" + File.separator;
    }

    /**
     * 文件下载目录
     */
    public static String getDownloadDir() {
        return Environment.getExternalStorageDirectory() + File.separator + Environment.DIRECTORY_DOWNLOADS + File.separator + "soltaTro" + File.separator;
    }

    public static File getExternalFile(String dirName) {
        return new File(SoltatroApp.getInstance().getExternalFilesDir(null), dirName);
    }

    /**
     * 判断SD卡是否被挂载
     */
    public static boolean isSdCardMounted() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    /**
     * 获取图片文件在媒体库中的 Uri
     */
    public static Uri getImageUri(Context context, File imageFile) {
        String filePath;
        if (imageFile == null) {
            return null;
        }
        filePath = imageFile.getAbsolutePath();
        Cursor cursor = context.getContentResolver()
                .query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        new String[]{MediaStore.Images.Media._ID},
                        MediaStore.Images.Media.DATA + "=? ",
                        new String[]{filePath}, null);

        // If a row is found, its id is appended to the external images content path to build the
        // Uri. Otherwise an existing file is inserted with its path in the DATA column and the
        // insert result is returned, and a missing file gives null.
        if (cursor != null && cursor.moveToFirst()) {
            int id = cursor.getInt(cursor
                    .getColumnIndex(MediaStore.MediaColumns._ID));
            cursor.close();
            Uri baseUri = Uri.parse("content://media/external/images/media");
            return Uri.withAppendedPath(baseUri, "" + id);
        } else {
            if (cursor != null) {
                cursor.close();
            }
            // 如果图片不在手机的共享图片数据库，就先把它插入。
            if (imageFile.exists()) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DATA, filePath);
                return context.getContentResolver().insert(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        values);
            }
            return null;
        }

    }

    /**
     * 从读入流写入到文件
     *
     * @param in  输入流
     * @param out 输出文件
     */
    public static void writeStreamToFile(InputStream in, File out) throws IOException {
        // 确保目录存在，不存在则建立
        if (!out.getParentFile().exists()) {
            out.getParentFile().mkdirs();
        }
        // 如果文件存在，则删除
        if (out != null && out.exists()) {
            out.delete();
        }
        FileOutputStream os = new FileOutputStream(out);
        try {
            byte[] buff = new byte[1024 * 128];
            int len;
            // 写文件
            while ((len = in.read(buff)) != -1) {
                os.write(buff, 0, len);
            }
            os.flush();
        } finally {
            os.close();
        }
        // The input is closed only after a successful copy; if reading or writing throws, the
        // stream is left open for the caller.
        in.close();
    }

    public static String getImagePath(String fileName) {
        return getExternalFile("images") + File.separator + fileName;
    }

    /**
     * 解压流到指定目录
     */
    public static void unzip(InputStream in, String destPath) throws IOException {
        File destFile = new File(destPath);
        if (!destFile.exists()) {
            destFile.mkdirs();
        }
        if (!destFile.isDirectory()) {
            throw new IOException("Invalid Unzip destination " + destFile);
        }
        if (in == null) {
            throw new IOException("InputStream is null");
        }
        FileOutputStream outputStream;
        ZipInputStream zipInputStream = new ZipInputStream(in);
        ZipEntry zipEntry;
        byte[] byffer = new byte[1024];
        int length;
        // Each entry's canonical path must equal the destination or lie under it plus a separator,
        // so names with .. segments that resolve elsewhere are rejected with an IOException. The
        // separator suffix stops a sibling such as /data/out2 from passing as a child of
        // /data/out.
        String destCanonicalPath = destFile.getCanonicalPath();
        try {
            while ((zipEntry = zipInputStream.getNextEntry()) != null) {
                String filePath = destFile.getAbsolutePath() + File.separator + zipEntry.getName();
                // 防止条目路径跳出目标目录
                String entryCanonicalPath = new File(filePath).getCanonicalPath();
                if (!entryCanonicalPath.equals(destCanonicalPath)
                        && !entryCanonicalPath.startsWith(destCanonicalPath + File.separator)) {
                    throw new IOException("Invalid zip entry " + zipEntry.getName());
                }

                // A name ending in the platform separator is treated as a directory entry and only
                // creates folders; an empty entry name would make charAt throw.
                if (zipEntry.getName().charAt(zipEntry.getName().length() - 1) == File.separatorChar) {
                    File fileRe = new File(filePath);
                    if (!fileRe.exists() && !fileRe.mkdirs()) {
                        throw new IOException("Unable to create folder " + fileRe);
                    }
                } else {
                    // Parent folders are also created for file entries, since an archive may list
                    // a file before, or without, its directory entry.
                    File parentFile = new File(filePath).getParentFile();
                    if (parentFile != null && !parentFile.exists()) {
                        parentFile.mkdirs();
                    }
                    outputStream = new FileOutputStream(filePath);
                    try {
                        while ((length = zipInputStream.read(byffer)) != -1) {
                            outputStream.write(byffer, 0, length);
                        }
                        zipInputStream.closeEntry();
                    } finally {
                        outputStream.close();
                    }
                }
            }
        } finally {
            zipInputStream.close();
        }
    }

    public static String formatFileSize(Number fileSize) {
        NumberFormat nf = NumberFormat.getNumberInstance();
        nf.setMaximumFractionDigits(2);
        double size = fileSize.doubleValue();
        // Thresholds use strict greater-than, so exactly 1024 bytes prints as 1,024 B and 1536
        // bytes as 1.5 KB, using the default locale's grouping and decimal marks.
        if (size > 1024 * 1024) {
            return nf.format(size / (1024 * 1024)) + " MB";
        }
        if (size > 1024) {
            return nf.format(size / 1024) + " KB";
        } else {
            return nf.format(size) + " B";
        }
    }

    /**
     * 获取语音合成模型目录
     */
    public static String getTtsModelDir(Context mContext) {
        // The first choice is a fixed subfolder of getExternalFile("http"). If that can't be
        // created, the app's external files directory of the same name is tried, and a
        // RuntimeException ends the call if that fails too.
        String dir = getExternalFile("http").getAbsolutePath() + "/baiduTTS";
        // 确保资源可用可写
        if (!ensureDir(dir)) {
            // 创建失败时改用应用外部文件目录
            dir = mContext.getExternalFilesDir("baiduTTS").getAbsolutePath();
            if (!ensureDir(dir)) {
                throw new RuntimeException("create model resources dir failed :" + dir);
            }
        }

        return dir;
    }

    /**
     * 确保目录存在，不存在则创建
     */
    public static boolean ensureDir(String dir) {
        File f = new File(dir);
        // An existing path returns true even when it is a regular file rather than a directory.
        if (f.exists()) {
            return true;
        }
        return f.mkdirs();
    }

    /**
     * 拷贝assets文件到指定路径
     */
    public static void copyAsset(AssetManager assets, String assetFileName, String destFileName, boolean isCover) throws IOException {
        File file = new File(destFileName);
        // 不覆盖，且文件已经存在
        if (!isCover && file.exists()) {
            return;
        }
        InputStream is = null;
        FileOutputStream fos = null;
        try {
            is = assets.open(assetFileName);
            fos = new FileOutputStream(destFileName);
            byte[] bb = new byte[1024];
            int read = 0;
            // Reads up to 1024 bytes at a time; the >= 0 test ends the loop only when read returns
            // -1.
            while ((read = is.read(bb, 0, 1024)) >= 0) {
                fos.write(bb, 0, read);
            }

        } finally {
            // The nested finally blocks close the input even if closing the output throws.
            try {
                if (fos != null) {
                    fos.close();
                }
            } finally {
                if (is != null) {
                    is.close();
                }
            }

        }
    }
}
