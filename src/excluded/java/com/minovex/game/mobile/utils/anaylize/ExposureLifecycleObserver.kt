/*
 * Ties an ExposureTracker to a lifecycle. On pause it marks the tracker inactive, reports every
 * item in inExposureList as no longer exposed and empties that list. On resume it reactivates the
 * tracker and posts a DispatchRunnable onto its RecyclerView.
 */
package com.minovex.game.mobile.utils.anaylize

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

import exposure.ExposureTracker

import task.DispatchRunnable

class ExposureLifecycleObserver(val helper: ExposureTracker<Any>) : LifecycleObserver {

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onPause() {
        helper.isActive = false
        helper.inExposureList.forEach {
            // A ClassCastException for one item is swallowed, so the remaining items are still
            // reported and the list is still cleared.
            try {
                helper.exposureStateListener.onExposureStateChanged(it.data as Any, false)
            } catch (e: ClassCastException) {
            }
        }
        helper.inExposureList.clear()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {
        helper.isActive = true
        // The runnable is posted, not run directly, so it goes through the view's message queue
        // after onResume returns.
        helper.recyclerView.post(DispatchRunnable(helper, 20))
    }
}
