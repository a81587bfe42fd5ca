/*
 * Wraps a ResponseBody so each read from its source reports the running byte total to a
 * ProgressListener. Content type and length come from the wrapped body.
 */
package com.soltatro.library.net.download.progress;

import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;

import java.io.IOException;

import okhttp3.ResponseBody;
import okhttp3.MediaType;

public class ProgressResponseBody extends ResponseBody {
    private ResponseBody body;
    private ProgressListener progressListener;

    private BufferedSource bufferedSource;

    public ProgressResponseBody(ResponseBody body, ProgressListener progressListener) {
        this.body = body;
        this.progressListener = progressListener;
    }

    @Override
    public MediaType contentType() {
        return body.contentType();
    }

    @Override
    public long contentLength() {
        return body.contentLength();
    }

    @Override
    public BufferedSource source() {
        // The wrapped source is created once and reused, so the byte counter is never reset and
        // the underlying source is never wrapped twice.
        if (bufferedSource == null) {
            bufferedSource = Okio.buffer(wrapSource(body.source()));
        }
        return bufferedSource;
    }

    private Source wrapSource(Source source) {
        return new ForwardingSource(source) {
            long totalBytes = 0;

            @Override
            public long read(Buffer sink, long byteCount) throws IOException {
                // At end of stream super.read returns -1, which adds nothing to the total and sets
                // complete to true. Example: a 4096-byte body read in two 2048-byte chunks reports
                // (2048, 4096, false), then (4096, 4096, false), then (4096, 4096, true).
                long bytesRead = super.read(sink, byteCount);
                totalBytes += bytesRead != -1 ? bytesRead : 0;
                if (progressListener != null) {
                    progressListener.update(totalBytes, body.contentLength(), bytesRead == -1);
                }
                return bytesRead;
            }
        };
    }
}
