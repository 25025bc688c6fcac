package com.amazon.aps.ads.model;

/**
 * Stand-in for Amazon Publisher Services (APS, com.amazon.android:aps-sdk, not on Maven Central); only
 * the members the app calls.
 */
public enum ApsAdNetwork {
    MAX, ADMOB, GOOGLE_AD_MANAGER, OTHER
}
