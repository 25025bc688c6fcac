/*
 * Parses an ad configuration JSON string into a plain holder of a version code, A/B test
 * parameters, plans, network configs, a network name mapping and per-placement defaults.
 * getFromJson is the entry point and hands each top-level key to a static helper.
 * AlgorithmAdConfig reuses some of these helpers. Parse failures are swallowed, so callers get
 * null instead of an exception. toJson turns the populated object back into JSON.
 */
package com.minovex.adsdk.core.config.model;

import android.text.TextUtils;

import com.drarania.abcenter.model.v6.AbConfigV6;
import com.drarania.abcenter.util.AbCenterUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdConfig {

    private long versionCode;
    private AbConfigV6 abTestParams;
    private List<Plan> planList;
    private List<NetworkConfig> networkConfig;
    private Map<String, String> networkMapping;
    private Map<String, String> placementDefaultConf;


    /**
     * Returns null for empty input, malformed JSON or any Throwable from a helper, so one bad
     * section discards the whole config rather than giving a partial one. Missing keys differ by
     * type: versionCode becomes 0, list sections become null, and map sections become empty maps.
     */
    public static AdConfig getFromJson(String json) {
        try {
            if (TextUtils.isEmpty(json)) {
                return null;
            }
            JSONObject jsonObject = new JSONObject(json);
            AdConfig config = new AdConfig();
            config.setVersionCode(jsonObject.optLong("versionCode"));
            config.setAbTestParams(AbConfigV6.getFromJson(jsonObject.optJSONObject("abTestParams")));
            config.setPlanList(getPlanListFromJson(jsonObject.optJSONArray("planList")));
            config.setNetworkConfig(getNetworkConfigListFromJson(jsonObject.optJSONArray("networkConfig")));
            config.setNetworkMapping(getNetworkConfigMappingFromJson(jsonObject.optJSONObject("networkMapping")));
            config.setPlacementDefaultConf(getPlacementDefaultConfFromJson(jsonObject.optJSONObject("placementDefaultConf")));
            return config;
        } catch (Throwable tt) {

        }
        return null;
    }

    /**
     * A null array gives null, not an empty list, so callers must null-check. Each element is
     * passed as-is to NetworkConfig.getFromJson, including null when it is not a JSON object, so
     * the list length equals the array length.
     */
    public static List<NetworkConfig> getNetworkConfigListFromJson(JSONArray array) {
        if (array == null) {
            return null;
        }
        List<NetworkConfig> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            list.add(NetworkConfig.getFromJson(array.optJSONObject(i)));
        }
        return list;
    }

    /**
     * Both keys and values are lowercased, so lookups must lowercase too; for example
     * {"AdMob":"MAX"} gives admob -> max. Keys that collide after lowercasing keep whichever was
     * visited last. A null json throws inside the try and yields an empty map.
     */
    public static Map<String, String> getNetworkConfigMappingFromJson(JSONObject json) {
        Map<String, String> map = new HashMap<>();
        try {
            Iterator<String> it = json.keys();
            while (it.hasNext()) {
                String key = it.next();
                String value = json.optString(key);
                map.put(key.toLowerCase(), value.toLowerCase());
            }
        } catch (Throwable t) {
        }
        return map;
    }

    /**
     * Works like the mapping parser but keeps the original case; null input also gives an empty
     * map.
     */
    public static Map<String, String> getPlacementDefaultConfFromJson(JSONObject json) {
        Map<String, String> map = new HashMap<>();
        try {
            Iterator<String> it = json.keys();
            while (it.hasNext()) {
                String key = it.next();
                String value = json.optString(key);
                map.put(key, value);
            }
        } catch (Throwable t) {
        }
        return map;
    }

    /**
     * Follows the same null-array and per-element rules as the network config list, delegating
     * each element to Plan.getFromJson.
     */
    public static List<Plan> getPlanListFromJson(JSONArray array) {
        if (array == null) {
            return null;
        }
        List<Plan> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            list.add(Plan.getFromJson(array.optJSONObject(i)));
        }
        return list;
    }

    /**
     * Builds Strategy items with the same null-array and per-element rules as the plan list.
     */
    private static List<Strategy> getStrategyListFromJson(JSONArray array) {
        if (array == null) {
            return null;
        }
        List<Strategy> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            list.add(Strategy.getFromJson(array.optJSONObject(i)));
        }
        return list;
    }

    public AbConfigV6 getAbTestParams() {
        return abTestParams;
    }

    public List<NetworkConfig> getNetworkConfigList() {
        return networkConfig;
    }

    public Map<String, String> getNetworkMapping() {
        return networkMapping;
    }

    public Map<String, String> getPlacementDefaultConf() {
        return placementDefaultConf;
    }

    public List<Plan> getPlanList() {
        return planList;
    }

    public long getVersionCode() {
        return versionCode;
    }

    public void setAbTestParams(AbConfigV6 abTestParams) {
        this.abTestParams = abTestParams;
    }

    public void setNetworkConfig(List<NetworkConfig> networkConfig) {
        this.networkConfig = networkConfig;
    }

    public void setNetworkMapping(Map<String, String> networkMapping) {
        this.networkMapping = networkMapping;
    }

    public void setPlacementDefaultConf(Map<String, String> placementDefaultConf) {
        this.placementDefaultConf = placementDefaultConf;
    }

    public void setPlanList(List<Plan> planList) {
        this.planList = planList;
    }

    public void setVersionCode(long versionCode) {
        this.versionCode = versionCode;
    }

    /**
     * Serializes the current field values with the Gson instance from AbCenterUtil, not through
     * the parsers above, so mapping entries appear lowercased as stored.
     */
    public String toJson() {
        return AbCenterUtil.getGson().toJson(this);
    }

}
