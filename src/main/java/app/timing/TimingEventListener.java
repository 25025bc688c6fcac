package app.timing;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.ads4.LogUtil;
import okhttp3.Call;
import okhttp3.Connection;
import okhttp3.EventListener;
import okhttp3.Handshake;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

/**
 * An HTTP event listener that records the timestamp for each event,
 * maps them to corresponding {@link RequestMetrics} fields, calculates performance metrics,
 * prints a detailed timeline log, and reports the metrics via a {@link ResultCallback}.
 *
 * <p><b>How it works:</b></p>
 * <ul>
 * <li>Uses a {@link HashMap} to store the high-precision ({@link System#nanoTime()}) timestamp for each lifecycle event.</li>
 * <li>Each event method (e.g., {@link #callStart}) calls {@link #recordEvent} to log itself.</li>
 * <li>Calculates durations between specific event pairs. For example,
 *     {@code "dnsEnd" - "dnsStart"} equals the DNS resolution duration.</li>
 * <li>Filters out event pairs that are missing or out of order.</li>
 * <li>At the end of the request ({@link #callEnd} or {@link #callFailed}), it builds a
 *     {@link RequestMetrics} object and invokes the callback.</li>
 * </ul>
 */
public final class TimingEventListener extends EventListener {

    /**
     * Captured once at construction; buildMetrics reads its URL and method after the call
     * finishes.
     */
    @NonNull public final Request request;
    @Nullable public final ResultCallback callback; // SAM interface, can be null
    public final long callId;

    /**
     * Keyed by event name; values are System.nanoTime() readings, except "http_status_code", which
     * holds the response code. An event that fires more than once keeps only its last timestamp.
     */
    public final HashMap<String, Long> timings = new HashMap<>();
    /**
     * Shared by every listener in the process. Ids start at 1 and only tag log lines so
     * interleaved calls can be told apart.
     */
    public static final AtomicLong idCounter = new AtomicLong(1);

    /**
     * Factory for creating a {@link TimingEventListener} for each {@link Call}.
     */
    public static class Factory implements EventListener.Factory {
        public final ResultCallback callback;

        /**
         * @param callback The callback function to be invoked with the final metrics.
         */
        public Factory(@Nullable ResultCallback callback) {
            this.callback = callback;
        }

        @NonNull
        @Override
        public EventListener create(@NonNull Call call) {
            // A fresh listener per call keeps the timing maps of concurrent calls separate.
            return new TimingEventListener(callback, call);
        }
    }

    public TimingEventListener(ResultCallback callback, Call call) {
        this.callback = callback;
        this.request = call.request();
        this.callId = idCounter.getAndIncrement();
    }

    // --- Core Logic: Record timestamps for all events uniformly ---
    public final void recordEvent(String eventName) {
        long now = System.nanoTime();
        timings.put(eventName, now);
        // Before callStart is recorded, the offset is taken from 0, so the logged figure is the
        // raw clock rather than elapsed time. For callStart itself it is 0.
        long elapsedFromStartMicros = TimeUnit.NANOSECONDS.toMicros(now - Objects.requireNonNull(timings.getOrDefault("callStart", 0L)));
        // Dividing microseconds by 1000.0 keeps three decimals. For example, 1,234,567 ns becomes
        // 1234 µs, which logs as 1.234 ms.
        double elapsedFromStartMillis = elapsedFromStartMicros / 1000.0;
        
        LogUtil.logInfo("HttpTimingLogger", String.format("[%d] %-25s: %.3f ms", callId, eventName, elapsedFromStartMillis));
    }
    
    // --- Helper function: Safely calculate the duration (in milliseconds) between two events ---
    public final long durationMs(String start, String end) {
        long endTime = Objects.requireNonNull(this.timings.getOrDefault(end, 0L));
        long startTime = Objects.requireNonNull(this.timings.getOrDefault(start, 0L));

        // If any event did not occur (still 0) or is invalid (end < start), return 0.
        if (endTime < startTime || startTime <= 0) {
            return 0;
        }
        // Truncates rather than rounds: 1,999,999 ns gives 1 ms.
        return TimeUnit.NANOSECONDS.toMillis(endTime - startTime);
    }

    // --- Overridden listener methods ---

    @Override
    public void callStart(@NonNull Call call) {
        recordEvent("callStart");
    }

    /**
     * Invoked when the call completes successfully.
     * Gathers all timing data and dispatches the final report.
     */
    @Override
    public void callEnd(@NonNull Call call) {
        recordEvent("callEnd");
        // Without a callback, events are still logged but no metrics are built.
        if (this.callback != null) {
            callback.onRequestResult(buildMetrics(null, true));
        }
    }

