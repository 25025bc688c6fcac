/*
 * Holds the tracker's start settings in final fields copied from the builder by build(), so later
 * setter calls on the builder do not change an AppInfo already built. The setters return the
 * builder for chaining. A field never set keeps Java's default: 0 for installTime, null for
 * productionId, false for the flags.
 */
package app.tracking;

import android.content.Context;

/**
 * The settings the GRT tracker is started with, made by GrtConfigBuilder.
 */
public class AppInfo {
    /**
     * The application context when one was available, as chosen by the builder's constructor.
     */
    public final Context context;
    public final long installTime;
    public final String productionId;
    public final boolean showLog;
    public final boolean debug;
    public final boolean channelRule;

    public AppInfo(GrtConfigBuilder builder) {
        context = builder.context;
        installTime = builder.installTime;
        productionId = builder.productionId;
        showLog = builder.showLog;
        debug = builder.debug;
        channelRule = builder.channelRule;
    }

    public Context getContext() {
        return context;
    }

    public long getInstallTime() {
        return installTime;
    }

    public String getProductionId() {
        return productionId;
    }

    public boolean isShowLog() {
        return showLog;
    }

    public boolean isDebug() {
        return debug;
    }

    public boolean isChannelRule() {
        return channelRule;
    }

    public static class GrtConfigBuilder {
        public final Context context;
        public long installTime;
        public String productionId;
        public boolean showLog;
        public boolean debug;
        public boolean channelRule;

        public GrtConfigBuilder(Context context) {
            // Keeping the application context keeps an Activity from being held by the tracker;
            // the given context is used only when getApplicationContext() returns null.
            this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }

        public GrtConfigBuilder setInstallTime(long installTime) {
            this.installTime = installTime;
            return this;
        }

        public GrtConfigBuilder setProductionId(String productionId) {
            this.productionId = productionId;
            return this;
        }

        public GrtConfigBuilder setShowLog(boolean showLog) {
            this.showLog = showLog;
            return this;
        }

        public GrtConfigBuilder setDebug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public GrtConfigBuilder setChannelRule(boolean channelRule) {
            this.channelRule = channelRule;
            return this;
        }

        /**
         * Each call makes a new AppInfo from the builder's current values, so one builder can
         * build several.
         */
        public AppInfo build() {
            return new AppInfo(this);
        }
    }
}
