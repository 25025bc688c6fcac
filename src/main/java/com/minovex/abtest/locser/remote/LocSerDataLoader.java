/*
 * Builds an HTTP client and a per-product endpoint from the init params, posts the user's tag data
 * as JSON, and turns the response's data object into LocSerData. getRemoteLocSerData is the entry
 * point: it wraps request so that any network, status or parse failure becomes null, and it
 * records the elapsed time of every attempt in a static field.
 */
package com.minovex.abtest.locser.remote;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import com.google.firebase.perf.network.FirebasePerfOkHttpClient;
import com.drarania.abcenter.bridge.AbUserTagData;
import com.minovex.abtest.model.AbInitParams;
import com.minovex.abtest.util.AbDebugUtil;
import com.minovex.abtest.util.AbTestLog;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public class LocSerDataLoader {

    private final AbInitParams mAbInitParams;
    private final String mUrl;
    private final OkHttpClient mOkHttpClient;

    /**
     * Written after each getRemoteLocSerData call, on success or failure, in milliseconds from
     * elapsedRealtime. It is shared by all instances and never reset here.
     */
    public static long REQUEST_COST_TIME = 0;

    public LocSerDataLoader(AbInitParams abInitParams) {
        mAbInitParams = abInitParams;
        String host;
        // Logs full bodies only when the init params ask for logs, and routes each line through
        // logServerMessage into the SDK log.
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor(LocSerDataLoader::logServerMessage);
        if (mAbInitParams.isShowLog()) {
            loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        } else {
            loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
        }
        mOkHttpClient = new OkHttpClient.Builder()
                .addInterceptor(loggingInterceptor)
                .retryOnConnectionFailure(true)
                .connectTimeout(30L, TimeUnit.SECONDS)
                .readTimeout(30L, TimeUnit.SECONDS)
                .writeTimeout(30L, TimeUnit.SECONDS)
                .build();

        // The stage check runs after the debug or release choice, so stage overrides both.
        if (abInitParams.isDebug()) {
            host = "https://api-test.service.example/";
        } else {
            host = "https://api.service.example/";
        }
        // 如果是StageDebug模式，则用stage分流域名
        if (AbDebugUtil.isIsRemoteStage()) {
            host = "https://api-stage.service.example/";
        }
        // The product id from the init params goes into the path, so each product posts to its own
        // endpoint.
        mUrl = host + "pm/abtest/server/v5/perf/production/" + mAbInitParams.getProductionId() + "/params";
    }

    public static void logServerMessage(String message) {
        AbTestLog.log("服务端分流: " + message);
    }

    /**
     * Throws on a non-2xx status, a null or empty body, or a body without a data object; the
     * caller catches all of these.
     */
    private String request(AbUserTagData data) throws Throwable {
        Context context = mAbInitParams.getContext();
        JSONObject userInfo = new JSONObject();
        userInfo.put("business_type", "I");
        userInfo.put("exp_origin_type", "A");
        userInfo.put("user_info", data.toJSONObject(context));

        RequestBody requestBody = RequestBody.create(userInfo.toString(),
                MediaType.parse("application/json; charset=utf-8"));
        Request request = new Request.Builder()
                .url(mUrl)
                .post(requestBody)
                .build();
        Response httpResponse = FirebasePerfOkHttpClient.execute(mOkHttpClient.newCall(request));
        if (!httpResponse.isSuccessful()) {
            httpResponse.close();
            throw new IOException("response not successful");
        }
        ResponseBody responseBody = httpResponse.body();
        if (responseBody == null) {
            throw new IOException("response body is null");
        }
        String result = responseBody.string();
        if (TextUtils.isEmpty(result)) {
            throw new IOException("response body to string is null");
        }
        // Only the data object is returned, serialized again, so LocSerData parses the payload
        // without the outer envelope.
        return new JSONObject(result).getJSONObject("data").toString();
    }

    public LocSerData getRemoteLocSerData(AbUserTagData data) {
        long startTime = SystemClock.elapsedRealtime();
        LocSerData locSerData = null;
        try {
            String result = request(data);
            // Passing true keeps the raw string, which the remote provider later saves to disk.
            locSerData = LocSerData.getFromJson(result, true);
        } catch (Throwable t) {
            AbTestLog.log("服务端分流失败: " + t);
        }
        REQUEST_COST_TIME = SystemClock.elapsedRealtime() - startTime;
        return locSerData;
    }
}
