/*
 * Downloads a remote file into a local File and reports progress. The constructor builds a
 * Retrofit client on the shared HTTPS builder with a ProgressInterceptor, so bytes read from the
 * body reach the listener. download then makes the request on an io thread, writes the body to
 * disk on a computation thread and delivers the result to the observer on the Android main thread.
 */
package com.soltatro.library.net.download;

import android.support.annotation.NonNull;

import io.reactivex.Observer;
import io.reactivex.functions.Consumer;

import com.soltatro.library.net.http.ApiClient;
import com.soltatro.library.net.download.exception.DownloadException;
import com.soltatro.library.net.download.progress.ProgressInterceptor;
import com.soltatro.library.net.download.progress.ProgressListener;
import com.soltatro.library.util.FileUtil;

import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.Retrofit;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class FileDownloader {
  /**
   * Limits only the connect phase; read and write timeouts are whatever
   * ApiClient.createHttpsBuilder sets.
   */
  private static final int TIMEOUT_SECONDS = 15;

  private Retrofit retrofit;

  /**
   * url becomes Retrofit's base URL, which Retrofit requires to end with "/". Paths passed to
   * download are resolved against it, or used as is when absolute.
   */
  public FileDownloader(String url, ProgressListener listener) {
    ProgressInterceptor interceptor = new ProgressInterceptor(listener);
    OkHttpClient okHttpClient = ApiClient.createHttpsBuilder()
        .addInterceptor(interceptor)
        .retryOnConnectionFailure(true)
        .connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
        .build();

    retrofit = new Retrofit.Builder()
        .baseUrl(url)
        .client(okHttpClient)
        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        .build();
  }

  public void download(@NonNull String remoteFilePath, File localFile, Observer observer) {
    retrofit.create(DownloadService.class)
        .downloadFile(remoteFilePath)
        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
        .unsubscribeOn(io.reactivex.schedulers.Schedulers.io())
        .map(okhttp3.ResponseBody::byteStream)
        .observeOn(io.reactivex.schedulers.Schedulers.computation())
        .doOnNext((Consumer<InputStream>) inputStream -> writeStreamToFile(localFile, inputStream))
        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
        .subscribe(observer);
  }

  /**
   * An IOException from FileUtil is logged, then rethrown as the unchecked DownloadException with
   * the same message and cause.
   */
  private static void writeStreamToFile(File localFile, InputStream inputStream) throws Exception {
    try {
      FileUtil.writeStreamToFile(inputStream, localFile);
    } catch (IOException e) {
      e.printStackTrace();
      throw new DownloadException(e.getMessage(), e);
    }
  }
}
