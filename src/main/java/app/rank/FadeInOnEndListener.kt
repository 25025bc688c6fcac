/*
 * When the animation it listens to ends, this fades the dialog's claim button to full opacity over
 * 200 ms.
 */
package app.rank

import android.animation.Animator
import android.animation.AnimatorListenerAdapter

class FadeInOnEndListener(private val dialog: HintAndGemsRewardDialog) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        super.onAnimationEnd(animation)
        dialog.binding!!.btnClaim.animate().alpha(1f).setDuration(200).start()
    }
}
