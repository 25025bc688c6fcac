/*
 * Holds a deep link's click parameters and whether the link was deferred. fromDeepLink builds one
 * by serializing the click-event JSON and parsing it back with Gson into a map, and the getters
 * read from that map.
 */
package app.attribution;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.appsflyer.deeplink.DeepLink;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class DeepLinkData {
    public final Map<String, Object> params;
    public final boolean isDeferred;

    public DeepLinkData(Map<String, Object> params, boolean isDeferred) {
        // A null map becomes an empty, unmodifiable map, so lookups never dereference null.
        this.params = (params != null ? params : Collections.emptyMap());
        this.isDeferred = isDeferred;
    }

    @NonNull
    public static DeepLinkData fromDeepLink(@NonNull DeepLink deepLink) {
        // This stays empty if there is no click event, if Gson returns null, or if any step
        // throws, because every Throwable is swallowed below.
        Map<String, Object> paramsMap = new HashMap<>();
        try {
            JSONObject clickEvent = deepLink.getClickEvent();
            if (clickEvent != null) {
                Gson gson = new Gson();
                // Gson turns JSON numbers in an Object-valued map into Double, so a click value of
                // 5 comes back as 5.0.
                Map<String, Object> json = gson.fromJson(clickEvent.toString(), new TypeToken<Map<String, Object>>() {}.getType());
                if (json != null) {
                    paramsMap = json;
                }
            }
        } catch (Throwable ignored) {}
        // Boolean.TRUE.equals treats a null deferral flag as not deferred.
        return new DeepLinkData(paramsMap, Boolean.TRUE.equals(deepLink.isDeferred()));
    }

    @NonNull
    public Map<String,Object> getParams() {
        return params;
    }

    @Nullable
    public String getStringValue(String name) {
        // Non-string values are converted with toString, so a parsed number 3 gives "3.0". A
        // missing key or a null value gives null.
        Object value = params.get(name);
        return value != null ? value.toString() : null;
    }

    @Nullable
    public Object getValue(String name) {
        return params.get(name);
    }

    public boolean isDeferred() {
        return isDeferred;
    }

    @Override
    public String toString() {
        return "DeepLinkData{" +
                "params=" + params +
                ", isDeferred=" + isDeferred +
                '}';
    }
}
