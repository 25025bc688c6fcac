/*
 * Describes one ad placement with its mediation, strategy and plan identifiers and its list of ad
 * units. The copy constructor builds a new instance with a fresh subIds list of newly constructed
 * units, so changes to the copy's list do not reach the source list.
 */
package com.minovex.adsdk.inhouse.core.config.model;

import java.util.ArrayList;
import java.util.List;

public class AdPlacementAdUnit {

    private String mediationId;
    private String placement;
    private String placementType;
    private String strategyId;
    private String domainId;
    private String planId;
    private boolean sampleChoose;
    private String planGroupId;
    private String planGroupConditionId;
    private String mediationAdType;
    /**
     * This field is public and has no getter, so callers read and change the list directly; it
     * stays null when the source had none.
     */
    public List<AdUnit> subIds;

    /**
     * Strings and the boolean are assigned directly. A null src throws NullPointerException, and
     * so does a null element in src.subIds.
     */
    public AdPlacementAdUnit(AdPlacementAdUnit src) {
        this.mediationId = src.mediationId;
        this.placement = src.placement;
        this.placementType = src.placementType;
        this.strategyId = src.strategyId;
        this.domainId = src.domainId;
        this.planId = src.planId;
        this.sampleChoose = src.sampleChoose;
        this.planGroupId = src.planGroupId;
        this.planGroupConditionId = src.planGroupConditionId;
        this.mediationAdType = src.mediationAdType;
        if (src.subIds != null) {
            this.subIds = new ArrayList<>();
            for (AdUnit adUnit : src.subIds) {
                this.subIds.add(new AdUnit(adUnit));
            }
        }
    }

    public final String getDomainId() {
        return this.domainId;
    }

    public final String getMediationAdType() {
        return this.mediationAdType;
    }

    public final String getMediationId() {
        return this.mediationId;
    }

    public final String getPlacement() {
        return this.placement;
    }

    public final String getPlacementType() {
        return this.placementType;
    }

    public final String getPlanGroupConditionId() {
        return this.planGroupConditionId;
    }

    public final String getPlanGroupId() {
        return this.planGroupId;
    }

    public final String getPlanId() {
        return this.planId;
    }

    public final String getStrategyId() {
        return this.strategyId;
    }

    public final boolean isSampleChoose() {
        return this.sampleChoose;
    }
}
