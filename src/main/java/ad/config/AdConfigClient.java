/*
 * Fetches the ad configuration for one ad request type from a remote config API, using a signed,
 * blocking POST. The constructor builds an OkHttp client whose whole-call timeout is the algorithm
 * timeout, and it picks the dev or production endpoint from the debug flag. requestConfig gathers
 * the session, user-tag and recent ad history into a JSON body and signs it with a timestamp. It
 * also attaches device and app headers, then returns the reply's data object as a string. A reply
 * status code of -1 is recorded in static fields shared by every instance, which the static
 * queries read afterward.
 */
package ad.config;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import ad.util.DateUtils;
import ad.util.SdkUtils;

import algorithm.AdShowManager;

import app.config3.AppConfig;
import app.helpers.TaskDispatcher2;
import app.timing.TimingEventListener;
import app.ads4.LogUtil;

import com.google.firebase.perf.network.FirebasePerfOkHttpClient;
import com.drarania.abcenter.bridge.AbUserTagData;
import com.drarania.abcenter.util.AbCenterUtil;

import adsdk.AdIdProvider;
import adsdk.AdType;

import ad.tracker.AdTracker;

import ads.mixer.AdSdkConfig;

import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;

import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public class AdConfigClient {

    /**
     * Kept for requestConfig, which reads the app context and the product id from it on each call.
     */
    public final AdSdkConfig config;
    public final OkHttpClient httpClient;
    public final String apiUrl;

    /**
     * Delegates to the two-argument constructor, taking the timeout from the same config.
     */
    public AdConfigClient(AdSdkConfig sdkConfig) {
        this(sdkConfig, sdkConfig.getAlgorithmTimeOut());
    }

    public AdConfigClient(AdSdkConfig sdkConfig, long algorithmTimeOut) {
        this.config = sdkConfig;
        // HTTP logs go to Logcat under the tag AdConfigClient; with level NONE nothing is logged,
        // and with BODY full requests and replies are logged.
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor(log -> Log.i("AdConfigClient", log));
        if (sdkConfig.isShowLog()) {
            interceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        } else {
            interceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
        }
        // A new dispatcher is made for each client and handed to the timing listener factory,
        // which gives each call of this client its own timing listener.
        TaskDispatcher2 dispatcher = new TaskDispatcher2(4);
        // callTimeout bounds the whole call in milliseconds: connecting, sending, waiting and
        // reading the body. In OkHttp a value of 0 means no limit.
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .addInterceptor(interceptor)
                .eventListenerFactory(new TimingEventListener.Factory(dispatcher))
                .callTimeout(algorithmTimeOut, TimeUnit.MILLISECONDS);
        httpClient = builder.build();
        // Debug builds insert "-dev" into the host name; otherwise the production host is used;
        // the URL is fixed for the life of the client.
        String env = sdkConfig.isDebug() ? "-dev" : "";
        apiUrl = "https://config-api" + env + ".backend.example" + "/v1/ibm/ads/config/query";
    }

    /**
     * Starts at 0; requestConfig only ever writes -1 here, when a reply's status code is -1.
     */
    public static int algorithmCode;
    public static String controlAlgorithmTag;
    /**
     * True once any reply on any instance has reported status code -1.
     */
    public static boolean isNoAlgorithmConfig() {
        return algorithmCode == -1;
    }

    /**
     * True when the tag saved from a -1 reply is neither null nor empty; a -1 reply without
     * adAbTestTag stores an empty string, so this stays false.
     */
    public static boolean isControlAlgorithmTag() {
        return !TextUtils.isEmpty(controlAlgorithmTag);
    }

    public static String getControlAlgorithmTag() {
        return controlAlgorithmTag;
    }

    /**
     * Blocks until the reply arrives or callTimeout expires, so on Android it must run off the
     * main thread. Throws IOException for a non-2xx status or a missing or empty body, and
     * JSONException when the reply has no data object.
     */
    public String requestConfig(AbUserTagData userTag, AdRequestType adRequestType) throws Throwable {
        HttpUrl.Builder urlBuilder = HttpUrl.parse(apiUrl).newBuilder();

        Context appContext = config.getContext();
        long timeStamp = System.currentTimeMillis();
        // The country code is upper-cased before it is sent, for example "us" becomes "US".
        String country = AbCenterUtil.getCountry(appContext).toUpperCase();
        String abUserInfo = userTag.toJson(appContext);

        // Side effect: the user tag's media source is stored globally before the request is sent,
        // even if the request later fails.
        ad.util.AdSdkConfig.setMediaSource(userTag.getMediaSource());
        String sessionId = AdTracker.get().getSid();

        JSONObject memoryObj = new JSONObject();
        memoryObj.put("sessionId", sessionId);
        memoryObj.put("abUserInfo", abUserInfo);
        // A fresh random UUID for each call, so no two requests carry the same pvId.
        memoryObj.put("pvId", UUID.randomUUID().toString());
        memoryObj.put("needAdType", adRequestType.getName());
        memoryObj.put("filledNotShowAds", AdShowManager.get().getFilledNotShow(adRequestType));
        memoryObj.put("latestEvents", AdShowManager.get().getLatestEvents(adRequestType));
        // This exact string is both signed and sent as the body; changing the body after signing
        // would make the signature stop matching it.
        String memory = memoryObj.toString();
        MediaType mediaType = MediaType.parse("application/json; charset=utf-8");

        // The signature is the MD5 of the body text, then the timestamp digits, then the secret
        // key; with ts 12345 it is md5(body + "12345" + key). The same ts goes in the query string
        // so the server can recompute it.
        String sign = SdkUtils.md5(memory + timeStamp + ad.util.AdSdkConfig.getSecretKey());
        urlBuilder.addQueryParameter("sign", sign);
        urlBuilder.addQueryParameter("ts", String.valueOf(timeStamp));
        RequestBody body = RequestBody.create(memory, mediaType);

        Headers.Builder headersBuilder = new Headers.Builder();
        // device_ram is rounded half-up to four decimals, so 3.14159265 becomes 3.1416.
        headersBuilder.add("country", country)
                .add("timezone", TimeZone.getDefault().getID())
                .add("client_time", DateUtils.formatDate(timeStamp))
                .add("platform", "android")
                .add("app", appContext.getPackageName())
                .add("app_version", AbCenterUtil.getVersionName(appContext))
                .add("device_category", userTag.getDeviceCategory())
                .add("device_brand_name", SdkUtils.getDeviceBrandName())
                .add("device_os_hardware_model", SdkUtils.getOsHardwareModel())
                .add("device_ram", String.valueOf(BigDecimal.valueOf(userTag.getDeviceRam()).setScale(4, RoundingMode.HALF_UP).doubleValue()))
                .add("device_resolution", SdkUtils.getDeviceResolution(appContext))
                .add("network_status", SdkUtils.getNetworkStatus(appContext))
                .add("luid", SdkUtils.getCacheLuid(appContext))
                .add("learnings_id", SdkUtils.getLearningsId(appContext))
                .add("first_install_time", String.valueOf(userTag.getFirstInstallTime()))
                .add("device_advertising_id", AdIdProvider.getInstance().getGaid(appContext))
                .add("product_id", config.getProductionId());
        // The debug header is added only in algorithm test mode; otherwise it is absent, not
        // "false".
        if (AppConfig.get().isAlgorithmTestMode()) {
            headersBuilder.add("debug", "true");
        }

        Request request = new Request.Builder()
                .headers(headersBuilder.build())
                .url(urlBuilder.build())
                .post(body)
                .build();

        // Runs synchronously through the Firebase Performance wrapper, which also records a
        // network trace for the call.
        Response response = FirebasePerfOkHttpClient.execute(httpClient.newCall(request));
        if(response!=null) {
            // Logs the HTTP status of every reply at error level, successful ones included.
            LogUtil.logError("HttpTimingLogger", ""+response.code());
        }
        // A non-2xx reply is closed first to free the connection, then reported as an IOException
        // that carries the status code.
        if (!response.isSuccessful()) {
            response.close();
            throw new IOException("request fail, http code " + response.code());
        }

        ResponseBody responseBody = response.body();
        if (responseBody == null) {
            throw new IOException("response body is null");
        }
        // string() reads the whole body once and closes it; it cannot be read again.
        String responseData = responseBody.string();
        if (TextUtils.isEmpty(responseData)) {
            throw new IOException("response body to string is null");
        }
        JSONObject jsonObject = new JSONObject(responseData);
        // status is optional and read with optJSONObject, but getJSONObject makes data mandatory
        // and throws if it is missing.
        JSONObject statusObj = jsonObject.optJSONObject("status");
        JSONObject dataObj = jsonObject.getJSONObject("data");

        if (statusObj != null) {
            // optInt gives 0 when code is absent, so only an explicit -1 marks the no-algorithm
            // case; other codes leave the static fields unchanged.
            if (statusObj.optInt("code") == -1) {
                // no algorithm
                algorithmCode = -1;
                controlAlgorithmTag = dataObj.optString("adAbTestTag");
            }
        }

        // Returns data re-serialized as text, whatever the status was.
        return dataObj.toString();
    }

    /**
     * Maps ad kinds to the names sent as needAdType in the request body.
     */
    public enum AdRequestType {
        CONFIG_TYPE_BANNER("banner"),
        CONFIG_TYPE_INTERSTITIAL("interstitial"),
        CONFIG_TYPE_REWARDED("reward"),
        CONFIG_TYPE_ALL("all"),
        ;
        public final String value;

        AdRequestType(String requestType) {
            this.value = requestType;
        }

        /**
         * Any AdType other than the three listed maps to CONFIG_TYPE_ALL; a null adType throws
         * NullPointerException in the switch.
         */
        public static AdRequestType getRequestAdType(AdType adType) {
            switch (adType) {
                case BANNER:
                    return AdRequestType.CONFIG_TYPE_BANNER;
                case INTERSTITIAL:
                    return AdRequestType.CONFIG_TYPE_INTERSTITIAL;
                case REWARDED:
                    return AdRequestType.CONFIG_TYPE_REWARDED;
                default:
                    return AdRequestType.CONFIG_TYPE_ALL;
            }
        }

        public String getName() {
            return value;
        }
    }
}
