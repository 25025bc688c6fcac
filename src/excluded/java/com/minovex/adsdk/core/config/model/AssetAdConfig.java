/*
 * Holds the ad configuration parsed from one JSON document and can write itself back out as JSON.
 * getFromJson builds each field from a named top-level section, mostly through AdConfigParser, and
 * returns null for empty input or when any step throws, so callers get either a whole object or
 * nothing. For sections parsed here or by AdConfigParser, a missing section leaves its field null.
 * The placementDefaultConf section is read twice: once for its normalized key-value pairs and once
 * to mark every placement key as coming from "package" in configSourceMap.
 */
package com.minovex.adsdk.core.config.model;

import android.text.TextUtils;

import abtest.AbTestParams;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import adutil.JsonUtils;

import org.json.JSONObject;

public final class AssetAdConfig {
    private AbTestParams abTestParams;
    /**
     * Outer key to inner key to a non-zero count, as filtered by
     * AdConfigParser.getAdCacheReservationConfig.
     */
    private Map<String, Map<String, Integer>> adCacheReservationConfig;
    /**
     * Placement key to its config source; getFromJson fills it with "package" for every key of
     * placementDefaultConf.
     */
    private Map<String, String> configSourceMap;
    private LoadModeConfig loadModeConfig;
    private Map<String, NetworkConfig> networkConfigMap;
    private Map<String, String> networkMapping;
    private Map<String, String> placementDefaultConf;
    private List<Plan> planList;
    private Map<String, RetryConfig> retryConfigMap;
    private Map<String, TimeOutConfig> timeoutConfigMap;

    /**
     * Keys are stored raw here, while getPlacementDefaultConfFromJson normalizes them, so the two
     * maps built from the same section may not share exact keys.
     */
    private static Map<String, String> getConfigSourceFromPlacementDef(JSONObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }
        HashMap hashMap = new HashMap();
        Iterator<String> keys = jsonObject.keys();
        while (keys.hasNext()) {
            hashMap.put(keys.next(), "package");
        }
        return hashMap;
    }

    public static AssetAdConfig getFromJson(String data) {
        try {
            // Null or empty input returns null before any parsing.
            if (TextUtils.isEmpty(data)) {
                return null;
            }
            JSONObject jsonObject = new JSONObject(data);
            AssetAdConfig assetAdConfig = new AssetAdConfig();
            // JSON keys are case-sensitive, and two differ from the field names: the retry and
            // timeout sections are read from "retryConfig" and "timeoutConfig".
            assetAdConfig.setAbTestParams(AbTestParams.fromJson(jsonObject.optJSONObject("abTestParams")));
            assetAdConfig.setPlanList(AdConfigParser.getPlanListFromJson(jsonObject.optJSONArray("planList")));
            assetAdConfig.setNetworkConfigMap(AdConfigParser.getNetworkConfigMapFromJson(jsonObject.optJSONObject("networkConfigMap")));
            assetAdConfig.setNetworkMapping(AdConfigParser.getNetworkConfigMappingFromJson(jsonObject.optJSONObject("networkMapping")));
            assetAdConfig.setPlacementDefaultConf(getPlacementDefaultConfFromJson(jsonObject.optJSONObject("placementDefaultConf")));
            assetAdConfig.setRetryConfigMap(AdConfigParser.getRetryConfigMapFromJson(jsonObject.optJSONObject("retryConfig")));
            assetAdConfig.setAdCacheReservationConfig(AdConfigParser.getAdCacheReservationConfig(jsonObject.optJSONObject("adCacheReservationConfig")));
            assetAdConfig.setTimeoutConfig(AdConfigParser.getTimeOutConfigMap(jsonObject.optJSONObject("timeoutConfig")));
            assetAdConfig.setConfigSourceMap(getConfigSourceFromPlacementDef(jsonObject.optJSONObject("placementDefaultConf")));
            assetAdConfig.setLoadModeConfig(LoadModeConfig.getFromJson(jsonObject.optJSONObject("loadModeConfig")));
            return assetAdConfig;

        } catch (Throwable e) {
            return null;
        }
    }

    public static Map<String, String> getPlacementDefaultConfFromJson(JSONObject jSONObject) {
        if (jSONObject == null) {
            return null;
        }
        HashMap hashMap = new HashMap();
        Iterator<String> keys = jSONObject.keys();
        while (keys.hasNext()) {
            String next = keys.next();
            String optString = jSONObject.optString(next);
            // Same rule as AdConfigParser.getConfigSourceInfoFromJson: every key is kept and both
            // key and value are normalized.
            hashMap.put(JsonUtils.normalize(next), JsonUtils.normalize(optString));
        }
        return hashMap;
    }

    public AbTestParams getAbTestParams() {
        return this.abTestParams;
    }

    public Map<String, Map<String, Integer>> getAdCacheReservationConfig() {
        return this.adCacheReservationConfig;
    }

    public Map<String, String> getConfigSourceMap() {
        return this.configSourceMap;
    }

    public LoadModeConfig getLoadModeConfig() {
        return this.loadModeConfig;
    }

    public Map<String, NetworkConfig> getNetworkConfigMap() {
        return this.networkConfigMap;
    }

    public Map<String, String> getNetworkMapping() {
        return this.networkMapping;
    }

    public Map<String, String> getPlacementDefaultConf() {
        return this.placementDefaultConf;
    }

    public List<Plan> getPlanList() {
        return this.planList;
    }

    public Map<String, RetryConfig> getRetryConfigMap() {
        return this.retryConfigMap;
    }

    public Map<String, TimeOutConfig> getTimeoutConfig() {
        return this.timeoutConfigMap;
    }

    public void setAbTestParams(AbTestParams abTestParams) {
        this.abTestParams = abTestParams;
    }

    public void setAdCacheReservationConfig(Map<String, Map<String, Integer>> map) {
        this.adCacheReservationConfig = map;
    }

    public void setConfigSourceMap(Map<String, String> map) {
        this.configSourceMap = map;
    }

    public void setLoadModeConfig(LoadModeConfig loadModeConfig) {
        this.loadModeConfig = loadModeConfig;
    }

    public void setNetworkConfigMap(Map<String, NetworkConfig> map) {
        this.networkConfigMap = map;
    }

    public void setNetworkMapping(Map<String, String> map) {
        this.networkMapping = map;
    }

    public void setPlacementDefaultConf(Map<String, String> map) {
        this.placementDefaultConf = map;
    }

    public void setPlanList(List<Plan> list) {
        this.planList = list;
    }

    public void setRetryConfigMap(Map<String, RetryConfig> map) {
        this.retryConfigMap = map;
    }

    public void setTimeoutConfig(Map<String, TimeOutConfig> map) {
        this.timeoutConfigMap = map;
    }

    public String toJson() {
        // Gson writes the private fields under their Java names, so the output uses
        // timeoutConfigMap and retryConfigMap where getFromJson reads "timeoutConfig" and
        // "retryConfig".
        return com.drarania.abcenter.util.GsonUtil.getGson().toJson(this);
    }
}
