/*
 * Holds one ad unit's configured fields and, after a fill, what that fill reported, mostly through
 * plain getters and setters over public fields. updateFillAdData is the only method that changes
 * several fields at once. It overwrites the fill fields from a bundle and can replace the
 * configured ecpm, so getEcpm and toString read differently before and after a fill.
 * getRequestAttachNetWorkInfo searches the attached-network list, and getAdGroupType passes the
 * whole unit to AdGroupType to pick its group.
 */
package ad.tracker;

import android.os.Bundle;
import android.text.TextUtils;

import com.minovex.adsdk.core.config.model.Segment;

import java.util.List;

import adsdk.AdPlatform;
import adsdk.AdType;

/**
 * One ad unit of a placement as the ad config gives it (network, id, price, load type), plus what
 * its last fill reported (value, secondary network and unit).
 */
public class AdUnit2 {

    public String placementId;
    public AdType placementAdType;
    public String adUnitId;
    /**
     * Starts as the configured price; updateFillAdData replaces it whenever a fill reports a
     * positive ad_value.
     */
    public double ecpm;
    public double bidFloor;
    public AdPlatform platform;
    public AdType adType;
    public String groupName;
    public int priority;
    /**
     * "waterfall", "bidding", "s2s" or "mediation".
     */
    public String idType;
    public int retryType;
    public List<AttachNetworkInfo> attachNetWorkInfos;
    public List<BidderNetworkInfo> s2sBidderNetWorkInfos;
    public Segment segment;
    public String paymentNetwork;
    public String strategyId;
    public String domainId;
    public String planId;

    /**
     * Zero until a fill arrives. A later fill bundle without "ad_value" sets it back to 0.
     */
    public double adValue;
    public String secondaryNetwork;
    public String secondaryAdUnitId;

    public String getPlacementId() {
        return placementId;
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    public AdType getPlacementAdType() {
        return placementAdType;
    }

    public void setPlacementAdType(AdType placementAdType) {
        this.placementAdType = placementAdType;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public double getEcpm() {
        return ecpm;
    }

    public void setEcpm(double ecpm) {
        this.ecpm = ecpm;
    }

    public double getBidFloor() {
        return bidFloor;
    }

    public void setBidFloor(double bidFloor) {
        this.bidFloor = bidFloor;
    }

    public AdPlatform getPlatform() {
        return platform;
    }

    public void setPlatform(AdPlatform platform) {
        this.platform = platform;
    }

    public AdType getAdType() {
        return adType;
    }

    public void setAdType(AdType adType) {
        this.adType = adType;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public String getIdType() {
        return idType;
    }

    public void setIdType(String idType) {
        this.idType = idType;
    }

    /**
     * TextUtils.equals accepts null, so a unit with no idType is not mediation. The match is exact
     * and case-sensitive, so "Mediation" gives false.
     */
    public boolean isMediation() {
        return TextUtils.equals("mediation", idType);
    }

    public int getRetryType() {
        return retryType;
    }

    public void setRetryType(int retryType) {
        this.retryType = retryType;
    }

    public void setAttachNetWorkConfigs(List<AttachNetworkInfo> attachNetWorkInfos) {
        this.attachNetWorkInfos = attachNetWorkInfos;
    }

    /**
     * The attached network of the given platform, or null.
     */
    public AttachNetworkInfo getRequestAttachNetWorkInfo(AdPlatform platform) {
        // A unit whose list was never set behaves like one with no attached networks and gets
        // null, not an exception.
        if (attachNetWorkInfos == null) {
            return null;
        }
        // Entries are checked in list order and the first with the same platform wins, so later
        // duplicates for that platform are never returned.
        for (AttachNetworkInfo info : attachNetWorkInfos) {
            if (info.getPlatform() == platform) {
                return info;
            }
        }
        return null;
    }

    public void setS2SBidderNetworkConfigs(List<BidderNetworkInfo> s2sBidderNetWorkInfos) {
        this.s2sBidderNetWorkInfos = s2sBidderNetWorkInfos;
    }

    public List<BidderNetworkInfo> getS2SBidderNetWorkInfos() {
        return s2sBidderNetWorkInfos;
    }

    public Segment getSegment() {
        return segment;
    }

    public void setSegment(Segment segment) {
        this.segment = segment;
    }

    /** The loader group this unit loads in, from its platform and network. */
    public AdGroupType getAdGroupType() {
        return AdGroupType.getAdGroupType(this);
    }

    /** The segment as "key:v1,v2", or "void" when the unit has none. */
    public String getSegmentMsg() {
        return segment == null ? "void" : segment.getSegmentMsg();
    }

    public String getPaymentNetwork() {
        return paymentNetwork;
    }

    public void setPaymentNetwork(String paymentNetwork) {
        this.paymentNetwork = paymentNetwork;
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

    public String getPlanId() {
        return planId;
    }

    public void setPlanId(String planId) {
        this.planId = planId;
    }

    public double getAdValue() {
        return adValue;
    }

    public String getSecondaryNetwork() {
        return secondaryNetwork;
    }

    public String getSecondaryAdUnitId() {
        return secondaryAdUnitId;
    }

    /**
     * Keeps what a fill reported: "ad_value" (one impression's revenue; times 1000 the unit's eCPM when above zero),
     * "secondary_network" and "secondary_ad_unit_id".
     */
    public void updateFillAdData(Bundle bundle) {
        // A null bundle returns early and leaves adValue, ecpm and both secondary fields as they
        // were.
        if (bundle == null) {
            return;
        }
        // For example, ad_value 0.0025 for one impression gives ecpm 0.0025 × 1000 = 2.5.
        adValue = bundle.getDouble("ad_value", 0);
        // A zero, negative or missing ad_value keeps the previous ecpm and does not clear it.
        if (adValue > 0) {
            ecpm = adValue * 1000;
        }
        // Bundle.getString returns null for an absent key, so a fill without these keys clears the
        // values an earlier fill stored.
        secondaryNetwork = bundle.getString("secondary_network");
        secondaryAdUnitId = bundle.getString("secondary_ad_unit_id");
    }

    @Override
    public String toString() {
        // Shows the current ecpm, which after a fill may be the derived one and not the configured
        // price.
        return "AdUnit{" + platform + ":" + adUnitId + ", ecpm=" + ecpm + "}";
    }
}
