/*
 * Stand-in for the Play Install Referrer library (com.android.installreferrer:installreferrer),
 * which is not on Maven Central. Only the members the app calls. There is no Play Store: the
 * connection answers FEATURE_NOT_SUPPORTED and no referrer is ever read.
 */
package com.android.installreferrer.api;

public class ReferrerDetails {
    private final String installReferrer;

    public ReferrerDetails(String installReferrer) {
        this.installReferrer = installReferrer;
    }

    public String getInstallReferrer() {
        return installReferrer;
    }
}
