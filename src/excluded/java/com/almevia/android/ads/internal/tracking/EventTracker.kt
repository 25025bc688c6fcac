/*
 * Turns a TrackingEvent into a URL on the configured API server's logAdEvent path and passes it to
 * the String overload of fire inherited from Tracker. Fixed SDK, device and app fields go first,
 * then the event's common fields. Each optional group follows only when it is non-null or
 * positive, and app-supplied extras come last. Every device, app and server value is read from
 * NovaInternal on each call, so the object keeps no state of its own.
 */
package com.almevia.android.ads.internal.tracking

import android.os.Build

import com.almevia.android.ads.NovaSdk
import com.almevia.android.ads.internal.NovaInternal
import com.almevia.android.ads.internal.domain.TrackingEvent

import okhttp3.HttpUrl.Companion.toHttpUrl

internal object EventTracker : Tracker() {

    /**
     * Any exception is caught and dropped, so callers never see a failure. If toHttpUrl rejects a
     * malformed apiServer, for example, nothing is passed on to fire.
     */
    fun fire(event: TrackingEvent) {
        try {
            val internal = NovaInternal
            val url = "${internal.apiServer}/logAdEvent"
            // addQueryParameter percent-encodes names and values and appends rather than replaces,
            // so every call adds one more pair to the query.
            val urlBuilder = url
                .toHttpUrl()
                .newBuilder()
                .addQueryParameter("event_type", event.type)
                .addQueryParameter("action", event.action)
                // SDK data
                .addQueryParameter("sdkv", NovaSdk.version)
                .addQueryParameter("os", internal.osName)
                .addQueryParameter("osv", internal.osVersion)
                .addQueryParameter("make", Build.MANUFACTURER)
                .addQueryParameter("model", Build.MODEL)
                .addQueryParameter("bundle", internal.context.packageName)
                .addQueryParameter("cv", internal.appVersion)
                // Common event data
                .addQueryParameter("user_id", event.userId)
                .addQueryParameter("profile_id", event.profileId)
                .addQueryParameter("session_id", event.sessionId)
                .addQueryParameter("ad_unit_id", event.adUnitId)
                .addQueryParameter("encrypted_ad_token", event.encryptedAdToken)
                .addQueryParameter("event_time", event.time.toString())
            // Optional event data
            event.reason?.let { urlBuilder.addQueryParameter("reason", it) }
            // Zero or negative values count as absent and are left out. For example, offset 0
            // sends no offset parameter, while offset 1500 sends offset=1500.
            if (event.offset > 0) urlBuilder.addQueryParameter("offset", event.offset.toString())
            if (event.duration > 0) urlBuilder.addQueryParameter("duration_ms", event.duration.toString())
            event.videoExtras?.let {
                urlBuilder
                    .addQueryParameter("is_play_automatically", it.isAutoPlay.toString())
                    .addQueryParameter("is_loop", it.isLoopPlay.toString())
                    .addQueryParameter("is_mute", it.isMutePlay.toString())
                    .addQueryParameter("is_video_clickable", it.isVideoClickable.toString())
                    .addQueryParameter("video_length", it.duration.toString())
                    .addQueryParameter("latency_ms", it.latency.toString())
            }
            event.videoProgressExtras?.let {
                urlBuilder
                    .addQueryParameter("video_length", it.duration.toString())
                    .addQueryParameter("position_ms", it.position.toString())
                    .addQueryParameter("loop_count", it.repeatCount.toString())
            }
            // These values are passed without toString, so they must already be strings and are
            // sent as they are, under the short names bs, mtos and p.
            event.viewabilityExtras?.let {
                urlBuilder
                    .addQueryParameter("bs", it.viewportSize)
                    .addQueryParameter("mtos", it.timeOnScreenInMillis)
                    .addQueryParameter("p", it.creativePosition)
            }
            event.clickExtras?.let {
                urlBuilder.addQueryParameter("click_area_name", it.clickAreaName)
            }
            // seq and status appear only when positive, while page_index and scroll_depth are
            // always sent once browserExtras is present.
            event.browserExtras?.let {
                if (it.seq > 0) urlBuilder.addQueryParameter("seq", it.seq.toString())
                if (it.status > 0) urlBuilder.addQueryParameter("status", it.status.toString())
                urlBuilder.addQueryParameter("page_index", it.pageIndex.toString())
                    .addQueryParameter("scroll_depth", it.scrollDepth.toString())
            }
            // Add extras from the app (exclude the extras begin with '_'.)
            event.extras?.filterNot { it.key.startsWith('_') }?.forEach {
                // Keys are prefixed with x_ and values sent via toString. For example, extras
                // {"_debug": true, "level": 3} add only x_level=3.
                urlBuilder.addQueryParameter("x_${it.key}", it.value.toString())
            }

            fire(urlBuilder.toString())
        } catch (_: Exception) {
        }
    }
}
