/*
 * Gson-serialisable record of a privacy agreement, stored as JSON under sp_key_privacy_agree_data
 * by PrivacyManager. It holds the agree time in epoch milliseconds and the app version name.
 */
package consent;

import android.content.Context;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

import app.util3.DeviceInfo2;
import app.util3.JsonUtil;
import app.base.StringUtils;

/**
 * sp key: learnings_unikit_sp_file sp_key_privacy_agree_data
 */
public class PrivacyResult {

    @SerializedName("time")
    private long time;

    @SerializedName("appVersion")
    private String appVersion;


    /**
     * Leaves time at 0 and appVersion null.
     */
    public PrivacyResult() {
    }

    public PrivacyResult(@NonNull Context context) {
        // Stamped at construction, so the record captures the moment it is built, not when it is
        // saved.
        time = System.currentTimeMillis();
        appVersion = DeviceInfo2.getAppVersionName(context);
    }

    /**
     * 从 JSON 解析隐私同意数据，解析失败返回 null
     */
    public static PrivacyResult getPrivacyResult(String jsonStr) {
        // Any throwable during parsing yields null instead of propagating.
        try {
            return JsonUtil.getGson().fromJson(jsonStr, PrivacyResult.class);
        } catch (Throwable throwable) {
            return null;
        }
    }

    public String getAppVersion() {
        // Returned through StringUtils.getNotNullString rather than as the raw field.
        return StringUtils.getNotNullString(appVersion);
    }

    public long getTime() {
        return time;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String toJson() {
        return JsonUtil.getGson().toJson(this);
    }
}
