/*
 * Implements the sweep button and two helpers for joined piece groups. Unless a piece is being
 * moved or animated, onIconClick passes onePieceListNotSolid to the box list's addListToEnd,
 * updates the sweep counters, records the event and notifies each plugin. checkHasLinkedPieces and
 * getLinkedPiecesAndTransferToLinked scan checkPieces for free pieces outside the adapter whose
 * joinMap entry holds more than one index. The first only answers whether such a piece exists; the
 * second wraps each such group in a PieceGroupView on draggingFl.
 */
package app.effect

import android.widget.ImageView
import app.event.ClickSweepEvent
import app.game.JigsawPieceView
import app.journey.ui.PieceGroupView
import app.grid.PuzzleGame
import log.Logger2 as Logger
import app.res.DrawableIds
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.minovex.game.mobile.func.game.PuzzleNormalActivity
import com.minovex.game.mobile.func.game.bean.GamePicModeEnum
import com.minovex.game.mobile.func.game.bean.GamePicModeInfoUtil
import com.minovex.game.mobile.func.game.gameFunc.JigsawPuzzleActivityInterface
import com.minovex.game.mobile.utils.EventReporter
import java.util.Collections

class SweepTool(
    val activity: JigsawPuzzleActivityInterface,
    view: ImageView
) :
    SelectableIcon(
        activity,
        DrawableIds.play_ic_clean_light,
        DrawableIds.play_ic_clean_dark,
        view,
        false
    ) {
    val gameController: PuzzleGame = activity.gameController

    fun checkHasLinkedPieces(): Boolean {
        val game = gameController
        val iterator = game.checkPieces.iterator()
        while (iterator.hasNext()) {
            val piece = iterator.next()
            if (piece.isFree && piece.isOutAdapter) {
                // joinMap is keyed by gridWidth * row + column; for example, gridWidth 6, row 2
                // and column 3 give 15. A missing key makes !! throw, and this method does not
                // catch it.
                val joined = game.joinMap[game.gridWidth * piece.row + piece.column]!!
                if (joined.size > 1) {
                    return true
                }
            }
        }
        return false
    }

    fun getLinkedPiecesAndTransferToLinked(): List<JigsawPieceView> {
        val activity = this.activity
        val game = gameController
        val result = ArrayList<JigsawPieceView>()
        // Members of a built group go here, so reaching them later in checkPieces does not start
        // the same group again.
        val handled = HashSet<JigsawPieceView>()
        try {
            val iterator = game.checkPieces.iterator()
            while (iterator.hasNext()) {
                val piece = iterator.next()
                if (piece.isFree && piece.isOutAdapter && !handled.contains(piece)) {
                    val joined = game.joinMap[game.gridWidth * piece.row + piece.column]!!
                    if (joined.size > 1) {
                        // Groups skipped by this filter are not added to handled, so each of their
                        // members repeats the check.
                        if (activity.ownBinding.boxAdapter.filterEdge) {
                            // With the edge filter on, only groups holding a solo-flagged piece are moved
                            var hasSolo = false
                            for (index in game.joinMap[game.gridWidth * piece.row + piece.column]!!) {
                                if (game.getCheckPieceAt(index).isSolo) {
                                    hasSolo = true
                                    break
                                }
                            }
                            if (!hasSolo) {
                                continue
                            }
                        }
                        val group = PieceGroupView(activity)
                        // The group view is attached to draggingFl before the pieces are added to
                        // it.
                        activity.ownBinding.draggingFl.addView(group)
                        val members = ArrayList<JigsawPieceView>()
                        for (index in game.joinMap[game.gridWidth * piece.row + piece.column]!!) {
                            val member = game.getCheckPieceAt(index)
                            members.add(member)
                            handled.add(member)
                        }
                        for (member in members) {
                            // Every member is flagged as dragging before addPieceGroup takes it
                            // over.
                            member.isDragging = true
                        }
                        group.addPieceGroup(members, activity.ownBinding.zoomLayout)
                        result.add(group)
                    }
                }
            }
            // The order of the returned groups is random on each call.
            Collections.shuffle(result)
            return result
        } catch (e: Exception) {
            // On any exception the groups built so far are returned. They stay attached to
            // draggingFl, and their pieces keep isDragging.
            FirebaseCrashlytics.getInstance().recordException(e)
            return result
        }
    }

    override fun onIconClick() {
        super.onIconClick()
        val activity = this.activity
        if (!activity.isOperatingPieceOrDoingAnim()) {
            val game = gameController
            EventReporter.sendInGameBtnClick(game.gameInfo, "sweep_btn", "game_scr", game.gameInfo.gameId, null)
            val onePieceListNotSolid = game.onePieceListNotSolid
            // The counters change only when there is something to sweep; for example, 7 pieces
            // swept before plus 5 now gives 12.
            if (onePieceListNotSolid.size > 0) {
                game.gameInfo.tagParams.totalSweepCount++
                val params = game.gameInfo.tagParams
                val totalSweepPiecesCount = params.totalSweepPiecesCount
                params.totalSweepPiecesCount = onePieceListNotSolid.size + totalSweepPiecesCount
                Logger.e(
                    "tagParams",
                    "totalSweepCount = ${game.gameInfo.tagParams.totalSweepCount}, totalSweepPiecesCount = ${game.gameInfo.tagParams.totalSweepPiecesCount}"
                )
                GamePicModeInfoUtil.addNormalEvent('l')
            } else {
                GamePicModeInfoUtil.addLogicEvent(
                    GamePicModeEnum.CLICK_ITEM_BAR,
                    System.currentTimeMillis()
                )
            }
            // An empty list still goes to the recorder, the box list and the plugins.
            val recorder = activity.getRecorder()
            recorder?.appendEvent(ClickSweepEvent(onePieceListNotSolid, game.gridWidth))
            if (activity is PuzzleNormalActivity) {
                activity.isInCorePlay()
            }
            val boxListView = activity.ownBinding.boxListView
            val gameId: String = game.gameInfo.gameId
            boxListView.addListToEnd(onePieceListNotSolid, gameId)
            for (plugin in activity.pluginList) {
                plugin.onSweepPieces(onePieceListNotSolid)
            }
        }
    }
}
