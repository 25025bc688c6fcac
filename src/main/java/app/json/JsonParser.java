package app.json;

import app.util3.JsonUtil;

/**
 * Reads JSON text into objects of the given class, through the app's shared Gson (JsonUtil).
 */
public final class JsonParser {

    /** Null for null or empty text; a malformed text throws Gson's JsonSyntaxException. */
    public static <T> T parseObject(String json, Class<T> clazz) {
        if (json == null || json.isEmpty()) {
            return null;
        }
        return JsonUtil.gson.fromJson(json, clazz);
    }
}
