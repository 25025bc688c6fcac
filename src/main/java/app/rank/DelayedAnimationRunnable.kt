/*
 * Runs one delayed step of a HintAndGemsRewardDialog animation, chosen by mode. Mode 0 fades the
 * claim button in over 200 ms, 1 plays the light avatar, 2 and 3 set the hints and gems groups to
 * GONE, and any other value dismisses the dialog. ViewAnimationAction uses modes 2 and 3 as
 * fade-out end actions.
 */
package app.rank

import android.view.View

class DelayedAnimationRunnable(val fragment: HintAndGemsRewardDialog, val mode: Int) : Runnable {
    override fun run() {
        when (mode) {
            0 -> showClaimButton(fragment)
            1 -> playLightAvatar(fragment)
            2 -> hideHints(fragment)
            3 -> hideGems(fragment)
            else -> dismiss(fragment)
        }
    }

    /**
     * Uses binding!!, so this throws if the binding has already been released.
     */
    fun showClaimButton(dialog: HintAndGemsRewardDialog) {
        dialog.binding!!.btnClaim.animate()
            .alpha(1f)
            .setDuration(200)
            .start()
    }

    fun playLightAvatar(dialog: HintAndGemsRewardDialog) {
        dialog.binding!!.imgLightAvatar.playAnimation()
    }

    fun hideHints(dialog: HintAndGemsRewardDialog) {
        // binding 可能已被销毁，这里需要判空
        dialog.binding?.clHints?.visibility = View.GONE
    }

    fun hideGems(dialog: HintAndGemsRewardDialog) {
        // binding 可能已被销毁，这里需要判空
        dialog.binding?.clGems?.visibility = View.GONE
    }

    fun dismiss(dialog: HintAndGemsRewardDialog) {
        dialog.dismiss()
    }
}
