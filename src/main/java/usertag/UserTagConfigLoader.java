/*
 * Fetches the user tag configuration from a remote service over HTTP and parses it into a
 * ConfigResult. The constructor fixes the client and the endpoint once. request hands the callback
 * and this loader to an executor, and loadConfig does the blocking work: it gathers query
 * parameters and a body from UserTagRequestData, posts them, checks the HTTP status and the JSON
 * status code, and copies the optional sections of data into the result. loadConfig throws its
 * failures rather than catching them.
 */
package usertag;

import android.text.TextUtils;

import com.google.firebase.perf.network.FirebasePerfOkHttpClient;

import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;

import app.helpers.TaskDispatcher2;
import app.ads5.AdCallbackTask;
import app.coroutine.ComposeUtils;
import app.util3.LogUtil;
import app.base.StringUtils;
import debug.listener.AdManager;
import sdk.core.InitParams;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

public class UserTagConfigLoader {
    public final InitParams config;
    public final OkHttpClient httpClient;
    /**
     * Fixed at construction, so changing the system property afterwards has no effect on this
     * instance.
     */
    public final String requestUrl;

    public UserTagConfigLoader(InitParams config) {
        this.config = config;

        // Logs through a TaskDispatcher2 instance; BODY logs full request and response headers and
        // bodies, so it is used only when the config asks for logs.
        HttpLoggingInterceptor logInterceptor = new HttpLoggingInterceptor(new TaskDispatcher2(25));
        if (this.config.isShowLog()) {
            logInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        } else {
            logInterceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
        }

        // retryOnConnectionFailure lets OkHttp retry some connection failures on its own before
        // loadConfig sees an error.
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .addInterceptor(logInterceptor)
                .retryOnConnectionFailure(true);
        // Each phase may take up to 30 seconds, so in the worst case one loadConfig call can block
        // its thread for far longer than 30 seconds.
        httpClient = builder
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .build();

        // Host precedence, lowest to highest: release or debug by config, then dev mode, then the
        // usertag.server.url system property; for example, a debug build in dev mode with the
        // property set uses the property.
        String host;
        if (this.config.isDebug()) {
            host = "https://api-test.service.example";
        } else {
            host = "https://api.service.example";
        }

        if (AdManager.get().isDevMode()) {
            host = "https://api-stage.service.example";
        }
        host = System.getProperty("usertag.server.url", host);

        // The endpoint is built from the chosen host, the path prefix and the production id, so
        // each product has its own path.
        String url = ComposeUtils.newBuilderTwo(host, "/usertag/v4/production/")
                .append(this.config.getProductionId())
                .toString();
        this.requestUrl = url;
    }

