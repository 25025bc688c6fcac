/*
 * Reports how many pixels of a view are visible on screen, checking on a handler. Pre-draw and
 * window-focus callbacks, and startTracking itself, schedule at most one pending check 100 ms
 * later. That check computes the visible and total areas and calls back only when either one
 * changed. startTracking and stopTracking return early when isTracking already has the target
 * value, and stopTracking cancels any pending check.
 */
package com.almevia.android.ads.internal.util

import android.graphics.Rect
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewTreeObserver

internal class VisibilityTracker(
    private val view: View,
    private val handler: Handler = Handler(Looper.getMainLooper()),
    private val onVisibilityChanged: (visiblePixels: Long, totalPixels: Long) -> Unit,
) {
    private var isTracking = false
    private val onPreDrawListener = ViewTreeObserver.OnPreDrawListener {
        if (isTracking) {
            scheduleVisibilityCheck()
        }
        return@OnPreDrawListener true
    }

    private val onWindowFocusChangeListener =
        ViewTreeObserver.OnWindowFocusChangeListener { hasWindowFocus ->
            if (isTracking && hasWindowFocus) scheduleVisibilityCheck()
        }

    private var isVisibilityScheduled = false
    /**
     * Keeps the last reported pair so that redraws with unchanged areas don't fire the callback
     * again. A first check that yields 0 and 0 fires nothing.
     */
    private val visibilityRunnable = object : Runnable {
        private var lastVisiblePixels = 0L
        private var lastTotalPixels = 0L
        private val tempRect = Rect()
        override fun run() {
            isVisibilityScheduled = false
            // A hidden, unfocused or offscreen view counts as 0 visible pixels.
            if (!view.isShown || !view.hasWindowFocus() || view.windowVisibility != View.VISIBLE || !view.getGlobalVisibleRect(
                    tempRect
                )
            ) tempRect.setEmpty()
            // Long multiplication keeps large products, such as 50000 times 50000, from
            // overflowing Int.
            val visiblePixels = tempRect.width().toLong() * tempRect.height().toLong()
            val totalPixels = view.width.toLong() * view.height.toLong()
            if (lastVisiblePixels != visiblePixels || lastTotalPixels != totalPixels) {
                onVisibilityChanged(visiblePixels, totalPixels)
            }
            lastVisiblePixels = visiblePixels
            lastTotalPixels = totalPixels
        }
    }

    /**
     * Bursts of pre-draw events collapse into one delayed post.
     */
    private fun scheduleVisibilityCheck() {
        if (isVisibilityScheduled) {
            return
        }

        isVisibilityScheduled = true
        // Delay of the visibility check, in milliseconds
        handler.postDelayed(visibilityRunnable, 100L)
    }

    fun startTracking() {
        if (isTracking) return
        isTracking = true
        view.viewTreeObserver?.takeIf { it.isAlive }?.also { viewTreeObserver ->
            viewTreeObserver.addOnPreDrawListener(onPreDrawListener)
            viewTreeObserver.addOnWindowFocusChangeListener(onWindowFocusChangeListener)
        }
        scheduleVisibilityCheck()
    }

    fun stopTracking() {
        if (!isTracking) return
        isTracking = false
        view.viewTreeObserver?.takeIf { it.isAlive }?.also { viewTreeObserver ->
            viewTreeObserver.removeOnPreDrawListener(onPreDrawListener)
            viewTreeObserver.removeOnWindowFocusChangeListener(onWindowFocusChangeListener)
        }
        // Removing the pending post lets the flag reset safely. The runnable's last values are
        // kept across restarts.
        handler.removeCallbacks(visibilityRunnable)
        isVisibilityScheduled = false
    }
}
