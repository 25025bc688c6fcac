/*
 * Runs a three-step new-user jigsaw tutorial inside a dialog, reusing the puzzle activity
 * interface with the dialog's binding and context. onCreateInitForGame has to run first: it builds
 * the guide plugin and hint controller, sizes the game area and wires the buttons. Each time the
 * board reports completion, completeGame records the solidSequence size for the current step and
 * advances currentStep. It then launches a main-thread coroutine that plays the reveal and
 * encouragement animations and calls changeStepAnimTo to load the next step's pieces and join
 * sets. enableOp brackets those sequences, and reportTutorialStates turns currentStep, the done
 * flags and the counts into one analytics event.
 */
package com.minovex.game.mobile.func.newuserDialog

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.content.res.Resources
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.viewbinding.ViewBinding
import app.modules.AnalyzeModule
import com.minovex.game.mobile.func.game.gameFunc.JigsawPuzzleActivityInterface
import com.minovex.game.mobile.utils.DebugInfoHelper
import com.minovex.game.mobile.utils.EventReporter
import com.minovex.game.mobile.widget.IToast
import app.grid.PuzzleGame
import app.binding.DialogBoardNewUserBinding
import app.res.ColorResources
import app.res.DimenRes
import app.res.StringResources
import app.analytics.event.TutorialProgressEvent
import gameplugin.GamePlugin
import gameplugin.NewuserClickHandler
import app.ui.handlers.DebugMenuClickListener
import java.util.Collections
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import log.Logger2
import app.newuser.StepPieceHolder
import app.newuser.goToEnd
import app.newuser.HintController
import app.newuser.BoxController
import app.newuser.PieceLayoutManager
import app.newuser.NewuserDialog
import app.tasks.DispatchRunnable
import app.graphics2.setCustomClickListener
import app.graphics2.setRoundCornerBackGround

/**
 * gameController must also be a StepPieceHolder, because changeStepAnimTo casts it. realContenxt
 * backs getResources and getMyCotext, and screenHeight is the pixel height used to lay out
 * gamePart.
 */
class NewuserActivityContainer(override val gameController: PuzzleGame, binding: DialogBoardNewUserBinding, realContenxt: Context, screenHeight: Int, dialog: NewuserDialog) : JigsawPuzzleActivityInterface() {
    val binding = binding
    val realContenxt = realContenxt;
    /**
     * Each count holds the solidSequence size taken when that step completed, or, for the step in
     * progress, when reportTutorialStates ran; a step never reached keeps 0.
     */
    var step1PieceCount: Int = 0
    var step2PieceCount: Int = 0
    var step3PieceCount: Int = 0
    /**
     * Only completeGame sets these flags; reportTutorialStates uses them to tell "end" from
     * "skip".
     */
    private var step1Done: Boolean = false
    private var step2Done: Boolean = false
    private var step3Done: Boolean = false
    val screenHeight = screenHeight
    lateinit var mainRoutinePluginBase: GamePlugin
    val dialog = dialog
    /**
     * Runs 1, 2, 3, then 4 once step three completes; completeGame and reportTutorialStates both
     * branch on it.
     */
    var currentStep: Int = 1
    /**
     * Milliseconds used for the step fade-ins here and in the retry functions.
     */
    val animationDuration = 560L
    lateinit var guideAbilityNewUser: HintController

    /**
     * Holds only the job most recently launched by completeGame; each completion overwrites it.
     */
    var coroutineJob: Job? = null

    override fun getBindingView(): ViewBinding {
        return binding
    }

    override fun getResources(): Resources {
        return realContenxt.resources
    }

    override fun getMyCotext(): Context {
        return realContenxt
    }

    /**
     * Every animation coroutine calls this with false at its start and true at its end, so
     * disableOp, which has its own click listener, is shown only while a sequence plays.
     */
    fun enableOp(enable: Boolean) {
        if (enable) {
            binding.disableOp.visibility = View.GONE
        } else {
            binding.disableOp.visibility = View.VISIBLE
        }
    }

    /**
     * Used after step two completes and by retryStepThree, so both routes into step three show the
     * same tip; the last argument is the negative dp_36 pixel size.
     */
    fun showTip3Toast() {
        IToast.show(
            realContenxt.resources.getString(StringResources.newuser_dlg_tip3),
            0,
            null,
            0,
            -realContenxt.resources.getDimensionPixelSize(DimenRes.dp_36)
        )
    }

