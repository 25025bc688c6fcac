/*
 * Ad listener that redraws a HintButtonAbility's badge when a hint ad loads and grants one hint
 * when the rewarded video finishes.
 */
package app.animation

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.minovex.game.mobile.utils.EventReporter
import com.minovex.game.mobile.utils.RewardVideoAdListener
import com.minovex.game.mobile.utils.UserWallet

/**
 * Hint获取的监听类
 * */
class HintRewardListener(
    private val hintAbility: HintButtonAbility

) : RewardVideoAdListener() {
    override fun onADLoaded(platform: String) {
        super.onADLoaded(platform)
        // Posted to the UI thread because the refresh touches views.
        hintAbility.baseActivity.runOnUiThread {
            hintAbility.refreshHintView()
        }
    }

    override fun onRewardedVideoCompleted(platform: String) {
        super.onRewardedVideoCompleted(platform)
        UserWallet.addHint(1)
        hintAbility.refreshHintView()
        // A failure while reporting is recorded to Crashlytics, so the granted hint and the
        // refresh are kept.
        try {
            EventReporter.sendEventPropGetHintJourney(
                "level_game_scr",
                1,
                UserWallet.getHintNum(),
                hintAbility.baseActivity.ownBinding
            )
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }




}
