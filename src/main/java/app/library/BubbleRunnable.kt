package app.library

import android.view.View
import com.minovex.game.mobile.widget.BezierInterpolator

/**
 * Shows the daily task bubble over its button: the bubble grows from nothing to full size in
 * 300 ms, the reverse of LibraryFragment.hideBubble. Its text and colours for bubbleType are set
 * by the caller before this is posted.
 */
class BubbleRunnable(
    private val fragment: LibraryFragment,
    private val bubbleType: Int,
    private val mode: Int
) : Runnable {
    override fun run() {
        val bubble = fragment.binding.dailyTaskFl
        bubble.scaleX = 0f
        bubble.scaleY = 0f
        bubble.visibility = View.VISIBLE
        bubble.animate().scaleX(1f).scaleY(1f).setDuration(300L)
            .setInterpolator(BezierInterpolator.easeOut()).start()
    }
}
