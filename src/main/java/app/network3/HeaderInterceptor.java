/*
 * OkHttp interceptor that copies the shared header map onto each request and appends af_info and
 * user_info query parameters from stored data. It can also delay the request in debug mode. After
 * the response arrives, it parses a user_tags header as a JSON object and stores each entry as a
 * local tag. Failures in the query-parameter and tag steps are reported to Crashlytics, and the
 * request still goes ahead.
 */
package app.network3;

import android.text.TextUtils;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.minovex.game.mobile.MyApplication;
import com.minovex.game.mobile.utils.DebugInfoHelper;

import app.base.PrefsStore;
import app.modules.AbTestModule;
import app.modules.UserTagModule;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class HeaderInterceptor implements Interceptor {

    /**
     * Keeps the caller's map itself rather than a copy of its entries, so later changes made
     * through ApiClient appear in later requests.
     */
    public final Map<String, String> headers;

    public HeaderInterceptor(Map<String, String> baseHeaders) {
        headers = baseHeaders;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request;
        Request.Builder builder = chain.request().newBuilder();

        HttpUrl urlBuilderOld = chain.request().url();

        // If iterating the map throws, the catch waits 50 ms, starts again from a fresh builder so
        // no half-added headers remain, adds them again and reports the first exception.
        try {
            if (headers != null && !headers.isEmpty()) {
                for (String k : headers.keySet()) {
                    builder.addHeader(k, headers.get(k)).build();
                }
            }
        } catch (Exception e) {
            // 稍等片刻后重试
            try {
                Thread.sleep(50);
            } catch (InterruptedException ex) {
                FirebaseCrashlytics.getInstance().recordException(ex);
            }

            builder = chain.request().newBuilder();
            // 重新添加
            if (headers != null && !headers.isEmpty()) {
                for (String k : headers.keySet()) {
                    builder.addHeader(k, headers.get(k)).build();
                }
            }
            FirebaseCrashlytics.getInstance().recordException(e);
        }

        // Parameters are added to the original URL, and an empty stored value adds nothing.
        HttpUrl.Builder urlBuilder = urlBuilderOld.newBuilder();
        try {
            String af_info = PrefsStore.getString("SP_AF_INFO", "");
            if (! TextUtils.isEmpty(af_info)) {
                urlBuilder.addQueryParameter("af_info", af_info);
            }
            String userInfoJson = AbTestModule.getAbUserInfoJson(MyApplication.getInstance());
            if (! TextUtils.isEmpty(userInfoJson)) {
                urlBuilder.addQueryParameter("user_info", userInfoJson);
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }

        // 调试选项：模拟慢网络
        if (DebugInfoHelper.isShowDebugInfo()) {
            if (PrefsStore.getBoolean("MOCK_NET_SLOW", false)) {
                try {
                    // With debug info shown and the slow-network preference on, each request waits
                    // 3 seconds before being sent; an interrupt becomes a RuntimeException.
                    Thread.sleep(3000);
                } catch (InterruptedException e) {
                    throw new RuntimeException(e);
                }
            }
        }
        request = builder.url(urlBuilder.build()).build();
        Response response = chain.proceed(request);
        //分析
        try {
            String userTag = response.header("user_tags");
            if (! TextUtils.isEmpty(userTag)) {
                ObjectMapper objectMapper = new ObjectMapper();
                // Each value is stored through String.valueOf, so a number 3 is stored as the text
                // 3.
                Map<String, Object> res = objectMapper.readValue(userTag, HashMap.class);
                for (Map.Entry<String, Object> entry : res.entrySet()) {
                    UserTagModule.addLocalTag(entry.getKey(), String.valueOf(entry.getValue()));
                }
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        return response;
    }
}
