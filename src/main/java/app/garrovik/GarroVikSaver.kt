/*
 * Saves a game: after the base save step, the controller's pieces and join map are packed into a
 * SavedGameState, turned into JSON with Gson and stored with the game's basic info.
 */
package app.garrovik

import app.animation.GameBasicInfo
import app.animation.OtherTypeSavePlugin
import com.google.gson.Gson
import com.minovex.game.mobile.func.game.garroVik.GarroVikGameActivity

class GarroVikSaver(val activity: GarroVikGameActivity) : OtherTypeSavePlugin(activity) {
    override fun realSave(basicInfo: GameBasicInfo) {
        super.realSave(basicInfo)
        val current = SavedGameState()
        current.initByPieces(activity.gameController.checkPieces, activity.gameController.joinMap)
        val extra = Gson().toJson(current)
        saveToDb(activity, basicInfo, extra)
    }
}
