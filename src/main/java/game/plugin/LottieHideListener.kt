/*
 * After the adapter's default end handling, sets the wrapped view to GONE, so it no longer draws
 * or takes layout space.
 */
package game.plugin

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import com.airbnb.lottie.LottieAnimationView

/**
 * 在播放LottieAnimationView后隐藏
 */
class LottieHideListener(private val view: LottieAnimationView) : AnimatorListenerAdapter() {

    override fun onAnimationEnd(animation: Animator) {
        super.onAnimationEnd(animation)

        view.visibility = View.GONE
    }

}
