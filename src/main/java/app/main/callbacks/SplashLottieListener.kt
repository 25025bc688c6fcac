/*
 * Logs the end of the splash Lottie animation, sets luidInited and asks the activity to start the
 * main screen. Other animation events keep the adapter's empty defaults.
 */
package app.main.callbacks

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import com.minovex.game.mobile.func.SplashActivity
import log.Logger2

class SplashLottieListener(private val activity: SplashActivity) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animator: Animator) {
        Logger2.e("SPLASH_ANIM_DEBUG", "lottie splash finished")
        super.onAnimationEnd(animator)
        activity.luidInited = true
        activity.tryStartMain()
    }
}
