/*
 * Drives the bar icon's pulse from the animator value s. It sets the icon's scale to s and applies
 * a colour filter that brightens and saturates the icon in step with how far s is above 1. The
 * listener casts the value to Float, so it needs a float animator.
 */
package app.game.effects

import android.animation.ValueAnimator
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import log.Logger2

class IconScaleListener(
    private val collectView: CollectBarView
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        val s = animation.animatedValue as Float
        Logger2.e("alphakkk = " + s)
        collectView.elementIcon.scaleX = s
        collectView.elementIcon.scaleY = s
        // For s = 1.2, 60 is added to each of R, G and B and the saturation is 1.5. For s = 1.1
        // the values are 30 and 1.25. At s = 1.0 both are neutral, so the filter left on the icon
        // after the pulse makes no change.
        val brightnessValue = 60 * ((s - 1) * 5)
        val saturation = (s - 1) * 5 * 0.5f + 1
        // brightness offset first, then saturation
        collectView.elementIcon.setColorFilter(
            ColorMatrixColorFilter(ColorMatrix().apply {
                set(
                    floatArrayOf(
                        1.0f, 0.0f, 0.0f, 0.0f, brightnessValue,
                        0.0f, 1.0f, 0.0f, 0.0f, brightnessValue,
                        0.0f, 0.0f, 1.0f, 0.0f, brightnessValue,
                        0.0f, 0.0f, 0.0f, 1.0f, 0.0f
                    )
                )
            }.also { m ->
                m.postConcat(ColorMatrix().apply {
                    setSaturation(saturation)
                })
            })
        )

    }
}
