/*
 * Holds an ad configuration (a list of placement entries, two JSON objects and extra info) and
 * builds separate copies of it through copy. copy walks the list and hands each nested type to its
 * own copy constructor.
 */
package com.minovex.adsdk.inhouse.core.config.model;

import jsonutil.JsonCopier;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public class AdConfig {

    private List<AdPlacementAdUnit> adInfo;
    private JsonObject networkConfigMap;
    private JsonObject timeoutConfig;
    private ExtraInfo extra;

    /**
     * Returns null for a null source. A null list or JSON field stays null in the copy, and a null
     * element inside adInfo throws NullPointerException in the AdPlacementAdUnit constructor.
     */
    public static AdConfig copy(AdConfig config) {
        if (config == null) {
            return null;
        }
        AdConfig copy = new AdConfig();
        if (config.adInfo != null) {
            copy.adInfo = new ArrayList<>();
            for (AdPlacementAdUnit ad : config.adInfo) {
                copy.adInfo.add(new AdPlacementAdUnit(ad));
            }
        }
        copy.timeoutConfig = config.timeoutConfig != null ? JsonCopier.deepCopy(config.timeoutConfig) : null;
        copy.networkConfigMap = config.networkConfigMap != null ? JsonCopier.deepCopy(config.networkConfigMap) : null;
        copy.extra = config.extra != null ? new ExtraInfo(config.extra) : null;
        return copy;
    }

    public final List<AdPlacementAdUnit> getAdInfo() {
        return this.adInfo;
    }

    public final ExtraInfo getExtra() {
        return this.extra;
    }

    public final JsonObject getNetworkConfigMap() {
        return this.networkConfigMap;
    }

    public final JsonObject getTimeoutConfig() {
        return this.timeoutConfig;
    }
}
