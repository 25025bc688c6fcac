/*
 * Holds the ad SDK options as final fields. Callers set values on the Builder and call build(),
 * which copies every builder field into a new AdOptions through the Builder's static accessors.
 * Builder values not set keep the defaults declared on the Builder fields.
 */
package com.minovex.adsdk.inhouse;

import android.app.Application;

/**
 * @description: AD optional settings
 */

public class AdOptions {

    private final Application application;
    private final boolean isDebug;
    private final boolean isTestMode;
    private final boolean bannerAutoRefresh;
    private final boolean printFullLog;
    private final boolean isUSPrivacyAgreed;
    private final String ccpaString;
    private final boolean userConsent;
    private final boolean gdprConsent;
    private final boolean coppa;

    private final boolean isMute;
    private final boolean lgpdConsent;

    /**
     * build() uses this constructor, and it simply delegates to the private one.
     */
    public AdOptions(Builder builder, int i) {
        this(builder);
    }

    /**
     * Copies every value at construction, so changing the Builder afterwards does not alter an
     * already built AdOptions.
     */
    private AdOptions(Builder builder) {
        isDebug = Builder.isDebug2(builder);
        isTestMode = Builder.isTestMode2(builder);
        isMute = Builder.isMute2(builder);
        application = Builder.getApplication2(builder);
        bannerAutoRefresh = Builder.isBannerAutoRefresh2(builder);
        printFullLog = Builder.isPrintFullLog2(builder);
        isUSPrivacyAgreed = Builder.isUSPrivacyAgreed(builder);
        userConsent = Builder.isUserConsent2(builder);
        gdprConsent = Builder.isGdprConsent(builder);
        coppa = Builder.isCoppa2(builder);
        ccpaString = Builder.getCcpaString(builder);
        lgpdConsent = Builder.isLgpdConsent(builder);
    }

    public Application getApplication() {
        return application;
    }

    public String getCCPAString() {
        return ccpaString;
    }

    public boolean isBannerAutoRefresh() {
        return bannerAutoRefresh;
    }

    public boolean isCoppa() {
        return coppa;
    }

    public boolean isDebug() {
        return isDebug;
    }

    public boolean isGDPRConsent() {
        return gdprConsent;
    }

    public boolean isLGPDConsent() { return lgpdConsent; }

    public boolean isMute() {
        return isMute;
    }

    public boolean isPrintFullLog() {
        return printFullLog;
    }

    public boolean isTestMode() {
        return isTestMode;
    }

    public boolean isUSPrivacyAgreed() {
        return isUSPrivacyAgreed;
    }

    public boolean isUserConsent() {
        return userConsent;
    }

    public static class Builder {
        /**
         * Defaults: banner auto refresh and all consent and privacy-agreement flags start true,
         * while debug, test mode, mute, full logging and COPPA start false.
         */
        private boolean isDebug = false;
        private boolean isTestMode = false;
        private boolean isMute = false;
        private boolean bannerAutoRefresh = true;
        private boolean printFullLog = false;
        private boolean isUSPrivacyAgreed = true;
        private boolean userConsent = true;
        private boolean gdprConsent = true;
        private boolean coppa = false;
        /**
         * Returned unchanged by getCCPAString unless setCCPAString replaces it.
         */
        private String ccpaString = "1YNN";
        private Application application;
        private boolean lgpdConsent = true;

        /**
         * The Application may be null, as in the default options LiteAdSDK builds.
         */
        public Builder(Application application) {
            this.application = application;
        }

        /**
         * These static accessors are how the AdOptions constructor reads the Builder's private
         * fields.
         */
        public static Application getApplication2(Builder builder) {
            return builder.application;
        }

        public static boolean isBannerAutoRefresh2(Builder builder) {
            return builder.bannerAutoRefresh;
        }

        public static String getCcpaString(Builder builder) {
            return builder.ccpaString;
        }

        public static boolean isCoppa2(Builder builder) {
            return builder.coppa;
        }

        public static boolean isGdprConsent(Builder builder) {
            return builder.gdprConsent;
        }

        public static boolean isDebug2(Builder builder) {
            return builder.isDebug;
        }

        public static boolean isMute2(Builder builder) {
            return builder.isMute;
        }

        public static boolean isTestMode2(Builder builder) {
            return builder.isTestMode;
        }

        public static boolean isUSPrivacyAgreed(Builder builder) {
            return builder.isUSPrivacyAgreed;
        }

        public static boolean isLgpdConsent(Builder builder) { return builder.lgpdConsent; }

        public static boolean isPrintFullLog2(Builder builder) {
            return builder.printFullLog;
        }

        public static boolean isUserConsent2(Builder builder) {
            return builder.userConsent;
        }

        /**
         * Each call makes a new snapshot, so one Builder can be changed and built again without
         * affecting earlier results.
         */
        public AdOptions build() {
            return new AdOptions(this, 0);
        }

        /**
         * Setters return the Builder for chaining, e.g. new
         * Builder(app).setDebug(true).setAdMute(true).build().
         */
        public Builder setAdMute(boolean isMute) {
            this.isMute = isMute;
            return this;
        }

        public Builder setBannerAutoRefresh(boolean bannerAutoRefresh) {
            this.bannerAutoRefresh = bannerAutoRefresh;
            return this;
        }

        /**
         * No null check, so a null passed here is stored and later returned by getCCPAString.
         */
        public Builder setCCPAString(String ccpaString) {
            this.ccpaString = ccpaString;
            return this;
        }

        public Builder setCoppa(boolean coppa) {
            this.coppa = coppa;
            return this;
        }

        public Builder setDebug(boolean isDebug) {
            this.isDebug = isDebug;
            return this;
        }

        public Builder setGDPRConsent(boolean gdprConsent) {
            this.gdprConsent = gdprConsent;
            return this;
        }

        public Builder setLGPDConsent(boolean lgpdConsent) {
            this.lgpdConsent = lgpdConsent;
            return this;
        }

        public Builder setPrintFullLog(boolean printFullLog) {
            this.printFullLog = printFullLog;
            return this;
        }

        public Builder setTestMode(boolean isTestMode) {
            this.isTestMode = isTestMode;
            return this;
        }

        public Builder setUSPrivacyAgreed(boolean isUSPrivacyAgreed) {
            this.isUSPrivacyAgreed = isUSPrivacyAgreed;
            return this;
        }

        public Builder setUserConsent(boolean userConsent) {
            this.userConsent = userConsent;
            return this;
        }
    }

}
