package com.drarania.luid;

import vq.HttpsClient;

public class HttpsFixUtil {
    /**
     * Returns a fresh builder on each call, so configuring one never affects another.
     */
    public static HttpsClient.Builder getFixHttpsBuilder() {
        return new HttpsClient.Builder();
    }
}
