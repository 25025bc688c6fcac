package com.minovex.adsdk.core.config.model;

import org.json.JSONObject;

/**
 * A network attached to an ad unit (e.g. APS next to a MAX unit): its name, app id and unit id.
 */
public class AttachNetwork {

    private String networkName;
    private String adUnitId;
    private String appId;

    public static AttachNetwork getFromJson(JSONObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }
        AttachNetwork attachNetwork = new AttachNetwork();
        attachNetwork.networkName = jsonObject.optString("networkName");
        attachNetwork.adUnitId = jsonObject.optString("adUnitId");
        attachNetwork.appId = jsonObject.optString("appId");
        return attachNetwork;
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
