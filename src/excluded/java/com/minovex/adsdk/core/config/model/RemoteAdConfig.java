/*
 * Turns a JSON ad-config payload into a holder of per-section maps and lists. The same pass also
 * updates the shared AdControlConfig singleton, whose request control, shield control and storage
 * flag are not kept on the returned object. getFromJson guards the string entry point and passes a
 * full config type to getFromJsonObj, which reads each top-level section with optJSONObject or
 * optJSONArray, so a missing or wrongly typed section hands null to its parser. Most setters are
 * private, so only parsing fills those fields, while three sections can be replaced through public
 * setters.
 */
package com.minovex.adsdk.core.config.model;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import mb.JsonUtils;

import ob.AdControlConfig;
import ob.RequestControlType;

import org.json.JSONObject;

public final class RemoteAdConfig {

    private Map<String, String> configSourceMap;
    private Map<String, Map<String, Integer>> adCacheReservationConfig;
    private Map<String, NetworkConfig> networkConfigMap;
    /**
     * Keyed by the keys of the "placementCalcResult" object; null when that object is absent, and
     * a key maps to null when its value is not a JSON object.
     */
    private Map<String, PlacementCalcResult> placementCalcResultMap;
    private Map<String, RetryConfig> retryConfigMap;
    private List<Plan> planList;
    private Map<String, String> netWorkMapping;
    private Map<String, TimeOutConfig> timeoutConfig;
    private LoadModeConfig loadModeConfig;

    /**
     * Returns null for a null or empty string and for any Throwable raised while parsing, whether
     * a malformed-JSON error from the JSONObject constructor or one thrown by a section parser
     * inside getFromJsonObj.
     */
    public static RemoteAdConfig getFromJson(String content) {
        try {
            if (TextUtils.isEmpty(content)) {
                return null;
            } else {
                return getFromJsonObj(new JSONObject(content), RequestControlType.ConfigType.CONFIG_TYPE_ALL);
            }
        } catch (Throwable ignored) {
        }
        return null;

    }

    public static RemoteAdConfig getFromJsonObj(JSONObject jsonObject,
                                                RequestControlType.ConfigType configType) {
        if (jsonObject == null) {
            return null;
        }
        RemoteAdConfig sdkConfig = new RemoteAdConfig();
        sdkConfig.setPlacementCalcResultMap(getPlacementCalcResultMapFromJson(jsonObject.optJSONObject("placementCalcResult")));
        sdkConfig.setPlanList(AdConfigParser.getPlanListFromJson(jsonObject.optJSONArray("planList")));
        sdkConfig.setNetworkConfigMap(AdConfigParser.getNetworkConfigMapFromJson(jsonObject.optJSONObject("networkConfigMap")));
        sdkConfig.setNetWorkMapping(AdConfigParser.getNetworkConfigMappingFromJson(jsonObject.optJSONObject("networkMapping")));
        sdkConfig.setRetryConfigMap(AdConfigParser.getRetryConfigMapFromJson(jsonObject.optJSONObject("retryConfig")));
        sdkConfig.setAdCacheReservationConfig(AdConfigParser.getAdCacheReservationConfig(jsonObject.optJSONObject("adCacheReservationConfig")));
        sdkConfig.setTimeoutConfig(AdConfigParser.getTimeOutConfigMap(jsonObject.optJSONObject("timeoutConfig")));
        sdkConfig.setConfigSourceMap(AdConfigParser.getConfigSourceInfoFromJson(jsonObject.optJSONObject("configSource")));

        String[] controlKeys = AdControlConfig.controlKeys;
        // A process-wide instance, so the request and shield settings written below are visible to
        // every reader of AdControlConfig, not just to this result.
        AdControlConfig controlConfig = AdControlConfig.Holder.INSTANCE;
        JSONObject controlConfigJson = jsonObject.optJSONObject("controlConfig");
        if (controlConfigJson != null) {
            // A Throwable here is swallowed so the config is still returned, but any control steps
            // after the failing one are skipped.
            try {
                JSONObject requestControlJson = controlConfigJson.optJSONObject("requestControl");
                if (requestControlJson != null) {
                    AdControlConfig.RequestControl requestControl = controlConfig.requestControl;
                    // The first config that carries requestControl creates the object; later ones
                    // update the existing instance and pass configType so it can decide how the
                    // new JSON applies.
                    if (requestControl == null) {
                        controlConfig.requestControl = AdControlConfig.RequestControl.fromJson(requestControlJson);
                    } else {
                        requestControl.update(requestControlJson, configType);
                    }
                }
                JSONObject shieldControlJson = controlConfigJson.optJSONObject("shieldControl");
                if (shieldControlJson != null) {
                    AdControlConfig.ShieldControl shieldControl = controlConfig.shieldControl;
                    // Same create-or-update pattern as requestControl above.
                    if (shieldControl == null) {
                        controlConfig.shieldControl = AdControlConfig.ShieldControl.fromJson(shieldControlJson);
                    } else {
                        shieldControl.update(shieldControlJson, configType);
                    }
                }
                // optBoolean yields false when the key is missing or not a boolean, so a
                // controlConfig block without "allowStorage" sets the shared flag to false.
                controlConfig.allowStorage = controlConfigJson.optBoolean("allowStorage");
            } catch (Throwable ignored) {
            }
        }

        JSONObject loadModeConfigJson = jsonObject.optJSONObject("loadModeConfig");
        // Called even when the section is absent, with null as its input.
        LoadModeConfig loadModeConfig = LoadModeConfig.getFromJson(loadModeConfigJson);
        sdkConfig.setLoadModeConfig(loadModeConfig);

        return sdkConfig;
    }

