/*
 * Loads a url into an ImageView with Glide. It uses the GIF decoder when the url ends in .gif and
 * hides an optional progress view once loading ends, whether it failed or succeeded. The shorter
 * overloads pass no progress view or no error resource, and all of them end in the five-argument
 * method.
 */
package com.ralneno.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;

public class ImageLoader {

    public static void loadImage(@Nullable Context context, String url, @Nullable ImageView imageView) {
        loadImage(context, null, url, imageView);
    }

    public static void loadImage(@Nullable Context context, String url, @Nullable ImageView imageView, int errRes) {
        loadImage(context, null, url, imageView, errRes);
    }

    public static void loadImage(@Nullable Context context, View progressBar, String url, @Nullable ImageView imageView) {
        loadImage(context, progressBar, url, imageView, 0);
    }

    @SuppressLint("CheckResult")
    public static void loadImage(@Nullable Context context, View progressBar, String url, @Nullable ImageView imageView, int errRes) {
        // A null url becomes an empty string, so endsWith and load never receive null.
        if (url == null) {
            url = "";
        }

        // Without a context nothing is loaded, and the progress view is left as it is.
        if (context == null) {
            return;
        }

        RequestManager with = Glide.with(context);
        RequestBuilder request;

        // The suffix check is case sensitive, so a url ending in .GIF takes the generic Drawable
        // path.
        if (url.endsWith(".gif")) {
            request = with.asGif().load(url).listener(new RequestListener<GifDrawable>() {

                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {
                    if (progressBar != null) {
                        progressBar.setVisibility(View.GONE);
                    }

                    // Returning false lets Glide still apply its error handling to the target.
                    return false;
                }

                @Override
                public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
                    if (progressBar != null) {
                        progressBar.setVisibility(View.GONE);
                    }

                    // Returning false lets Glide still set the loaded resource on the target.
                    return false;
                }
            });
        } else {
            request = with.load(url).listener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    if (progressBar != null) {
                        progressBar.setVisibility(View.GONE);
                    }
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target,
                                 DataSource dataSource, boolean isFirstResource) {
                    if (progressBar != null) {
                        progressBar.setVisibility(View.GONE);
                    }
                    return false;
                }
            });
        }

        // An errRes of 0 means no placeholder is set; otherwise the same resource serves as both
        // placeholder and error image.
        if (errRes != 0) {
            request.apply(new RequestOptions().placeholder(errRes).error(errRes));
        }

        // Without an ImageView, into is never called, so the request is only built and never
        // started.
        if (imageView != null) {
            request.into(imageView);
        }
    }

}
