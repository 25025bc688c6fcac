/*
 * Reports how many pixels of a view are on screen, against its full area, whenever either value
 * changes. startTracking adds a pre-draw listener and queues a first check. Each pre-draw queues
 * at most one pending check, which runs 100 ms later on the handler, so a burst of frames gives
 * one measurement. stopTracking removes the listener, cancels any pending check and clears the
 * pending flag.
 */
package com.almevia.msp.util

import android.graphics.Rect
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewTreeObserver

internal class VisibilityTracker(
    private val view: View,
    private val handler: Handler = Handler(Looper.getMainLooper()),
    private val onVisibilityChanged: (visibleArea: Long, totalArea: Long) -> Unit,
) {
    private var isTracking = false
    private var isVisibilityScheduled = false
    private val onPreDrawListener = ViewTreeObserver.OnPreDrawListener {
        if (isTracking) {
            scheduleVisibilityCheck()
        }
        true
    }
    private val visibilityRunnable = object : Runnable {
        private val tempRect = Rect()
        private var lastVisiblePixels = 0L
        private var lastTotalPixels = 0L

        override fun run() {
            isVisibilityScheduled = false

            // A view that is not shown, or whose window is hidden, counts as having zero visible
            // area.
            val visible = if (!view.isShown || view.windowVisibility != View.VISIBLE) {
                false
            } else {
                view.getGlobalVisibleRect(tempRect)
            }
            if (!visible) {
                tempRect.setEmpty()
            }

            // Areas use Long so the products cannot overflow Int. For example, a 200x100 view with
            // its right half clipped gives 10000 visible out of 20000.
            val rectArea = tempRect.width().toLong() * tempRect.height()
            val viewArea = view.width.toLong() * view.height

            // The last values start at 0 and are kept after stopTracking, so a restart reports
            // only a real change.
            if (rectArea != lastVisiblePixels || viewArea != lastTotalPixels) {
                onVisibilityChanged(rectArea, viewArea)
            }

            lastVisiblePixels = rectArea
            lastTotalPixels = viewArea
        }
    }

    private fun scheduleVisibilityCheck() {
        if (isVisibilityScheduled) return
        isVisibilityScheduled = true
        handler.postDelayed(visibilityRunnable, 100)
    }

    fun startTracking() {
        if (isTracking) return
        isTracking = true
        view.viewTreeObserver?.takeIf { it.isAlive }?.addOnPreDrawListener(onPreDrawListener)
        scheduleVisibilityCheck()
    }

    fun stopTracking() {
        if (!isTracking) return
        isTracking = false
        view.viewTreeObserver?.takeIf { it.isAlive }?.removeOnPreDrawListener(onPreDrawListener)
        handler.removeCallbacks(visibilityRunnable)
        isVisibilityScheduled = false
    }
}
