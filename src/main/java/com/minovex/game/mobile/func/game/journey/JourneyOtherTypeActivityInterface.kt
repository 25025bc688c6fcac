/*
 * Base for journey activities driven by a BaseJourneyGameController. When the game is completed,
 * it ignores back presses until the finish animation ends. Otherwise it defers to the parent and
 * reports a game-exit event.
 */
package com.minovex.game.mobile.func.game.journey

import com.minovex.game.mobile.func.game.gameFunc.GameActivityInterface
import com.minovex.game.mobile.utils.EventReporter2
import app.animation.BaseJourneyGameController

abstract class JourneyOtherTypeActivityInterface : GameActivityInterface() {

    abstract override val gameController: BaseJourneyGameController

    override fun onBackPressed() {
        if(gameController.isCompleted) {
            // The !! requires the complete plugin to exist once the game is completed.
            if (!ownBinding.gameCompletePlugin!!.isCompleteAnimationFinished) return
        }

        super.onBackPressed()
        val basicInfo = gameController.basicInfo
        EventReporter2.sendEventGameExit(basicInfo)
    }
}
