package uc

import app.effect.BackIconHolder
import app.effect.PropListPlugin
import com.minovex.game.mobile.tile.PuzzleTileActivity

/**
 * Top bar of the tile puzzle: the bar included in its layout, whose back button leaves the game as
 * the back key does.
 */
class SolroRaPlugin(activity: PuzzleTileActivity) : PropListPlugin(activity) {
    init {
        BackIconHolder(activity, activity.binding.topBar.backBtn)
    }
}
