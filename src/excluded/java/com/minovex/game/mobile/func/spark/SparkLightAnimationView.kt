/*
 * Runs a spark-light overlay. playSparkLightAnim resets the fade, text, light and icon views to
 * transparent and fades them in together over 300 ms. It then plays a big Lottie animation from
 * assets and schedules two SparkLightDelayTask instances, at 1300 ms and 2600 ms, through the
 * view's safe post-delay helper. Listeners set once in init hide each Lottie view when its
 * animation ends. createFlyPath builds a curved path between two points for callers to animate
 * along.
 */
package com.minovex.game.mobile.func.spark

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Path
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.minovex.game.mobile.utils.ViewUtils as SafeHandlerUtils
import dd.SparkLightDelayTask
import ia.FontManager
import ta.SparkLightAnimationBinding
import va.setCustomClickListener

class SparkLightAnimationView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = DEFAULT_FLAG
) : FrameLayout(context, attrs, defStyleAttr) {

    companion object {
        const val DEFAULT_FLAG = 0
    }

    /**
     * Inflated with attachToParent true, so the layout's views become children of this FrameLayout
     * at once; init and every method reach them through this binding.
     */
    val animationBinding: SparkLightAnimationBinding =
        SparkLightAnimationBinding.inflate(LayoutInflater.from(context), this, true)

    var onFlyEnd: (() -> Unit)? = null

    init {
        // The fade layer and text start transparent, so nothing shows before playSparkLightAnim
        // fades them in.
        animationBinding.fadeView.alpha = 0f
        animationBinding.sparkText.alpha = 0f
        animationBinding.sparkText.typeface = FontManager.getInstance()
            .fontGeorGia
        // The empty listener consumes taps on the overlay, so they do not reach the views beneath
        // it.
        animationBinding.root.setCustomClickListener { /*吃掉点击事件*/ }
        // When the big animation ends, its view is hidden instead of staying on its last frame;
        // playSparkLightAnim makes it visible again before each play.
        animationBinding.sparkBigLottie.addAnimatorListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                animationBinding.sparkBigLottie.visibility = View.INVISIBLE
            }
        })
        animationBinding.sparkLottie.addAnimatorListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                animationBinding.sparkLottie.visibility = View.INVISIBLE
            }
        })
    }

    fun anchorSparkLightView(): SparkLightView {
        return animationBinding.anchorSparkLight
    }

    /**
     * Example: start (100,500) and end (300,100) give deltaX -200 and deltaY 400, so the control
     * points are (200,420) and (260,380). The curve covers most of the horizontal distance early
     * and leaves most of the vertical drop for the end.
     */
    fun createFlyPath(startX: Float, startY: Float, endX: Float, endY: Float): Path {
        val deltaX = startX - endX
        val deltaY = startY - endY
        return Path().apply {
            moveTo(startX, startY)
            cubicTo(startX - 0.5f * deltaX, startY - 0.2f * deltaY,
                startX - deltaX * 0.8f, startY - deltaY * 0.3f, endX, endY)
        }
    }

    /**
     * 播放闪光灯动画
     */
    fun playSparkLightAnim() {
        // Alphas are reset on every call, so a replay starts from transparent rather than from the
        // last frame.
        with(animationBinding) {
            root.visibility = View.VISIBLE
            fadeView.alpha = 0.0f
            sparkText.alpha = 0.0f
            lightView.alpha = 0.0f
            iconView.alpha = 0.0f
            anchorSparkLight.applySparkLightOff()
            anchorSparkLight.showSparkIcon()
            sparkLottie.alpha = 0f
            // One 0 to 1 animator drives all four alphas, so they fade in together over 300 ms.
            val valueAnimator = ValueAnimator.ofFloat(0f, 1f).setDuration(300)
            valueAnimator.addUpdateListener {
                val value = it.animatedValue as Float
                fadeView.alpha = value
                sparkText.alpha = value
                lightView.alpha = value
                iconView.alpha = value
            }
            valueAnimator.start()

            sparkBigLottie.visibility = View.VISIBLE
            // The animation and its image folder are set before playAnimation, so the play uses
            // these assets.
            sparkBigLottie.setAnimation("animi/lottie_spark_big/data.json")
            sparkBigLottie.setImageAssetsFolder("animi/lottie_spark_big/images")
            sparkBigLottie.playAnimation()

            // Both delays are counted from this call, not from the end of the fade.
            SafeHandlerUtils.safePostDelay(
                this@SparkLightAnimationView,
                1300L,
                SparkLightDelayTask(this@SparkLightAnimationView, 0)
            )
            SafeHandlerUtils.safePostDelay(
                this@SparkLightAnimationView,
                2600L,
                SparkLightDelayTask(this@SparkLightAnimationView, 1)
            )
        }
    }

}
