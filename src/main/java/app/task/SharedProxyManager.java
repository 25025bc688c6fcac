/*
 * Opens one SharedPreferences file per store by name, in private mode on the application context,
 * and wraps it in a SharedProxy. Each getter builds a new proxy, but Android returns the same
 * SharedPreferences object for a name within a process, so proxies of one store see each other's
 * writes. Every setter commits a one-change edit with apply(). The manager is a singleton created
 * through a holder class.
 */
package app.task;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

/**
 * Hands out one SharedPreferences file per store of the SDK parts (user tags, luid, flow domains,
 * privacy...), each behind a small proxy whose setters write at once.
 */
public final class SharedProxyManager {

    public static SharedProxyManager get() {
        return InstanceHolder.INSTANCE;
    }

    public SharedProxy getSharedProxy(Context context, String name) {
        // Opening through the application context ties the file to the app rather than to the
        // caller's component, and MODE_PRIVATE keeps it readable only by this app.
        return new SharedProxy(context.getApplicationContext().getSharedPreferences(name, Context.MODE_PRIVATE));
    }

    public SharedProxy getInnerSharedProxy(Context context) {
        return getSharedProxy(context, "sp_user_tag_inner");
    }

    public SharedProxy getLuidTagSharedProxy(Context context) {
        return getSharedProxy(context, "sp_lxuid");
    }

    public SharedProxy getMoFlowDomainSharedProxy(Context context) {
        return getSharedProxy(context, "sp_user_tag_mo_flow_domain");
    }

    public SharedProxy getPmFlowDomainSharedProxy(Context context) {
        return getSharedProxy(context, "sp_user_tag_pm_flow_domain");
    }

    public SharedProxy getAfPushApiUaAdTagSharedProxy(Context context) {
        return getSharedProxy(context, "sp_user_tag_af_push_api_ua_ad_tag");
    }

    public SharedProxy getRemoteSharedProxy(Context context) {
        return getSharedProxy(context, "sp_user_tag_remote");
    }

    public SharedProxy getRemoteListSharedProxy(Context context) {
        return getSharedProxy(context, "sp_user_tag_remote_list");
    }

    public SharedProxy getLocalSharedProxy(Context context) {
        return getSharedProxy(context, "sp_user_tag_local");
    }

    public SharedProxy getLocalListSharedProxy(Context context) {
        return getSharedProxy(context, "sp_user_tag_local_list");
    }

    public static final class SharedProxy {

        private final SharedPreferences sp;

        public SharedProxy(SharedPreferences sp) {
            this.sp = sp;
        }

        public SharedPreferences getSp() {
            return sp;
        }

        public boolean contains(String key) {
            return sp.contains(key);
        }

        public String getString(String key, String defValue) {
            return sp.getString(key, defValue);
        }

        public void setString(String key, String value) {
            // apply() updates the in-memory values at once and writes to disk in the background,
            // so a read right after sees the value but a process killed before the write may lose
            // it.
            sp.edit().putString(key, value).apply();
        }

        public long getLong(String key, long defValue) {
            return sp.getLong(key, defValue);
        }

        public void setLong(String key, long value) {
            sp.edit().putLong(key, value).apply();
        }

        public boolean getBoolean(String key, boolean defValue) {
            return sp.getBoolean(key, defValue);
        }

        public void setBoolean(String key, boolean value) {
            sp.edit().putBoolean(key, value).apply();
        }

        /**
         * Android documents the returned map as not to be modified; copy it before changing
         * anything.
         */
        public Map<String, ?> getAll() {
            return sp.getAll();
        }

        public void remove(String key) {
            sp.edit().remove(key).apply();
        }

        public void clear() {
            // Empties only this proxy's file; the other stores keep their keys.
            sp.edit().clear().apply();
        }
    }

    /**
     * The JVM initialises this class on the first get(), thread-safely, so the instance is created
     * lazily and exactly once.
     */
    private static final class InstanceHolder {
        static final SharedProxyManager INSTANCE = new SharedProxyManager();
    }
}
