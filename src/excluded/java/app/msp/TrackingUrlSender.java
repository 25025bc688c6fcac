/*
 * Sends tracking requests for an ad's "burl" and "nurl" ad-info values through one lazily built
 * OkHttp client, queued through the Firebase performance wrapper. getInstance returns a single
 * instance, created when SingletonHolder is first loaded. Its client and response callback are
 * created on first use and then reused.
 */
package app.msp;

import com.google.firebase.perf.network.FirebasePerfOkHttpClient;
import com.almevia.msp.api.MSPAd;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import java.util.concurrent.TimeUnit;

public final class TrackingUrlSender {

    public static final class SingletonHolder {
        public static final TrackingUrlSender instance = new TrackingUrlSender();
    }

    public ResponseCloseCallback responseCallback;
    public OkHttpClient httpClient;

    public static TrackingUrlSender getInstance() {
        return SingletonHolder.instance;
    }

    // Fire-and-forget request; the callback only closes the response.
    public final void sendTrackingUrl(String trackingUrl) {

        try {
            // A null URL throws here, and a malformed one throws in Request.Builder.url. Both are
            // caught, so no request is sent and nothing is reported.
            if (!trackingUrl.isEmpty()) {

                Request request = new Request.Builder().url(trackingUrl).build();
                Call call = getOkHttpClient().newCall(request);
                if (responseCallback == null) {
                    responseCallback = new ResponseCloseCallback();
                }
                FirebasePerfOkHttpClient.enqueue(call, responseCallback);
            }
        } catch (Throwable e) {
        }
    }

    public OkHttpClient getOkHttpClient() {
        if (httpClient == null) {
            // Retries on connection failure and allows 30 seconds each for connect, read and
            // write.
            httpClient = new OkHttpClient.Builder()
                    .retryOnConnectionFailure(true)
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(30, TimeUnit.SECONDS)
                    .build();
        }
        return httpClient;
    }


    public void sendBURL(MSPAd mspAd) {
        Object burlObj = mspAd.getAdInfo().get("burl");
        // Only a non-blank String is sent; a null, non-String or whitespace-only value is ignored.
        boolean trackingUrlValid = burlObj instanceof String && !((String) burlObj).trim().isEmpty();
        if (trackingUrlValid) {
            sendTrackingUrl(String.valueOf(burlObj));
        }
    }

    public void sendNURL(MSPAd mspAd) {
        Object nurlObj = mspAd.getAdInfo().get("nurl");
        boolean trackingUrlValid = nurlObj instanceof String && !((String) nurlObj).trim().isEmpty();
        if (trackingUrlValid) {
            sendTrackingUrl(String.valueOf(nurlObj));
        }
    }

}
