/*
 * Routes callbacks from several sources into logging and analytics. HTTP log messages are sent to
 * PushLog with a fixed prefix. Request timing results become a Bundle that is passed to
 * AdStats.statsConfigRequestCost. Event lists go to EventManager. The object holds no state
 * besides type, so one instance can be registered for all of these callbacks at once.
 */
package app.helpers

import android.os.Bundle
import androidx.core.os.bundleOf
import app.config5.ConfigManager
import app.eventdispatch.EventManager
import app.grt.event.Event
import app.timing.RequestMetrics
import app.timing.ResultCallback
import app.util4.PushLog
import ad.tracker.AdStats
import okhttp3.logging.HttpLoggingInterceptor

/**
 * One instance serves several callback interfaces. `type` picks the branch only in the overrides that
 * switch on it, and the rest act the same for every type.
 */
class TaskDispatcher2(val type: Int): HttpLoggingInterceptor.Logger,
    ResultCallback, ConfigManager.ConfigListener {
    /**
     * Called for each message from HttpLoggingInterceptor. The message is forwarded unchanged
     * after the prefix.
     */
    override fun log(message: String) {
        PushLog.log("user behavior HttpLog: $message")
    }

    override fun onRequestResult(result: RequestMetrics) {
        when(type) {
            // The two branches differ only in the config_source label: type 3 is reported as
            // operation.
            3 -> {
                val params: Bundle = bundleOf("config_source" to "operation")
                // fail_reason is set in both cases. On success it holds the literal "void", and on
                // failure it holds result.failureReason.
                if (result.success) {
                    params.putString("status", "success")
                    params.putString("fail_reason", "void")
                } else {
                    params.putString("status", "fail")
                    params.putString("fail_reason", result.failureReason)
                }
                // Durations are sent as decimal strings, so a totalMs of 1234 becomes "1234".
                // responseBodyMs is reported under body_duration.
                params.putString("total_duration_ms", result.totalMs.toString())
                params.putString("dns_duration", result.dnsMs.toString())
                params.putString("tcp_duration", result.tcpMs.toString())
                params.putString("tls_duration", result.tlsMs.toString())
                params.putString("ttfb_duration", result.ttfbMs.toString())
                params.putString("connect_duration", result.connectMs.toString())
                params.putString("request_duration", result.requestMs.toString())
                params.putString("header_duration", result.headerMs.toString())
                params.putString("wfb_duration", result.wfbMs.toString())
                params.putString("body_duration", result.responseBodyMs.toString())
                AdStats.statsConfigRequestCost(params)
            }
            else -> {
                // Every type other than 3, including 0 and negative values, falls here and is
                // labeled algorithm.
                val params: Bundle = bundleOf("config_source" to "algorithm")
                if (result.success) {
                    params.putString("status", "success")
                    params.putString("fail_reason", "void")
                } else {
                    params.putString("status", "fail")
                    params.putString("fail_reason", result.failureReason)
                }
                params.putString("total_duration_ms", result.totalMs.toString())
                params.putString("dns_duration", result.dnsMs.toString())
                params.putString("tcp_duration", result.tcpMs.toString())
                params.putString("tls_duration", result.tlsMs.toString())
                params.putString("ttfb_duration", result.ttfbMs.toString())
                params.putString("connect_duration", result.connectMs.toString())
                params.putString("request_duration", result.requestMs.toString())
                params.putString("header_duration", result.headerMs.toString())
                params.putString("wfb_duration", result.wfbMs.toString())
                params.putString("body_duration", result.responseBodyMs.toString())
                AdStats.statsConfigRequestCost(params)
            }
        }
    }

    /**
     * Passes the whole list to the shared EventManager, whatever type is.
     */
    override fun onSuccess(events: List<Event<*>>) {
        EventManager.get().updateEvents(events)
    }
}
