package com.soltatro.library.net.download;

import android.support.annotation.af;

import b.a.ai;
import b.a.f.g;

import com.soltatro.library.net.http.ApiClient;
import com.soltatro.library.net.download.exception.DownloadException;
import com.soltatro.library.net.download.progress.ProgressInterceptor;
import com.soltatro.library.net.download.progress.ProgressListener;
import com.soltatro.library.util.FileUtil;

import e.a.a.h;
import e.n;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.z;

public class FileDownloader {
  private static final int TIMEOUT_SECONDS = 15;

  private n retrofit;

  public FileDownloader(String url, ProgressListener listener) {
    ProgressInterceptor interceptor = new ProgressInterceptor(listener);
    z okHttpClient = ApiClient.createTrustAllBuilder()
        .a(interceptor)
        .c(true)
        .a(TIMEOUT_SECONDS, TimeUnit.SECONDS)
        .c();

    retrofit = new n.a_2()
        .a(url)
        .a(okHttpClient)
        .a(h.a())
        .c();
  }

  public void download(@af String remoteFilePath, File localFile, ai observer) {
    retrofit.a(DownloadService.class)
        .downloadFile(remoteFilePath)
        .c(b.a.m.b_2.b())
        .f(b.a.m.b_2.b())
        .u(okhttp3.af::d)
        .a(b.a.m.b_2.a())
        .g((g<InputStream>) inputStream -> writeStreamToFile(localFile, inputStream))
        .a(b.a.a.b.a_2.a())
        .d(observer);
  }

  private static void writeStreamToFile(File localFile, InputStream inputStream) throws Exception {
    try {
      FileUtil.writeStreamToFile(inputStream, localFile);
    } catch (IOException e) {
      e.printStackTrace();
      throw new DownloadException(e.getMessage(), e);
    }
  }
}
