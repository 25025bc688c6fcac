/*
 * Reward ad listener for the dialog's first button. Completion of the video is recorded. On close,
 * btn1ClickFun is posted to the main handler after commonDialog.duration milliseconds, but only if
 * the video completed. If btn1CLickDismiss is set, the dialog is dismissed immediately, so the
 * delayed callback runs after the dismiss.
 */
package com.minovex.game.mobile.widget

import com.minovex.game.mobile.MyApplication
import com.minovex.game.mobile.utils.RewardVideoAdListener

class CommonDialogButton1RewardListener(private val commonDialog: CommonDialog) : RewardVideoAdListener() {

    var isComplete = false

    override fun onRewardedVideoCompleted(platform: String) {
        super.onRewardedVideoCompleted(platform)
        isComplete = true
    }

    override fun onADClose(platform: String) {
        super.onADClose(platform)
        if (isComplete) {
            MyApplication.mainHandler.postDelayed({ commonDialog.btn1ClickFun.invoke(commonDialog) }, commonDialog.duration)
        }
        if (commonDialog.btn1CLickDismiss) commonDialog.dismissOwn()
    }
}
