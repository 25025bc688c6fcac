/*
 * Plays a two-stage reward reveal inside a container: a centered shimmer over the supplied bitmap
 * fades in and sweeps, then a looping particle Lottie is added on top while the shimmer shrinks
 * away. start drives the whole sequence in the activity's coroutine scope, creating the Lottie
 * view lazily and passing it to a posted runnable with the caller's end callback.
 * RemoveViewOnEndListener reads container to detach that view.
 */
package app.rank

import android.content.Context
import android.graphics.Bitmap
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import app.anim.ViewPostRunnable
import app.res.DrawableIds
import app.res.R
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import com.minovex.game.mobile.widget.ShimmerEffectView
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class RewardFrameAnimator(
    val activity: AppCompatActivity,
    val context: Context,
    val container: FrameLayout,
    val targetView: View,
    val originBitmap: Bitmap,
) {
    /**
     * Created on first use by ensureLottie and kept for later starts.
     */
    var lottieView: LottieAnimationView? = null

    private val introDuration = 1200L

    companion object {
        /**
         * Cubic Bezier in Bernstein form: t=0 gives p0, t=1 gives p3, t=0.5 gives (p0 + 3p1 + 3p2
         * + p3) / 8.
         */
        fun cubicBezier(p0: Float, p1: Float, p2: Float, p3: Float, t: Float): Float {
            val u = 1 - t
            return u*u*u*p0 + 3*u*u*t*p1 + 3*u*t*t*p2 + t*t*t*p3
        }
    }

    fun start(onEnd: (() -> Unit)? = null) {
        val shimmer = ShimmerEffectView(context).apply {
            layoutParams = FrameLayout.LayoutParams(
                context.resources.getDimensionPixelSize(R.dimen.dp_88),
                context.resources.getDimensionPixelSize(R.dimen.dp_88),
            ).apply { gravity = Gravity.CENTER }

            setShimmerDrawable(DrawableIds.rank_first_light)
            setOriginalBitmap(originBitmap)
            setShimmerAngle(45f)
            setShimmerSpeed(1.0f)
            setAnimationDuration(1200)
            alpha = 0f
        }
        container.addView(shimmer)

        // Runs in lifecycleScope, so remaining steps are skipped once the activity is destroyed.
        // Timeline: the fade begins at 0 ms, the shimmer at 150 ms, and the Lottie is added at 150
        // + 1380 = 1530 ms.
        activity.lifecycleScope.launch {
            shimmer.animate().alpha(1f).setDuration(300).start()
            delay(150)
            shimmer.startShimmer()
            delay((introDuration + 180))

            ensureLottie()
            val w = activity.resources.getDimensionPixelSize(R.dimen.dp_66)
            val h = context.resources.getDimensionPixelSize(R.dimen.dp_132)
            val vp = FrameLayout.LayoutParams(w, h).apply { gravity = Gravity.CENTER }
            container.addView(lottieView, vp)
            playLoopAndFly(onEnd)

            // Shrinking starts after the Lottie is playing, so the two overlap for 200 ms before
            // the shimmer is detached.
            shimmer.animate().scaleX(0f).scaleY(0f).setDuration(200).start()
            delay(200)
            container.removeView(shimmer)
        }
    }

    private fun ensureLottie() {
        if (lottieView == null) {
            lottieView = LottieAnimationView(context).apply {
                alpha = 0f
                scaleX = 1f
                scaleY = 1f
                alpha = 1f
            }
        }
    }
    private fun playLoopAndFly(onEnd: (() -> Unit)?) {
        val target = lottieView ?: return
        target.setAnimation("animi/frame_reward/particle/data.json")
        target.setImageAssetsFolder("animi/frame_reward/particle/images")
        target.repeatCount = LottieDrawable.INFINITE
        target.repeatMode = LottieDrawable.RESTART
        target.playAnimation()
        target.post(ViewPostRunnable(target, 4, this, onEnd))
    }
}
