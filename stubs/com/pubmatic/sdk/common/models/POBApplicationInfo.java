package com.pubmatic.sdk.common.models;

import java.net.URL;

/**
 * Stand-in for PubMatic OpenWrap (com.pubmatic.sdk:openwrap, not on Maven Central); only the members the
 * app calls. It keeps what it is given and requests no ads.
 */
public class POBApplicationInfo {
    private URL storeURL;

    public void setStoreURL(URL storeURL) {
        this.storeURL = storeURL;
    }

    public URL getStoreURL() {
        return storeURL;
    }
}