    /**
     * Rebuilds the holder's step state: checkPieces becomes the step-two or step-three list,
     * pieces becomes its free pieces in random order, and joinMap is refilled. Any other step
     * value leaves all three empty. It reads the lateinit mainRoutinePluginBase, so
     * onCreateInitForGame must have run.
     */
    fun changeStepAnimTo(step: Int) {
        val holder = gameController as StepPieceHolder
        holder.checkPieces.clear()
        when (step) {
            2 -> holder.checkPieces.addAll(holder.secondStepPieces)
            3 -> holder.checkPieces.addAll(holder.thirdStepPieces)
        }

        // Pieces that are no longer free stay out of the shuffled list.
        holder.pieces.clear()
        for (piece in holder.checkPieces) {
            if (piece.isFree) {
                holder.pieces.add(piece)
            }
        }
        Collections.shuffle(holder.pieces)
        holder.joinMap.clear()
        when (step) {
            2 -> {
                for (piece in holder.checkPieces) {
                    // Example: column 2, row 1, gridWidth 5 gives 2 + 1 * 5 = 7, and that index
                    // maps to a set holding only 7.
                    val index = piece.column + piece.row * holder.gridWidth
                    val setForm = HashSet<Int>()
                    setForm.add(index)
                    holder.joinMap[index] = setForm
                }
            }
            3 -> {
                for (piece in holder.checkPieces) {
                    val index = piece.column + piece.row * holder.gridWidth
                    val setForm = HashSet<Int>()
                    setForm.add(index)
                    holder.joinMap[index] = setForm
                }

                // 边缘的拼块共用同一个连接集合
                val outSet1 = HashSet<Int>()
                val checkPieces = holder.checkPieces
                for (piece in checkPieces) {
                    if (piece.column == 0 ||
                        piece.row == 0 ||
                        piece.column == gameController.getGridWidth() - 1 ||
                        piece.row == gameController.getGridWidth() - 1
                    ) {
                        outSet1.add(piece.getIndex(holder.gridWidth))
                    }
                }
                // This loop replaces the singleton sets that the loop above gave edge pieces, so
                // all edge indices point to the same outSet1 instance.
                for (piece in checkPieces) {
                    if (piece.column == 0 ||
                        piece.row == 0 ||
                        piece.column == gameController.getGridWidth() - 1 ||
                        piece.row == gameController.getGridWidth() - 1
                    ) {
                        holder.joinMap[piece.getIndex(holder.gridWidth)] = outSet1
                    }
                }
            }
        }

        // The casts assume GamePlugin.buildNewUserGuide supplied a PieceLayoutManager and a
        // BoxController. Both calls run only after pieces and joinMap have been rebuilt.
        val manager = mainRoutinePluginBase.piecePrepareBehavior as PieceLayoutManager
        manager.relocatePiecesStep()
        val boxController = mainRoutinePluginBase.boxPrepareBehavior as BoxController
        boxController.resetBoxView()

        // Callers fade every piece to 0 first; only the new step's free pieces fade back in, over
        // 560 ms.
        for (piece in holder.pieces) {
            piece.animate().alpha(1f).setDuration(animationDuration).start()
        }

        currentStep = step
    }