    /**
     * Example: {"p1":{"planId":"a"},"p2":5} gives p1 mapped to a result whose planId is "a", with
     * the other four IDs read the same way, and p2 mapped to null.
     */
    private static Map<String, PlacementCalcResult> getPlacementCalcResultMapFromJson(JSONObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }
        Map<String, PlacementCalcResult> map = new HashMap<>();
        Iterator<String> iterator = jsonObject.keys();
        while (iterator.hasNext()) {
            String keyStr = iterator.next();
            JSONObject itemJson = jsonObject.optJSONObject(keyStr);
            // Keeps the key with a null value instead of dropping it, so containsKey still reports
            // the placement.
            if (itemJson == null) {
                map.put(keyStr, null);
                continue;
            }
            PlacementCalcResult placementCalcResult = new PlacementCalcResult();
            placementCalcResult.setPlanId(JsonUtils.optString("planId", itemJson));
            placementCalcResult.setAdStrategyId(JsonUtils.optString("adStrategyId", itemJson));
            placementCalcResult.setDomainId(JsonUtils.optString("domainId", itemJson));
            placementCalcResult.setPlanGroupId(JsonUtils.optString("planGroupId", itemJson));
            placementCalcResult.setPlanGroupConditionId(JsonUtils.optString("planGroupConditionId", itemJson));
            map.put(keyStr, placementCalcResult);
        }
        return map;
    }

    /**
     * Private setters are only reachable from the parsing methods in this class.
     */
    private void setAdCacheReservationConfig(Map<String, Map<String, Integer>> adCacheReservationConfig) {
        this.adCacheReservationConfig = adCacheReservationConfig;
    }

    private void setNetworkConfigMap(Map<String, NetworkConfig> networkConfigMap) {
        this.networkConfigMap = networkConfigMap;
    }

    private void setPlacementCalcResultMap(Map<String, PlacementCalcResult> placementCalcResultMap) {
        this.placementCalcResultMap = placementCalcResultMap;
    }

    private void setPlanList(List<Plan> planList) {
        this.planList = planList;
    }

    private void setRetryConfigMap(Map<String, RetryConfig> retryConfigMap) {
        this.retryConfigMap = retryConfigMap;
    }

    private void setTimeoutConfig(Map<String, TimeOutConfig> timeoutConfig) {
        this.timeoutConfig = timeoutConfig;
    }

    /**
     * Getters return the stored references directly, so callers share the same map and list
     * objects with this instance.
     */
    public Map<String, Map<String, Integer>> getAdCacheReservationConfig() {
        return adCacheReservationConfig;
    }

    public Map<String, String> getConfigSourceMap() {
        return configSourceMap;
    }

    public LoadModeConfig getLoadModeConfig() {
        return loadModeConfig;
    }

    public Map<String, String> getNetWorkMapping() {
        return netWorkMapping;
    }

    public Map<String, NetworkConfig> getNetworkConfigMap() {
        return networkConfigMap;
    }

    public Map<String, PlacementCalcResult> getPlacementCalcResultMap() {
        return placementCalcResultMap;
    }

    public List<Plan> getPlanList() {
        return planList;
    }

    public Map<String, RetryConfig> getRetryConfigMap() {
        return retryConfigMap;
    }

    public Map<String, TimeOutConfig> getTimeoutConfig() {
        return timeoutConfig;
    }

    /**
     * Unlike the private setters above, these three let outside code replace a section after
     * parsing.
     */
    public void setConfigSourceMap(Map<String, String> configSourceMap) {
        this.configSourceMap = configSourceMap;
    }

    public void setLoadModeConfig(LoadModeConfig loadModeConfig) {
        this.loadModeConfig = loadModeConfig;
    }

    public void setNetWorkMapping(Map<String, String> netWorkMapping) {
        this.netWorkMapping = netWorkMapping;
    }


    /**
     * Holds the five ID strings for one placement, one instance per JSON key, filled by
     * getPlacementCalcResultMapFromJson.
     */
    public static class PlacementCalcResult {

        private String planId;
        private String adStrategyId;
        private String domainId;
        private String planGroupId;
        private String planGroupConditionId;

        public String getAdStrategyId() {
            return adStrategyId;
        }

        public String getDomainId() {
            return domainId;
        }

        public String getPlanGroupConditionId() {
            return planGroupConditionId;
        }

        public String getPlanGroupId() {
            return planGroupId;
        }

        public String getPlanId() {
            return planId;
        }

        public void setAdStrategyId(String adStrategyId) {
            this.adStrategyId = adStrategyId;
        }

        public void setDomainId(String domainId) {
            this.domainId = domainId;
        }

        public void setPlanGroupConditionId(String planGroupConditionId) {
            this.planGroupConditionId = planGroupConditionId;
        }

        public void setPlanGroupId(String planGroupId) {
            this.planGroupId = planGroupId;
        }

        public void setPlanId(String planId) {
            this.planId = planId;
        }
    }
}
