/*
 * Returns a new OkHttpClient builder on each call, with no settings added.
 */
package com.minovex.abtest.business.remote.https;

import okhttp3.OkHttpClient;

public class HttpsFixUtil {
  public static OkHttpClient.Builder getFixHttpsBuilder() {
    return new OkHttpClient.Builder();
  }
}
