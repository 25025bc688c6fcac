/*
 * Hands callers a new OkHttpClient.Builder with OkHttp's default settings and nothing added.
 */
package com.drarania.luid;

import okhttp3.OkHttpClient;

public class HttpsFixUtil {
    public static OkHttpClient.Builder getFixHttpsBuilder() {
        return new OkHttpClient.Builder();
    }
}
