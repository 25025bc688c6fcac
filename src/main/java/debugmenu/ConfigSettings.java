package debugmenu;

import android.content.SharedPreferences;

import app.adconfig.AppContext;

/**
 * The debug menu's GRT config settings: a test config file to use instead of the remote config.
 * Kept in the app's own preferences; off unless a test config path was set.
 */
public final class ConfigSettings {
    public static ConfigSettings get() {
        return Holder.INSTANCE;
    }

    public SharedPreferences prefs() {
        return AppContext.get().getApplication().getSharedPreferences("debug_config_settings", 0);
    }

    public String getTestConfigPath() {
        return prefs().getString("test_config_path", "");
    }

    public boolean isTestConfig() {
        return !getTestConfigPath().isEmpty();
    }

    public static final class Holder {
        public static final ConfigSettings INSTANCE = new ConfigSettings();
    }
}
