/*
 * Reports whether a path names an existing file. A null or empty path counts as absent, without
 * touching the file system.
 */
package com.soltatro.library.uikit.common.util.file;

import android.text.TextUtils;

import java.io.File;

/**
 * File checks.
 */
public class FileUtil {

    public static boolean isFileExists(String path) {
        return !TextUtils.isEmpty(path) && new File(path).exists();
    }
}
