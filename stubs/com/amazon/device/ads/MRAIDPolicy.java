package com.amazon.device.ads;

/**
 * Stand-in for Amazon Publisher Services (APS, com.amazon.android:aps-sdk, not on Maven Central); only
 * the members the app calls.
 */
public enum MRAIDPolicy {
    AUTO_DETECT, MOPUB, DFP, CUSTOM, NONE
}
