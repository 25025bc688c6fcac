/*
 * Holds an app id and key for a network, exposing the id and a map form of both.
 */
package com.minovex.adsdk.inhouse.core.config.model;

import java.util.HashMap;

public class NetworkConfig {

    private String appId;
    private String appKey;

    public NetworkConfig(String appId, String appKey) {
        this.appId = appId;
        this.appKey = appKey;
    }

    public final String getAppId() {
        return this.appId;
    }

    /**
     * Raw HashMap with the keys "appId" and "appKey"; null values are stored as null entries.
     */
    public final HashMap toMap() {
        HashMap result = new HashMap(4);
        result.put("appId", this.appId);
        result.put("appKey", this.appKey);
        return result;
    }
}
