package com.applovin.sdk;

/**
 * Stand-in for the AppLovin MAX SDK (com.applovin:applovin-sdk, not on Maven Central); only the members
 * the app calls. No server tells the country: the code is empty.
 */
public class AppLovinSdkConfiguration {
    public String getCountryCode() {
        return "";
    }
}
