package com.pubmatic.sdk.common;

import com.pubmatic.sdk.common.models.POBApplicationInfo;
import com.pubmatic.sdk.common.models.POBExternalUserId;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for PubMatic OpenWrap (com.pubmatic.sdk:openwrap, not on Maven Central); only the members the
 * app calls. It keeps what it is given and requests no ads.
 */
public class OpenWrapSDK {
    public enum LogLevel {
        All, Verbose, Debug, Info, Warn, Error, Off
    }

    private static volatile POBApplicationInfo applicationInfo;
    private static volatile LogLevel logLevel = LogLevel.Warn;
    private static volatile boolean locationAccess = true;
    private static final List<POBExternalUserId> externalUserIds = new ArrayList<>();

    public static void setApplicationInfo(POBApplicationInfo info) {
        applicationInfo = info;
    }

    public static POBApplicationInfo getApplicationInfo() {
        return applicationInfo;
    }

    public static synchronized void addExternalUserId(POBExternalUserId userId) {
        externalUserIds.add(userId);
    }

    public static synchronized List<POBExternalUserId> getExternalUserIds() {
        return new ArrayList<>(externalUserIds);
    }

    /**
     * Only stored here, never read; in OpenWrap these set the SDK's logging and whether it may use
     * the device location.
     */
    public static void setLogLevel(LogLevel level) {
        logLevel = level;
    }

    public static void allowLocationAccess(boolean allow) {
        locationAccess = allow;
    }
}