    /**
     * super.completeGame runs first. Step one and step two each launch an animation coroutine and
     * move on to the next step. Step three calls goToEnd(false) and sets currentStep to 4.
     */
    override fun completeGame() {
        super.completeGame()
        Logger2.e("alexmorgandsa", "currentstep = $currentStep")
        val checkPieces = gameController.checkPieces;
        // The lists are built on every call from whatever checkPieces holds at that moment, so it
        // needs at least 20 entries in every step or the indexing throws. Step one covers 11
        // indices; 12 plus the eight in centerNonLongGu make up the other nine.
        val step1Pieces =
            arrayListOf(
                checkPieces[0],
                checkPieces[1],
                checkPieces[2],
                checkPieces[3],
                checkPieces[4],
                checkPieces[5],
                checkPieces[9],
                checkPieces[10],
                checkPieces[14],
                checkPieces[15],
                checkPieces[19]
                // step1
            )
        val nonStep1Pieces = arrayListOf(
            checkPieces[6],
            checkPieces[7],
            checkPieces[8],
            checkPieces[11],
            checkPieces[12],
            checkPieces[13],
            checkPieces[16],
            checkPieces[17],
            checkPieces[18]
        )
        // The pair lists split the step1 indices into the groups flashed in turn below, each with
        // animateFlash(0, 90, 480, 0).
        val bottomRightPice = arrayListOf(checkPieces[15], checkPieces[19])
        val bottomLeftPice = arrayListOf(checkPieces[10], checkPieces[14])
        val topRightPice = arrayListOf(checkPieces[5], checkPieces[9])
        val topLeftPice = arrayListOf(checkPieces[0], checkPieces[4])
        val topInRightPice = arrayListOf(checkPieces[1], checkPieces[3])
        val topInCenterPice = arrayListOf(checkPieces[2])
        val centerToLongGu = arrayListOf(checkPieces[12])
        val centerNonLongGu = arrayListOf(
            checkPieces[6],
            checkPieces[7],
            checkPieces[8],
            checkPieces[11],

            checkPieces[13],
            checkPieces[16],
            checkPieces[17],
            checkPieces[18]
        )
        when (currentStep) {
            1 -> {
                // The count is taken before the coroutine starts, so it reflects solidSequence at
                // the moment of completion.
                step1PieceCount = gameController.gameInfo.solidSequence.size
                step1Done = true
                // MainScope dispatches on the main thread, so the view changes inside run there.
                // The timed waits add up to 600 + 480 + 1500 + 210 = 2790 ms before input is
                // re-enabled.
                coroutineJob = MainScope().launch {
                    enableOp(false)
                    delay(600L)
                    binding.tip1Part.animate().alpha(0f).setDuration(200L).start();
                    for (piece in step1Pieces) {
                        piece.animate().alpha(1f).setDuration(200L).start();
                    }
                    // delay(0L) returns at once without suspending, so all flash groups start in
                    // the same pass.
                    delay(0L)
                    for (piece in bottomRightPice) {
                        piece.animateFlash(0, 90, 480, 0)
                    }
                    delay(0L)
                    for (piece in bottomLeftPice) {
                        piece.animateFlash(0, 90, 480, 0)
                    }
                    delay(0L)
                    for (piece in topRightPice) {
                        piece.animateFlash(0, 90, 480, 0)
                    }
                    delay(0L)
                    for (piece in topLeftPice) {
                        piece.animateFlash(0, 90, 480, 0)
                    }
                    delay(0L)
                    for (piece in topInRightPice) {
                        piece.animateFlash(0, 90, 480, 0)
                    }
                    delay(0L)
                    for (piece in topInCenterPice) {
                        piece.animateFlash(0, 90, 480, 0)
                    }
                    delay(0L)
                    for (piece in centerToLongGu) {
                        piece.animate().alpha(1f).setDuration(200L).start();
                        piece.animateFlash(0, 90, 480, 0)
                    }
                    delay(0L)
                    for (piece in centerNonLongGu) {
                        piece.animate().alpha(1f).setDuration(200L).start();
                        piece.animateFlash(0, 90, 480, 0)
                    }
                    // Waits 480 ms, the value passed as the third animateFlash argument, before
                    // the Lottie plays.
                    delay(480L)
                    // lottie magic
                    var lv = binding.encourageLottie
                    lv.visibility = View.VISIBLE
                    lv.setAnimation("animi/encourage/data.json")
                    lv.playAnimation()
                    // Hides the Lottie view again when its animation ends.
                    lv.addAnimatorListener(object : AnimatorListenerAdapter() {
                        override fun onAnimationEnd(animation: Animator) {
                            super.onAnimationEnd(animation)
                            lv.visibility = View.GONE
                        }
                    })

                    delay(1500L)
                    for (piece in gameController.checkPieces) {
                        piece.animate().alpha(0f).setDuration(200L).start()
                    }

                    // Setting alpha to 0 before making tip2 visible makes its fade-in start from
                    // transparent.
                    binding.tip2Part.alpha = 0f
                    binding.tip2Part.visibility = View.VISIBLE
                    binding.tip2Part.animate().alpha(1f).setDuration(560L).start()
                    // After this call checkPieces holds the step-two pieces, so the loops below
                    // walk those and not the step1 lists built above.
                    changeStepAnimTo(2)
                    // Gives the 200 ms fade-outs started above time to finish before views are
                    // moved.
                    delay(210L)
                    binding.tip1Part.visibility = View.GONE
                    // Clearing both layouts detaches the pieces held there; addView throws
                    // IllegalStateException for a child that still has a parent.
                    binding.solidLayout.removeAllViews()
                    binding.mainLayout.removeAllViews()
                    for (piece in gameController.checkPieces) {
                        if (!piece.isFree) {
                            binding.solidLayout.addView(piece)
                            piece.animate().alpha(1f).setDuration(200L).start();
                        }
                    }
                    enableOp(true)
                }
                // These lines run before the launched body, so during the animation currentStep
                // already reads 2 and reportTutorialStates reports step one as "end".
                gameController.gameInfo.gameOverHandled = false
                currentStep = 2
            }
            2 -> {
                step2PieceCount = gameController.gameInfo.solidSequence.size
                step2Done = true
                coroutineJob = MainScope().launch {
                    enableOp(false)
                    delay(600L)
                    binding.tip2Part.animate().alpha(0f).setDuration(200L).start();
                    // These lists index the step-two checkPieces that changeStepAnimTo(2) put in
                    // place.
                    for (piece in centerToLongGu) {
                        piece.visibility = View.VISIBLE
                        piece.animate().alpha(1f).setDuration(200L).start();
                        piece.animateFlash(0, 90, 480, 0)
                    }
                    delay(0L)
                    for (piece in centerNonLongGu) {
                        piece.visibility = View.VISIBLE
                        piece.animate().alpha(1f).setDuration(200L).start();
                        piece.animateFlash(0, 90, 480, 0)
                    }
                    delay(480L)
                    // lottie magic
                    var lv = binding.encourageLottie
                    lv.visibility = View.VISIBLE
                    lv.setAnimation("animi/encourage/data.json")
                    lv.playAnimation()
                    lv.addAnimatorListener(object : AnimatorListenerAdapter() {
                        override fun onAnimationEnd(animation: Animator) {
                            super.onAnimationEnd(animation)
                            lv.visibility = View.GONE
                        }
                    })
                    // Same 600 + 480 + 1500 + 210 = 2790 ms of waits as step one.
                    delay(1500L)
                    for (piece in gameController.checkPieces) {
                        piece.animate().alpha(0f).setDuration(200L).start()
                    }
                    changeStepAnimTo(3)
                    // Each non-free step-three piece is moved into solidAnimLayout and faded in;
                    // the cast requires every such piece to have a parent.
                    for (piece in gameController.checkPieces) {
                        if (!piece.isFree) {
                            val viewParent = piece.getParent() as ViewGroup
                            viewParent.removeView(piece)
                            binding.solidAnimLayout.addView(piece);
                            piece.animate().alpha(1f).setDuration(200L).start();
                        }
                    }
                    showTip3Toast()
                    delay(210L)
                    binding.tip2Part.visibility = View.GONE
                    binding.solidLayout.removeAllViews()
                    binding.mainLayout.removeAllViews()
                    // After 210 ms the same pieces move from solidAnimLayout into the cleared
                    // solidLayout.
                    for (piece in gameController.checkPieces) {
                        if (!piece.isFree) {
                            val viewParent = piece.getParent() as ViewGroup
                            viewParent.removeView(piece)
                            Logger2.e("dvsavewsd", "index ${piece.getIndex(gameController.gridWidth)}")
                            binding.solidLayout.addView(piece)
                        }
                    }
                    // Unlike step one, the gameOverHandled reset happens inside the coroutine,
                    // after the pieces are placed.
                    gameController.gameInfo.gameOverHandled = false
                    enableOp(true)
                }
                // Set before the coroutine body runs, as in step one.
                currentStep = 3
            }
            3 -> {
                step3PieceCount = gameController.gameInfo.solidSequence.size
                step3Done = true
                // currentStep 4 matches none of the branches in reportTutorialStates, so all three
                // steps then report "end".
                coroutineJob = MainScope().launch { goToEnd(false) }
                currentStep = 4
            }
        }
    }

