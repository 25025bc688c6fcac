package com.applovin.mediation;

/**
 * Stand-in for the AppLovin MAX SDK (com.applovin:applovin-sdk, not on Maven Central): the plain
 * source of ads that the MAX stand-ins answer from, as MAX's test mode would. While {@link #fill}
 * holds, every load is filled with one placeholder ad of the ad unit (revenue 0.01, network
 * "placeholder"); a test sets it false to have every load end in no fill (MaxError 204).
 */
public final class MaxStandIn {
    public static volatile boolean fill = true;

    private MaxStandIn() {
    }

    /** The placeholder ad served for an ad unit. */
    public static MaxAd placeholderAd(String adUnitId, MaxAdFormat format) {
        return new MaxAd() {
            @Override public MaxAdFormat getFormat() { return format; }
            @Override public String getAdUnitId() { return adUnitId; }
            @Override public String getNetworkName() { return "placeholder"; }
            @Override public String getNetworkPlacement() { return adUnitId; }
            @Override public String getCreativeId() { return "placeholder"; }
            @Override public String getPlacement() { return null; }
            @Override public double getRevenue() { return 0.01; }
            @Override public String getRevenuePrecision() { return "exact"; }
            @Override public MaxAdWaterfallInfo getWaterfall() { return () -> "placeholder"; }
        };
    }

    /** The reward the placeholder rewarded ad gives. */
    public static final MaxReward REWARD = new MaxReward() {
        @Override public String getLabel() { return "reward"; }
        @Override public int getAmount() { return 1; }
    };
}
