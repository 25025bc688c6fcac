/*
 * Keeps one shared UUID string in memory and persists it to the ad SDK shared preferences under
 * adsdk_uuid. getUuid prefers the in-memory value and falls back to storage.
 */
package adsdk;

import android.content.Context;
import android.text.TextUtils;

import app.ads4.LogUtil;

public final class UuidManager {
    public String uuid;

    public UuidManager() {

    }

    public static final class SingletonHolder {
        public static final UuidManager instance = new UuidManager();
    }

    public static UuidManager get() {
        return SingletonHolder.instance;
    }

    public String getUuid(Context context) {
        if (!TextUtils.isEmpty(uuid)) {
            return uuid;
        } else {
            SharedPrefsProxy proxy = SharedPrefsProxy.getAdSdkSharedProxy(context);
            // The fallback read does not fill the field, so every call before setUuid reads
            // preferences. It gives an empty string if nothing was stored.
            return proxy.getString("adsdk_uuid", "");
        }
    }

    public void setUuid(Context context, String uuid) {
        // Null or empty input is ignored, so neither the field nor the stored value is ever
        // blanked.
        if (TextUtils.isEmpty(uuid)) {
            LogUtil.logInfo("ADSDK_AdUuid", "uuid is empty");
            return;
        }
        this.uuid = uuid;
        SharedPrefsProxy proxy = SharedPrefsProxy.getAdSdkSharedProxy(context);
        proxy.setString("adsdk_uuid", this.uuid);
    }
}
