/*
 * Lazily creates one shared ApiClient whose base URL comes from ApiConfig.getBaseUrl.
 * buildOkHttpClient only drops that instance, so the next init() constructs a fresh client; this
 * is how an environment switch takes effect.
 */
package com.soltatro.library.net.api;

import com.soltatro.library.net.http.ApiClient;

public class DefaultApiClient  extends ApiClient {

  private static volatile DefaultApiClient instance;

  private DefaultApiClient() {
  }

  /**
   * Double-checked locking: the volatile field and the second read inside the lock make concurrent
   * first calls create only one instance.
   */
  public static DefaultApiClient init() {
    DefaultApiClient result = instance;
    if (result == null) {
      synchronized (DefaultApiClient.class) {
        result = instance;
        if (result == null) {
          result = new DefaultApiClient();
          instance = result;
        }
      }
    }
    return result;
  }

  public static void buildOkHttpClient() {
    instance=null;
  }

  @Override
  protected String getBaseUrl() {
    return ApiConfig.getBaseUrl();
  }
}
