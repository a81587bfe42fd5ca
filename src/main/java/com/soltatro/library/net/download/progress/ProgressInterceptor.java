/*
 * OkHttp interceptor that lets the request run unchanged and swaps the response body for a
 * ProgressResponseBody, so reading the body reports progress to the listener. newBuilder keeps the
 * status and headers of the original response.
 */
package com.soltatro.library.net.download.progress;

import android.support.annotation.NonNull;

import java.io.IOException;

import okhttp3.Response;
import okhttp3.Interceptor;

public class ProgressInterceptor implements Interceptor {
    private ProgressListener listener;

    public ProgressInterceptor(ProgressListener progressListener) {
        listener = progressListener;
    }

    @Override
    public Response intercept(@NonNull Interceptor.Chain chain) throws IOException {
        Response originalResponse = chain.proceed(chain.request());
        return originalResponse.newBuilder().body(new ProgressResponseBody(originalResponse.body(), listener)).build();
    }
}
