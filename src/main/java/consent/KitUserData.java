/*
 * Gson-serialisable user record stored under sp_key_user_data. It holds the first-session flag as
 * known when it was built, the app version name at that moment and a fixed kit version string.
 * PrivacyManager writes it in mergePrivacyResult and reads it back through getKitUserData.
 */
package consent;

import android.content.Context;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

import app.util3.DeviceInfo2;
import app.util3.JsonUtil;

/**
 * sp key: learnings_unikit_sp_file sp_key_user_data
 */
public class KitUserData {

    @SerializedName("isFirstSession")
    private boolean isFirstSession;

    @SerializedName("firstAppVersion")
    private String firstAppVersion;

    @SerializedName("firstKitVersion")
    private String firstKitVersion;

    /**
     * Captures the current app version name from DeviceInfo2. The kit version is a constant, so
     * every record built by this code carries the same value.
     */
    public KitUserData(@NonNull Context context, boolean sessionIsFirst) {
        isFirstSession = sessionIsFirst;
        firstAppVersion = DeviceInfo2.getAppVersionName(context);
        firstKitVersion = "2.4.0.1";
    }

    /**
     * 从 JSON 解析用户数据，解析失败返回 null
     */
    public static KitUserData getKitUserData(String jsonStr) {
        // Every throwable, malformed JSON included, is swallowed and mapped to null, so callers
        // must null-check the result.
        try {
            return JsonUtil.getGson().fromJson(jsonStr, KitUserData.class);
        } catch (Throwable throwable) {
        }
        return null;
    }

    public String getFirstAppVersion() {
        return firstAppVersion;
    }

    public String getFirstKitVersion() {
        return firstKitVersion;
    }

    public boolean isFirstSession() {
        return isFirstSession;
    }

    public void setFirstAppVersion(String firstAppVersion) {
        this.firstAppVersion = firstAppVersion;
    }

    public void setFirstKitVersion(String firstKitVersion) {
        this.firstKitVersion = firstKitVersion;
    }

    public void setFirstSession(boolean firstSession) {
        isFirstSession = firstSession;
    }

    public String toJson() {
        return JsonUtil.getGson().toJson(this);
    }
}
