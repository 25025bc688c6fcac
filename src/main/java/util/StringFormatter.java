package util;

import java.util.HashMap;

/**
 * Small helpers that build log text and one-entry maps for the callers' reports.
 */
public final class StringFormatter {
    private StringFormatter() {
    }

    public static HashMap<String, Object> mapOf(String key, Object value) {
        HashMap<String, Object> map = new HashMap<>();
        map.put(key, value);
        return map;
    }

    public static String format(String prefix, Object value) {
        return prefix + value;
    }
}
