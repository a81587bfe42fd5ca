/*
 * Fetches a URL through Glide's download path on whichever thread runs it, waits for the file, and
 * then calls either onSuccess with that file or onFailure on the callback.
 */
package com.soltatro.library.net.download2;

import android.content.Context;

import com.bumptech.glide.Glide;

import java.io.File;

public class FileLoader implements Runnable {

    private Context context;
    private String url;
    private FileCallback callback;

    public FileLoader(Context context, String url, FileCallback callback) {
        this.url = url;
        this.callback = callback;
        this.context = context;
    }

    @Override
    public void run() {
        File cachedFile = null;
        try {
            // Integer.MIN_VALUE for both sizes is Glide's original-size value, and get() blocks
            // the running thread until the file is ready or the request fails.
            cachedFile = Glide.with(context)
                    .download(url)
                    .submit(Integer.MIN_VALUE, Integer.MIN_VALUE)
                    .get();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Failure is reported for a null result, a caught exception and an error that is rethrown
            if (cachedFile == null) {
                callback.onFailure();
            }
        }
        if (cachedFile != null) {
            callback.onSuccess(cachedFile);
        }
    }
}
