/*
 * Sets up the puzzle's piece box for the new-user screen. initBoxAndPosition creates the scrolling
 * box view and must run before initBoxContent, because initBoxContent reads both lateinit
 * properties and would otherwise throw. initBoxContent sets each free piece's starting location,
 * builds the adapter over the game's pieces, attaches the box view and caps zoom at the game
 * scale. resetBoxView re-applies the same adapter.
 */
package app.newuser

import game.plugin.PieceListAdapter
import app.puzzle.box.BoxScrollView
import app.puzzle.box.PackedBoxView
import com.minovex.game.mobile.func.game.gameFunc.JigsawPuzzleActivityInterface
import jalrilia.BoxContract

class BoxController(val activity: JigsawPuzzleActivityInterface) : BoxContract {

    val gameController = activity.gameController
    val binding = activity.ownBinding
    override lateinit var boxListView: BoxScrollView
    override lateinit var boxAdapter: PieceListAdapter




    /** 初始化盒子及其位置  */
    override fun initBoxAndPosition() {
        boxListView = PackedBoxView(activity, null)
        boxListView.setCurrentActivity(activity)
        boxListView.adaptGameView()
    }

    /**
     * Only free pieces get their starting location adjusted, and this happens before
     * checkPiecesWhenGameStart and before the adapter is built.
     */
    override fun initBoxContent() {
        for (piece in gameController.getCheckPieces()) {
            if (piece.isFree) {
                piece.adjustLocationAtBegin()
            }
        }
        gameController.checkPiecesWhenGameStart(binding.unSolidLayout)
        boxAdapter = PieceListAdapter(gameController.getPieces(), activity, boxListView, gameController)
        boxAdapter.gridWidth = gameController.getGridWidth()
        // A width of -1 is MATCH_PARENT, so the box spans its container and uses the height the
        // box view reports.
        binding.flRcl!!.addView(
            boxListView,
            -1,
            boxListView.viewHeight
        )

        boxListView.setAdapter(boxAdapter)

        binding.zoomLayout.setMaxZoom(gameController.scale)
    }

    fun resetBoxView(){

        boxListView.setAdapter(boxAdapter)
    }


}
