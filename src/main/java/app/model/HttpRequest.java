/*
 * Builds and sends a POST. HttpRequestBuilder collects the url, headers, query parameters and
 * body, and build hands them to an HttpRequest. postData then assembles the OkHttp request and
 * executes it synchronously on the shared client. The request keeps the builder's maps rather than
 * copying them, so a map changed after build changes what postData sends.
 */
package app.model;

import java.util.HashMap;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import log.Logger2;

/**
 * One blocking POST of a text body to a url with query parameters and headers. postData gives the
 * response code in the stamp's count (0 when the call failed). Run it off the main thread.
 */
public class HttpRequest {
    /**
     * One client serves every request, so OkHttp's connection pool and threads are reused.
     */
    public static final OkHttpClient CLIENT = new OkHttpClient();

    public final String baseUrl;
    public final Map<String, String> headerMap;
    public final Map<String, String> queryMap;
    public final String body;

    public HttpRequest(HttpRequestBuilder builder) {
        baseUrl = builder.baseUrl;
        headerMap = builder.headerMap;
        queryMap = builder.queryMap;
        body = builder.body;
    }

    public RecordStamp postData() {
        final RecordStamp stamp = new RecordStamp();
        try {
            // HttpUrl.parse gives null for a missing or unreadable baseUrl, so the call then fails
            // into the catch below and no response code is recorded.
            final HttpUrl.Builder url = HttpUrl.parse(baseUrl).newBuilder();
            for (Map.Entry<String, String> entry : queryMap.entrySet()) {
                url.addQueryParameter(entry.getKey(), entry.getValue());
            }
            final Request.Builder request = new Request.Builder().url(url.build())
                    .post(RequestBody.create(MediaType.parse("text/plain; charset=utf-8"), body == null ? "" : body));
            for (Map.Entry<String, String> entry : headerMap.entrySet()) {
                request.addHeader(entry.getKey(), entry.getValue());
            }
            // try-with-resources closes the response and frees its connection; only the status
            // code is read, never the body.
            try (Response response = CLIENT.newCall(request.build()).execute()) {
                stamp.count = response.code();
            }
        } catch (Exception e) {
            Logger2.printStackTrace(e);
        }
        // The time is stamped after the call, whether it succeeded or failed.
        stamp.timeMillis = System.currentTimeMillis();
        return stamp;
    }

    public static class HttpRequestBuilder {
        public String baseUrl;
        public Map<String, String> headerMap = new HashMap<>();
        public Map<String, String> queryMap = new HashMap<>();
        public String body;

        public HttpRequestBuilder setBaseUrl(String baseUrl) {
            this.baseUrl = baseUrl;
            return this;
        }

        public HttpRequestBuilder setHeaderMap(Map<String, String> headerMap) {
            this.headerMap = headerMap;
            return this;
        }

        public HttpRequestBuilder setQueryMap(Map<String, String> queryMap) {
            this.queryMap = queryMap;
            return this;
        }

        public HttpRequestBuilder setBody(String body) {
            this.body = body;
            return this;
        }

        public HttpRequest build() {
            return new HttpRequest(this);
        }
    }
}
