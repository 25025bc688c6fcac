package com.minovex.adsdk.core.config.model;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * One network of the ad config's "networkConfig": its name, app id and app key, plus any further
 * keys the config gives, which toMap hands to the network's adapter.
 */
public class NetworkConfig {

    private String requestNetwork;
    private String appId;
    private String appKey;
    private final Map<String, Object> extras = new HashMap<>();

    /**
     * Returns null for null input.
     */
    public static NetworkConfig getFromJson(JSONObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }
        NetworkConfig config = new NetworkConfig();
        config.setRequestNetwork(jsonObject.optString("requestNetwork"));
        config.setAppId(jsonObject.optString("appId"));
        config.setAppKey(jsonObject.optString("appKey"));
        Iterator<String> keys = jsonObject.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            config.extras.put(key, jsonObject.opt(key));
        }
        return config;
    }

    public String getRequestNetwork() {
        return requestNetwork;
    }

    public void setRequestNetwork(String requestNetwork) {
        this.requestNetwork = requestNetwork;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    /**
     * A new map each call: every config key, with appId and appKey.
     */
    public Map toMap() {
        HashMap map = new HashMap(extras);
        map.put("appId", appId);
        map.put("appKey", appKey);
        return map;
    }
}
