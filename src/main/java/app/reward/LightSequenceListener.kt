/*
 * When the preceding animation ends, splits the controller's items by type and shows the explosion
 * view of each type present. A 200 ms animator then fades and enlarges those views. A few items
 * per type are lit 60 ms apart, and 1660 ms later the callback's shimLight runs.
 */
package app.reward

import android.animation.Animator
import android.animation.ValueAnimator
import com.minovex.game.mobile.widget.BezierInterpolator

class LightSequenceListener(
    private val controller: ParticleRewardView,
    private val callBack: GemAndHintFlyListener
) : Animator.AnimatorListener {
    override fun onAnimationStart(p0: Animator) {}

    override fun onAnimationEnd(p0: Animator) {
        val lightView = controller
        // These are new lists, so later changes to mProps do not alter this sequence. Items of
        // types other than 0 and 1 are left out.
        val gemItems = ArrayList(lightView.mProps.filter { it.type == 0 })
        val hintItems = ArrayList(lightView.mProps.filter { it.type == 1 })
        if (hintItems.isNotEmpty()) {
            lightView.hintExplosionView?.alpha = 1f
        }
        if (gemItems.isNotEmpty()) {
            lightView.gemExplosionView?.alpha = 1f
        }
        val scaleAnimator = ValueAnimator.ofFloat(0.0f, 1.0f).apply {
            duration = 200L
            interpolator = BezierInterpolator.linear()
            addUpdateListener(ScaleUpdateListener(hintItems, lightView, gemItems))
        }
        scaleAnimator.start()

        // Items lit per type: 10 or more light 5, 8 or 9 light 3, and fewer light 1. For example,
        // 9 gems light three, at 0, 60 and 120 ms.
        val gemSize = when {
            gemItems.size >= 10 -> 5
            gemItems.size >= 8 -> 3
            else -> 1
        }
        gemItems.forEachIndexed { index, item ->
            if (index < gemSize) {
                lightView.postDelayed(
                    GemLightRunnable(item, lightView, callBack, gemSize),
                    index * 60L
                )
            }
        }

        val hintSize = when {
            hintItems.size >= 10 -> 5
            hintItems.size >= 8 -> 3
            else -> 1
        }
        hintItems.forEachIndexed { index, item ->
            if (index < hintSize) {
                lightView.postDelayed(
                    HintLightRunnable(item, lightView, callBack, hintSize),
                    index * 60L
                )
            }
        }

        lightView.postDelayed(ShimLightRunnable(callBack), 1660L)
    }

    override fun onAnimationCancel(p0: Animator) {}

    override fun onAnimationRepeat(p0: Animator) {}
}
