/*
 * Holds a session id and SDK version string, read through getters and copied field by field from
 * another instance.
 */
package com.minovex.adsdk.inhouse.core.config.model;

public class ExtraInfo {

    private String adSessionId;
    private String sdkVersion;

    public ExtraInfo(ExtraInfo src) {
        sdkVersion = src.sdkVersion;
        adSessionId = src.adSessionId;
    }

    public final String getAdSessionId() {
        return this.adSessionId;
    }

    public final String getSdkVersion() {
        return this.sdkVersion;
    }
}
