package com.minovex.adsdk.core.config.model;

import org.json.JSONObject;

/**
 * A placement of the algorithm ad config: the plan chosen for it and that plan's id.
 */
public class AlgorithmPlacement {

    private String planId;
    private Plan plan;

    /**
     * Returns null for null input; a missing plan object leaves the plan null.
     */
    public static AlgorithmPlacement getFromJson(JSONObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }
        AlgorithmPlacement placement = new AlgorithmPlacement();
        placement.planId = jsonObject.optString("planId");
        placement.plan = Plan.getFromJson(jsonObject.optJSONObject("plan"));
        return placement;
    }

    public String getPlanId() {
        return planId;
    }

    public Plan getPlan() {
        return plan;
    }
}
