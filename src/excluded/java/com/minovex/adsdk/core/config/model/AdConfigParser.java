/*
 * Turns sections of a JSON ad configuration into Java maps and lists of config models. Each public
 * method takes one JSONObject or JSONArray section, returns null when that section is null, and
 * otherwise walks its keys or indices, skipping entries by its own rules. Parsing of the models
 * themselves is handed to the getFromJson factories of NetworkConfig, Plan, RetryConfig and
 * TimeOutConfig. AssetAdConfig.getFromJson calls these methods, one per section of its document.
 */
package com.minovex.adsdk.core.config.model;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import adcore.NetworkType;

import adutil.JsonUtils;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdConfigParser {

    /**
     * Two-level map: an outer key is kept only when non-empty with a nested object, whose values
     * go through getIntegerMap. For example {"a":{"x":2,"y":0},"b":5} gives {a={x=2}}.
     */
    public static Map<String, Map<String, Integer>> getAdCacheReservationConfig(JSONObject jSONObject) {
        if (jSONObject == null) {
            return null;
        }
        HashMap hashMap = new HashMap();
        Iterator<String> keys = jSONObject.keys();
        while (keys.hasNext()) {
            String next = keys.next();
            JSONObject optJSONObject = jSONObject.optJSONObject(next);
            if (!TextUtils.isEmpty(next) && optJSONObject != null) {
                Map<String, Integer> integerMap = getIntegerMap(optJSONObject);
                hashMap.put(next, integerMap);
            }
        }
        return hashMap;
    }

    public static Map<String, String> getConfigSourceInfoFromJson(JSONObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }
        HashMap hashMap = new HashMap();
        Iterator<String> it = jsonObject.keys();
        while (it.hasNext()) {
            String next = it.next();
            // optString turns non-string values into text; both key and value are normalized and
            // no entry is skipped.
            String optString = jsonObject.optString(next);
            hashMap.put(JsonUtils.normalize(next), JsonUtils.normalize(optString));
        }
        return hashMap;
    }

    private static Map<String, Integer> getIntegerMap(JSONObject jSONObject) {
        if (jSONObject == null) {
            return null;
        }
        HashMap hashMap = new HashMap();
        Iterator<String> keys = jSONObject.keys();
        while (keys.hasNext()) {
            String next = keys.next();
            int optInt = jSONObject.optInt(next);
            // Zero is treated as absent because optInt returns 0 for missing or non-numeric
            // values, so an explicit 0 is dropped as well.
            if (!TextUtils.isEmpty(next) && optInt != 0) {
                hashMap.put(next, Integer.valueOf(optInt));
            }
        }
        return hashMap;
    }

    public static Map<String, NetworkConfig> getNetworkConfigMapFromJson(JSONObject jsonArray) {
        if (jsonArray == null) {
            return null;
        }
        HashMap hashMap = new HashMap();
        Iterator it = jsonArray.keys();
        while (it.hasNext()) {
            String str = (String) it.next();
            // Entries whose NetworkConfig cannot be built are left out rather than stored as null.
            NetworkConfig fromJson = NetworkConfig.getFromJson(jsonArray.optJSONObject(str));
            if (fromJson != null) {
                hashMap.put(str, fromJson);
            }
            // Any key that NetworkType does not recognise adds one "inhouse" entry with an empty
            // app id and key, unless "inhouse" is already present; a later "inhouse" key with a
            // parseable config then overwrites that placeholder.
            if (!hashMap.containsKey("inhouse") && NetworkType.fromName(str) == NetworkType.UNKNOWN) {
                NetworkConfig networkConfig = new NetworkConfig();
                networkConfig.setAppId("");
                networkConfig.setAppKey("");
                hashMap.put("inhouse", networkConfig);
            }
        }
        return hashMap;
    }

    public static Map<String, String> getNetworkConfigMappingFromJson(JSONObject jSONObject) {
        if (jSONObject == null) {
            return null;
        }
        HashMap hashMap = new HashMap();
        Iterator<String> keys = jSONObject.keys();
        while (keys.hasNext()) {
            String next = keys.next();
            String optString = jSONObject.optString(next);
            if (!TextUtils.isEmpty(next) && !TextUtils.isEmpty(optString)) {
                // Both sides are normalized and lower-cased, so lookups must use lower-case keys;
                // pairs with an empty key or value are skipped.
                hashMap.put(JsonUtils.normalize(next).toLowerCase(), JsonUtils.normalize(optString).toLowerCase());
            }
        }
        return hashMap;
    }

    public static List<Plan> getPlanListFromJson(JSONArray jsonArray) {
        if (jsonArray == null) {
            return null;
        }
        ArrayList arrayList = new ArrayList();
        for (int i = 0; i < jsonArray.length(); i++) {
            // Unlike the map parsers, every index is kept, so the list holds whatever
            // Plan.getFromJson returns even for a non-object element.
            Plan fromJson = Plan.getFromJson(jsonArray.optJSONObject(i));
            arrayList.add(fromJson);
        }
        return arrayList;
    }

    public static Map<String, RetryConfig> getRetryConfigMapFromJson(JSONObject jSONObject) {
        if (jSONObject == null) {
            return null;
        }
        HashMap hashMap = new HashMap();
        Iterator<String> keys = jSONObject.keys();
        while (keys.hasNext()) {
            String next = keys.next();
            JSONObject optJSONObject = jSONObject.optJSONObject(next);
            if (!TextUtils.isEmpty(next) && optJSONObject != null) {
                RetryConfig fromJson = RetryConfig.getFromJson(optJSONObject);
                if (fromJson != null) {
                    hashMap.put(next, fromJson);
                }
            }
        }
        return hashMap;
    }

    public static Map<String, TimeOutConfig> getTimeOutConfigMap(JSONObject jsonArray) {
        if (jsonArray == null) {
            return null;
        }
        HashMap hashMap = new HashMap();
        Iterator it = jsonArray.keys();
        while (it.hasNext()) {
            String str = (String) it.next();
            JSONObject optJSONObject = jsonArray.optJSONObject(str);
            if (!TextUtils.isEmpty(str) && optJSONObject != null) {
                TimeOutConfig fromJson = TimeOutConfig.getFromJson(optJSONObject);
                // Keys with a nested object are stored with whatever TimeOutConfig.getFromJson
                // returns.
                hashMap.put(str, fromJson);
            }
        }
        return hashMap;
    }
}
