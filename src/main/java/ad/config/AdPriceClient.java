/*
 * Queries a price endpoint for a set of ad unit ids and converts the reply's data array into a map
 * of AdPrice values via AdPrice.getFromJson. The constructor fixes the endpoint, with the product
 * id in its path, and builds an OkHttp client with 30-second connect, read and write timeouts and
 * retry on connection failure. Each requestConfig call then makes one blocking GET.
 */
package ad.config;

import android.app.Application;
import android.text.TextUtils;
import android.util.Log;

import ad.util.DeviceUtils;

import app.adconfig.AppContext;
import app.config3.AppConfig;

import com.google.firebase.perf.network.FirebasePerfOkHttpClient;
import com.drarania.abcenter.util.AbCenterUtil;
import com.minovex.adsdk.core.config.model.AdPrice;

import ads.mixer.AdSdkConfig;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdPriceClient {

    public final OkHttpClient httpClient;

    public final String apiUrl;

    public AdPriceClient(AdSdkConfig sdkConfig) {
        // Full request and reply logging happens only when isShowLog is true; otherwise the level
        // is NONE and nothing is logged.
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor(log -> Log.i("AdPriceClient", log));
        if (sdkConfig.isShowLog()) {
            interceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        } else {
            interceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
        }
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .addInterceptor(interceptor)
                .retryOnConnectionFailure(true)
                .connectTimeout(30, TimeUnit.SECONDS);
        builder = builder
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS);
        httpClient = builder.build();
        // Debug picks the test host and non-debug picks production; AppConfig dev mode then
        // overrides both with the stage host.
        String curUrl = sdkConfig.isDebug() ? "https://api-test.service.example" : "https://api.service.example";
        if (AppConfig.get().isDevMode()) {
            curUrl = "https://api-stage.service.example";
        }
        // The product id is read once here, so later config changes do not affect this client.
        apiUrl = curUrl + "/adconfig/v6.2/adprice/production/" + sdkConfig.getProductionId();
    }

    /**
     * unitIds goes into a single query value exactly as passed, and the country is upper-cased.
     * Blocks the calling thread; throws IOException for a non-2xx status or an empty body, and
     * JSONException when data is missing or not an array.
     */
    public Map<String, AdPrice> requestConfig(String unitIds) throws Throwable {
        HttpUrl.Builder urlBuilder = HttpUrl.parse(apiUrl).newBuilder();

        // The context comes from AppContext, not from the AdSdkConfig given to the constructor.
        Application appContext = AppContext.get().getApplication();
        urlBuilder.addQueryParameter("country", AbCenterUtil.getCountry(appContext).toUpperCase());
        urlBuilder.addQueryParameter("adUnitIds", unitIds);

        String url = urlBuilder.build().toString();

        Headers.Builder headersBuilder = new Headers.Builder();
        headersBuilder.add("x-learnings-caller", DeviceUtils.getLearningsCaller(appContext));

        Request request = new Request.Builder()
                .headers(headersBuilder.build())
                .url(url)
                .build();

        Response response = FirebasePerfOkHttpClient.execute(httpClient.newCall(request));
        // A failed status closes the response so its connection is released before the IOException
        // is thrown.
        if (!response.isSuccessful()) {
            response.close();
            throw new IOException("request fail, http code " + response.code());
        }

        ResponseBody body = response.body();
        if (body == null) {
            throw new IOException("response body is null");
        }
        // Reads and closes the whole body in one call.
        String responseData = body.string();
        if (TextUtils.isEmpty(responseData)) {
            throw new IOException("response body to string is null");
        }

        JSONObject dataObj = new JSONObject(responseData);
        JSONArray configArr = dataObj.getJSONArray("data");

        return AdPrice.getFromJson(configArr);
    }
}
