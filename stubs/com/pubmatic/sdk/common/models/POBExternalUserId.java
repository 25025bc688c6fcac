package com.pubmatic.sdk.common.models;

/**
 * Stand-in for PubMatic OpenWrap (com.pubmatic.sdk:openwrap, not on Maven Central); only the members the
 * app calls. It keeps what it is given and requests no ads.
 */
public class POBExternalUserId {
    private final String source;
    private final String id;
    private int atype;

    public POBExternalUserId(String source, String id) {
        this.source = source;
        this.id = id;
    }

    public String getSource() {
        return source;
    }

    public String getId() {
        return id;
    }

    public void setAtype(int atype) {
        this.atype = atype;
    }

    public int getAtype() {
        return atype;
    }
}
