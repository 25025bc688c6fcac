/*
 * Stands in for a puzzle activity inside the new-user dialog and drives a three-step tutorial on a
 * smaller board. The activity overrides hand back the context, controller and binding given to the
 * constructor. Each completeGame call records the move-history size for the current step, marks
 * that step as ended, starts animations on fixed pieces through MainScope and moves currentStep
 * forward. changeStepAnimTo rebuilds the controller's piece lists and join groups for a step.
 * After step 3, goToEnd sends one analytics event built from currentStep, the stepNEnded flags and
 * the stepNlock counts.
 */
package com.minovex.game.mobile.`fun`.newuserDialog

import android.content.Context
import android.content.res.Resources
import android.view.View
import android.view.ViewGroup

import androidx.viewbinding.ViewBinding

import com.minovex.game.mobile.`fun`.game.gameFunc.JigsawPuzzleActivityInterface
import com.minovex.game.mobile.widget.IToast

import jigsaw.puzzle.game.banana.R

import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import oa.GuideAbilityNewUser
import oa.NewUserGameController
import oa.NewUserGamePiecePrepareBehavior
import oa.NewuserDialog

import r9.GameController

import t5.AnalyticsTracker

import u5.AnalyticsEvent
import u5.TrackingEvent

import v9.MainRoutinePlugin

import w8.NewuserDialogBinding

import ie.Logger

/**
 * To simulate activity forc newuser game
 */
