package com.minovex.abtest.business.remote.https;

import httpclient.HttpsClient;

public class HttpsFixUtil {
  /**
   * Returns a fresh builder on every call with no settings applied; callers configure it
   * themselves.
   */
  public static HttpsClient.Builder getFixHttpsBuilder() {
    final HttpsClient.Builder mBuilder = new HttpsClient.Builder();
    return mBuilder;
  }
}
