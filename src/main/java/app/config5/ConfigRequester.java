/*
 * HTTP client for the SDK config endpoint. The constructor builds an OkHttp client from the
 * FixHttps builder, with basic logging, connection retry and 30-second timeouts, and fixes the URL
 * from the debug flag, which the system property grt.server.url can override. request sends a GET
 * with productionId and an optional version, checks the HTTP result and the JSON status envelope,
 * and returns the "data" object. Transport and status failures throw IOException; malformed JSON
 * throws JSONException.
 */
package app.config5;

import android.text.TextUtils;

import com.google.firebase.perf.network.FirebasePerfOkHttpClient;

import app.network5.FixHttpsBuilderFactory;
import app.tracking.AppInfo;
import app.util2.LogUtils;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;

import org.json.JSONObject;

public class ConfigRequester {
    public final OkHttpClient httpClient;
    public final String configUrl;

    public ConfigRequester(AppInfo appInfo) {
        String baseUrl;
        HttpLoggingInterceptor.Logger callback;
        callback = new HttpLoggingInterceptor.Logger() {
            @Override
            public final void log(String message) {
                LogUtils.log("GRT_ConfigLoader", message);
            }
        };
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor(callback);
        // BASIC logs only the request and response lines, not headers or bodies.
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);
        this.httpClient = FixHttpsBuilderFactory.getFixHttpsBuilder().addInterceptor(loggingInterceptor).retryOnConnectionFailure(true).connectTimeout(30L, TimeUnit.SECONDS).readTimeout(30L, TimeUnit.SECONDS).writeTimeout(30L, TimeUnit.SECONDS).build();
        if (appInfo.isDebug()) {
            baseUrl = "https://api-test.grt.example";
        } else {
            baseUrl = "https://api.grt.example";
        }
        this.configUrl = System.getProperty("grt.server.url", baseUrl) + "/grt/v2/sdk/configs";
    }

    public JSONObject request(String productionId, String version) throws Throwable {
        HttpUrl.Builder newBuilder = HttpUrl.parse(this.configUrl).newBuilder();
        newBuilder.addQueryParameter("productionId", productionId);
        // An empty version, as on first launch or after ConfigFetchTask drops it for a missing
        // file, is left out of the query.
        if (!TextUtils.isEmpty(version)) {
            newBuilder.addQueryParameter("version", version);
        }
        String httpUrl = newBuilder.build().toString();
        String bodyText = null;
        // The call is synchronous; Android forbids network on the main thread, and ConfigFetchTask
        // runs it on the ConfigWorker thread.
        Response response = FirebasePerfOkHttpClient.execute(this.httpClient.newCall(new Request.Builder().url(httpUrl).build()));
        if (response.isSuccessful()) {
            ResponseBody body = response.body();
            if (body != null) {
                // string() reads the whole body and closes it.
                bodyText = body.string();
                if (!TextUtils.isEmpty(bodyText)) {
                    if (LogUtils.isShowLog()) {
                        LogUtils.log("GRT_ConfigLoader", "getRemoteConfig: " + bodyText);
                    }
                } else {
                    throw new IOException("response body to string is null");
                }
            } else {
                throw new IOException("response body is null");
            }
        } else {
            // Unsuccessful responses close their body before throwing.
            if (response.body() != null) {
                response.body().close();
            }
            throw new IOException("response not successful");
        }
        JSONObject jSONObject = new JSONObject(bodyText);
        // For example, {"status":{"code":0},"data":{...}} returns the data object. A missing
        // "status", "code" or "data" key throws JSONException instead.
        if (jSONObject.getJSONObject("status").getInt("code") == 0) {
            return jSONObject.getJSONObject("data");
        }
        throw new IOException("status not successful");
    }
}
