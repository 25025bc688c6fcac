package app.network2;

import http.HttpClient;

public class HttpClientFactory {
    /**
     * Returns a new, unconfigured builder on each call.
     */
    public static HttpClient.Builder getFixHttpsBuilder() {
        return new HttpClient.Builder();
    }
}
