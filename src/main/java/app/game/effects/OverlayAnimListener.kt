/*
 * Copies each frame's animated value onto an overlay view and redraws it, with the mode choosing
 * which property receives the value. Mode 0 also sets the side images visible, while every other
 * mode sets the overlay alpha.
 */
package app.game.effects

import android.animation.ValueAnimator
import com.minovex.game.mobile.func.game.widget.DynamicOverlayView

class OverlayAnimListener(val view: DynamicOverlayView, private val mode: Int) :
    ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        when (mode) {
            // mode 0 fades the side images in, every other mode drives the overlay alpha
            0 -> {
                // The cast needs an animator built from floats, such as ValueAnimator.ofFloat.
                view.sideImageAlpha = animation.animatedValue as Float
                view.sideImagesVisible = true
                view.invalidate()
            }

            1 -> {
                view.overlayAlpha = animation.animatedValue as Float
                view.invalidate()
            }

            else -> {
                view.overlayAlpha = animation.animatedValue as Float
                view.invalidate()
            }
        }
    }
}
