/*
 * When the animation ends, this sets the activity's luidInited flag and asks it to start the main
 * screen. Cancel, repeat and start do nothing.
 */
package app.main.callbacks

import android.animation.Animator
import com.minovex.game.mobile.func.SplashActivity

class SplashAnimatorListener(private val activity: SplashActivity) : Animator.AnimatorListener {
    override fun onAnimationCancel(animator: Animator) {}

    override fun onAnimationEnd(animator: Animator) {
        activity.luidInited = true
        activity.tryStartMain()
    }

    override fun onAnimationRepeat(animator: Animator) {}

    override fun onAnimationStart(animator: Animator) {}
}
