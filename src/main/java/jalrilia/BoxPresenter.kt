/*
 * Builds the scrolling piece box and fills it from the activity's gameController.
 * initBoxAndPosition must run first, since initBoxContent reads the lateinit boxListView and only
 * then creates boxAdapter. initBoxContent sets piece visibility, restores or shuffles pieces,
 * attaches the adapter to binding.flRcl and derives the zoom limit.
 */
package jalrilia

import android.view.View
import android.view.ViewGroup
import app.grid.DeviceInfo2
import app.puzzle.box.BoxScrollView
import app.puzzle.box.ScrollingBoxView
import com.minovex.game.mobile.bean.GameType
import com.minovex.game.mobile.func.game.bean.BehaviorTagParams
import com.minovex.game.mobile.func.game.gameFunc.JigsawPuzzleActivityInterface
import game.plugin.PieceListAdapter
import log.Logger2

class BoxPresenter(val activity: JigsawPuzzleActivityInterface) : BoxContract {
    val gameController = activity.gameController

    override lateinit var boxListView: BoxScrollView
    override lateinit var boxAdapter: PieceListAdapter

    val binding = activity.ownBinding

    override fun initBoxAndPosition() {
        boxListView = ScrollingBoxView(activity, null)
        boxListView.setCurrentActivity(activity)
        boxListView.adaptGameView()
    }

    override fun initBoxContent() {
        Logger2.e("asdeasvvadwwea", "initBoxContent")
        for (entity in gameController.checkPieces) {
            entity.visibility = if (entity.isOutAdapter) View.VISIBLE else View.GONE
            if (entity.isFree) {
                entity.adjustLocationAtBegin()
            }
        }


        // The condition reduces to isStepGame && !isBlockType: only step games of a non-block type
        // skip recovery and always start shuffled; all others try recoverPiecesContinue first.
        val recoverOk = if (gameController.isStepGame &&
            (!gameController.isStepGame || !GameType.isBlockType(gameController.stage.gameType))) {
            false
        } else {
            gameController.recoverPiecesContinue(activity)
        }
        if (!recoverOk) {
            gameController.shufflePieces()

            // tagParams is created on demand so a fresh shuffle can be marked as a new game.
            if (gameController.gameInfo.tagParams == null) {
                gameController.gameInfo.tagParams = BehaviorTagParams()
            }
            gameController.gameInfo.tagParams.isFromNewGame = true
        }

        boxAdapter = PieceListAdapter(gameController.getPieces(),
                activity, boxListView, gameController)
        boxAdapter.gridWidth = gameController.gridWidth



        binding.flRcl!!.addView(boxListView, ViewGroup.LayoutParams.MATCH_PARENT, boxListView.viewHeight)
        boxListView.setAdapter(boxAdapter)
        var ratio = if (DeviceInfo2.getInstance().isPad) 1.2f else 1.0f
        // Example on a phone: sideLength 12 gives (12/6)^0.7 ≈ 1.62, times 6 / 3.5 ≈ 2.79; a pad
        // divides by 1.2 to about 2.32. Results below 1, and any side under 5, become 1, which
        // then caps the zoom.
        gameController.scale = (Math.pow((gameController.stage.sideLength / 6f).toDouble(), 0.7) * 6 / 3.5f / ratio).toFloat()
        if (gameController.scale < 1 || gameController.stage.sideLength < 5) {
            gameController.scale = 1.0f
        }
        binding.zoomLayout.setMaxZoom(gameController.scale)
    }
}
