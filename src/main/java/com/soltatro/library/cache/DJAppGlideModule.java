/*
 * Configures Glide for the app: decoded images are cached on disk in an external "images" folder,
 * and network image loads go through an OkHttp client built from the app's API client builder.
 */
package com.soltatro.library.cache;

import android.content.Context;
import android.support.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;
import com.bumptech.glide.load.engine.cache.DiskLruCacheFactory;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.module.AppGlideModule;
import com.soltatro.library.net.api.DefaultApiClient;
import com.soltatro.library.util.FileUtil;

import java.io.File;
import java.io.InputStream;

import okhttp3.OkHttpClient;

public class DJAppGlideModule extends AppGlideModule {
    @Override
    public void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder) {
        File diskCacheDir = FileUtil.getExternalFile("images");
        // The cache limit is 100 * 1024 * 1024 = 104,857,600 bytes; beyond that, the least
        // recently used entries are evicted.
        builder.setDiskCache(new DiskLruCacheFactory(diskCacheDir.getAbsolutePath(), 100 * 1024 * 1024));
    }

    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {
        OkHttpClient okHttpClient = DefaultApiClient.init().getOkHttpBuilder().build();
        // Replaces Glide's default URL loader, so image requests use this OkHttp client instead of
        // Glide's built-in HTTP stack.
        registry.replace(GlideUrl.class, InputStream.class, new OkHttpUrlLoader.Factory(okHttpClient));
    }

    /**
     * Drops Glide's in-memory caches; Glide requires this call on the main thread.
     */
    public static void clearMemory(Context context) {
        Glide.get(context).clearMemory();
    }
}
