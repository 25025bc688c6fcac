/*
 * Sends one stored event to the sync server as a JSON POST and reports whether the server accepted
 * it. upload reads app and device fields straight from the EventManager passed in and turns them
 * into request headers, and the event's content JSON becomes the body. The call is synchronous and
 * blocks its thread; EventManager calls it from its background handler and deletes the row only
 * when it returns true.
 */
package com.minovex.purchase_v3.event;

import android.os.Build;
import android.text.TextUtils;

import com.google.firebase.perf.network.FirebasePerfOkHttpClient;
import com.minovex.purchase_v3.db.EventEntity;
import com.minovex.purchase_v3.manager.PurchaseManager;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONObject;

public class UploadEvent {

    private static final String RELEASE_HOST = "https://iap-sync.example";

    private static final String DEBUG_HOST = "https://iap-sync-test.example";
    private static final String MEDIA_TYPE_JSON = "application/json; charset=utf-8";

    /**
     * Client built by EventManager.createOkHttp and reused for every upload made through this
     * object.
     */
    private final OkHttpClient okHttpClient;
    private final boolean debug;

    public UploadEvent(final OkHttpClient okHttpClient, boolean debug) {
        this.okHttpClient = okHttpClient;
        this.debug = debug;
    }

    /**
     * Returns true only when the HTTP status is successful and the response JSON has a status
     * object whose code is 0. Any other response, a null body or any thrown exception gives false,
     * and the event stays stored for another attempt.
     */
    public boolean upload(EventEntity entity, EventManager manager) {
        final String packageName = manager.packageName;
        final String luid = manager.luid;
        // The uuid header value is taken from manager.uuid, not from manager.userId.
        final String userId = manager.uuid;
        final String versionName = manager.versionName;
        final String language = manager.language;
        final String timeZone = manager.timezone;
        final String country = manager.country;
        final String abTestTag = manager.abTestTag;
        final String category = manager.category;


        // TextUtils.isEmpty is true for null as well as for an empty string, so a null luid
        // becomes an empty header value. Only these five values are defaulted this way;
        // packageName, versionName, language and country go in unchanged.
        final String safeLuid = TextUtils.isEmpty(luid) ? "" : luid;
        final String safeUserId = TextUtils.isEmpty(userId) ? "" : userId;
        final String safeAbTestTag = TextUtils.isEmpty(abTestTag) ? "" : abTestTag;
        final String safeTimeZone = TextUtils.isEmpty(timeZone) ? "" : timeZone;
        final String safeCategory = TextUtils.isEmpty(category) ? "" : category;

        // The stored JSON string is sent unchanged as the request body.
        final String json = entity.getContentJson();

        final MediaType JSON = MediaType.parse(MEDIA_TYPE_JSON);
        // attach json string in body to this POST request
        final RequestBody body = RequestBody.create(JSON, json);

        // pick the test host in debug builds
        String path = (debug ? DEBUG_HOST : RELEASE_HOST) + "/iapsync/v1/app/google_play";

        final Request request = new Request.Builder()
                .addHeader("app", packageName)
                .addHeader("luid", safeLuid)
                .addHeader("uuid", safeUserId)
                .addHeader("version", versionName)
                .addHeader("iap_sdk_version", "1.0.4")
                .addHeader("language", language)
                .addHeader("timezone", safeTimeZone)
                .addHeader("country", country)
                .addHeader("device_category", safeCategory)
                .addHeader("device_mobile_brand_name", Build.BRAND)
                .addHeader("device_mobile_model_name", Build.MODEL)
                .addHeader("device_mobile_marketing_name", Build.MODEL)
                .addHeader("abtest-group", safeAbTestTag)
                .post(body)
                .url(path)
                .build();

        try {
            // Runs through Firebase Performance so the request is traced; execute blocks until a
            // response arrives or one of the client's timeouts fires.
            final Response response = FirebasePerfOkHttpClient.execute(okHttpClient.newCall(request));
            //            success response

            if (response.isSuccessful()) {
                final ResponseBody responseBody = response.body();
                if (responseBody == null) {
                    PurchaseManager.log("upload fail body is null");
                    return false;
                }
                // string() reads the whole body into memory. A body that is not JSON makes the
                // JSONObject constructor throw, and the catch below turns that into false.
                final String responseBodyString = responseBody.string();
                PurchaseManager.log("upload response:" + responseBodyString);
                //解析返回值
                final JSONObject jsonObject = new JSONObject(responseBodyString);
                final JSONObject status = jsonObject.optJSONObject("status");
                if (status == null) {
                    PurchaseManager.log("upload fail status is null");
                    return false;
                }
                // optInt returns 0 when code is missing or not numeric, so a status object like
                // that also counts as success.
                final int code = status.optInt("code");

                if (code == 0) {
                    PurchaseManager.log("upload successful");
                    return true;
                } else {
                    final String message = status.optString("message");
                    PurchaseManager.log("upload fail:" + message);
                }
            }
        } catch (Exception e) {
            // Network, timeout and JSON errors all end here and fall through to return false.
            e.printStackTrace();
            PurchaseManager.log("upload exception:" + e.getMessage());
        }
        return false;
    }


}
