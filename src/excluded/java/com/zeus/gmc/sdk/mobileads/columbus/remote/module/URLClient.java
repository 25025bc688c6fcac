/*
 * Sends an HttpRequest through the shared client from OkHttpClientHolder and wraps a successful
 * reply's body as an HttpResponse. performRequest hands off to interceptOk. interceptOk appends a
 * region query parameter and copies the caller's headers. It then builds a form body for POST or a
 * GET otherwise, and runs the call through FirebasePerfOkHttpClient. A non-200 reply is closed and
 * any exception is logged; both cases return null.
 */
package com.zeus.gmc.sdk.mobileads.columbus.remote.module;

import android.text.TextUtils;

import com.google.firebase.perf.network.FirebasePerfOkHttpClient;
import com.zeus.gmc.sdk.mobileads.columbus.remote.module.network.OkHttpClientHolder;
import com.zeus.gmc.sdk.mobileads.columbus.remote.module.util.AndroidUtils;
import com.zeus.gmc.sdk.mobileads.columbus.remote.module.util.MLog;

import ir.CallClient;
import ir.RequestSpec;
import ir.ServerReply;
import ir.FormBodyData;
import ir.ParsedUrl;

import java.io.InputStream;
import java.util.List;
import java.util.Locale;
import java.util.zip.GZIPInputStream;

public class URLClient extends HttpClient {
    private static final String TAG = "URLClient";

    /**
     * Skips null pairs and pairs whose name or value is null or empty. With no usable pairs, the
     * POST still carries an empty form body.
     */
    private void postForOk(RequestSpec.Builder builder, HttpRequest request) throws Exception {
        FormBodyData.Builder formBodyBuilder = new FormBodyData.Builder();

        List<KeyValuePair> body = request.getPostQuery();
        if (body != null && !body.isEmpty()) {
            for (int i = 0; i < body.size(); i++) {
                final KeyValuePair pair = body.get(i);
                if (pair != null && !TextUtils.isEmpty(pair.getName()) && !TextUtils.isEmpty(pair.getValue())) {
                    formBodyBuilder.add(pair.getName(), pair.getValue());
                }
            }
        }
        builder.post(formBodyBuilder.build());
    }

    /**
     * On success the reply is not closed here, so the returned stream keeps it open until the
     * caller closes it.
     */
    public HttpResponse interceptOk(HttpRequest request) {
        String url = request.buildFullUrl();
        HttpResponse response = null;
        ServerReply httpResponse = null;

        try {
            CallClient callClient = OkHttpClientHolder.getOkHttpClient();

            ParsedUrl.Builder parsedBuilder;
            parsedBuilder = ParsedUrl.parse(url).newBuilder();
            // The region goes in as an extra "r" parameter, after any query the URL already had.
            parsedBuilder.addQueryParameter("r", AndroidUtils.getRegion(OkHttpClientHolder.getApplicationContext()));
            RequestSpec.Builder builder = new RequestSpec.Builder();
            builder.url(parsedBuilder.build());
            // The AD-Content-Encoding check below depends on this custom header.
            builder.addHeader("AD-Accept-Encoding", "gzip");
            List<KeyValuePair> headers = request.getHeaders();
            if (null != headers) {
                for (KeyValuePair pair : headers) {
                    builder.addHeader(pair.getName(), pair.getValue());
                }
            }
            if (request.getMethod() == HttpRequest.Method.POST) {
                postForOk(builder, request);
            } else {
                builder.get();
            }

            httpResponse = FirebasePerfOkHttpClient.execute(callClient.newCall(builder.build()));
            // Only 200 counts as success. A 204 or 304, for example, closes the reply and the
            // method returns null.
            if (null != httpResponse && httpResponse.code() == 200) {
                InputStream is = httpResponse.body().byteStream();
                // The server signals a gzip-compressed body through a custom header
                String contentEncoding = httpResponse.header("AD-Content-Encoding");
                if (!TextUtils.isEmpty(contentEncoding)) {
                    contentEncoding = contentEncoding.toLowerCase(Locale.ROOT);
                    // The match is a case-insensitive substring, so "GZIP" and "x-gzip" both
                    // trigger unwrapping of a fresh body stream.
                    if (!TextUtils.isEmpty(contentEncoding) && contentEncoding.indexOf("gzip") >= 0) {
                        is = new GZIPInputStream(httpResponse.body().byteStream());
                    }
                }
                // For a gzip body, the length is the compressed size, not the number of bytes the
                // returned stream yields.
                response = new HttpResponse(httpResponse.code(), httpResponse.body().contentLength(), is);
            } else if (null != httpResponse) {
                httpResponse.close();
            }
        } catch (Exception e) {
            // Covers a bad URL, network errors and a malformed gzip header, which GZIPInputStream
            // rejects when it is constructed.
            MLog.e(TAG, "performRequest", e);
            if (null != httpResponse) {
                httpResponse.close();
            }
        }
        return response;
    }

    @Override
    public HttpResponse performRequest(HttpRequest request) {
        return interceptOk(request);
    }
}
