/*
 * Parses one server-to-server bidder entry from an ad unit's bidderNetworks array. It reads the
 * same three keys as AttachNetwork but is a separate type.
 */
package com.minovex.adsdk.core.config.model;

import org.json.JSONObject;

/**
 * A server-to-server bidder of an ad unit: its network name, app id and unit id.
 */
public class S2SBidderNetwork {

    private String networkName;
    private String adUnitId;
    private String appId;

    public static S2SBidderNetwork getFromJson(JSONObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }
        // Missing keys read as empty strings, never null.
        S2SBidderNetwork network = new S2SBidderNetwork();
        network.networkName = jsonObject.optString("networkName");
        network.adUnitId = jsonObject.optString("adUnitId");
        network.appId = jsonObject.optString("appId");
        return network;
    }

    public String getNetworkName() {
        return networkName;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public String getAppId() {
        return appId;
    }
}
