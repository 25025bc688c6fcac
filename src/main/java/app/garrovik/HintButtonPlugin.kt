/*
 * Handles the hint button: after the base hint step, an unfinished game spends a wallet hint,
 * plays the hint sound, refreshes the hint view and asks the controller to lock out pieces.
 */
package app.garrovik

import app.animation.HintButtonAbility
import com.minovex.game.mobile.func.game.garroVik.GarroVikGameActivity
import com.minovex.game.mobile.utils.UserWallet
import com.minovex.game.mobile.widget.CommonRoundBtn
import app.sound2.SoundManager

class HintButtonPlugin(val activity: GarroVikGameActivity, icon: CommonRoundBtn) :
    HintButtonAbility(activity, icon, activity.binding.topBar) {
    val gameController=activity.gameController
    val binding=activity.binding
    override fun doHint() {
        super.doHint()
        reallyHint()
    }
    fun reallyHint() {
        // The hint is charged and the sound plays only while the game is still in progress.
        if(gameController.isCompleted){
            return
        }
        UserWallet.consumeHint()
        SoundManager.instance.playHint()
        refreshHintView()
        // Completion is checked again after the refresh, so lockOutPieces only runs on a game that
        // is still open.
        if(gameController.isCompleted){
            return
        }else{
            gameController.lockOutPieces(activity)
        }
    }
}
