package com.soltatro.library.net.download.progress;

import d.c_2;
import d.e_2;
import d.i;
import d.p;
import d.y;

import java.io.IOException;

import okhttp3.af;
import okhttp3.x;

public class ProgressResponseBody extends af {
    private af body;
    private ProgressListener progressListener;

    private e_2 bufferedSource;

    public ProgressResponseBody(af body, ProgressListener progressListener) {
        this.body = body;
        this.progressListener = progressListener;
    }

    @Override
    public x a() {
        return body.a();
    }

    @Override
    public long b() {
        return body.b();
    }

    @Override
    public e_2 c() {
        if (bufferedSource == null) {
            bufferedSource = p.a(wrapSource(body.c()));
        }
        return bufferedSource;
    }

    private y wrapSource(y source) {
        return new i(source) {
            long totalBytes = 0;

            @Override
            public long a(c_2 sink, long byteCount) throws IOException {
                long bytesRead = super.a(sink, byteCount);
                totalBytes += bytesRead != -1 ? bytesRead : 0;
                if (progressListener != null) {
                    progressListener.update(totalBytes, body.b(), bytesRead == -1);
                }
                return bytesRead;
            }
        };
    }
}
