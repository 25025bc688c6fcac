/*
 * Holds a network name, ad unit id and app id, copied field by field from another instance.
 */
package com.minovex.adsdk.inhouse.core.config.model;

public class AttachNetwork {

    private String networkName;
    private String adUnitId;
    private String appId;

    public AttachNetwork(AttachNetwork src) {
        adUnitId = src.adUnitId;
        appId = src.appId;
        networkName = src.networkName;
    }
}
