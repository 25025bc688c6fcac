/*
 * Immutable settings are built through the nested Builder: each setter stores one value and
 * returns the builder for chaining, and build copies all seven values into final fields. Values
 * never set keep Java defaults: null strings, install time 0, and both flags false.
 */
package sdk.core;

import android.content.Context;

/**
 * Settings handed to the user tag SDK (SdkFacade.init). Built by UserTagModule from KitInitParams;
 * read by the tag handlers, processors and the tag request.
 */
public final class InitParams {
    private final Context context;
    private final long installTime;
    private final String productionId;
    private final String learningsId;
    private final String uuid;
    private final boolean showLog;
    private final boolean debug;

    /**
     * The constructor copies the builder's fields, so one builder can be reused and each build
     * takes a snapshot of its values at that moment.
     */
    private InitParams(Builder builder) {
        this.context = builder.context;
        this.installTime = builder.installTime;
        this.productionId = builder.productionId;
        this.learningsId = builder.learningsId;
        this.uuid = builder.uuid;
        this.showLog = builder.showLog;
        this.debug = builder.debug;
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

    public String getLearningsId() {
        return learningsId;
    }

    public String getUuid() {
        return uuid;
    }

    public boolean isShowLog() {
        return showLog;
    }

    public boolean isDebug() {
        return debug;
    }

    public static class Builder {
        /**
         * The context is the one value fixed at construction and cannot be changed afterwards.
         */
        private final Context context;
        private long installTime;
        private String productionId;
        private String learningsId;
        private String uuid;
        private boolean showLog;
        private boolean debug;

        public Builder(Context context) {
            // The application context is kept rather than the one given, so holding these settings
            // does not hold an activity; a null context throws here.
            this.context = context.getApplicationContext();
        }

        public Builder setInstallTime(long installTime) {
            this.installTime = installTime;
            return this;
        }

        public Builder setProductionId(String productionId) {
            this.productionId = productionId;
            return this;
        }

        public Builder setLearningsId(String learningsId) {
            this.learningsId = learningsId;
            return this;
        }

        public Builder setUuid(String uuid) {
            this.uuid = uuid;
            return this;
        }

        public Builder setShowLog(boolean showLog) {
            this.showLog = showLog;
            return this;
        }

        public Builder setDebug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public InitParams build() {
            return new InitParams(this);
        }
    }
}
