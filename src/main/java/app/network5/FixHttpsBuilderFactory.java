package app.network5;

import network.HttpClient;

public class FixHttpsBuilderFactory {
    /**
     * Returns a new builder on each call, so callers can configure it independently.
     */
    public static HttpClient.Builder getFixHttpsBuilder() {
        return new HttpClient.Builder();
    }
}
