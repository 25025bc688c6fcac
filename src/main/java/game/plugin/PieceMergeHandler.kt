/*
 * Applies the outcome of a drop check for a jigsaw piece. multiTouchOrTouchUp2 asks JoinChecker
 * about the dropped piece's neighbours, appends the MergeResult to the activity's recorder and
 * passes it to handleMergeResult. handleMergeResult takes one of three paths: lock pieces onto the
 * solid board, animate and join them into a PieceGroup, or let the game controller check the piece
 * against the canvas. Both methods save when the game info's stateFlag is set and autosave is on.
 * Separate helpers move selectedPiece into the drag layer and fade out visible guide pieces.
 */
package game.plugin

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.ViewGroup
import app.event.MergeResultAction
import app.game.JigsawPieceView
import app.game.PieceGroup
import app.graphics2.separatePuzzles
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.minovex.game.mobile.bean.GameType
import com.minovex.game.mobile.func.game.gameFunc.JigsawPuzzleActivityInterface
import java.util.concurrent.atomic.AtomicInteger

open class PieceMergeHandler(val activity: JigsawPuzzleActivityInterface) :
    DragFixCalculator(activity) {
    val gameController = activity.gameController
    private val joinChecker = JoinChecker(activity)
    /**
     * Must be set before changeLayerToDragingLayer, which dereferences it with !!.
     */
    var selectedPiece: JigsawPieceView? = null

    /**
     * A piece that has a parent is always moved into draggingFl; if it is not free, it is reported
     * to Crashlytics but still moved. A parentless piece is added only when free; otherwise it
     * stays detached.
     */
    fun changeLayerToDragingLayer() {
        val dragLayer = activity.ownBinding.draggingFl
        selectedPiece!!.isDragging = true
        if (selectedPiece!!.parent != null) {
            (selectedPiece!!.parent as ViewGroup).removeView(selectedPiece)
            dragLayer.addView(selectedPiece)
            if (!selectedPiece!!.isFree) {
                FirebaseCrashlytics.getInstance()
                    .recordException(RuntimeException("add solid piece to dragLayer"))
            }
        } else if (selectedPiece!!.isFree) {
            dragLayer.addView(selectedPiece)
        }
    }

    /**
     * Clearing isShowing before fading means repeated calls skip pieces already fading out; any
     * error is recorded and not rethrown.
     */
    fun hideStepGuide() {
        try {
            for (next in gameController.gameInfo.guidePieces) {
                if (next.isShowing) {
                    next.isShowing = false
                    next.animate().alpha(0.0f).setDuration(250).start()
                }
            }
        } catch (e2: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e2)
        }
    }

    fun handleMergeResult(
        result: JoinChecker.MergeResult,
        callback: PieceLinkCallback? = null,
        selectPiece: JigsawPieceView? = null
    ) {
        // Every locked piece plays solidAnim, and listeners get onChipLock with the same list as
        // both piece sets. The game-over check runs before the callback.
        if (result.isConnectToSolid) {
            for (next in result.allZenmeTroPieces) {
                next.solidAnim(gameController, activity)
            }
            activity.onChipLock(
                ChipLinkData(
                    LinkType.NORMAL,
                    result.allZenmeTroPieces,
                    result.allZenmeTroPieces,
                    0,
                    selectPiece
                )
            )
            gameController.checkGameOver(gameController.stage, activity)
            callback?.dealAfterPieceSolid()
        } else if (result.isConnectToLink && !GameType.isBlockType(gameController.stage.gameType)) {
            val size = result.allZenmeTroPieces.size
            // Counts finished link animations; with 3 moving pieces, the third onAnimationEnd
            // performs the join.
            val atomicInteger = AtomicInteger(0)

            val piece = result.pieceToBeConnect
            piece!!.isAnimating = true

            // joins the pieces once every link animation has ended
            val animatorEndListener = object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    if (atomicInteger.incrementAndGet() == size) {

                        // An existing group absorbs the pieces; a single piece gets a new
                        // PieceGroup, added to unSolidLayout, to hold the link.
                        if (piece is PieceGroup) {
                            piece.linkPieces(result.allZenmeTroPieces, activity.ownBinding.zoomLayout)
                        } else {
                            val junctionGroup = PieceGroup(activity, null)
                            activity.ownBinding.unSolidLayout
                                .addView(junctionGroup)
                            junctionGroup.isOutAdapter = true
                            piece.createLinkedPiece(
                                result.allZenmeTroPieces,
                                activity.ownBinding.zoomLayout, junctionGroup
                            )
                        }
                        piece.isAnimating = false
                        for (next3 in result.allZenmeTroPieces) {
                            next3.isAnimating = false
                        }
                    }

                    // Runs on every animation end, not only the last one.
                    if (gameController.gameInfo.checkPollNextStepPieces()) {
                        activity.ownBinding.boxAdapter.boxListView.notifyDataSetChanged(false)
                    }
                }
            }

            for (next4 in result.allZenmeTroPieces) {
                next4.linkAnim(gameController, activity, result.pieceToBeConnect!!)
                    .addListener(animatorEndListener)
            }

            // The join map and onChipLink are updated right away, before the animations finish.
            // linkedPieces adds the target piece to the moving pieces.
            val newArrayList = ArrayList(result.allZenmeTroPieces)
            val linkedPieces = (newArrayList + result.pieceToBeConnect!!).toMutableList()
            val separatePuzzles = separatePuzzles(linkedPieces)
            val joinMap = gameController.joinMap
            mergeJoinMap(
                joinMap, gameController.gridWidth, separatePuzzles
            )
            activity.onChipLink(
                ChipLinkData(
                    LinkType.NORMAL,
                    result.allZenmeTroPieces,
                    linkedPieces,
                    0,
                    selectPiece
                )
            )
        } else {
            // No join was found, so the dropped piece is checked against the canvas; selectPiece
            // may be null here.
            val unSolidLayout = activity.ownBinding.unSolidLayout
            val zoomLayout = activity.ownBinding.gameBoard
            gameController.checkOutCanvas(
                activity,
                selectPiece,
                unSolidLayout,
                zoomLayout,
                false
            )
        }

        // The flag is cleared before saving; multiTouchOrTouchUp2 repeats this check after calling
        // here and saves again only if the flag was set anew.
        if (gameController.gameInfo.stateFlag) {
            gameController.gameInfo.stateFlag = false
            if (gameController.autoSave) {
                gameController.save(activity.ownBinding.unSolidLayout, true)
            }
        }
    }

    /**
     * Returns the join result so the caller can act on it after the merge has been applied.
     */
    fun multiTouchOrTouchUp2(
        selectPiece: JigsawPieceView,
        callback: PieceLinkCallback? = null
    ): JoinChecker.MergeResult {
        val joinData =
            joinChecker.checkJoinNeighbour(
                selectPiece
            )

        activity.getRecorder()?.appendEvent(
            MergeResultAction(
                joinData,
                gameController.gridWidth
            )
        )

        handleMergeResult(joinData, callback, selectPiece)
        if (gameController.gameInfo.stateFlag) {
            gameController.gameInfo.stateFlag = false
            if (gameController.autoSave) {
                gameController.save(activity.ownBinding.unSolidLayout, true)
            }
        }

        return joinData
    }
}
