package com.soltatro.library.uikit.extension;

import com.soltatro.library.R;
import com.soltatro.library.uikit.common.util.file.FileSizeUtil;

/**
 * The icon of a file message, by the file name's extension: pictures get the picture icon, other
 * files the file icon.
 */
public class FileIconUtil {

    public static int getIconResId(String fileName) {
        switch (FileSizeUtil.getExtension(fileName).toLowerCase()) {
            case "jpg":
            case "jpeg":
            case "png":
            case "gif":
            case "bmp":
            case "webp":
                return R.mipmap.wuxianshitupian;
            default:
                return R.mipmap.icon_file;
        }
    }
}