    /**
     * Performs network I/O synchronously, so Android forbids calling it on the main thread. Throws
     * IOException on HTTP, empty-body or status failures, and JSONException on malformed JSON or a
     * missing status, code or data.
     */
    public final ConfigResult loadConfig() throws Throwable {
        UserTagRequestData tagRequestData = new UserTagRequestData(this.config);

        // requestUrl must be a valid http or https URL; otherwise HttpUrl.parse returns null and
        // newBuilder throws NullPointerException.
        HttpUrl url = HttpUrl.parse(this.requestUrl);
        HttpUrl.Builder builder = url.newBuilder();
        // Query values come from stored AF data plus fixed fields; when a key appears in both,
        // UserTagRequestData keeps the fixed field.
        Set<Map.Entry<String, String>> entrySet = tagRequestData.getTagUrlQueryData().entrySet();
        for (Map.Entry<String, String> entry : entrySet) {
            builder.addQueryParameter(entry.getKey(), entry.getValue());
        }

        Request.Builder requestBuilder = new Request.Builder()
                .url(builder.build().toString())
                .addHeader("platform", "android")
                .addHeader("app", this.config.getContext().getPackageName());
        // This is empty when a local luid exists or when encryption fails, and the POST then
        // carries an empty text/plain body.
        String luidRequestBodyData = tagRequestData.getLuidRequestBodyData();
        MediaType contentType = MediaType.parse("text/plain");
        RequestBody body = RequestBody.create(luidRequestBodyData, contentType);
        requestBuilder.post(body);
        Request request = requestBuilder.build();
        Call call = this.httpClient.newCall(request);
        // FirebasePerfOkHttpClient.execute runs the call synchronously while recording it for
        // Firebase Performance Monitoring.
        Response response = FirebasePerfOkHttpClient.execute(call);

        // Any non-2xx status, such as 404 or 500, closes the response to release the connection
        // and then fails.
        if (!response.isSuccessful()) {
            response.close();
            throw new IOException("response not successful");
        }
        ResponseBody responseBody = response.body();
        if (responseBody == null) {
            throw new IOException("response body is null");
        }
        // string() reads the whole body and closes it.
        String bodyText = responseBody.string();
        if (TextUtils.isEmpty(bodyText)) {
            throw new IOException("response body to string is null");
        }

        if (LogUtil.isShowLog()) {
            String msg = "getRemoteConfig: " + bodyText;
            LogUtil.log("UserTag_ConfigLoader", msg);
        }

        // Expected shape: an object with status.code, which is 0 on success, and a data object;
        // getJSONObject and getInt throw JSONException when either is missing.
        JSONObject rawData = new JSONObject(bodyText);

        // status
        JSONObject status = rawData.getJSONObject("status");
        int code = status.getInt("code");
        if (code != 0) {
            throw new IOException("status not successful");
        }

        // data
        JSONObject data = rawData.getJSONObject("data");
        ConfigResult result = new ConfigResult();

        // user_prop
        JSONObject userProp = data.optJSONObject("user_prop");
        // If user_prop is missing, no UserProp is set on the result.
        if (userProp != null) {
            ConfigResult.UserProp prop = new ConfigResult.UserProp();
            result.setUserProp(prop);

            prop.setUserId(userProp.optString("user_id"));
            prop.setFirstAppVersion(userProp.optString("first_app_version"));
            // optLong yields 0 when create_dt is missing or not numeric.
            long firstInstallTime = userProp.optLong("create_dt");
            prop.setFirstInstallTime(firstInstallTime);
            prop.setLuid(userProp.optString("luid"));
            // 此字段可能没有下发
            if (StringUtils.jsonHasBooleanValue(userProp, "low_perf_device")) {
                boolean lowPerfDevice = userProp.optBoolean("low_perf_device");
                prop.setLowPrefDevice(lowPerfDevice);
            }

            // user_tags
            JSONArray userTags = userProp.optJSONArray("user_tags");
            if (userTags != null && userTags.length() > 0) {
                ArrayList<ConfigResult.UserProp.UserTag> tagArrayList = new ArrayList<>();
                // The list is attached before filtering, so an array whose entries are all skipped
                // still leaves an empty list on the UserProp.
                prop.setUserTags(tagArrayList);

                for (int i = 0; i < userTags.length(); i++) {
                    JSONObject tagJsonObject = userTags.optJSONObject(i);
                    if (tagJsonObject == null) {
                        continue;
                    }

                    ConfigResult.UserProp.UserTag tag = new ConfigResult.UserProp.UserTag();
                    String tagId = tagJsonObject.optString("tag_id");
                    // Entries without a tag_id are dropped; a missing tag_value is stored as the
                    // empty string by optString.
                    if (TextUtils.isEmpty(tagId)) {
                        continue;
                    }
                    tag.setTagId(tagId);
                    tag.setTagValue(tagJsonObject.optString("tag_value"));
                    tagArrayList.add(tag);
                }
            }

            // user_tag_list
            JSONArray listUserTags = userProp.optJSONArray("user_tag_list");
            if (listUserTags != null && listUserTags.length() > 0) {
                ArrayList<ConfigResult.UserProp.UserListTag> tagList = new ArrayList<>();
                prop.setListUserTags(tagList);

                for (int i = 0; i < listUserTags.length(); i++) {
                    JSONObject list = listUserTags.optJSONObject(i);
                    if (list == null) {
                        continue;
                    }

                    // An entry is skipped entirely when it has no tag_id or a missing or empty
                    // tag_value_list, so every kept UserListTag has at least one value.
                    String tagId = list.optString("tag_id");
                    if (TextUtils.isEmpty(tagId)) {
                        continue;
                    }

                    JSONArray tagValueList = list.optJSONArray("tag_value_list");
                    if (tagValueList == null || tagValueList.length() == 0) {
                        continue;
                    }

                    ConfigResult.UserProp.UserListTag listTag = new ConfigResult.UserProp.UserListTag();
                    tagList.add(listTag);
                    listTag.setTagId(tagId);
                    ArrayList<String> tagValueArrayList = new ArrayList<>();
                    listTag.setTagValueList(tagValueArrayList);
                    for (int j = 0; j < tagValueList.length(); j++) {
                        // optString converts elements that are not strings to text; for example, 5
                        // becomes "5".
                        String tagValue = tagValueList.optString(j);
                        tagValueArrayList.add(tagValue);
                    }
                }
            }
        }

        // campaign_prop
        JSONObject campaignProp = data.optJSONObject("campaign_prop");
        if (campaignProp != null) {
            // The campaign, UA ad tag and AF push API sections all go through
            // ConfigResult.parseProps, and each is set only when it is present as an object.
            result.setCampaignProp(ConfigResult.parseProps(campaignProp));
        }

        // campaign_prop_af_push_api
        JSONObject campaignPropAfPushApi = data.optJSONObject("campaign_prop_af_push_api");
        if (campaignPropAfPushApi != null) {
            result.setAfPushApiCampaignProp(ConfigResult.parseProps(campaignPropAfPushApi));
        }

        // ecpm_rank
        JSONObject ecpmRank = data.optJSONObject("ecpm_rank");
        if (ecpmRank != null) {
            ConfigResult.EcpmRank rank = new ConfigResult.EcpmRank();
            result.setEcpmRank(rank);
            // optDouble gives NaN for a missing or non-numeric value; for example, {"high":2.5}
            // leaves mid as NaN.
            double high = ecpmRank.optDouble("high");
            rank.setHigh(high);
            double mid = ecpmRank.optDouble("mid");
            rank.setMid(mid);
        }

        // ua_ad_tag
        JSONObject uaAdTag = data.optJSONObject("ua_ad_tag");
        if (uaAdTag != null) {
            result.setUaAdTag(ConfigResult.parseProps(uaAdTag));
        }

        // ua_ad_tag_af_push_api
        JSONObject uaAdTagAfPushApi = data.optJSONObject("ua_ad_tag_af_push_api");
        if (uaAdTagAfPushApi != null) {
            result.setAfPushApiUaAdTag(ConfigResult.parseProps(uaAdTagAfPushApi));
        }

        // af_push_api_tags
        JSONObject afPushApiTags = data.optJSONObject("af_push_api_tags");
        if (afPushApiTags != null) {
            result.setAfPushApiTag(ConfigResult.parseProps(afPushApiTags));
        }

        return result;
    }

    /**
     * Does nothing and never calls back when the callback is null or the executor is null or shut
     * down. Once ExcludeAfPushApiCallback clears the manager's executor, later requests on it are
     * dropped here.
     */
    public void request(ExecutorService executor, ConfigCallback callback) {
        if (callback == null) {
            return;
        }

        boolean cannotRequest = executor == null || executor.isShutdown();
        if (cannotRequest) {
            return;
        }

        // The loader and the callback are handed to AdCallbackTask, which runs on the given
        // executor instead of the caller's thread.
        AdCallbackTask task = new AdCallbackTask(28, this, callback);
        executor.execute(task);
    }

    /**
     * Implemented by the callbacks in this package; each one receives either a ConfigResult or the
     * failure.
     */
    public interface ConfigCallback {
        void onSuccess(ConfigResult result);

        void onFail(Throwable throwable);
    }
}
