/*
 * Holds the ad SDK's start-up settings as final fields copied from an AdConfigBuilder, so a built
 * config cannot change afterwards. Each builder setter returns the builder, so calls can be
 * chained before build. Settings that are never set keep Java defaults (null, false or 0), except
 * usPrivacyAgreed, which starts true.
 */
package ads.mixer;

import android.app.Application;

/**
 * Settings the ad SDK starts with, made by AdConfigBuilder in AdModule.initialize.
 */
public class AdSdkConfig {

    public final Application context;
    public final String productionId;
    public final String defaultConfigFileName;
    public final boolean debug;
    public final boolean showLog;
    public final boolean testMode;
    public final boolean switchConfig;
    public final boolean usPrivacyAgreed;
    public final long algorithmTimeOut;

    /**
     * Copies every builder field at this moment. Builder changes made after build() do not reach
     * this config.
     */
    public AdSdkConfig(AdConfigBuilder builder) {
        this.context = builder.context;
        this.productionId = builder.productionId;
        this.defaultConfigFileName = builder.defaultConfigFileName;
        this.debug = builder.debug;
        this.showLog = builder.showLog;
        this.testMode = builder.testMode;
        this.switchConfig = builder.switchConfig;
        this.usPrivacyAgreed = builder.usPrivacyAgreed;
        this.algorithmTimeOut = builder.algorithmTimeOut;
    }

    public Application getContext() {
        return context;
    }

    public String getProductionId() {
        return productionId;
    }

    public String getDefaultConfigFileName() {
        return defaultConfigFileName;
    }

    public boolean isDebug() {
        return debug;
    }

    public boolean isShowLog() {
        return showLog;
    }

    public boolean isTestMode() {
        return testMode;
    }

    public boolean isSwitchConfig() {
        return switchConfig;
    }

    public boolean isUSPrivacyAgreed() {
        return usPrivacyAgreed;
    }

    public long getAlgorithmTimeOut() {
        return algorithmTimeOut;
    }

    public static class AdConfigBuilder {
        public final Application context;
        public String productionId;
        public String defaultConfigFileName;
        public boolean debug;
        public boolean showLog;
        public boolean testMode;
        public boolean switchConfig;
        /**
         * Privacy consent counts as given unless setUSPrivacyAgreed(false) is called.
         */
        public boolean usPrivacyAgreed = true;
        /**
         * Stays 0 when setAlgorithmTimeOut is never called.
         */
        public long algorithmTimeOut;

        /**
         * The application is the only value that must be given up front. It is final and has no
         * setter.
         */
        public AdConfigBuilder(Application context) {
            this.context = context;
        }

        public AdConfigBuilder setProductionId(String productionId) {
            this.productionId = productionId;
            return this;
        }

        public AdConfigBuilder setDefaultConfigFileName(String defaultConfigFileName) {
            this.defaultConfigFileName = defaultConfigFileName;
            return this;
        }

        public AdConfigBuilder setDebug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public AdConfigBuilder setShowLog(boolean showLog) {
            this.showLog = showLog;
            return this;
        }

        public AdConfigBuilder setTestMode(boolean testMode) {
            this.testMode = testMode;
            return this;
        }

        public AdConfigBuilder setSwitchConfig(boolean switchConfig) {
            this.switchConfig = switchConfig;
            return this;
        }

        public AdConfigBuilder setUSPrivacyAgreed(boolean usPrivacyAgreed) {
            this.usPrivacyAgreed = usPrivacyAgreed;
            return this;
        }

        public AdConfigBuilder setAlgorithmTimeOut(long algorithmTimeOut) {
            this.algorithmTimeOut = algorithmTimeOut;
            return this;
        }

        /**
         * Each call returns a new config from the builder's current values, so one builder can
         * build several configs.
         */
        public AdSdkConfig build() {
            return new AdSdkConfig(this);
        }
    }
}
