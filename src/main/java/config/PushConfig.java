package config;

import android.content.Context;
import android.content.SharedPreferences;

import app.base.AppContext;
import app.util4.Md5Util;

/**
 * The push library's stored settings: whether pushes are enabled, whether the remote token was
 * deleted, and the numeric suffixes given to sound channels. Kept in their own preferences file.
 */
public final class PushConfig {

    public static final String PREFS_NAME = "minovex_push_config";

    public static final class InstanceHolder {
        public static final PushConfig INSTANCE = new PushConfig();
    }

    public static PushConfig getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /** The token registration's data, set when registration is set up; null before. */
    public volatile PushCallback requestData;

    public PushCallback getRequestData() {
        return requestData;
    }

    public SharedPreferences prefs() {
        return AppContext.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /** Pushes are enabled unless enablePush(false) was called. */
    public boolean isEnablePush() {
        return prefs().getBoolean("enable_push", true);
    }

    public void setEnablePush(boolean enable) {
        prefs().edit().putBoolean("enable_push", enable).apply();
    }

    public void setDisableSuccess(boolean disableSuccess) {
        prefs().edit().putBoolean("disable_success", disableSuccess).apply();
    }

    public int getInt(String key, int defValue) {
        return prefs().getInt(key, defValue);
    }

    public void setInt(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }

    /** Whether the data differs from the data last registered (saved by save). */
    public boolean checkDataChange(PushCallback data) {
        return !Md5Util.encode(data.toString()).equals(prefs().getString("local_data_sign", ""));
    }

    /** Keeps the sign of the data the token server accepted. */
    public void save(PushCallback data) {
        prefs().edit().putString("local_data_sign", Md5Util.encode(data.toString())).apply();
    }

    /** Forgets the registered data, so the next request is sent again. */
    public void clearLocalDataSign() {
        prefs().edit().remove("local_data_sign").apply();
    }

    /** A new channel id suffix, one above the last one given (so the first is 1). */
    public synchronized int generateChannelIdSuffix() {
        int next = prefs().getInt("channel_id_suffix", 0) + 1;
        prefs().edit().putInt("channel_id_suffix", next).apply();
        return next;
    }
}
