package com.soltatro.library.net.api;

import com.soltatro.library.net.http.ApiClient;

public class DefaultApiClient  extends ApiClient {

  private static DefaultApiClient instance;

  private DefaultApiClient() {
  }

  public static DefaultApiClient init() {
    if (instance == null) {
      synchronized (DefaultApiClient.class) {
        if (instance == null) {
          instance = new DefaultApiClient();
        }
      }
    }
    return instance;
  }

  public static void buildOkHttpClient() {
    instance=null;
  }

  @Override
  protected String getBaseUrl() {
    return ApiConfig.getBaseUrl();
  }
}
