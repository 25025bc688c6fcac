/*
 * Builds one POST from a base URL and a header map, sends it on the shared client and packs the
 * outcome into an OpResult instead of throwing. Builder collects the URL and headers and build()
 * hands them to the constructor. postData() may be called more than once, and each call makes a
 * new network round trip.
 */
package app.result;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * One blocking POST to the auth server with the given headers. The result holds the HTTP code,
 * the body, and the server's Set-Cookie value in extra; a failed call holds code 0 and the
 * exception. Run it off the main thread.
 */
public class ApiRequest {

    /**
     * One client is shared by every request, so connections and threads are pooled; a call that
     * waits more than 15 s to connect or 30 s for data fails with an exception.
     */
    public static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(15L, TimeUnit.SECONDS)
            .readTimeout(30L, TimeUnit.SECONDS)
            .build();

    public final String baseUrl;
    public final Map<String, String> headerMap;

    public ApiRequest(Builder builder) {
        baseUrl = builder.baseUrl;
        headerMap = builder.headerMap;
    }

    public OpResult postData() {
        OpResult opResult = new OpResult();
        try {
            // The body is empty, so everything the server reads travels in the headers; a
            // malformed or missing baseUrl makes url() throw, and that lands in the catch below.
            Request.Builder request = new Request.Builder().url(baseUrl)
                    .post(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), ""));
            for (Map.Entry<String, String> entry : headerMap.entrySet()) {
                request.addHeader(entry.getKey(), entry.getValue());
            }
            // try-with-resources closes the response even when reading the body fails; if
            // body.string() throws, code already holds the HTTP status while exception is also
            // set.
            try (Response response = CLIENT.newCall(request.build()).execute()) {
                opResult.code = response.code();
                ResponseBody body = response.body();
                opResult.result = body != null ? body.string() : null;
                // Only one Set-Cookie value is kept: OkHttp's header() returns the last one when
                // the server sends several.
                opResult.extra = response.header("Set-Cookie");
                // A non-2xx reply still keeps its code and body; errorMsg gets the reason phrase
                // of the status line.
                if (!response.isSuccessful()) {
                    opResult.errorMsg = response.message();
                }
            }
        } catch (Exception e) {
            opResult.exception = e;
            opResult.errorMsg = e.getMessage();
        }
        return opResult;
    }

    public static class Builder {
        public String baseUrl;
        /**
         * Starts empty, so a request can be built without any headers.
         */
        public Map<String, String> headerMap = new HashMap<>();

        public Builder setBaseUrl(String baseUrl) {
            this.baseUrl = baseUrl;
            return this;
        }

        /**
         * A null map is ignored, so headerMap is never null; a given map is stored by reference
         * and not copied, so later changes to it reach requests built from it.
         */
        public Builder setHeaderMap(Map<String, String> headerMap) {
            if (headerMap != null) {
                this.headerMap = headerMap;
            }
            return this;
        }

        public ApiRequest build() {
            return new ApiRequest(this);
        }
    }
}
