package app.json;

import com.google.gson.Gson;

/**
 * Reads JSON text into objects of the given class, through one shared Gson.
 */
public final class JsonParser {

    public static final Gson GSON = new Gson();

    /** Null for null or empty text; a malformed text throws Gson's JsonSyntaxException. */
    public static <T> T parseObject(String json, Class<T> clazz) {
        if (json == null || json.isEmpty()) {
            return null;
        }
        return GSON.fromJson(json, clazz);
    }
}
