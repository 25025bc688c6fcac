/*
 * Registers a push token with a remote server over HTTP. request() returns early when push is
 * disabled, when PushConfig reports the data unchanged, or when no luid is set. Otherwise it
 * builds a JSON body from the callback, signs it with an MD5 of body, secret and timestamp, and
 * posts it synchronously, so it must run off the main thread. Only a successful response with a
 * body saves the callback's data to PushConfig. unregister() only clears PushConfig's local data
 * sign and makes no server call.
 */
package push;

import android.os.Build;
import android.text.TextUtils;

import config.PushCallback;
import config.PushConfig;

import app.network2.HttpClientFactory;
import app.util4.Md5Util;
import app.util4.PushLog;

import com.google.firebase.perf.network.FirebasePerfOkHttpClient;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import app.helpers.TaskDispatcher2;
import okhttp3.logging.HttpLoggingInterceptor;

import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public class PushTokenRegistrar {
    public PushTokenRegistrar(boolean flag) {
    }

    public void request(PushCallback pushCallback) {
        if (!PushConfig.getInstance().isEnablePush()) {
            PushLog.log("push is disable, skip request");
            return;
        }
        if (!PushConfig.getInstance().checkDataChange(pushCallback)) {
            PushLog.log("data no change skip request");
            return;
        }
        PushLog.log("request remote, request data:" + pushCallback.toString());
        // The luid check comes after the request data is logged, so a rejected request still
        // appears in the log.
        if (TextUtils.isEmpty(pushCallback.getLuid())) {
            PushLog.log("request remote, request fail not set luid");
            return;
        }
        // BASIC level logs the request line and the response status and size, not headers or
        // bodies.
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor(new TaskDispatcher2(8));
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);
        // A new client is built on each call, retrying on connection failure, with 15 s connect
        // and 30 s read and write timeouts.
        OkHttpClient client = HttpClientFactory.getFixHttpsBuilder().addInterceptor(loggingInterceptor).retryOnConnectionFailure(true).connectTimeout(15L, TimeUnit.SECONDS).readTimeout(30L, TimeUnit.SECONDS).writeTimeout(30L, TimeUnit.SECONDS).build();
        JSONObject json = new JSONObject();
        // A failed put is printed and the request still goes out with whatever fields were added
        // before it.
        try {
            json.put("os_version", Build.VERSION.SDK_INT);
            json.put("token", pushCallback.getToken());
            json.put("country", pushCallback.getCountry());
            json.put("luid", pushCallback.getLuid());
            json.put("timezone", pushCallback.getTimeZone());
            json.put("sdk_version", pushCallback.getSdkVersion());
            json.put("app_version", pushCallback.getAppVersion());
            json.put("lan", pushCallback.getLan());
            json.put("platform", pushCallback.getPlatform());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Request timestamp in seconds
        int timestamp = (int) (System.currentTimeMillis() / 1000);
        String content = json.toString();
        // The signature is the MD5 of the exact body string followed by the secret and the
        // timestamp; changing the body after this line would no longer match it.
        String sign = Md5Util.encode(content + pushCallback.getSecret() + timestamp);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), content);
        // The base URL comes from the push.server.url system property, with a default when it is
        // unset, and the register path is appended.
        Request request = new Request.Builder().post(requestBody).addHeader("production-id", pushCallback.getProductionId()).addHeader("hermes-api-key", pushCallback.getApiKey()).addHeader("hermes-sign", sign).addHeader("hermes-req-ts", timestamp + "").addHeader("User-Agent", "android/" + Build.VERSION.SDK_INT + " " + pushCallback.getPackageName() + "/" + pushCallback.getAppVersion()).url(System.getProperty("push.server.url", "https://api.example") + "/hermes/v1/token_register").build();
        try {
            // Blocking call through the Firebase Performance wrapper for OkHttp.
            Response response = FirebasePerfOkHttpClient.execute(client.newCall(request));
            ResponseBody body = response.body();
            if (body != null) {
                // Only on success is the callback's data saved to PushConfig; failures leave the
                // stored data as it was.
                if (response.isSuccessful()) {
                    PushLog.log("token register successful :" + body.string());
                    PushConfig.getInstance().save(pushCallback);
                } else {
                    PushLog.log("token register fail :" + body.string());
                }
            } else {
                PushLog.log("token register fail body is null");
            }
        } catch (Exception e) {
            PushLog.log("token register fail :" + e.getMessage());
            e.printStackTrace();
        }
    }

    public void unregister() {
        PushConfig.getInstance().clearLocalDataSign();
    }
}
