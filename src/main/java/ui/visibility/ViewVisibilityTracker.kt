/*
 * Reports a view's visible and total pixel area to a callback whenever either value changes.
 * startTracking adds a pre-draw listener and posts a check. After that, each draw posts a check
 * 100 ms later unless one is already pending, so a burst of frames collapses into one check. The
 * posted flag is shared by the listener, the checker and both tracking methods, and it keeps at
 * most one check queued. stopTracking removes the listener, cancels any pending check and clears
 * the flag.
 */
package ui.visibility

import android.graphics.Rect
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewTreeObserver.OnPreDrawListener

class ViewVisibilityTracker(
    private val view: View,
    private val handler: Handler = Handler(Looper.getMainLooper()),
    private val onVisibilityChanged : (Long,Long) -> Unit
) {
    private var tracking: Boolean = false
    private var posted: Boolean = false

    // Schedules a visibility check before each draw unless one is already pending.
    private val preDrawListener: OnPreDrawListener = OnPreDrawListener {
        if (!posted) {
            posted = true
            handler.postDelayed(visibilityChecker, 100.toLong())
        }
        // Returning true lets the draw go ahead.
        true
    }
    private val visibilityChecker: VisibilityChecker = VisibilityChecker()

    fun startTracking() {
        if (!tracking) {
            tracking = true
            val viewTreeObserver = view.viewTreeObserver
            // A dead observer is skipped, but the first check is still posted.
            if (viewTreeObserver != null && viewTreeObserver.isAlive) {
                viewTreeObserver.addOnPreDrawListener(preDrawListener)
            }
            if (!posted) {
                posted = true
                handler.postDelayed(visibilityChecker, 100.toLong())
            }
        }
    }

    fun stopTracking() {
        if (tracking) {
            tracking = false
            val viewTreeObserver = view.viewTreeObserver
            if (viewTreeObserver != null && viewTreeObserver.isAlive) {
                viewTreeObserver.removeOnPreDrawListener(preDrawListener)
            }
            handler.removeCallbacks(visibilityChecker)
            posted = false
        }
    }

    private inner class VisibilityChecker : Runnable {
        private val visibleRect = Rect()
        private var lastVisibleArea: Long = 0
        private var lastTotalArea: Long = 0

        override fun run() {
            // The flag is cleared first so the next draw can post another check.
            posted = false
            val visible = view.isShown && view.windowVisibility == View.VISIBLE
                    && view.getGlobalVisibleRect(visibleRect)
            if (!visible) {
                // The rect is reused between runs, so emptying it makes a hidden or off-screen
                // view report zero visible area.
                visibleRect.setEmpty()
            }
            // Longs keep width times height from overflowing Int. For example, half of a 200x100
            // view showing gives 10000 out of 20000.
            val visibleArea = (visibleRect.width().toLong() * visibleRect.height())
            val totalArea = (view.width.toLong() * view.height)
            // The last values start at 0, so a view that starts hidden with zero size is not
            // reported until one of them changes.
            if (visibleArea != lastVisibleArea || totalArea != lastTotalArea) {
                onVisibilityChanged.invoke(visibleArea,totalArea)
            }
            lastVisibleArea = visibleArea
            lastTotalArea = totalArea
        }
    }
}