    /**
     * Each step reports "close" if it is the current step, "end" if its done flag is set, and
     * otherwise "skip"; the current step's count is refreshed from solidSequence. Example: closing
     * during step two after finishing step one sends end, close, skip, with step one's recorded
     * count, the live size, and 0.
     */
    fun reportTutorialStates() {
        val tutorialProgressEvent = TutorialProgressEvent()
        if (currentStep == 1) {
            step1PieceCount = gameController.getGameInfo().solidSequence.size
            tutorialProgressEvent.setTutorial1State1("close")
        } else if (step1Done) {
            tutorialProgressEvent.setTutorial1State1("end")
        } else {
            tutorialProgressEvent.setTutorial1State1("skip")
        }

        if (currentStep == 2) {
            step2PieceCount = gameController.getGameInfo().solidSequence.size
            tutorialProgressEvent.setTutorial2State("close")
        } else if (step2Done) {
            tutorialProgressEvent.setTutorial2State("end")
        } else {
            tutorialProgressEvent.setTutorial2State("skip")
        }

        if (currentStep == 3) {
            step3PieceCount = gameController.getGameInfo().solidSequence.size
            tutorialProgressEvent.setTutorial3State("close")
        } else if (step3Done) {
            tutorialProgressEvent.setTutorial3State("end")
        } else {
            tutorialProgressEvent.setTutorial3State("skip")
        }
        tutorialProgressEvent.setTutorial1Locknum(step1PieceCount)
        tutorialProgressEvent.setTutorial2Locknum(step2PieceCount)
        tutorialProgressEvent.setTutorial3Locknum(step3PieceCount)

        AnalyzeModule.sendEvent(tutorialProgressEvent)

    }

