package util;

import org.json.JSONException;
import org.json.JSONObject;

import log.Logger2;

/** Logs a JSON text indented, under a title. */
public class JsonPrinter {
    public static void printJson(String tag, String json, String title) {
        try {
            Logger2.d(tag, title + " = " + new JSONObject(json).toString(2));
        } catch (JSONException e) {
            Logger2.d(tag, title + " = " + json);
        }
    }
}
