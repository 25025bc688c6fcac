package app.claim

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import app.config2.DailyTaskManager
import app.reward.PropFlyView
import com.minovex.game.mobile.base.BaseActivity
import com.minovex.game.mobile.utils.UserWallet

/**
 * Ends one count-up stage and receives flyGem's isHint. True means the hint stage finished, so
 * gemCount times multiplier is credited and the gem stage starts 300 ms later. False ends the
 * chain.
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
            UserWallet.addGem(finalGemCount)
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
