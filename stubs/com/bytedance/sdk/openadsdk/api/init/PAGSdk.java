package com.bytedance.sdk.openadsdk.api.init;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Pangle (com.pangle.global:pag-sdk, not on Maven Central); only the members the app
 * calls. It keeps the ad revenue reports it is given, in memory; sends nothing.
 */
public class PAGSdk {
    private static final List<JSONObject> adRevenues = new ArrayList<>();

    public static synchronized void setAdRevenue(JSONObject revenue) {
        adRevenues.add(revenue);
    }

    public static synchronized List<JSONObject> getAdRevenues() {
        return new ArrayList<>(adRevenues);
    }
}