    /**
     * Assigns the lateinit mainRoutinePluginBase and guideAbilityNewUser, so it must run before
     * completeGame or changeStepAnimTo.
     */
    override fun onCreateInitForGame() {
        super.onCreateInitForGame()
        mainRoutinePluginBase = GamePlugin.buildNewUserGuide(this)
        guideAbilityNewUser = HintController(this)
        val disableOp = binding.disableOp
        val debugHide = binding.debugHide
        val debugFinish = binding.debugFinish
        val gamePart = binding.gamePart

        disableOp.setOnClickListener(DebugMenuClickListener(16))


        val context = realContenxt
        // 根据屏幕高度计算游戏区的上边距和高度
        var marginTop = context.resources.getDimension(DimenRes.dp_32)
        // Example at density 1: screenHeight 800 gives 800 - 64 = 736 > 640, so marginTop = (800 -
        // 640) / 2 = 80. At 700, 636 is not greater, so marginTop stays 32.
        if (screenHeight.toFloat() - marginTop * 2f > context.resources.getDimension(DimenRes.dp_320) * 2f) {
            marginTop = (screenHeight.toFloat() - context.resources.getDimension(DimenRes.dp_320) * 2f) / 2f
        }
        // Continuing the examples: 800 - 160 - 72 = 568 px and 700 - 64 - 72 = 564 px.
        val contentHeight = screenHeight.toFloat() - 2f * marginTop - context.resources.getDimension(DimenRes.dp_72)
        // The cast requires gamePart's parent to be a LinearLayout.
        gamePart.layoutParams = (gamePart.layoutParams as LinearLayout.LayoutParams).apply {
            height = contentHeight.toInt()
            setMargins(0, marginTop.toInt(), 0, 0)
        }

        gamePart.setRoundCornerBackGround(context.resources.getDimension(DimenRes.dp_4), context.resources.getColor(ColorResources.bg_page))
        binding.tip1Part.visibility = View.VISIBLE
        // The debug buttons are shown and wired only when debug info is on; otherwise they keep
        // their layout visibility and have no listener.
        if (DebugInfoHelper.isShowDebugInfo()) {
            debugFinish.visibility = View.VISIBLE
            debugFinish.setCustomClickListener { NewuserClickHandler(this, 1)(it) }
            debugHide.visibility = View.VISIBLE
            debugHide.setCustomClickListener { NewuserClickHandler(this, 2)(it) }
        }
        val nextBtn = binding.nextBtn
        nextBtn.setCustomClickListener { NewuserClickHandler(this, 3)(it) }
        // If checkPieces has fewer than 21 entries, the exception is logged, the delayed
        // DispatchRunnable is never posted, and setup continues.
        try {
            val view: View = gameController.checkPieces[20]
            view.postDelayed(DispatchRunnable(13, view, this), 500)
        } catch (exception: Exception) {
            Logger2.e("svadewvdzs", "$exception")
            exception.printStackTrace()
        }

        val closeBtn = binding.closeBtn
        closeBtn.setCustomClickListener { NewuserClickHandler(this, 4)(it) }
        val finishBtn = binding.finishBtn
        finishBtn.setCustomClickListener { NewuserClickHandler(this, 5)(it) }
        // Sent once per init, after every listener is attached.
        EventReporter.sendEventDlgShow("tutorial_dlg", "auto", "library_scr")
    }

    companion object {
        const val IDLE_STEP = 0
    }
}
