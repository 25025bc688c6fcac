/*
 * Parses an algorithm-driven ad configuration into a holder of an A/B test tag, a list of
 * AlgorithmPlacement entries, and network configs plus a mapping built by AdConfig's shared
 * helpers. Besides building this object, getFromJson passes the whole JSON object to
 * AlgorithmConfig.get().createByJson, so parsing here also feeds that separate configuration.
 */
package com.minovex.adsdk.core.config.model;

import android.text.TextUtils;

import com.drarania.abcenter.util.AbCenterUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import algorithm.AlgorithmConfig;

import org.json.JSONArray;
import org.json.JSONObject;

public class AlgorithmAdConfig {
    private String adAbTestTag;
    private List<NetworkConfig> networkConfig;
    private Map<String, String> networkMapping;
    private List<AlgorithmPlacement> placements;


    /**
     * Fields are set before createByJson runs, but if that call or any helper throws, the
     * Throwable is swallowed and null is returned, discarding the parsed fields. A missing
     * networkMapping gives an empty map, while a missing networkConfig or placements gives null.
     */
    public static AlgorithmAdConfig getFromJson(String json) {
        try {
            if (TextUtils.isEmpty(json)) {
                return null;
            }
            JSONObject jsonObject = new JSONObject(json);
            AlgorithmAdConfig config = new AlgorithmAdConfig();
            config.setAdAbTestTag(AbCenterUtil.optString(jsonObject, "adAbTestTag"));
            config.setNetworkConfig(AdConfig.getNetworkConfigListFromJson(jsonObject.optJSONArray("networkConfig")));
            config.setPlacements(getPlacementListFromJson(jsonObject.optJSONArray("placements")));
            config.setNetworkMapping(AdConfig.getNetworkConfigMappingFromJson(jsonObject.optJSONObject("networkMapping")));
            AlgorithmConfig.get().createByJson(jsonObject);
            return config;
        } catch (Throwable tt) {

        }
        return null;
    }

    /**
     * A null array gives null. Each element, null if it is not a JSON object, goes to
     * AlgorithmPlacement.getFromJson, so the list length matches the array length.
     */
    private static List<AlgorithmPlacement> getPlacementListFromJson(JSONArray array) {
        if (array == null) {
            return null;
        }
        List<AlgorithmPlacement> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            list.add(AlgorithmPlacement.getFromJson(array.optJSONObject(i)));
        }
        return list;
    }

    public String getAdAbTestTag() {
        return adAbTestTag;
    }

    public List<NetworkConfig> getNetworkConfig() {
        return networkConfig;
    }

    public Map<String, String> getNetworkMapping() {
        return networkMapping;
    }

    public List<AlgorithmPlacement> getPlacements() {
        return placements;
    }

    public void setAdAbTestTag(String adAbTestTag) {
        this.adAbTestTag = adAbTestTag;
    }

    public void setNetworkConfig(List<NetworkConfig> networkConfig) {
        this.networkConfig = networkConfig;
    }

    public void setNetworkMapping(Map<String, String> networkMapping) {
        this.networkMapping = networkMapping;
    }

    public void setPlacements(List<AlgorithmPlacement> placements) {
        this.placements = placements;
    }
}
