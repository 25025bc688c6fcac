/*
 * Moves values between Java objects and org.json. put and putArray skip a null input entirely, so
 * no key is written. Both turn JsonSerializable items into nested objects. put also writes a
 * Stringable as its lowercase name and hands anything else straight to JSONObject.put.
 * toStringList reads an array back as strings.
 */
package app.util5;

import ads.request.JsonSerializable;
import ads.request.Stringable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class JsonHelper {

    public static <T> void put(@NonNull JSONObject json,
                               @NonNull String key,
                               @Nullable T v) throws JSONException {
        // Returning early means a null never touches json, so any earlier mapping under key
        // survives.
        if (v == null) {
            return;
        }
        if (v instanceof JsonSerializable) {
            json.put(key, ((JsonSerializable) v).toJsonObject());
        } else if (v instanceof Stringable) {
            // Locale.ROOT keeps the lowercasing the same on every device, whatever the default
            // locale.
            json.put(key, ((Stringable) v).name().toLowerCase(Locale.ROOT));
        } else {
            json.put(key, v);
        }
    }

    public static <T> void putArray(@NonNull JSONObject json,
                                    @NonNull String key,
                                    @Nullable List<T> values) throws JSONException {
        if (values == null) {
            return;
        }
        JSONArray array = new JSONArray();
        for (T v : values) {
            // Unlike put, Stringable elements are not converted here and go to JSONArray.put as
            // they are.
            if (v instanceof JsonSerializable) {
                array.put(((JsonSerializable) v).toJsonObject());
            } else {
                array.put(v);
            }
        }
        json.put(key, array);
    }

    public static List<String> toStringList(@NonNull JSONArray json) throws JSONException {
        if (json == null) return null;
        List<String> list = new ArrayList<>();
        for (int i = 0; i < json.length(); i++) {
            // getString converts non-string elements, such as numbers, to their string form.
            list.add(json.getString(i));
        }
        return list;
    }
}
