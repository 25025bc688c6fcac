/*
 * Returns a new OkHttp client builder with default settings on each call.
 */
package app.network5;

import okhttp3.OkHttpClient;

public class FixHttpsBuilderFactory {
    public static OkHttpClient.Builder getFixHttpsBuilder() {
        return new OkHttpClient.Builder();
    }
}
