/*
 * A small widget that shows a spark icon, a day count inside a text switcher and a red dot. At
 * construction it reads the red-dot flag, the day count and the lit state from SparkLightManager,
 * then picks the matching icon and text colour. normalLightAnimation fades the icon out and plays
 * a Lottie overlay on top of it. When the overlay finishes, the listener makes the icon opaque
 * again and hides the overlay. updateWithSparkLightInfo cancels any running overlay and applies
 * the given info at once.
 */
package com.minovex.game.mobile.func.spark

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import com.minovex.game.mobile.utils.ViewUtils
import com.minovex.game.mobile.widget.bottomtab.RubikTextView
import app.binding.SparkLightBinding
import app.res.AnimRes
import app.res.ColorResources
import app.res.DrawableIds
import app.spark.SparkLightCallback
import app.spark.SparkLightInfo
import app.spark.SparkLightManager
import app.spark.SparkTextFactory

class SparkLightView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    companion object {
        const val DEFAULT_VALUE = 0
    }

    /**
     * The layout is inflated with attachToParent set to true, so its children are added directly
     * to this FrameLayout.
     */
    private val binding =
        SparkLightBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        // Setting a factory makes the switcher create its child views, which textCountView reads,
        // so this must run before initSparkLight.
        binding.textSwitcher.setFactory(SparkTextFactory(context, this))
        // These animations run only when textSwitch changes the text; setDays writes to the
        // current child with no animation.
        binding.textSwitcher.inAnimation = AnimationUtils.loadAnimation(context, AnimRes.bottom_in)
        binding.textSwitcher.outAnimation = AnimationUtils.loadAnimation(context, AnimRes.top_out)
        initSparkLight()

        // This undoes the fade from normalLightAnimation by restoring the icon's alpha and hiding
        // the overlay once the Lottie has finished playing.
        binding.lottieNormalLight.addAnimatorListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                showSparkIcon()
                binding.lottieNormalLight.visibility = INVISIBLE
            }
        })
    }

    /**
     * The view is public so callers can refresh it from SparkLightManager's state after
     * construction.
     */
    fun initSparkLight() {
        if (SparkLightManager.needShowRedPoint()) {
            showRedPoint()
        } else {
            hideRedPoint()
        }

        val showInfo = SparkLightManager.getSparkLightShowInfo()
        setDays(showInfo.days)
        if (showInfo.lighted) applySparkLightOn() else applySparkLightOff()
    }

    fun hideRedPoint() {
        binding.redPoint.visibility = GONE
    }

    fun showRedPoint() {
        binding.redPoint.visibility = VISIBLE
    }

    fun setDays(days: Int) {
        // This writes only to the child now shown. It does nothing if that child is not a
        // RubikTextView.
        textCountView?.text = days.toString()
    }

    /**
     * outLocation receives the icon's x and y in window coordinates. Android's getLocationInWindow
     * requires the array to hold at least two elements.
     */
    fun getSparkWindowLocation(outLocation: IntArray) {
        binding.ivSparkLight.getLocationInWindow(outLocation)
    }

    fun applySparkLightOff() {
        binding.ivSparkLight.setImageResource(DrawableIds.spark_light_off)
        textCountView?.setTextColor(resources.getColor(ColorResources.text_spark_light_off))
    }

    fun applySparkLightOn() {
        binding.ivSparkLight.setImageResource(DrawableIds.spark_light_on_small)
        textCountView?.setTextColor(resources.getColor(ColorResources.text_spark_light_on))
    }

    /**
     * Alpha is used instead of visibility, so the icon keeps its layout space and
     * getSparkWindowLocation stays valid while it is hidden.
     */
    fun hideSparkIcon() {
        binding.ivSparkLight.alpha = 0f
    }

    fun showSparkIcon() {
        binding.ivSparkLight.alpha = 1f
    }

    /**
     * The icon fades to alpha 0 over 150 ms while the overlay is shown and started from its asset
     * folder. SparkLightCallback is posted through ViewUtils.safePostDelay 400 ms later.
     */
    fun normalLightAnimation() {
        binding.ivSparkLight.animate().alpha(0f).setDuration(150)
        binding.lottieNormalLight.visibility = View.VISIBLE
        binding.lottieNormalLight.setAnimation("animi/lottie_spark_small/data.json")
        binding.lottieNormalLight.imageAssetsFolder = "animi/lottie_spark_small/images"
        binding.lottieNormalLight.playAnimation()
        ViewUtils.safePostDelay(this, 400L, SparkLightCallback(this, 0))
    }

    /**
     * setText fills the switcher's other child and swaps it in, so currentView changes. Later
     * setDays and colour calls then act on the new child.
     */
    fun textSwitch(newDays: Int) {
        binding.textSwitcher.setText(newDays.toString())
    }

    /**
     * The property reads currentView on every access. It returns null when the shown child is not
     * a RubikTextView.
     */
    val textCountView: RubikTextView?
        get() {
            val v = binding.textSwitcher.currentView
            return if (v is RubikTextView) v else null
        }

    /**
     * This reaches the same end state as the overlay's end listener without waiting for it, then
     * applies the days and lit state directly.
     */
    fun updateWithSparkLightInfo(info: SparkLightInfo) {
        binding.lottieNormalLight.cancelAnimation()
        showSparkIcon()
        binding.lottieNormalLight.visibility = INVISIBLE
        setDays(info.days)
        if (info.lighted) applySparkLightOn() else applySparkLightOff()
    }
}
