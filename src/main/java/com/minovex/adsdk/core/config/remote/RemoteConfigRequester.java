/*
 * Builds an OkHttp client and the strategies endpoint URL once from the ad SDK config, then
 * fetches remote ad configuration on demand. requestConfig adds product, version, country,
 * first-app-version and key query parameters plus a caller header, runs the call synchronously
 * through Firebase Performance's OkHttp wrapper, and returns the JSON body's "data" object as
 * text. An HTTP 304 becomes ConfigNotUpdateException and other failures become IOException or
 * JSONException, which RemoteConfigError.generate maps to its codes.
 */
package com.minovex.adsdk.core.config.remote;

import android.app.Application;
import android.text.TextUtils;

import ad.util.DeviceUtils;

import com.google.firebase.perf.network.FirebasePerfOkHttpClient;
import com.drarania.abcenter.bridge.AbUserTagData;
import com.drarania.abcenter.util.AbCenterUtil;

import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okhttp3.logging.HttpLoggingInterceptor;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import app.ads4.LogUtil;

import org.json.JSONObject;

import app.adconfig.AppContext;

import app.helpers.TaskDispatcher2;

import ads.mixer.AdSdkConfig;

import app.config3.AppConfig;

import app.timing.TimingEventListener;

public class RemoteConfigRequester {
    public final String strategiesUrl;
    public final OkHttpClient httpClient;
    public final String productionId;

    public RemoteConfigRequester(AdSdkConfig config) {
        // HTTP traffic is logged through LogUtil under the timing tag, with full bodies only when
        // the config enables logging.
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
            @Override
            public void log(String message) {
                LogUtil.logInfo("HttpTimingLogger", message);
            }
        });
        if (config.isShowLog()) {
            loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        } else {
            loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
        }
        TaskDispatcher2 taskDispatcher = new TaskDispatcher2(3);
        // Each call made by the client gets a timing event listener from this factory, which is
        // handed the task dispatcher.
        TimingEventListener.Factory listenerFactory = new TimingEventListener.Factory(taskDispatcher);

        // Every connect, read and write step gets 30 seconds, and OkHttp retries on connection
        // failures before the caller sees an IOException.
        httpClient = new OkHttpClient.Builder()
                .addInterceptor(loggingInterceptor)
                .retryOnConnectionFailure(true)
                .eventListenerFactory(listenerFactory)
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .build();
        // In debug the test host is used; otherwise the "adconfig.server.url" system property can
        // override the default host.
        String baseUrl = config.isDebug() ? "https://api-test.service.example" : System.getProperty("adconfig.server.url", "https://api.service.example");
        productionId = config.getProductionId();
        // Dev mode overrides both choices above with the stage host.
        boolean isTest = AppConfig.get().isDevMode();
        strategiesUrl = new StringBuilder((isTest ? "https://api-stage.service.example" : baseUrl))
                .append("/adconfig/v6/production/")
                .append(config.getProductionId())
                .append("/strategies").toString();
    }

    /**
     * Blocks the calling thread for the whole request, so it must run off the Android main thread,
     * which forbids network access.
     */
    public String requestConfig(long appVersionCode, AbUserTagData tagData) throws Throwable {
        HttpUrl.Builder urlBuilder = HttpUrl.parse(strategiesUrl).newBuilder();
        Application application = AppContext.get().getApplication();
        urlBuilder.addQueryParameter("productionId", productionId);
        urlBuilder.addQueryParameter("versionCode", String.valueOf(appVersionCode));
        urlBuilder.addQueryParameter("country", AbCenterUtil.getCountry(application).toUpperCase());
        urlBuilder.addQueryParameter("firstAppVersion", tagData.getFirstAppVersion());
        urlBuilder.addQueryParameter("apiKey", "YOUR_API_KEY");
        // The query string carries no segment data, only the parameters added above.
        String noSegmentUrl = urlBuilder.build().toString();
        Headers.Builder headersBuilder = new Headers.Builder();
        headersBuilder.add("x-learnings-caller", DeviceUtils.getLearningsCaller(application));

        Request httpRequest = new Request.Builder().headers(headersBuilder.build()).url(noSegmentUrl).build();

        Response response = FirebasePerfOkHttpClient.execute(httpClient.newCall(httpRequest));

        if (response != null) {
            LogUtil.logError("HttpTimingLogger", response.code() + "");
        }

        // OkHttp counts only 2xx codes as successful, so a 304 lands here; the response is closed
        // first to release its connection before the exception is thrown.
        if (!response.isSuccessful()) {
            int code = response.code();
            response.close();
            if (code == 304) {
                throw new RemoteConfigError.ConfigNotUpdateException("config not update");
            }
            throw new IOException("request fail, http code " + code);
        }
        final ResponseBody responseBody = response.body();
        if (responseBody != null) {
            // Reading the body as a string consumes it, so it can be read only once.
            final String responseBodyString = responseBody.string();
            if (!TextUtils.isEmpty(responseBodyString)) {
                JSONObject responseJson = new JSONObject(responseBodyString);
                // A body without a "data" object throws JSONException, which RemoteConfigError
                // maps to code "1", while an empty body is reported as an IOException, code "0".
                return responseJson.getJSONObject("data").toString();
            } else {
                throw new IOException("response body to string is null");
            }
        } else {
            throw new IOException("response body is null");
        }
    }

}
