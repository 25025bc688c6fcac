/*
 * Gathers analytics settings in a mutable builder and, on build, wires the attribution sources: a
 * referrer source, a Firebase source, an AppsFlyer source fed with the keys, version, dev flag and
 * log level, and a hub wrapping the Firebase and AppsFlyer ones. The built config keeps the
 * builder itself and reads through it, so later builder changes show through its getters.
 */
package app.analytics;

import android.content.Context;

import app.attribution.AppsFlyerSource;
import app.attribution.ConversionListener;
import app.attribution.FirebaseSource;
import app.attribution.ReferrerSource;
import app.attribution.SourceHub;
import app.network.LogLevel2;

public final class AnalyticsConfig2 {
    public final Builder builder;

    public AnalyticsConfig2(Builder builder) {
        this.builder = builder;
    }

    public Context getContext() {
        return builder.context;
    }

    public LogLevel2 getLogLevel() {
        return builder.logLevel;
    }

    public boolean isDevMode() {
        return builder.devMode;
    }

    public AnalyticsService[] getAnalyzes() {
        return builder.analyzes;
    }

    public static class Builder {
        public final Context context;
        public AnalyticsService[] analyzes;
        /**
         * Stays SILENCE when setLogLevel is never called.
         */
        public LogLevel2 logLevel = LogLevel2.SILENCE;
        public String versionName;
        public String secret;
        public String keyId;
        public String productionId;
        public String afDevKey;
        public ConversionListener appsflyerCallback;
        public boolean devMode;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * Setters must run before build, because each source is constructed from the field values
         * at this moment; unset strings reach the sources as null and devMode as false.
         */
        public AnalyticsConfig2 build() {
            ReferrerSource referrerSource = new ReferrerSource(context);
            FirebaseSource firebaseSource = new FirebaseSource(context);
            AppsFlyerSource appsFlyerSource = new AppsFlyerSource(
                    context,
                    keyId,
                    secret,
                    productionId,
                    versionName,
                    devMode,
                    logLevel
            );
            // The hub gets only the Firebase and AppsFlyer sources, plus the conversion callback
            // and the dev key.
            SourceHub sourceHub = new SourceHub(context, new AnalyticsService[]{
                            firebaseSource,
                            appsFlyerSource,
                    },
                    appsflyerCallback,
                    afDevKey);
            // Each build replaces the array with freshly created sources, in the order AppsFlyer,
            // Firebase, referrer, hub; a config from an earlier build sees the new array too,
            // since it shares this builder.
            analyzes = new AnalyticsService[]{
                    appsFlyerSource,
                    firebaseSource,
                    referrerSource,
                    sourceHub
            };
            return new AnalyticsConfig2(this);
        }

        public Builder setLogLevel(LogLevel2 logLevel) {
            this.logLevel = logLevel;
            return this;
        }

        public Builder setVersionName(String versionName) {
            this.versionName = versionName;
            return this;
        }

        public Builder setSecret(String secret) {
            this.secret = secret;
            return this;
        }

        public Builder setKeyId(String keyId) {
            this.keyId = keyId;
            return this;
        }

        public Builder setProductionId(String productionId) {
            this.productionId = productionId;
            return this;
        }

        public Builder setDevMode(boolean devMode) {
            this.devMode = devMode;
            return this;
        }

        public Builder setAfDevKey(String afDevKey) {
            this.afDevKey = afDevKey;
            return this;
        }

        public Builder setAppsflyerCallback(ConversionListener appsflyerCallback) {
            this.appsflyerCallback = appsflyerCallback;
            return this;
        }
    }
}