    /**
     * Invoked when the call fails; reports the metrics together with the failure reason.
     */
    @Override
    public void callFailed(@NonNull Call call, @NonNull IOException ioe) {
        recordEvent("callFailed");
        if (this.callback != null) {
            // The reason is the exception's toString(), its class name plus message.
            RequestMetrics metrics = buildMetrics(ioe.toString(), false);
            callback.onRequestResult(metrics);
        }
    }
    
    // DNS
    @Override public void dnsStart(@NonNull Call call, @NonNull String domainName) {
        recordEvent("dnsStart");
    }
    @Override public void dnsEnd(@NonNull Call call, @NonNull String domainName, @NonNull List<InetAddress> inetAddressList) {
        recordEvent("dnsEnd");
    }

    // Connection
    @Override public void connectStart(@NonNull Call call, @NonNull InetSocketAddress inetSocketAddress, @NonNull Proxy proxy) {
        recordEvent("connectStart");
    }

    @Override
    public void connectEnd(@NonNull Call call, @NonNull InetSocketAddress inetSocketAddress, @NonNull Proxy proxy, @Nullable Protocol protocol) {
        recordEvent("connectEnd");
    }

    @Override
    public void connectFailed(@NonNull Call call, @NonNull InetSocketAddress inetSocketAddress, @NonNull Proxy proxy, @Nullable Protocol protocol, @NonNull IOException ioe) {
        recordEvent("connectFailed");
    }
    @Override public void secureConnectStart(@NonNull Call call) {
        recordEvent("secureConnectStart");
    }

    @Override public void secureConnectEnd(@NonNull Call call, @Nullable Handshake handshake) {
        recordEvent("secureConnectEnd");
    }
    @Override
    public void connectionAcquired(@NonNull Call call, @NonNull Connection connection) {
        recordEvent("connectionAcquired");
    }
    @Override
    public void connectionReleased(@NonNull Call call, @NonNull Connection connection) {
        recordEvent("connectionReleased");
    }

    // Request
    @Override public void requestHeadersStart(@NonNull Call call) {
        recordEvent("requestHeadersStart");
    }
    @Override public void requestHeadersEnd(@NonNull Call call, @NonNull Request request) {
        recordEvent("requestHeadersEnd");
    }

    @Override
    public void requestBodyStart(@NonNull Call call) {
        recordEvent("requestBodyStart");
    }

    @Override
    public void requestBodyEnd(@NonNull Call call, long byteCount) {
        recordEvent("requestBodyEnd");
    }

    // Response
    @Override public void responseHeadersStart(@NonNull Call call) {
        recordEvent("responseHeadersStart");
    }
    @Override public void responseHeadersEnd(@NonNull Call call, @NonNull Response response) {
        recordEvent("responseHeadersEnd");
        // Stored in the timestamp map under a key no event uses. It is absent when the call fails
        // before response headers.
        timings.put("http_status_code", (long) response.code());
    }
    @Override public void responseBodyStart(@NonNull Call call) {
        recordEvent("responseBodyStart");
    }
    @Override public void responseBodyEnd(@NonNull Call call, long byteCount) {
        recordEvent("responseBodyEnd");
    }
    
    /**
     * Builds the final RequestMetrics object based on all collected timestamps
     * and the final request result.
     */
    public final RequestMetrics buildMetrics(@Nullable String failureReason, boolean success) {
        // -1 when no response headers were received.
        long httpCode = Objects.requireNonNull(this.timings.getOrDefault("http_status_code", -1L));
        
        RequestMetrics.Builder builder = new RequestMetrics.Builder();
        
        return builder.setUrl(request.url().toString()) 
                .setMethod(request.method())
                .setSuccess(success)
                .setHttpStatusCode((int) httpCode)
                .setFailureReason(failureReason)

                .setDnsDurationMs(durationMs("dnsStart", "dnsEnd"))
                .setWfConnectionMs(durationMs("callStart", "connectStart"))
                .setTcpDurationMs(durationMs("connectStart", "secureConnectStart"))
                .setTlsDurationMs(durationMs("secureConnectStart", "secureConnectEnd"))
                .setConnectDurationMs(durationMs("connectStart", "connectEnd"))

                .setRequestDurationMs(!timings.containsKey("requestBodyEnd")
                                ? durationMs("callStart", "requestHeadersEnd")
                                : durationMs("callStart", "requestBodyEnd"))            
                .setTtfbDurationMs(durationMs(timings.containsKey("connectEnd") ? "connectEnd" : "connectionAcquired", "responseHeadersStart"))
                .setHeaderCostMs(durationMs("responseHeadersStart", "responseHeadersEnd"))
                .setWfbDurationMs(durationMs("responseHeadersEnd", "responseBodyStart"))
                .setResponseBodyDurationMs(durationMs("responseBodyStart", "responseBodyEnd"))
                .setTotalDurationMs(durationMs("callStart", success ? "callEnd" : "callFailed"))
                
                .build();
    }
}
