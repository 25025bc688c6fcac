package app.claim

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import app.config2.DailyTaskManager
import app.reward.PropFlyView
import com.minovex.game.mobile.base.BaseActivity

/**
 * Ends one count-up stage and receives flyGem's isHint. True means the hint stage finished, so
 * the gem stage (gemCount times multiplier, already credited by acceptGemOne's flyGemsAndHint)
 * starts 300 ms later. False ends the chain.
 */
class GemFlyEndListener(
    val isGalviVia: Boolean,
    val   dialog: DailyBonusDialog,
    val   progress: Int,
    val flyGemView: PropFlyView
) :
    AnimatorListenerAdapter() {

    override fun onAnimationEnd(animation: Animator) {
        super.onAnimationEnd(animation)
        if (isGalviVia) {
            val finalGemCount = dialog.gemCount * dialog.multiplier
            dialog.binding.root.postDelayed(
                {
                    dialog.binding.root.removeView(flyGemView)
                    dialog.flyGem(finalGemCount, false)
                }, 300)
        } else {
            //更新任务进度
            DailyTaskManager.gemUpdateProgress(dialog.activity as BaseActivity, progress)
            dialog.callback1?.callback()
            dialog.binding.root.animate().alpha(0f).setDuration(600).withEndAction { dialog.dismiss() }
        }
    }
}
