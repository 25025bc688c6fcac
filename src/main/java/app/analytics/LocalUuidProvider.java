/*
 * Supplies one per-install identifier from a lazily created singleton. The first call loads it
 * from shared preferences, or creates and stores a new one; later calls return the cached value.
 */
package app.analytics;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.UUID;

public final class LocalUuidProvider {

    public static LocalUuidProvider getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * volatile lets the unlocked fast-path read see a value that another thread has fully written.
     */
    public volatile String uuid;

    public String getUUID(Context context) {
        // A null context returns an empty string and caches nothing.
        if (context == null) {
            return "";
        }
        if (!TextUtils.isEmpty(this.uuid)) {
            return this.uuid;
        }
        synchronized (this) {
            // Checked again under the lock, so two racing first calls do not each generate a
            // different id.
            if (TextUtils.isEmpty(this.uuid)) {
                SharedPreferences sharedPreferences = context.getSharedPreferences("sp_lxuid", 0);
                this.uuid = sharedPreferences.getString("local_uuid", "");
                if (TextUtils.isEmpty(this.uuid)) {
                    // A random UUID without its four hyphens is 32 hex characters; apply writes
                    // asynchronously, but the field already holds the value.
                    this.uuid = UUID.randomUUID().toString().replaceAll("-", "");
                    sharedPreferences.edit().putString("local_uuid", this.uuid).apply();
                }
            }
        }
        return this.uuid;
    }

    public static final class Holder {
        public static final LocalUuidProvider INSTANCE = new LocalUuidProvider();
    }
}
