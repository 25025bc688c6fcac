package game.plugin

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.minovex.game.mobile.utils.EventReporter
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.delay

internal suspend fun EncouragePlugin.blockFeedback() {
    // Any exception other than cancellation is sent to Crashlytics and swallowed; the event and
    // animation follow the 300 ms delay.
    try {
        linkLevelEncourageHelper.hideIfShow()
        lockLevelEncourageHelper.triggerLevelFeedback()
        delay(300)
        EventReporter.sendAnimShow(gameController.stage.gameId, "multi_block_at")
        activity.binding.bgPuzzle.startStrictTimingAnimation()
    } catch (e: CancellationException) {
        throw e
    } catch (ignore: Exception) {
        val firebase = FirebaseCrashlytics.getInstance()
        firebase.recordException(ignore)
    }
}
