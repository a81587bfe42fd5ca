/*
 * Declares the two ways a web page's file request is handed over: one callback expects an array of
 * Uris, the other a single Uri.
 */
package com.soltatro.library.web;

import android.net.Uri;
import android.webkit.ValueCallback;

/**
 * 上传文件接口
 */
public interface FileChooserCallback {
    void openFileChooserForArray(ValueCallback<Uri[]> uploadMsg);

    void openFileChooser(ValueCallback<Uri> uploadMsg);
}
