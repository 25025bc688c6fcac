/*
 * Sends one GET or one form-encoded POST through a newly built pinned HTTPS client and sets the
 * connection timeout to the caller's value. Each call builds its own client, so requests share no
 * state.
 */
package app.network6;

import java.nio.charset.Charset;

import http.HttpResponse;
import http.HttpsClient;

public class HttpRequests {
    public static HttpResponse get(String url, int timeout) {
        HttpsClient client = PinnedHttpsClients.createHttpsClient();
        // This runs after createHttpsClient, so the caller's timeout replaces the 30000 or 360000
        // set there.
        client.setConnectionTimeout(timeout);
        return client.get(url, null);
    }

    public static HttpResponse post(String url, int timeout, String body) {
        HttpsClient client = PinnedHttpsClients.createHttpsClient();
        client.setConnectionTimeout(timeout);
        // The same charset labels the content type and encodes the body, so the two always agree.
        Charset utf8 = Charset.forName("UTF-8");
        return client.post(url,
                "application/x-www-form-urlencoded;charset=UTF-8", body.getBytes(utf8));
    }
}
