/*
 * Runs GamePlugin work posted to views: mode 0 calls onStartAnimFinished, and any other mode sizes
 * piece anchors from imgOrigin's width.
 */
package gameplugin

import app.grid.PuzzleGame
import com.minovex.game.mobile.utils.DebugInfoHelper
import log.Logger2

class PluginTask(private val owner: GamePlugin, private val mode: Int) : Runnable {

    override fun run() {
        owner.apply {
            when (mode) {
                0 -> onStartAnimFinished()
                else -> {
                    val controller = activity.gameController
                    if (controller is PuzzleGame) {
                        // dimenHeight is the float width per grid column, e.g. width 1000 and
                        // gridWidth 6 give 166.67, while adaptTileElement gets the integer
                        // quotient 166; a controller that is not a PuzzleGame is left alone.
                        controller.dimenHeight =  activity.ownBinding.imgOrigin.width * 1.0f / controller.gridWidth
                        for (checkPiece in controller.checkPieces) {
                            checkPiece.anchorWidth = controller.dimenHeight
                            checkPiece.adaptTileElement(
                                activity.ownBinding.imgOrigin.width / controller.gridWidth,
                                controller.gridWidth
                            )
                        }
                        if(DebugInfoHelper.isShowDebugInfo()) {
                            Logger2.e("attachment distance anchor",controller.dimenHeight)
                        }
                    }

                }
            }
        }
    }

}