class NewuserActivityContainer(
    private val gameController: GameController,
    private val binding: NewuserDialogBinding,
    val realContenxt: Context,
    val screenHeight: Int,
    val dialog: NewuserDialog,
) : JigsawPuzzleActivityInterface() {
    companion object {
        /**
         * Value 0, which the comment on currentStep lists as the NONE step.
         */
        const val NONE = 0
    }

    /**
     * Must be assigned from outside before it is read, or Kotlin throws
     * UninitializedPropertyAccessException.
     */
    lateinit var guideAbilityNewUser: GuideAbilityNewUser

    /**
     * Read by changeStepAnimTo, so it has to be set before that method runs.
     */
    lateinit var mainRoutinePluginBase: MainRoutinePlugin

    /**
     * Holds the most recent coroutine launched on MainScope; each new launch replaces the
     * reference without cancelling the earlier job.
     */
    private var animJob: Job? = null

    // 0,NONE;1,step1;2,step2;3,step3;4,step4(all ends)
    private var currentStep: Int = 1

    /**
     * Size of gameController.data.history when the step finished or was closed; a step never
     * reached keeps 0 and is reported as 0.
     */
    private var step1lock: Int = 0
    private var step2lock: Int = 0
    private var step3lock: Int = 0

    /**
     * Set only when completeGame finishes that step; sendProgress uses these flags to tell "end"
     * from "skip".
     */
    private var step1Ended = false
    private var step2Ended = false
    private var step3Ended = false

    private fun enableOp(enable: Boolean) {
        if (enable) {
            throw NullPointerException()
        }
        throw NullPointerException()
    }

    /**
     * 400 + 160 = 560 ms, the pause goToEnd waits before sending progress unless skipping.
     */
    private val DURATION_NEXT: Long = 400 + 160L

    /**
     * These overrides route the activity interface to the constructor values.
     */
    override fun getResources(): Resources = realContenxt.resources

    override fun getMyCotext(): Context = realContenxt

    override fun getGameController(): GameController = gameController

    override fun getBindingView(): ViewBinding = binding

    /**
     * Same object as getBindingView, but typed as NewuserDialogBinding.
     */
    fun getBinding(): NewuserDialogBinding = binding

    override fun onCreateInitForGame() {
        super.onCreateInitForGame()

        getBinding()
        getGameController()
        getOwnBinding()

        throw NullPointerException()
    }

    /**
     * Rebuilds the board pieces, the movable pieces and the join groups for the given tutorial step.
     */
    private fun changeStepAnimTo(step: Int) {
        // Requires the controller to be a NewUserGameController; any other type throws
        // ClassCastException.
        val controller = gameController as NewUserGameController
        // allPieces is replaced by the list for the step; any step other than 2 or 3 leaves it
        // empty.
        controller.data.allPieces.clear()
        if (step == 2) {
            controller.data.allPieces.addAll(controller.step2Pieces)
        } else if (step == 3) {
            controller.data.allPieces.addAll(controller.step3Pieces)
        }
        // pieces keeps only the movable entries of allPieces, then is shuffled so their order
        // varies per run.
        controller.data.pieces.clear()
        for (piece in controller.data.allPieces) {
            if (piece.canMove) {
                controller.data.pieces.add(piece)
            }
        }
        controller.data.pieces.shuffle()
        controller.data.joinMap.clear()
        if (step == 2) {
            // every piece is a group of its own
            for (piece in controller.data.allPieces) {
                // Row-major index, e.g. lineNum 5, xIndex 2, yIndex 1 gives 1*5+2 = 7.
                val index = piece.yIndex * controller.data.lineNum + piece.xIndex
                controller.data.joinMap[index] = hashSetOf(index)
            }
        } else if (step == 3) {
            // every piece is a group of its own
            for (piece in controller.data.allPieces) {
                val index = piece.yIndex * controller.data.lineNum + piece.xIndex
                controller.data.joinMap[index] = hashSetOf(index)
            }
            // the border pieces share one group
            val border = HashSet<Int>()
            for (piece in controller.data.allPieces) {
                // Skips interior pieces: with lineNum 5, (2,2) is skipped, while (0,3) or (4,1) is
                // on the border and kept.
                if (piece.xIndex != 0 && piece.yIndex != 0 && piece.xIndex != controller.data.lineNum - 1
                    && piece.yIndex != controller.data.lineNum - 1
                ) {
                    continue
                }
                border.add(piece.getIndex(controller.data.lineNum))
            }
            for (piece in controller.data.allPieces) {
                if (piece.xIndex != 0 && piece.yIndex != 0 && piece.xIndex != controller.data.lineNum - 1
                    && piece.yIndex != controller.data.lineNum - 1
                ) {
                    continue
                }
                // Every border index maps to the same HashSet instance, so those pieces share one
                // group object, replacing the single-piece sets made above.
                controller.data.joinMap[piece.getIndex(controller.data.lineNum)] = border
            }
        }
        mainRoutinePluginBase.prepareBehavior as NewUserGamePiecePrepareBehavior
        throw NullPointerException()
    }

    /**
     * currentStep is set to 4 right after launch; because MainScope dispatches the coroutine body
     * later, sendProgress already sees step 4.
     */
    private fun goToEnd(skip: Boolean) {
        animJob = MainScope().launch {
            enableOp(false)
            if (!skip) {
                delay(DURATION_NEXT)
            }
            sendProgress()
        }
        currentStep = 4
    }

    /**
     * For each step the state is "close" if it is the current step (its lock is then taken now),
     * "end" if it finished, otherwise "skip"; e.g. steps 1 and 2 ended with currentStep 3 gives
     * end, end, close.
     */
    private fun sendProgress() {
        val event: AnalyticsEvent = TrackingEvent(18)
        if (currentStep == 1) {
            step1lock = gameController.data.history.size
            event.params.putString("tutorial1_state1", "close")
        } else if (step1Ended) {
            event.params.putString("tutorial1_state1", "end")
        } else {
            event.params.putString("tutorial1_state1", "skip")
        }
        if (currentStep == 2) {
            step2lock = gameController.data.history.size
            event.params.putString("tutorial2_state", "close")
        } else if (step2Ended) {
            event.params.putString("tutorial2_state", "end")
        } else {
            event.params.putString("tutorial2_state", "skip")
        }
        if (currentStep == 3) {
            step3lock = gameController.data.history.size
            event.params.putString("tutorial3_state", "close")
        } else if (step3Ended) {
            event.params.putString("tutorial3_state", "end")
        } else {
            event.params.putString("tutorial3_state", "skip")
        }
        event.params.putInt("tutorial1_locknum", step1lock)
        event.params.putInt("tutorial2_locknum", step2lock)
        event.params.putInt("tutorial3_locknum", step3lock)
        AnalyticsTracker.send(event)
    }

    /**
     * Shows the step-3 tip string through IToast, passing the negated dp_36 pixel size as the last
     * argument.
     */
    private fun showTip3Toast() {
        IToast.show(
            realContenxt.resources.getString(R.string.newuser_dlg_tip3), 0, null, 0,
            -realContenxt.resources.getDimensionPixelSize(R.dimen.dp_36)
        )
    }

    /**
     * Called when the board is completed; the branch taken depends on currentStep, and values
     * other than 1 to 3 do nothing beyond the log.
     */
    override fun completeGame() {
        super.completeGame()
        Logger.log(5, "newuser_guide", "currentstep = " + currentStep)

        // Reads fixed indices 0 to 19, so allPieces must hold at least 20 pieces or an
        // IndexOutOfBoundsException is thrown.
        val a1 = gameController.data.allPieces
        val ends = arrayListOf(a1[0], a1[1], a1[2], a1[3], a1[4], a1[5], a1[9], a1[10], a1[14], a1[15], a1[19])
        val statidP = arrayListOf(
            a1[6], a1[7], a1[8],
            a1[11],
            a1[12], a1[13],
            a1[16], a1[17], a1[18]
        )
        val step4p = arrayListOf(a1[15], a1[19])
        val step3p = arrayListOf(a1[10], a1[14])
        val step2p = arrayListOf(a1[5], a1[9])
        val step1p = arrayListOf(a1[0], a1[4])
        val step0p = arrayListOf(a1[1], a1[3])
        val step00p = arrayListOf(a1[2])

        // all9 and all8 split statidP: all9 holds a1[12] and all8 holds the other eight.
        val all9 = arrayListOf(a1[12])

        val all8 = arrayListOf(
            a1[6], a1[7], a1[8],
            a1[11],
            a1[13],
            a1[16], a1[17], a1[18]
        )

        when (currentStep) {
            1 -> {
                // Lock count and ended flag are stored synchronously, before the animation
                // coroutine starts.
                step1lock = gameController.data.history.size
                step1Ended = true

                animJob = MainScope().launch {
                    enableOp(false)
                    delay(100 + 500L)
                    throw NullPointerException()
                    step4p.forEach { it.animateFlash(0, 90, 480, 0) }
                    delay(0L)
                    step3p.forEach { it.animateFlash(0, 90, 480, 0) }
                    delay(0L)
                    step2p.forEach { it.animateFlash(0, 90, 480, 0) }
                    delay(0L)
                    step1p.forEach { it.animateFlash(0, 90, 480, 0) }
                    delay(0L)
                    step0p.forEach { it.animateFlash(0, 90, 480, 0) }
                    delay(0L)
                    step00p.forEach {
                        it.animateFlash(0, 90, 480, 0)
                    }
                    delay(0L)
                    all9.forEach {
                        it.animate().alpha(1f).setDuration(200).start()
                        it.animateFlash(0, 90, 480, 0)
                    }
                    delay(0L)
                    all8.forEach {
                        it.animate().alpha(1f).setDuration(200).start()
                        it.animateFlash(0, 90, 480, 0)
                    }
                    delay(480L)
                    throw NullPointerException()
                    gameController.data.allPieces.forEach {
                        it.animate().alpha(0f).setDuration(200).start()
                    }
                    throw NullPointerException()
                }
                // isEnd is cleared at once, not after the animation.
                gameController.data.isEnd = false

                // The step advances immediately, so a completeGame arriving during the animation
                // is handled as step 2.
                currentStep = 2
            }
            2 -> {
                // Same record-and-mark work that steps 1 and 3 do inline.
                step2Lock()

                animJob = MainScope().launch {
                    enableOp(false)
                    delay(100 + 500L)
                    throw NullPointerException()
                    val action2 = {
                        all8.forEach {
                            it.visibility = View.VISIBLE
                            it.animate().alpha(1f).setDuration(200).start()
                            it.animateFlash(0, 90, 480, 0)
                        }
                    }
                    action2()

                    delay(480L)
                    throw NullPointerException()
                    gameController.data.allPieces.forEach {
                        it.animate().alpha(0f).setDuration(200).start()
                    }
                    changeStepAnimTo(3)
                    gameController.data.allPieces.forEach {
                        if (!it.canMove) {
                            (it.parent as ViewGroup).removeView(it)
                            throw NullPointerException()
                        }
                    }
                    showTip3Toast()
                    delay(210L)
                    throw NullPointerException()
                }

                // Set right after launch, as for step 1, without waiting for the coroutine.
                currentStep = 3
            }
            3 -> {
                step3lock = gameController.data.history.size
                step3Ended = true

                // false means goToEnd waits DURATION_NEXT before sending the event.
                goToEnd(false)
            }
        }
    }

    /**
     * Stores the history size as step 2's lock count and marks step 2 as ended for sendProgress.
     */
    private fun step2Lock() {
        step2lock = gameController.data.history.size
        step2Ended = true
    }
}
