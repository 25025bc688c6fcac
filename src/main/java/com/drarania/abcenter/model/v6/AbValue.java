package com.drarania.abcenter.model.v6;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Reads a parameter's value and extra info from its JSON entry, as plain Java values (objects
 * become maps, arrays lists).
 */
public class AbValue {

    public static Object getValue(JSONObject json) {
        if (json == null || json.isNull("value")) {
            return null;
        }
        return toJava(json.opt("value"));
    }

    public static Map<String, Object> getExtraInfo(JSONObject json) {
        return getMap(json, "extra_info");
    }

    /** The object under name as a map, or null when there is none. */
    public static Map<String, Object> getMap(JSONObject json, String name) {
        JSONObject object = json == null ? null : json.optJSONObject(name);
        return object == null ? null : toMap(object);
    }

    private static Map<String, Object> toMap(JSONObject json) {
        Map<String, Object> map = new HashMap<>();
        Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            map.put(key, toJava(json.opt(key)));
        }
        return map;
    }

    private static Object toJava(Object value) {
        if (value instanceof JSONObject) {
            return toMap((JSONObject) value);
        }
        if (value instanceof JSONArray) {
            JSONArray array = (JSONArray) value;
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                list.add(toJava(array.opt(i)));
            }
            return list;
        }
        return value == JSONObject.NULL ? null : value;
    }
}
