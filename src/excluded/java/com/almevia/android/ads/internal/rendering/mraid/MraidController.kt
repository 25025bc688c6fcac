package com.almevia.android.ads.internal.rendering.mraid

import android.content.res.Configuration
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.webkit.WebView
import com.almevia.android.ads.internal.rendering.mraid.data.MraidCommand
import com.almevia.android.ads.internal.rendering.mraid.data.PlacementType
import com.almevia.android.ads.internal.rendering.mraid.data.State
import com.almevia.android.ads.internal.rendering.mraid.util.AudioVolumeMonitor
import com.almevia.android.ads.internal.rendering.mraid.util.ViewExposureMonitor
import com.almevia.android.ads.internal.util.getMainHandler
import java.util.concurrent.atomic.AtomicReference

/** Main coordinator for MRAID communication between WebView and native code. */
internal class MraidController
internal constructor(
    private val view: WebView,
    private val placementType: PlacementType,
    private val callback: MraidCallback,
) {
    companion object {
        /** JavaScript interface name registered with the WebView bridge. */
        private const val JAVASCRIPT_INTERFACE_NAME = "MRAIDNativeBridge"
        /** Timeout for user gesture validation (2 seconds). */
        private const val GESTURE_TIMEOUT = 2000L
    }

    private val bridge: MraidNativeToJsBridge = MraidNativeToJsBridge(view)
    // The gesture check is passed as a function, so each command reads the latest touch time.
    private val commandHandler = MraidCommandHandler(bridge, callback, ::hasRecentUserGesture)
    // The state is atomic because handlePageFinished can run more than once. Only the first
    // LOADING to DEFAULT move sends the ready sequence.
    private val state = AtomicReference(State.LOADING)
    /** Timestamp of last user interaction, used for gesture validation. */
    @Volatile
    private var lastUserInteractionTime: Long = 0

    /**
     * Checks if a user gesture occurred recently (within 2 seconds). Used to validate MRAID
     * commands that require a user gesture.
     *
     * @return true if a recent user gesture was detected.
     */
    private fun hasRecentUserGesture() =
        SystemClock.elapsedRealtime() - lastUserInteractionTime < GESTURE_TIMEOUT

    // Tracking starts only in handlePageFinished, so exposure updates never come before the ready
    // event.
    private val exposureMonitor: ViewExposureMonitor =
        ViewExposureMonitor(view, getMainHandler()) { exposure ->
            // Update MRAID viewable property based on exposure percentage.
            // Creative is considered viewable when at least 50% is visible.
            bridge.setViewable(exposure.exposedPercentage >= 50f)
            // Notify MRAID creative of exposure change event.
            bridge.setCurrentExposure(exposure.exposedPercentage, exposure.visibleRectangle, null)
        }
    private val audioVolumeMonitor: AudioVolumeMonitor =
        AudioVolumeMonitor(view.context.applicationContext, getMainHandler()) { volume ->
            bridge.setAudioVolumePercentage(volume)
        }

    init {
        // The bridge is registered before any page loads, so creative scripts can post messages
        // from the start.
        view.addJavascriptInterface(MraidJsToNativeBridge(view, commandHandler), JAVASCRIPT_INTERFACE_NAME)
        view.webViewClient = MraidWebViewClient(this)
        // Monitor touch events to detect user interaction within 2-second window.
        view.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_DOWN || event.action == MotionEvent.ACTION_UP) {
                // Both down and up refresh the time. A touch at 10,000 ms lets a command at 11,500
                // ms pass (1,500 < 2,000), but one at 12,000 ms fails. Before any touch the stored
                // time is 0, so the check compares against time since boot.
                lastUserInteractionTime = SystemClock.elapsedRealtime()
            }
            // Always return false to allow normal WebView touch processing.
            false
        }
    }

    /**
     * Forwards a fatal MRAID error to the callback.
     *
     * @param reason Error reason to forward.
     */
    internal fun handleFatalError(reason: String) {
        callback.onFatalError?.invoke(reason)
    }

    /**
     * Handles MRAID commands from JavaScript by passing them to the command handler, which
     * validates user gestures before routing to the appropriate handler.
     *
     * @param command Parsed MRAID command.
     */
    internal fun handleMraidCommand(command: MraidCommand) {
        commandHandler.handleMraidCommand(command)
    }

    /**
     * Handles page load completion. Sends initial MRAID ready event sequence: placement type, state
     * (DEFAULT), orientation, and ready event. Uses an atomic compare-and-set of state to prevent
     * duplicate ready events.
     */
    internal fun handlePageFinished() {
        // The loop retries only while the state is LOADING. Any other state means ready was
        // already sent, so the method returns.
        while (true) {
            when {
                state.compareAndSet(State.LOADING, State.DEFAULT) -> break
                state.get() == State.LOADING -> continue
                else -> return
            }
        }

        val placementType = placementType.name.lowercase()
        val defaultState = State.DEFAULT.name.lowercase()
        bridge.setPlacementType(placementType)
        bridge.setState(defaultState)
        // Any orientation other than landscape, including undefined, is reported as portrait.
        val appOrientation = when (view.resources.configuration.orientation) {
            Configuration.ORIENTATION_LANDSCAPE -> "landscape"
            else -> "portrait"
        }
        bridge.setCurrentAppOrientation(appOrientation, true)

        // Ready fires only after placement type, state and orientation are set, so the creative's
        // ready handler sees them.
        bridge.fireReadyEvent()
        callback.onReady?.invoke()

        exposureMonitor.startTracking()
        audioVolumeMonitor.startTracking()
    }

    /**
     * Cleans up MRAID resources and unregisters the JavaScript bridge. Unhooks listeners and monitors.
     * Must be called from the main thread.
     */
    fun destroy() {
        // Off the main thread this throws before anything is torn down.
        check(Looper.myLooper() == Looper.getMainLooper()) { "destroy() must be called from the main thread" }
        exposureMonitor.stopTracking()
        audioVolumeMonitor.stopTracking()
        view.removeJavascriptInterface(JAVASCRIPT_INTERFACE_NAME)
        callback.clear()
    }
}
