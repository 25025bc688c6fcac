/*
 * Audits and reports on the puzzle's piece views by listening to board animation, touch and
 * first-visible-index callbacks from the puzzle activity. Links, locks, moves, drag starts and
 * game completion are sent to EventReporter or recorded in GlobalState and the board's tag params.
 * checkPieceParents checks each piece's parent container against its locked, free and
 * out-of-adapter flags: it repairs after the start animation ends and only reports when the
 * activity is destroyed before game over is handled. onFirstSeenChanged adds scroll movement to
 * changedBoxScrollIndexes, and onChipMoveInOut sends that total and resets it.
 */
package game.plugin

import android.view.View
import android.view.ViewGroup
import app.game.JigsawPieceView
import app.game.PieceGroup
import app.grid.PuzzleBoard
import app.grid.PuzzleGame
import app.graphics2.separatePuzzles
import app.res.ActivityTracker
import board.listener.BoardAnimListener
import board.listener.PieceSeenListener
import board.listener.PieceTouchListener
import app.analytics.event.ChipLockEvent
import log.Logger2
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.minovex.game.mobile.func.game.PuzzleNormalActivity
import com.minovex.game.mobile.func.game.bean.GlobalState
import com.minovex.game.mobile.utils.EventReporter

class PuzzleChipListener(activity: PuzzleNormalActivity) : BasePlugin(activity),
    BoardAnimListener, PieceTouchListener, PieceSeenListener {
    /**
     * Net change of the first visible box index since the last piece move event. It is added to in
     * onFirstSeenChanged, then sent and reset to 0 in onChipMoveInOut.
     */
    var changedBoxScrollIndexes = 0
    /**
     * Last first-visible index seen, clamped so it is never below 0.
     */
    var firstSeenIndex = 0
    val gameInfo: PuzzleBoard
    val activity: PuzzleNormalActivity
    val gameController: PuzzleGame

    /**
     * Checks that every piece sits in the container matching its state,
     * reports mismatches and, if [canRepairError] is set, moves the piece back.
     */
    private fun checkPieceParents(canRepairError: Boolean) {
        // Any exception thrown during the audit is recorded as non-fatal and swallowed, so the
        // calling callback still finishes.
        try {
            // When stepEnabled is false the full audit runs, including pieces held by the adapter.
            // The step branch below checks only the locked rule and the out-of-adapter rule.
            if (!gameInfo.stepEnabled) {
                for (chip0 in gameController.checkPieces) {
                    var errorString: String
                    var pieceError = false
                    // A piece joined to others is checked through linkedPuzzlePieces, so the view
                    // whose parent matters is the linked view, not the member.
                    val chip: JigsawPieceView =
                        if (chip0.linkedPuzzlePieces == null) chip0 else chip0.linkedPuzzlePieces!!
                    // A locked (not free) piece must be a child of solidLayout. The repair removes
                    // it from its current parent first, because a View can have only one parent,
                    // then puts it back at baseX/baseY.
                    if (!chip.isFree && chip.parent != activity.binding.solidLayout) {
                        errorString =
                            "piece locked but parent error " + (chip is PieceGroup) + " parent = " + describeParent(
                                chip
                            )
                        if (canRepairError) {
                            if (chip.parent != null) {
                                (chip.parent as ViewGroup).removeView(chip)
                            }
                            activity.binding.solidLayout.addView(chip)
                            chip.correctParamsByAnimation()
                            chip.visibility = View.VISIBLE
                            chip.translationX = chip.baseX
                            chip.translationY = chip.baseY
                        }
                        pieceError = true
                    } else if (chip.isFree && chip.isOutAdapter && chip.parent != activity.binding.layout) {
                        errorString =
                            "piece is out adapter error " + (chip is PieceGroup) + "  parent =  " + describeParent(
                                chip
                            ) + " x = " + chip.pieceState + " y= " + chip.pieceLayer
                        if (canRepairError) {
                            if (chip.parent != null) {
                                (chip.parent as ViewGroup).removeView(chip)
                            }
                            activity.binding.layout.addView(chip)
                            chip.visibility = View.VISIBLE
                            chip.correctParamsByAnimation()
                            chip.translationX = chip.pieceState.toFloat()
                            chip.translationY = chip.pieceLayer.toFloat()
                        }
                        pieceError = true
                    } else if (!chip.isFree || chip.isOutAdapter || chip.parent == chip.viewHolder.itemView) {
                        if (!canRepairError || chip.parent == chip.viewHolder.itemView || chip.parent == activity.binding.layout || chip.parent == activity.binding.solidLayout) {
                            // A hidden but correctly parented piece is made visible without being
                            // reported, because pieceError stays false.
                            if (canRepairError && chip.visibility != View.VISIBLE) {
                                errorString = "piece not visible "
                                chip.visibility = View.VISIBLE
                                chip.correctParamsByAnimation()
                            } else if (canRepairError && chip.parent == chip.viewHolder.itemView && chip.viewHolder.itemView.visibility != View.VISIBLE) {
                                errorString = "piece viewHolder not visible "
                                pieceError = true
                                chip.viewHolder.itemView.visibility = View.VISIBLE
                            } else {
                                errorString = ""
                            }
                        } else {
                            errorString =
                                "piece parent error " + (chip is PieceGroup) + "  parent =  " + describeParent(
                                    chip
                                ) + " "
                            chip.isOutAdapter = true
                            chip.isFree = true
                            if (chip.parent != null) {
                                (chip.parent as ViewGroup).removeView(chip)
                            }
                            activity.binding.layout.addView(chip)
                            chip.correctParamsByAnimation()
                            chip.translationX = activity.binding.layout.width / 2f
                            chip.translationY = activity.binding.layout.height / 2f
                            pieceError = true
                        }
                    } else {
                        // A free piece still owned by the adapter whose parent is not its itemView
                        // is only reported. It is never moved, even when canRepairError is true.
                        errorString =
                            "piece is in adapter but parent error " + (chip is PieceGroup) + "  parent =  " + describeParent(
                                chip
                            ) + " "
                        pieceError = true
                    }
                    // Each mismatch goes to three places: the log, Crashlytics as a non-fatal
                    // IllegalArgumentException, and an analytics event.
                    if (pieceError) {
                        Logger2.e("gameException", "exception = $errorString")
                        FirebaseCrashlytics.getInstance()
                            .recordException(IllegalArgumentException(errorString))
                        EventReporter.sendEventGamePieceError(errorString)
                    }
                }
            } else {
                for (chip0 in gameController.checkPieces) {
                    var errorString: String
                    var pieceError = false
                    val chip: JigsawPieceView =
                        if (chip0.linkedPuzzlePieces == null) chip0 else chip0.linkedPuzzlePieces!!
                    if (!chip.isFree && chip.parent != activity.binding.solidLayout) {
                        errorString = "piece step locked but parent error " + (chip is PieceGroup) +
                                " parent = " + describeParent(chip)
                        if (canRepairError) {
                            if (chip.parent != null) {
                                (chip.parent as ViewGroup).removeView(chip)
                            }
                            activity.binding.solidLayout.addView(chip)
                            chip.correctParamsByAnimation()
                            chip.visibility = View.VISIBLE
                            chip.translationX = chip.baseX
                            chip.translationY = chip.baseY
                        }
                        pieceError = true
                    } else if (chip.isFree && chip.isOutAdapter && chip.parent != activity.binding.layout) {
                        errorString =
                            "piece step is out adapter error " + (chip is PieceGroup) + "  parent =  " + describeParent(
                                chip
                            ) + " x = " + chip.pieceState + " y= " + chip.pieceLayer
                        if (canRepairError) {
                            if (chip.parent != null) {
                                (chip.parent as ViewGroup).removeView(chip)
                            }
                            activity.binding.layout.addView(chip)
                            chip.visibility = View.VISIBLE
                            chip.correctParamsByAnimation()
                            chip.translationX = chip.pieceState.toFloat()
                            chip.translationY = chip.pieceLayer.toFloat()
                        }
                        pieceError = true
                    } else {
                        errorString = ""
                    }
                    if (pieceError) {
                        Logger2.e("gameException", "exception = $errorString")
                        FirebaseCrashlytics.getInstance()
                            .recordException(IllegalArgumentException(errorString))
                        EventReporter.sendEventGamePieceError(errorString)
                    }
                }
            }
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }

    /**
     * Builds a short label of the piece's parent for error strings. For a null or unknown parent
     * it adds whether ActivityTracker sees a duplicate activity. For an unknown parent,
     * getResourceEntryName throws if the parent's id is not a resource; inside checkPieceParents
     * the outer catch absorbs that.
     */
    private fun describeParent(chip: JigsawPieceView): String {
        if (chip.parent == null) {
            return "null dumplicate? = " + ActivityTracker.getInstance()
                .hasDuplicatePuzzleNormalActivity()
        }
        if (chip.parent == activity.binding.layout) {
            return "unsolid"
        }
        if (chip.parent == activity.binding.solidLayout) {
            return "solid"
        }
        if (chip.parent == chip.viewHolder.itemView) {
            return "adapter"
        }
        val res = (chip.parent as ViewGroup).resources
        return "unknown " + res.getResourceEntryName((chip.parent as ViewGroup).id) + " dumplicate? = " + ActivityTracker.getInstance()
            .hasDuplicatePuzzleNormalActivity()
    }

    /**
     * The template type reported is the first non-"classic" chipTemplateType among the separated
     * pieces, otherwise "classic".
     */
    override fun onChipLink(linkData: ChipLinkData) {
        super.onChipLink(linkData)
        val pieces: MutableList<JigsawPieceView> = separatePuzzles(linkData.allPieces)
        var currentTemplateType: String = "classic"
        for (piece in pieces) {
            if (piece.chipTemplateType != "classic") {
                currentTemplateType = piece.chipTemplateType
                break
            }
        }
        // the two largest group sizes, a single piece counts as 1
        val chipCounts = linkData.allPieces.map { chip ->
            if (chip is PieceGroup) chip.pieceGroup.size else 1
        }.sortedDescending().take(2)
        // Example: allPieces holding groups of 5 and 3 plus one single piece gives sizes [5, 3,
        // 1], so 5 and 3 are sent.
        EventReporter.sendEventChipLink(
            null,
            activity.gameController,
            pieces.size,
            gameController.isPaused,
            gameController.lastStartTime,
            currentTemplateType,
            chipCounts[0],
            chipCounts[1]
        )
        // Every link adds one to effectDragCount, and so does every lock in onChipLock.
        gameController.gameInfo.tagParams.effectDragCount++
    }

    /**
     * The boolean sent is true when the piece's joinMap entry has more than one member. Resetting
     * the scroll counter afterwards makes the next event count only the scrolling that happens
     * after this one.
     */
    override fun onChipMoveInOut(isOut: Boolean, piece: JigsawPieceView, indexInScreen: Int) {
        super.onChipMoveInOut(isOut, piece, indexInScreen)
        EventReporter.sendPieceMoveEvent(
            gameController,
            piece,
            gameController.joinMap[piece.getIndex(gameController.gridWidth)]!!.size > 1,
            indexInScreen,
            changedBoxScrollIndexes
        )
        changedBoxScrollIndexes = 0
    }

    override fun onLastSeenChanged(endIndex: Int) {}
    /**
     * Example: firstSeenIndex 5 and startIndex 2 add 3 to the counter and store 2. A startIndex of
     * -1 is treated as 0 and adds 5. Scrolling back toward the start adds to the counter, and
     * scrolling forward subtracts from it.
     */
    override fun onFirstSeenChanged(startIndex: Int) {
        if (firstSeenIndex != startIndex) {
            changedBoxScrollIndexes += firstSeenIndex - ((if (startIndex < 0) 0 else startIndex) as Int)
            firstSeenIndex = if (startIndex < 0) 0 else startIndex
        }
    }

    /**
     * Audits without repairing on destroy, and only when gameOverHandled is still false.
     */
    override fun onActivityDestroy() {
        super.onActivityDestroy()
        if (!gameController.gameInfo.gameOverHandled) {
            checkPieceParents(false)
        }
    }

    /**
     * Session counters in GlobalState: the number of finished games and a flag that the last game
     * was finished.
     */
    override fun onCompleteGame() {
        super.onCompleteGame()
        GlobalState.thisSessionFinishGame++
        GlobalState.thisSessionLastGameFinish = true
    }

    override fun onTouchStartMove(piece: JigsawPieceView) {
        super<PieceTouchListener>.onTouchStartMove(piece)
        piece.getIndex(gameController.gridWidth)
        // if it is journey map game template, we Do Not send this event.
        if (!gameController.stage.isJourneyGame) {
            EventReporter.sendChipMove(piece, gameController.gridWidth, gameController.stage.gameId)
        }
    }

    override fun onAllPieceResized() {
        super<BoardAnimListener>.onAllPieceResized()
    }

    /**
     * Runs the repairing audit once the start animation has placed the pieces.
     */
    override fun onStartAnimFinished() {
        super<BoardAnimListener>.onStartAnimFinished()
        checkPieceParents(true)
    }

    /**
     * Builds one ChipLockEvent per separated piece. Each event carries whether the large-group
     * feedback effect fired for this lock.
     */
    override fun onChipLock(data: ChipLinkData) {
        super.onChipLock(data)
        val pieces: MutableList<JigsawPieceView> = separatePuzzles(data.toZenmeTroPieces)
        val list: MutableList<ChipLockEvent> = ArrayList()
        for (piece in pieces) {
            list.add(
                EventReporter.initEventChipLock(
                    piece, activity.gameController.gameInfo,
                    data.isEffectTriggered(EffectPosition.POSITION_LARGE_GROUP, EffectType.LARGE_GROUP_FEEDBACK)
                )
            )
        }
        // Reporting failures are caught here so the drag count and lock indexes below are still
        // updated.
        try {
            EventReporter.sendEventChipLock(
                gameController, list, gameController.onePieceCountNotSolid,
                -1, gameController.isPaused, gameController.lastStartTime, gameController.gameInfo.zoomScale
            )
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
        }
        // Records the grid index of each locked piece, computed with gridWidth. separatePuzzles
        // runs a second time on the same toZenmeTroPieces data.
        gameController.gameInfo.tagParams.effectDragCount++
        gameController.gameInfo.lockPieceIndexes
            .addAll(separatePuzzles(data.toZenmeTroPieces).map { o: JigsawPieceView ->
                o.getIndex(gameController.gridWidth)
            }.toList())
    }

    /**
     * These overrides only delegate. The qualified super form picks which supertype's
     * implementation runs.
     */
    override fun onMoving(x: Float, y: Float) {
        super<PieceTouchListener>.onMoving(x, y)
    }

    override fun onPieceMoveEnd(piece: JigsawPieceView) {
        super<PieceTouchListener>.onPieceMoveEnd(piece)
    }

    override fun onPieceMoving(piece: JigsawPieceView) {
        super<PieceTouchListener>.onPieceMoving(piece)
    }

    override fun onTouchDown(piece: JigsawPieceView?, x: Float, y: Float) {
        super<PieceTouchListener>.onTouchDown(piece, x, y)
    }

    override fun onTouchUp(x: Float, y: Float) {
        super<PieceTouchListener>.onTouchUp(x, y)
    }

    override fun onTouchUpOnPiece(piece: JigsawPieceView) {
        super<PieceTouchListener>.onTouchUpOnPiece(piece)
    }

    /**
     * Runs after property initializers and sets the three vals from the constructor's activity, so
     * gameInfo and gameController both come from the same gameController instance.
     */
    init {
        this.activity = activity
        gameInfo = activity.gameController.gameInfo
        gameController = activity.gameController
    }
}
