/*
 * Ad close listener for puzzle completion. On close it calls AppPreferences.updateInterAdsTime.
 * Then, if a game is running, CompleteGalviViaDialog was not shown within the last second and
 * hasShowGemCompleteDialog is false, it asks the reward host to show the GalviVia and rank dialog.
 */
package game.plugin

import app.config2.AppPreferences
import app.grid.PuzzleGame
import com.minovex.game.mobile.func.game.PuzzleNormalActivity
import com.minovex.game.mobile.utils.AdCloseListener
import galvivia.CompleteGalviViaDialog

class GalviViaAdListener(
    private val gameController: PuzzleGame,
    private val rewardHost: PuzzleCompleteController,
    private val activity: PuzzleNormalActivity
) : AdCloseListener() {
    override fun onADClose(platform: String) {
        super.onADClose(platform)
        AppPreferences.updateInterAdsTime()
        // 当前正常游戏中,并且一秒内未展示过宝石弹窗
        if (gameController.gameInfo != null
            && !CompleteGalviViaDialog.isShowedInOneSecond()
        ) {
            if (!rewardHost.hasShowGemCompleteDialog) {
                rewardHost.showGalviViaAndRankDialog(activity)
            }
        }
    }

    /**
     * Only forwards to the base implementation.
     */
    override fun onADShow(adKey: String?) {
        super.onADShow(adKey)
    }
}
