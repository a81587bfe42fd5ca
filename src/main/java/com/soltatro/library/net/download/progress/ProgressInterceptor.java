package com.soltatro.library.net.download.progress;

import android.support.annotation.af;

import java.io.IOException;

import okhttp3.ae;
import okhttp3.w;

public class ProgressInterceptor implements w {
    private ProgressListener listener;

    public ProgressInterceptor(ProgressListener progressListener) {
        listener = progressListener;
    }

    @Override
    public ae intercept(@af w.a_2 chain) throws IOException {
        ae originalResponse = chain.a(chain.a());
        return originalResponse.i().a(new ProgressResponseBody(originalResponse.h(), listener)).a();
    }
}
