/*
 * Returns a new, unconfigured OkHttpClient builder on every call.
 */
package app.network2;

import okhttp3.OkHttpClient;

public class HttpClientFactory {
    public static OkHttpClient.Builder getFixHttpsBuilder() {
        return new OkHttpClient.Builder();
    }
}
