package uc

import android.view.ViewStub
import app.binding.LayoutGameDebugBinding
import app.res.ViewIds
import com.minovex.game.mobile.tile.PuzzleTileActivity

/**
 * The tile puzzle's debug panel (debug builds only): its stub inflated once, at construction.
 */
class GameDebugPlugin(activity: PuzzleTileActivity) {
    val binding: LayoutGameDebugBinding =
        LayoutGameDebugBinding.bind(activity.binding.root.findViewById<ViewStub>(ViewIds.stub_debug).inflate())
}
