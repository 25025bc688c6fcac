/*
 * Holds one shared Gson instance and wraps it to serialize objects and to parse a JSON array of
 * strings.
 */
package app.util3;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

public class JsonUtil {

    public static final Gson gson = new Gson();

    public static Gson getGson() {
        return gson;
    }

    public static String toJson(Object any) {
        return gson.toJson(any);
    }

    /**
     * Returns null for empty input, malformed JSON, a JSON null or an empty array, so callers
     * never receive an empty list.
     */
    public static List<String> fromJson(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }

        try {
            Type type = new TypeToken<List<String>>(){}.getType();
            List<String> result = gson.fromJson(json, type);
            if (result != null && !result.isEmpty()) {
                return result;
            }
        } catch (Throwable e) {
            // skip
        }

        return null;
    }

}
