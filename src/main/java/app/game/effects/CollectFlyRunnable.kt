/*
 * Starts the flight of one collected item toward the bar. Over 800 ms it scales the item to the
 * given scale and moves it to targetX and targetY, while a parallel float animator fades the item
 * near its end. A separate 600 ms animator acts only as a timer: when it ends, FlyEndListener
 * hides the item and pulses the bar icon for the given duration, which sets only that pulse and
 * not the flight.
 */
package app.game.effects

import android.animation.ValueAnimator
import com.minovex.game.mobile.func.game.widget.CollectElementItemView
import com.minovex.game.mobile.widget.BezierInterpolator
import app.dispatch5.DispatchRunnable
import log.Logger2

class CollectFlyRunnable(
    private val itemView: CollectElementItemView,
    private val scale: Float,
    private val targetX: Float,
    private val targetY: Float,
    private val collectView: CollectBarView,
    private val duration: Int
) : Runnable {
    override fun run() {
        // The end action runs after the 800 ms scale only if the animation is not cancelled.
        itemView.animate().scaleX(scale).scaleY(scale).setInterpolator(
            BezierInterpolator.easeOut()
        ).setDuration(800).withEndAction(
            DispatchRunnable(
                collectView,
                10
            )
        ).start()
        itemView.animate().translationX(targetX).translationY(targetY)
            .setInterpolator(
                BezierInterpolator.easeOut()
            ).setDuration(800).start()
        val aniShiningAnim = ValueAnimator.ofFloat(0.0f, 1.0f)
        aniShiningAnim.setInterpolator(BezierInterpolator.easeOut())
        aniShiningAnim.setDuration(800)
        // Mode 1 is used because the listener then casts the value to Float, which matches
        // ofFloat.
        aniShiningAnim.addUpdateListener(
            CollectAnimListener(
                itemView,
                1
            )
        )
        aniShiningAnim.start()
        val alphaAnim = ValueAnimator.ofFloat(0.0f, 1.0f)
        alphaAnim.setInterpolator(BezierInterpolator.easeOut())
        // The 600 ms timer lets FlyEndListener fire 200 ms before the 800 ms flight ends; its
        // values are never read.
        alphaAnim.setDuration((800f - 200f).toLong())
        alphaAnim.addListener(
            FlyEndListener(
                itemView,
                duration,
                collectView
            )
        )
        alphaAnim.start()
        Logger2.e("alphakkkStart")
    }
}
