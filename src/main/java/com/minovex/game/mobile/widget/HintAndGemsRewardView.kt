/*
 * Inflates a reward layout into this frame, keeps two light images spinning while the view is
 * attached to a window, and shows hint and gem counts as "+N" labels. The animators are rebuilt on
 * every attach and cancelled on detach, so the rotation runs only while the view is on screen. The
 * counts can be set any time after construction because the binding is inflated when the view is
 * created.
 */
package com.minovex.game.mobile.widget

import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import app.binding.HintAndGemsRewardBinding
import java.util.Locale

class HintAndGemsRewardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    FrameLayout(context, attrs, defStyleAttr) {
    /**
     * Inflated with attachToRoot true, so the layout's children become children of this frame as
     * soon as the view is constructed.
     */
    private val binding: HintAndGemsRewardBinding =
        HintAndGemsRewardBinding.inflate(LayoutInflater.from(context), this, true)
    private var lightAnim: ObjectAnimator? = null
    private var lightAnim2: ObjectAnimator? = null

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // One full turn per 30000 ms with a linear interpolator gives a steady 12 degrees per
        // second, restarting at 0 forever.
        lightAnim = ObjectAnimator.ofFloat(binding.imgLight, "rotation", 0f, 360f)
            .setDuration(30000).apply {
                repeatCount = ObjectAnimator.INFINITE
                interpolator = LinearInterpolator()
                repeatMode = ObjectAnimator.RESTART
                startDelay = 100
            }
        lightAnim?.start()

        lightAnim2 = ObjectAnimator.ofFloat(binding.imgLight2, "rotation", 0f, 360f)
            .setDuration(30000).apply {
                repeatCount = ObjectAnimator.INFINITE
                interpolator = LinearInterpolator()
                repeatMode = ObjectAnimator.RESTART
                startDelay = 100
            }
        lightAnim2?.start()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // The animators repeat infinitely, so they must be cancelled here or they keep running
        // after the view leaves the window.
        lightAnim?.cancel()
        lightAnim2?.cancel()
    }

    fun setHintAndGemCount(hintCount: Int, gemsCount: Int) {
        // Locale.US keeps the digits ASCII; a count of 5 shows "+5", while -3 would show "+-3".
        binding.tvGemCount.text =
            String.format(Locale.US, "+%d", gemsCount)
        binding.tvHintCount.text =
            String.format(Locale.US, "+%d", hintCount)
    }
}
