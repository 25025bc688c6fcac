package com.minovex.adsdk.core.config.model;

import android.text.TextUtils;

import com.drarania.abcenter.model.v6.AbResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The ad config as the SDK runs it: for each placement the chosen plan (StrategyResult), the
 * network configs and mapping, and summary strings for tracking.
 */
public class AdConfigResult {

    public long versionCode;
    public List<NetworkConfig> networkConfig = new ArrayList<>();
    public Map<String, String> networkMapping = new HashMap<>();
    public List<StrategyResult> strategyResultList = new ArrayList<>();
    public Map<String, String> flowDomainData = new HashMap<>();
    public boolean algorithmConfig;

    /**
     * Builds the result from the placements' chosen plans. Placements without a plan are left out.
     */
    public static AdConfigResult generate(long versionCode, List<NetworkConfig> networkConfig,
                                          Map<String, String> networkMapping,
                                          Map<String, StrategyResult> planResult,
                                          Map<String, String> flowDomainData) {
        AdConfigResult result = new AdConfigResult();
        result.versionCode = versionCode;
        if (networkConfig != null) {
            for (NetworkConfig config : networkConfig) {
                if (config != null) {
                    result.networkConfig.add(config);
                }
            }
        }
        if (networkMapping != null) {
            result.networkMapping.putAll(networkMapping);
        }
        if (planResult != null) {
            for (StrategyResult strategyResult : planResult.values()) {
                if (strategyResult != null && strategyResult.getPlan() != null) {
                    result.strategyResultList.add(strategyResult);
                }
            }
        }
        if (flowDomainData != null) {
            result.flowDomainData.putAll(flowDomainData);
        }
        return result;
    }

    /**
     * The result of the given ad config with each placement's chosen plan.
     */
    public static AdConfigResult generate(AdConfig adConfig, Map<String, StrategyResult> planResult,
                                          Map<String, String> flowDomainData) {
        return generate(adConfig.getVersionCode(), adConfig.getNetworkConfigList(), adConfig.getNetworkMapping(),
                planResult, flowDomainData);
    }

    /**
     * As above, for plans picked by the A/B result; the plans already carry what it chose.
     */
    public static AdConfigResult generate(AdConfig adConfig, AbResult abResult, Map<String, StrategyResult> planResult,
                                          Map<String, String> flowDomainData) {
        return generate(adConfig, planResult, flowDomainData);
    }

    /**
     * The algorithm config brings its own networks and mapping; the result is marked as algorithm.
     */
    public static AdConfigResult generate(AdConfig adConfig, AlgorithmAdConfig algorithmAdConfig,
                                          Map<String, StrategyResult> planResult, Map<String, String> flowDomainData) {
        AdConfigResult result = generate(adConfig.getVersionCode(), algorithmAdConfig.getNetworkConfig(),
                algorithmAdConfig.getNetworkMapping(), planResult, flowDomainData);
        result.setAlgorithmConfig(true);
        return result;
    }

    public long getVersionCode() {
        return versionCode;
    }

    public List<NetworkConfig> getNetworkConfig() {
        return networkConfig;
    }

    public Map<String, String> getNetworkMapping() {
        return networkMapping;
    }

    public List<StrategyResult> getStrategyResultList() {
        return strategyResultList;
    }

    public Map<String, String> getFlowDomainData() {
        return flowDomainData;
    }

    public boolean isAlgorithmConfig() {
        return algorithmConfig;
    }

    public void setAlgorithmConfig(boolean algorithmConfig) {
        this.algorithmConfig = algorithmConfig;
    }

    /**
     * "placement:strategyId" for each placement, comma separated.
     */
    public String getAllStrategyInfo() {
        List<String> parts = new ArrayList<>();
        for (StrategyResult result : strategyResultList) {
            parts.add(result.getPlan().getPlacementName() + ":" + result.getStrategyId());
        }
        return TextUtils.join(",", parts);
    }

    /**
     * "placement:planId" for each placement, comma separated; equal strings mean the same plans.
     */
    public String getAllPlan() {
        List<String> parts = new ArrayList<>();
        for (StrategyResult result : strategyResultList) {
            parts.add(result.getPlan().getPlacementName() + ":" + result.getPlanId());
        }
        return TextUtils.join(",", parts);
    }

    /**
     * "placement:domainId" for each placement, comma separated.
     */
    public String getAllTag() {
        List<String> parts = new ArrayList<>();
        for (StrategyResult result : strategyResultList) {
            parts.add(result.getPlan().getPlacementName() + ":" + result.getDomainId());
        }
        return TextUtils.join(",", parts);
    }

    /**
     * The placements that run on their default plan, comma separated.
     */
    public String getAllBackupPlacement() {
        List<String> parts = new ArrayList<>();
        for (StrategyResult result : strategyResultList) {
            if (!TextUtils.isEmpty(result.getBackupPlacement())) {
                parts.add(result.getBackupPlacement());
            }
        }
        return TextUtils.join(",", parts);
    }

    /**
     * The plan chosen for one placement, with the ids of the strategy that chose it.
     */
    public static class StrategyResult {
        private Plan plan;
        private String planId;
        private String strategyId;
        private String domainId;
        private String backupPlacement;

        public Plan getPlan() {
            return plan;
        }

        public void setPlan(Plan plan) {
            this.plan = plan;
        }

        public String getPlanId() {
            return planId;
        }

        public void setPlanId(String planId) {
            this.planId = planId;
        }

        public String getStrategyId() {
            return strategyId;
        }

        public void setStrategyId(String strategyId) {
            this.strategyId = strategyId;
        }

        public String getDomainId() {
            return domainId;
        }

        public void setDomainId(String domainId) {
            this.domainId = domainId;
        }

        public String getBackupPlacement() {
            return backupPlacement;
        }

        public void setBackupPlacement(String backupPlacement) {
            this.backupPlacement = backupPlacement;
        }
    }
}
