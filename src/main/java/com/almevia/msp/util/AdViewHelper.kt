/*
 * Reports an impression once, the first time the view is even partly visible. Visibility tracking
 * runs only while the view is attached to a window, and init starts it directly if the view is
 * already attached.
 */
package com.almevia.msp.util

import android.view.View

class AdViewHelper(
    private val view: View,
    private var onImpression: (() -> Unit)? = null
) {
    private val onAttachStateChangeListener = object : View.OnAttachStateChangeListener {
        override fun onViewAttachedToWindow(v: View) {
            visibilityTracker.startTracking()
        }

        override fun onViewDetachedFromWindow(v: View) {
            visibilityTracker.stopTracking()
        }
    }

    /**
     * This is initialised before init runs, so the tracker already exists when init calls the
     * listener by hand.
     */
    private val visibilityTracker = VisibilityTracker(view) { visiblePercents, _ ->
        if (visiblePercents > 0) {
            onImpression?.invoke()
            // Clearing the callback makes every later visibility update do nothing.
            onImpression = null
        }
    }

    init {
        // The listener isn't notified if the view is already attached, so invoke it manually once
        if (view.isAttachedToWindow) {
            onAttachStateChangeListener.onViewAttachedToWindow(view)
        }
        view.addOnAttachStateChangeListener(onAttachStateChangeListener)
    }
}
