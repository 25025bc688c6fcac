/*
 * Waits for the bubble animation to end, then hands postDelay a HideBubbleAction to run on the
 * host's activity after 3000 ms. The start, repeat and cancel callbacks do nothing.
 */
package app.effect

import android.animation.Animator
import android.view.View
import com.minovex.game.mobile.utils.postDelay
import game.plugin.UiShowExtra

class BubbleAnimationListener(
    private val host: QuickEdgeAbility,
    private val view: View?,
    private val extra: UiShowExtra?
) : Animator.AnimatorListener {

    override fun onAnimationCancel(animator: Animator) {}

    /**
     * Animator.cancel() also calls onAnimationEnd, so a cancelled bubble is still hidden after the
     * delay.
     */
    override fun onAnimationEnd(animator: Animator) {
        postDelay(
            host.activity, 3000L,
            HideBubbleAction(host, view, extra)
        )
    }

    override fun onAnimationRepeat(animator: Animator) {}

    override fun onAnimationStart(animator: Animator) {}
}
