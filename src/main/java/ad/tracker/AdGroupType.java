/*
 * Enumerates how an ad unit is mediated, each constant with a string label, and builds a
 * label-to-constant map when the class initializes. getAdGroupType first matches four platforms
 * that have their own types, then asks NetworkTypeUtils whether the unit bids remotely.
 */
package ad.tracker;

import java.util.HashMap;

import adsdk.AdPlatform;

import ad.util.NetworkTypeUtils;

public enum AdGroupType {
    WATERFALL("waterfall"),
    BIDDING("bidding"),
    MAX("max"),
    MSP("msp"),
    OBLATEC("odeeoo"),
    LEARNINGS("learnings");
    
    /**
     * Filled once in the static block below, keyed by label. For example, "max" maps to MAX.
     */
    public static final HashMap typeByLabel = new HashMap();
    public final String label;

    static {
        AdGroupType[] types = values();
        for (AdGroupType type : types) {
            typeByLabel.put(type.label, type);
        }
    }

    AdGroupType(String label) {
        this.label = label;
    }

    public String getName() {
        return this.label;
    }

    public static AdGroupType getAdGroupType(AdUnit2 adUnit) {
        AdPlatform platform = adUnit.getPlatform();
        if (platform == AdPlatform.APPLOVINMAX) {
            return MAX;
        }
        if (platform == AdPlatform.MSP) {
            return MSP;
        }
        if (platform == AdPlatform.OBLATEC) {
            return OBLATEC;
        }
        if (platform == AdPlatform.LEARNINGS) {
            return LEARNINGS;
        }
        // Any platform not matched above ends here: BIDDING if it bids remotely, otherwise
        // WATERFALL.
        return NetworkTypeUtils.isRemoteBiddingNetwork(adUnit) ? BIDDING : WATERFALL;
    }
}
