/*
 * Retrofit call that fetches any URL as a streamed ResponseBody, so the body is read as it arrives
 * instead of being buffered whole in memory.
 */
package com.soltatro.library.net.download;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

import okhttp3.ResponseBody;

public interface DownloadService {
  @Streaming
  @GET
  Observable<ResponseBody> downloadFile(@Url String url);
}
