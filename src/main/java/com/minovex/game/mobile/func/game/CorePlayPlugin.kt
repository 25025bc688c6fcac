package com.minovex.game.mobile.func.game

import android.view.ViewGroup
import app.game.JigsawPieceView
import game.plugin.BasePlugin

/**
 * Core play (step mode): pieces reach the box in batches from the board's stepQueue, and the next
 * batch is released once the pieces shown so far are placed.
 */
class CorePlayPlugin(val activity: PuzzleNormalActivity) : BasePlugin(activity) {

    private val gameInfo get() = activity.gameController.gameInfo

    /** True while batches are still waiting in the step queue. */
    fun checkHasRemainPieces(): Boolean = gameInfo.stepEnabled && gameInfo.stepQueue.isNotEmpty()

    /**
     * Releases the next batch when the board allows it and returns whether it did; with
     * [refreshBox] the box list shows the new pieces at once.
     */
    fun checkPollNextStepAfterWeek12(refreshBox: Boolean): Boolean {
        if (!gameInfo.stepEnabled) {
            return false
        }
        val polled = gameInfo.checkPollNextStepPieces()
        if (polled && refreshBox) {
            activity.ownBinding.boxListView.notifyDataSetChangedForStepMore()
        }
        return polled
    }

    /**
     * A piece sent back to the box while batches remain goes to the end of the queue instead: it
     * leaves the screen and returns with the last batch. Returns whether it was taken.
     */
    fun handleToListEnd(piece: JigsawPieceView): Boolean {
        if (!activity.isInCorePlayHasProp() || !checkHasRemainPieces()) {
            return false
        }
        val index = piece.getIndex(activity.gameController.gridWidth)
        (piece.parent as? ViewGroup)?.removeView(piece)
        gameInfo.pieces.remove(piece)
        gameInfo.appearedIndexSet.remove(index)
        gameInfo.stepQueue.addLast(listOf(index))
        return true
    }
}
