/*
 * Hides the given Lottie view as GONE, freeing its layout space, once the animation it listens to
 * ends.
 */
package game.plugin

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import com.airbnb.lottie.LottieAnimationView

class LottieHideAfterAnimListener(private val view: LottieAnimationView) :
    AnimatorListenerAdapter() {

    override fun onAnimationEnd(animation: Animator) {
        super.onAnimationEnd(animation)

        view.visibility = View.GONE
    }

}
