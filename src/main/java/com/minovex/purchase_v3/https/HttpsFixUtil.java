/*
 * Returns a new OkHttp builder with default settings, which EventManager then configures.
 */
package com.minovex.purchase_v3.https;

import okhttp3.OkHttpClient;

public class HttpsFixUtil {

    public static OkHttpClient.Builder getFixHttpsBuilder(){
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        return builder;
    }
}
