/*
 * Tracks how much of a view is on screen and passes ExposureData to a callback when the visible
 * percentage changes. Pre-draw, scroll and layout events, along with a heartbeat, all lead into
 * one throttled check posted on the handler. After each check a heartbeat is posted 900 ms later,
 * so checks keep running roughly every 1000 ms even without view events. stopTracking removes the
 * listeners and pending runnables and resets the last percentage.
 */
package com.almevia.android.ads.internal.rendering.mraid.util

import android.graphics.Rect
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewTreeObserver

internal class ViewExposureMonitor(
    private val view: View,
    private val handler: Handler = Handler(Looper.getMainLooper()),
    private val onExposureChanged: (ExposureData) -> Unit
) {

    private val tempRect = Rect()
    private val tempLocation = intArrayOf(0, 0)

    private var isTracking = false
    private var isScheduled = false
    private var lastExposedPercentage: Float = -1f

    private fun calculateExposure(): ExposureData {
        // A view that is not shown, whose window lacks focus, or whose window is invisible counts
        // as 0 percent with no rectangle.
        if (!view.isShown || !view.hasWindowFocus() || view.windowVisibility != View.VISIBLE) {
            return ExposureData(0f, null)
        }

        val isVisible = view.getGlobalVisibleRect(tempRect) && !tempRect.isEmpty
        if (!isVisible) return ExposureData(0f, null)

        val viewWidth = view.width
        val viewHeight = view.height
        if (viewWidth <= 0 || viewHeight <= 0) return ExposureData(0f, null)

        // Areas use Long so that width times height cannot overflow Int. For example, a 200x100
        // view showing 200x50 pixels gives 10000*100/20000 = 50 percent.
        val visibleArea = tempRect.width().toLong() * tempRect.height().toLong()
        val totalArea = viewWidth.toLong() * viewHeight.toLong()
        val exposedPercentage = (visibleArea * 100f) / totalArea

        // The visible rectangle is shifted by the view's on-screen position and divided by display
        // density. With density 2, a global left of 300 and a view x of 100 become 100.
        view.getLocationOnScreen(tempLocation)
        val density = view.resources.displayMetrics.density
        val visibleRectangle = Rect(
            ((tempRect.left - tempLocation[0]) / density).toInt(),
            ((tempRect.top - tempLocation[1]) / density).toInt(),
            ((tempRect.right - tempLocation[0]) / density).toInt(),
            ((tempRect.bottom - tempLocation[1]) / density).toInt()
        )

        return ExposureData(
            exposedPercentage = exposedPercentage,
            visibleRectangle = visibleRectangle
        )
    }

    private fun checkExposure() {
        val data = calculateExposure()
        // Only the percentage is compared, so a moved rectangle with the same share is not
        // reported. The -1 start value makes the first check after start always report, even at 0.
        if (data.exposedPercentage == lastExposedPercentage) return

        lastExposedPercentage = data.exposedPercentage
        onExposureChanged(data)
    }

    private val exposureCheckRunnable = Runnable {
        isScheduled = false
        checkExposure()

        // Schedules a periodic re-check after each exposure check
        handler.postDelayed(heartbeatRunnable, HEARTBEAT_INTERVAL_MILLIS)
    }

    private fun scheduleExposureCheck() {
        if (isScheduled) return

        isScheduled = true

        // The queued heartbeat is cancelled because the check about to run posts a fresh one, so
        // only one heartbeat stays queued.
        handler.removeCallbacks(heartbeatRunnable)

        handler.postDelayed(exposureCheckRunnable, CHECK_THROTTLE_MILLIS)
    }

    private val onPreDrawListener = ViewTreeObserver.OnPreDrawListener {
        if (isTracking) {
            scheduleExposureCheck()
        }
        // Returning true lets the draw pass go on.
        true
    }

    private val onScrollChangedListener =
        ViewTreeObserver.OnScrollChangedListener { // View hierarchy may have been scrolled
            if (isTracking) {
                scheduleExposureCheck()
            }
        }

    private val onGlobalLayoutListener = ViewTreeObserver.OnGlobalLayoutListener { // View hierarchy layout may have changed
        if (isTracking) {
            scheduleExposureCheck()
        }
    }

    private val heartbeatRunnable = Runnable {
        if (isTracking) {
            scheduleExposureCheck()
        }
    }

    fun startTracking() {
        if (isTracking) return

        isTracking = true

        val viewTreeObserver = view.viewTreeObserver
        // If the observer is not alive, no listeners are added, and only the posted check and the
        // heartbeats drive updates.
        if (viewTreeObserver != null && viewTreeObserver.isAlive) {
            viewTreeObserver.addOnPreDrawListener(onPreDrawListener)
            viewTreeObserver.addOnScrollChangedListener(onScrollChangedListener)
            viewTreeObserver.addOnGlobalLayoutListener(onGlobalLayoutListener)
        }

        scheduleExposureCheck()
    }

    fun stopTracking() {
        if (!isTracking) return

        isTracking = false

        val viewTreeObserver = view.viewTreeObserver
        if (viewTreeObserver != null && viewTreeObserver.isAlive) {
            viewTreeObserver.removeOnPreDrawListener(onPreDrawListener)
            viewTreeObserver.removeOnScrollChangedListener(onScrollChangedListener)
            viewTreeObserver.removeOnGlobalLayoutListener(onGlobalLayoutListener)
        }

        handler.removeCallbacks(exposureCheckRunnable)
        handler.removeCallbacks(heartbeatRunnable)

        isScheduled = false
        lastExposedPercentage = -1f
    }

    companion object {

        private const val CHECK_THROTTLE_MILLIS = 100L
        private const val HEARTBEAT_INTERVAL_MILLIS = 900L
    }
}
