/*
 * Reads a JSON descriptor from the bm_networks asset folder and builds a NetworkInfo when name,
 * version, classpath and sdk_version are all non-empty. A successful result is cached in a shared
 * map keyed by network name. A blank file name, a read failure, bad JSON or a missing field all
 * yield null without touching the cache.
 */
package io.bidmachine;

import android.content.res.AssetManager;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import core.Logger;
import core.TaskUtils;

import java.io.InputStream;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

/**
 * Internal loader for network configuration files.
 * Loads network-specific configuration from bundled asset files,
 * including SDK version, class paths, and network metadata.
 */
public final class NetworkConfigLoader {

    /**
     * Shared across threads; loading another file with the same network name replaces the earlier
     * entry.
     */
    @NonNull
    @VisibleForTesting
    public static final ConcurrentHashMap<String, NetworkInfo> networkConfigs = new ConcurrentHashMap<>();

    @Nullable
    public static NetworkInfo loadNetworkConfig(@NonNull AssetManager assetManager, @NonNull String fileName) {
        NetworkInfo networkInfo = null;

        try {
            if (!TextUtils.isEmpty(fileName)) {
                String res = null;
                try {
                    InputStream stream = assetManager.open("bm_networks/" + fileName);
                    res = TaskUtils.streamToString(stream);
                } catch (Throwable error) {
                    Logger.w(error);
                }

                if (!TextUtils.isEmpty(res)) {
                    JSONObject obj = new JSONObject(res);
                    String name = obj.optString("name");
                    String version = obj.optString("version");
                    String classPath = obj.optString("classpath");
                    String sdkVersion = obj.optString("sdk_version");
                    // optString returns an empty string for missing keys, so any absent field
                    // fails this check.
                    if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(version) && !TextUtils.isEmpty(classPath) && !TextUtils.isEmpty(sdkVersion)) {
                        networkInfo = new NetworkInfo(name, version, classPath, sdkVersion);
                    }
                }
            }
        } catch (Exception ignore) {
        }

        // Only valid descriptors reach the cache.
        if (networkInfo != null) {
            String network = networkInfo.getName();
            networkConfigs.put(network, networkInfo);
        }

        return networkInfo;
    }
}
