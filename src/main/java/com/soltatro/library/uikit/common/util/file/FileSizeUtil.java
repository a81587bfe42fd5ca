package com.soltatro.library.uikit.common.util.file;

import android.text.TextUtils;

import java.util.Locale;

/**
 * File sizes as text, and file-name extensions.
 */
public class FileSizeUtil {

    /**
     * 1023 gives "1023B", 1536 gives "1.50KB", 3 * 1024 * 1024 gives "3.00MB".
     */
    public static String formatFileSize(long size) {
        if (size < 1024) {
            return size + "B";
        } else if (size < 1024 * 1024) {
            return String.format(Locale.CHINA, "%.2fKB", size / 1024d);
        } else if (size < 1024 * 1024 * 1024) {
            return String.format(Locale.CHINA, "%.2fMB", size / (1024d * 1024));
        }
        return String.format(Locale.CHINA, "%.2fGB", size / (1024d * 1024 * 1024));
    }

    /**
     * The text after the last dot of the name or address, without a query or fragment:
     * "http://a/b/report.PDF?x=1" gives "PDF". Without a dot, or for null, it is "".
     */
    public static String getExtension(String path) {
        if (TextUtils.isEmpty(path)) {
            return "";
        }
        int end = path.length();
        int query = path.indexOf('?');
        if (query >= 0) {
            end = query;
        }
        int fragment = path.indexOf('#');
        if (fragment >= 0 && fragment < end) {
            end = fragment;
        }
        String name = path.substring(0, end);
        int slash = name.lastIndexOf('/');
        if (slash >= 0) {
            name = name.substring(slash + 1);
        }
        int dot = name.lastIndexOf('.');
        return dot >= 0 ? name.substring(dot + 1) : "";
    }
}
