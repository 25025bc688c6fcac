/*
 * Acts as both an enter-animation plugin and a board animation listener for the normal puzzle
 * activity. Once every piece has been resized, it posts a DispatchRunnable bound to this plugin
 * onto the game board view's message queue.
 */
package game.plugin

import app.dispatch7.DispatchRunnable
import app.grid.PuzzleGame
import board.listener.BoardAnimListener
import com.minovex.game.mobile.func.game.PuzzleNormalActivity

class NormalPuzzlePlugin(activity: PuzzleNormalActivity) : EnterAnimPlugin(activity),BoardAnimListener {
    val activity = activity
    /**
     * Lazy, so activity.gameController is first read on use rather than while the plugin is being
     * constructed.
     */
    val gameController: PuzzleGame by lazy{
        activity.gameController
    }


    override fun onAllPieceResized() {
        super<BoardAnimListener>.onAllPieceResized()
        activity.ownBinding.gameBoard.post(DispatchRunnable(this,5))
    }

    override fun onStartAnimFinished() {
        super<BoardAnimListener>.onStartAnimFinished()
    }


}
