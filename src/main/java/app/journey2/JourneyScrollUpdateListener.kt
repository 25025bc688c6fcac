/*
 * Animates a journey view's index and vertical scroll together, interpolating both linearly by the
 * animator's Float fraction.
 */
package app.journey2

import android.animation.ValueAnimator
import com.minovex.game.mobile.func.journey.widget.JourneyViewGroup

class JourneyScrollUpdateListener(
    val journeyView: JourneyViewGroup,
    val startValue: Int,
    val scrollStart: Int,
    val scrollEnd: Int
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animator: ValueAnimator) {
        // The cast needs a float animator; at 0.5, scroll lands halfway between scrollStart and
        // scrollEnd, and currentIndex is re-read each frame.
        val unit = animator.animatedValue as Float
        journeyView.animateIndex = startValue + (journeyView.currentIndex - startValue) * unit
        journeyView.invalidate()

        val newScroll = scrollStart + (scrollEnd - scrollStart) * unit
        journeyView.scrollView.scrollTo(0, newScroll.toInt())
    }
}
