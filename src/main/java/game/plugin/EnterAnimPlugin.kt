/*
 * Runs the entry animation of the puzzle screen: fades the top bar in and slides the start part
 * into place together, then, when asked, tells every plugin the UI is visible through a listener
 * on the slide.
 */
package game.plugin

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.view.animation.DecelerateInterpolator
import com.minovex.game.mobile.func.game.PuzzleNormalActivity

//处理进入游戏页面动画
open class EnterAnimPlugin(val activity2: PuzzleNormalActivity) : BasePlugin(activity2) {

    /**
     * Calls onUIShow on each plugin in the activity's list, this one included if registered.
     */
    fun notifyUiShow() {
        activity2.pluginList.forEach {
            it.onUIShow()
        }
    }

    /*
    * @param notifyUiShow 动画结束后是否通知各插件UI出现
    * */
    fun startEnterAnim(notifyUiShow: Boolean = true) {
        // A single target value animates from the view's current alpha up to 1 over 600 ms.
        ObjectAnimator.ofFloat(activity2.solroRaPlugin.topBarViewHolder.rootView, "alpha", 1f)
            .setDuration(600)
            .apply { interpolator = DecelerateInterpolator() }
            .start()

        ObjectAnimator.ofFloat(
            activity2.binding.startAnimPart,
            "translationY",
            0f
        )
            .setDuration(600)
            .apply {
                addListener(EnterAnimEndListener(notifyUiShow, this@EnterAnimPlugin))
            }
            .apply { interpolator = DecelerateInterpolator() }
            .start()
    }

    class EnterAnimEndListener(
        private val notifyUiShow: Boolean,
        private val plugin: EnterAnimPlugin
    ) : AnimatorListenerAdapter() {
        override fun onAnimationEnd(animation: Animator) {
            super.onAnimationEnd(animation)
            if (notifyUiShow) {
                plugin.notifyUiShow()
            }
        }
    }
}
