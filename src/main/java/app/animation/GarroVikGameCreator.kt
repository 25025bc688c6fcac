/*
 * Supplies the plugin for a GarroVik game activity. Type 0 builds a HintButtonPlugin bound to the
 * top bar's hint image, and any other type builds a GarroVikTouchPlugin on the same activity.
 */
package app.animation

import app.garrovik.GarroVikTouchPlugin
import app.garrovik.HintButtonPlugin
import com.minovex.game.mobile.func.game.garroVik.GarroVikGameActivity
import com.minovex.game.mobile.func.game.gameFunc.GameActivityInterface
import game.plugin.GameActivityObserver

class GarroVikGameCreator(
    private val activity: GarroVikGameActivity,
    private val type: Int
) : Function1<GameActivityInterface, Any?> {
    override fun invoke(p1: GameActivityInterface): Any? {
        return when (type) {
            0 -> {
                val imgHint = activity.binding.topBar.imgHint
                HintButtonPlugin(activity, imgHint)
            }

            else -> {
                GarroVikTouchPlugin(activity)
            }
        }
    }
}
