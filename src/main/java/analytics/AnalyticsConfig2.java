package analytics;

import android.content.Context;

import util.TimeUtils;

/**
 * The analytics upload's settings: the analytics server's key id, secret and production id that
 * InitTask sets, and the UTC midnight that splits today's (new) events from history events.
 */
public final class AnalyticsConfig2 {
    /** Set by InitTask once every step of its start succeeded. */
    public volatile boolean initialized;
    public volatile Context context;
    public volatile String keyId;
    public volatile String secret;
    public volatile String productionId;
    public volatile boolean fastUpload;
    /** Uploads go to the event server's debug address. */
    public volatile boolean devMode;
    /** Counts what is generated and uploaded (AutoTestStats). */
    public static volatile boolean autoTestMode;
    public volatile long utcZeroTime;

    public static AnalyticsConfig2 getInstance() {
        return Holder.INSTANCE;
    }

    public static boolean isAutoTestMode() {
        return autoTestMode;
    }

    /** Runs after InitTask set the fields. */
    public void initConfig() {
        utcZeroTime = TimeUtils.getUtcZeroTime();
    }

    public boolean getDevMode() {
        return devMode;
    }

    public String getProductionId() {
        return productionId;
    }

    public String getSecret() {
        return secret;
    }

    public String getKeyId() {
        return keyId;
    }

    public Context getContext() {
        return context;
    }

    public long getUtcZeroTime() {
        return utcZeroTime;
    }

    public static final class Holder {
        public static final AnalyticsConfig2 INSTANCE = new AnalyticsConfig2();
    }
}
