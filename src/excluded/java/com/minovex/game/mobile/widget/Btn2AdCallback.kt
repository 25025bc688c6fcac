/*
 * Tracks a rewarded ad shown for a dialog's second button: completion sets a flag that onADClose
 * checks before posting the delayed action, and dismissal then depends on btn2ClickDismiss.
 */
package com.minovex.game.mobile.widget

import com.minovex.game.mobile.MyApplication
import com.minovex.game.mobile.utils.RewardedAdCallback
import tasks.DialogDelayedAction

class Btn2AdCallback(private val owner: CommonDialog): RewardedAdCallback() {
	/**
	 * Set only on completion, so if the ad closes without completing, no action is posted.
	 */
	var isComplete = false

	override fun onRewardedVideoCompleted(platform: String) {
		super.onRewardedVideoCompleted(platform)

		isComplete = true
	}

	override fun onADClose(platform: String) {
		super.onADClose(platform)

		// Reward earned: run the button action after the dialog's delay
		if (isComplete) {
			MyApplication.handler.postDelayed(DialogDelayedAction(owner, 11), owner.duration)
		}

		if (owner.btn2ClickDismiss) {
			owner.dismissOwn()
		}
	}

	companion object {
		@JvmStatic
		fun triggerBtn2Click(dialog: CommonDialog) {
			dialog.btn2ClickFun.invoke(dialog)
		}
	}
}
