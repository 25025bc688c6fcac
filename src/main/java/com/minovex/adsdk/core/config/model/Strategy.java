/*
 * Parses one strategy entry into its strategy and domain ids. Missing keys read as empty strings,
 * and a null object gives null rather than an empty Strategy.
 */
package com.minovex.adsdk.core.config.model;

import org.json.JSONObject;

/**
 * A strategy entry of the ad config: its strategy and domain ids.
 */
public class Strategy {

    private String strategyId;
    private String domainId;

    public static Strategy getFromJson(JSONObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }
        Strategy strategy = new Strategy();
        strategy.strategyId = jsonObject.optString("strategyId");
        strategy.domainId = jsonObject.optString("domainId");
        return strategy;
    }

    public String getStrategyId() {
        return strategyId;
    }

    public String getDomainId() {
        return domainId;
    }
}
