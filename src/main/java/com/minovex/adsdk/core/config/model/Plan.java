/*
 * Reads one plan from JSON with org.json's opt getters and keeps its ad units in array order.
 * AlgorithmPlacement parses its nested plan through here, and AdConfigResult reads
 * getPlacementName for its tracking strings.
 */
package com.minovex.adsdk.core.config.model;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * One plan of the ad config: a placement (name and type) and its ad units.
 */
public class Plan {

    private String planId;
    private String placementName;
    private String placementType;
    private List<OptionAdUnit> optionAdUnits;
    private boolean sampleChoose;
    private int bannerRefreshSeconds;

    /**
     * Returns null for null input; a missing unit list reads as empty.
     */
    public static Plan getFromJson(JSONObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }
        Plan plan = new Plan();
        plan.planId = jsonObject.optString("planId");
        plan.placementName = jsonObject.optString("placementName");
        plan.placementType = jsonObject.optString("placementType");
        // Absent keys give false and 0.
        plan.sampleChoose = jsonObject.optBoolean("sampleChoose");
        plan.bannerRefreshSeconds = jsonObject.optInt("bannerRefreshSeconds");
        // The list is created before the array is read, so getOptionAdUnits is never null on a
        // parsed plan, even when optionAdUnits is missing.
        plan.optionAdUnits = new ArrayList<>();
        JSONArray units = jsonObject.optJSONArray("optionAdUnits");
        if (units != null) {
            for (int i = 0; i < units.length(); i++) {
                OptionAdUnit unit = OptionAdUnit.getFromJson(units.optJSONObject(i));
                // Non-object entries come back null and are skipped, unlike OptionAdUnit's network
                // lists. For [ {a}, 5, {b} ] the plan keeps two units, a then b.
                if (unit != null) {
                    plan.optionAdUnits.add(unit);
                }
            }
        }
        return plan;
    }

    public String getPlanId() {
        return planId;
    }

    public String getPlacementName() {
        return placementName;
    }

    public String getPlacementType() {
        return placementType;
    }

    public List<OptionAdUnit> getOptionAdUnits() {
        return optionAdUnits;
    }

    public boolean isSampleChoose() {
        return sampleChoose;
    }

    public int getBannerRefreshSeconds() {
        return bannerRefreshSeconds;
    }
}
