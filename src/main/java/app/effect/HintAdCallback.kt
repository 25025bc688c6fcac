/*
 * Hint reward-ad listener: a loaded ad posts a DelayedHintTask with type 2 to the UI thread so a
 * zero hint counter can be hidden, and a completed video grants one hint, refreshes the hint view
 * and reports the new total.
 */
package app.effect

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.minovex.game.mobile.utils.EventReporter
import com.minovex.game.mobile.utils.RewardVideoAdListener
import com.minovex.game.mobile.utils.UserWallet

class HintAdCallback(val hintController: HintAbility): RewardVideoAdListener() {
    override fun onADLoaded(platform: String) {
        super.onADLoaded(platform)
        hintController.activity.runOnUiThread(DelayedHintTask(hintController, 2))
    }

    override fun onRewardedVideoCompleted(platform: String) {
        super.onRewardedVideoCompleted(platform)
        UserWallet.addHint(1)
        hintController.refreshHintView()
        try {
            EventReporter.sendEventPropGetHint("game_scr", 1, UserWallet.getHintNum(), hintController.gameController)
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }
}
