/*
 * Immutable set of HTTP call timings in milliseconds, plus a success flag and failure text, filled
 * through a Builder and copied field by field by the constructor. Each setter returns the builder
 * for chaining. The wait-for-connection, status code, URL and method setters keep nothing, so
 * those values do not appear in the result. Fields never set stay 0, false or null.
 */
package app.timing;

import androidx.annotation.Nullable;

/**
 * Timing metrics for a complete HTTP request.
 * Encapsulates all performance details and success/failure status, intended to be
 * finally returned after either a successful or failed request.
 *
 * <p>This class is immutable and uses the Builder pattern for easy construction.
 */
public final class RequestMetrics {

    // --- Request Status ---
    public final boolean success;
    @Nullable public final String failureReason; // null if success

    // --- Performance Metrics (in milliseconds) ---
    public final long dnsMs;
    public final long tcpMs;
    public final long tlsMs;
    public final long requestMs;
    public final long connectMs;
    public final long ttfbMs;
    public final long headerMs;
    public final long wfbMs;
    public final long responseBodyMs;
    /**
     * Values are stored exactly as given. Nothing checks that the parts add up to totalMs or that
     * any value is non-negative.
     */
    public final long totalMs;

    /**
     * This constructor is public and reads the builder's public fields directly. Changing the
     * builder afterwards does not alter an object already built.
     */
    public RequestMetrics(Builder b) {
        this.success = b.success;
        this.failureReason = b.failureReason;

        this.dnsMs = b.dnsMs;
        this.tcpMs = b.tcpMs;
        this.tlsMs = b.tlsMs;
        this.requestMs = b.requestMs;
        this.connectMs = b.connectMs;

        this.ttfbMs = b.ttfbMs;
        this.headerMs = b.headerMs;
        this.wfbMs = b.wfbMs;
        this.responseBodyMs = b.responseBodyMs;
        this.totalMs = b.totalMs;
    }

    /**
     * A builder can be reused, because each build copies the field values as they are at that
     * moment.
     */
    public static class Builder {
        public long connectMs;
        public long requestMs;
        public long ttfbMs;
        public long headerMs;
        public long wfbMs;
        public long responseBodyMs;
        public long totalMs;
        public boolean success;
        public String failureReason;
        public long dnsMs;
        public long tcpMs;
        public long tlsMs;

        public Builder setDnsDurationMs(long ms) { this.dnsMs = ms; return this; }
        public Builder setTcpDurationMs(long ms) { this.tcpMs = ms; return this; }
        // Wait-for-connection duration; not stored
        public Builder setWfConnectionMs(long ms) { return this; }
        public Builder setConnectDurationMs(long ms) { this.connectMs = ms; return this; }
        public Builder setTlsDurationMs(long ms) { this.tlsMs = ms; return this; }
        public Builder setRequestDurationMs(long ms) { this.requestMs = ms; return this; }
        public Builder setTtfbDurationMs(long ms) { this.ttfbMs = ms; return this; }
        public Builder setHeaderCostMs(long ms) { this.headerMs = ms; return this; } // responseHeadersEnd - responseHeadersStart
        public Builder setWfbDurationMs(long ms) { this.wfbMs = ms; return this; }
        public Builder setResponseBodyDurationMs(long ms) { this.responseBodyMs = ms; return this; }
        public Builder setTotalDurationMs(long ms) { this.totalMs = ms; return this; }
        /**
         * success and failureReason are set independently, and build accepts a failure with no
         * reason or a success with one.
         */
        public Builder setSuccess(boolean success) { this.success = success; return this; }
        public Builder setFailureReason(@Nullable String reason) { this.failureReason = reason; return this; }
        public Builder setHttpStatusCode(int code) { return this; }
        public Builder setUrl(String url) { return this; }
        public Builder setMethod(String method) { return this; }

        public RequestMetrics build() { return new RequestMetrics(this); }
    }
}
