/*
 * Writes the animator's current Int value into the text on every frame and switches to endValue
 * near the end.
 */
package app.claim

import android.animation.ValueAnimator
import android.widget.TextView

/**
 * Counts a TextView toward endValue on each animation frame; the gem text helpers count in the
 * same way with their own listener.
 */
class TextCountUpdater(
    private val textView: TextView,
    private val endValue: Int,
    private val mode: Int
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        // Every mode, including the else branch, takes the same steps.
        when (mode) {
            0 -> {
                // Up to 98% of the animation the current value is shown; after that endValue is
                // shown, so the text lands on the exact target even when the last frame's value
                // differs. animatedValue must be an Int, as it is from ValueAnimator.ofInt, or the
                // cast throws.
                if (animation.animatedFraction <= 0.98) {
                    textView.text = (animation.animatedValue as Int).toString()
                } else {
                    textView.text = endValue.toString()
                }
            }
            1 -> {
                if (animation.animatedFraction <= 0.98) {
                    textView.text = (animation.animatedValue as Int).toString()
                } else {
                    textView.text = endValue.toString()
                }
            }
            2 -> {
                if (animation.animatedFraction <= 0.98) {
                    textView.text = (animation.animatedValue as Int).toString()
                } else {
                    textView.text = endValue.toString()
                }
            }
            3 -> {
                if (animation.animatedFraction <= 0.98) {
                    textView.text = (animation.animatedValue as Int).toString()
                } else {
                    textView.text = endValue.toString()
                }
            }
            else -> {
                if (animation.animatedFraction <= 0.98) {
                    textView.text = (animation.animatedValue as Int).toString()
                } else {
                    textView.text = endValue.toString()
                }
            }
        }
    }
}
