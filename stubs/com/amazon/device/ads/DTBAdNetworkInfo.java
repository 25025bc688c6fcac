package com.amazon.device.ads;

import com.amazon.aps.ads.model.ApsAdNetwork;

/**
 * Stand-in for Amazon Publisher Services (APS, com.amazon.android:aps-sdk, not on Maven Central); only
 * the members the app calls.
 */
public class DTBAdNetworkInfo {
    private final ApsAdNetwork adNetwork;

    public DTBAdNetworkInfo(ApsAdNetwork adNetwork) {
        this.adNetwork = adNetwork;
    }

    public ApsAdNetwork getAdNetwork() {
        return adNetwork;
    }
}
