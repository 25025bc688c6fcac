/*
 * Decides when to reward the player during a puzzle and plays the reward. It reacts to piece link
 * and lock callbacks, measures the result with separatePuzzles, and picks one of four rewards: a
 * delayed encourage view, a Lottie overlay, a ripple of flashing pieces, or blockFeedback.
 * onActivityCreate must run before any lock callback, because it fills the lateinit gameController
 * and seeds the two one-shot flags from the pieces already locked. encourageJob is shared by the
 * link and lock paths, so a newer reward cancels one still pending. flashLinkedPieces relies on
 * groupConnectedPieces to split the solo pieces into rings spreading out from one piece.
 */
package game.plugin

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.view.View
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.lifecycleScope
import app.peldatix.EncourageHelper
import app.game.JigsawPieceView
import app.graphics2.separatePuzzles
import app.grid.PuzzleGame
import app.res.R
import app.sound2.SoundManager
import board.listener.PieceTouchListener
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.minovex.game.mobile.func.game.PuzzleNormalActivity
import com.minovex.game.mobile.func.game.bean.GamePicModeInfoUtil
import com.minovex.game.mobile.utils.ScreenUtils
import com.minovex.game.mobile.utils.EventReporter
import com.minovex.game.mobile.utils.ViewUtils
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import nl.dionsegijn.konfetti.core.Party
import nl.dionsegijn.konfetti.core.Position
import nl.dionsegijn.konfetti.core.emitter.Emitter
import nl.dionsegijn.konfetti.core.models.Shape
import nl.dionsegijn.konfetti.core.models.Size
import nl.dionsegijn.konfetti.xml.KonfettiView
import nl.dionsegijn.konfetti.xml.listeners.OnParticleSystemUpdateListener
import java.util.concurrent.TimeUnit

class EncouragePlugin(val activity: PuzzleNormalActivity): BasePlugin(activity), PieceTouchListener{

    private val encourageView = EncourageHelper(activity)
    /**
     * Read once at construction, so activity.gameController must already exist when the plugin is
     * built; onChipLock compares this snapshot with the live flag to detect a switch into special
     * mode.
     */
    private val isSpecialMode: Boolean =
        activity.gameController.gameInfo.isSpecialMode
    /**
     * One-shot flag for the edge milestone; once true, the edge branch in onChipLock never runs
     * again for this plugin.
     */
    private var edgeEncourageShown: Boolean = false
    private var largeGroupShown: Boolean = false
    /**
     * Accessing this before onActivityCreate throws UninitializedPropertyAccessException, so
     * onChipLock, flashLinkedPieces and playEncourageAnimation all depend on that call having
     * happened.
     */
    lateinit var gameController: PuzzleGame
    /**
     * Holds the single pending reward coroutine for both callbacks; each path cancels it before
     * launching its own, so two delayed rewards never overlap.
     */
    private var encourageJob: Job? = null
    /**
     * Built on first access only, and given this plugin.
     */
    internal val lockLevelEncourageHelper by lazy {
        LevelFeedback(this)
    }
    internal val linkLevelEncourageHelper by lazy {
        LinkFeedbackController(this)
    }
    /**
     * Lazy, so the shape list is built once and shared by every party.
     */
    val shapeList: List<Shape> by lazy {
        listOf(
            Shape.Square,
            Shape.Circle
        )
    }

    override fun onActivityCreate() {
        super.onActivityCreate()
        // Seeds the flag from pieces already locked, so a game resumed past the milestone doesn't
        // replay it; with gridWidth 10 the edge mark is (10-1)*4 = 36 pieces.
        edgeEncourageShown =
            activity.gameController.gameInfo.solidSequence.size >= (activity.gameController.gridWidth - 1) * 4
        // With gridWidth 10 the large-group mark is 10*10/2 = 50 locked pieces.
        largeGroupShown =
            activity.gameController.gameInfo.solidSequence.size >= activity.gameController.gridWidth * activity.gameController.gridWidth / 2
        gameController = activity.gameController
        activity.binding.encourageTv.apply {
            // Any styling failure is only reported to Crashlytics, so the text view may end up
            // partly styled but the activity keeps going.
            try {
                setShadowLayer(
                    activity.resources.getDimension(R.dimen.dp_5_5),
                    0F,
                    activity.resources.getDimension(R.dimen.dp_3),
                    Color.parseColor("#29BD2F00")
                )
                val spannable = SpannableString(this.text)
                val span = ShadowTextStyle(this@EncouragePlugin)
                // The span covers the whole current text, so text assigned to encourageTv later
                // will not carry it.
                spannable.setSpan(
                    span,
                    0,
                    this.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                this.text = spannable
                this.typeface = ResourcesCompat.getFont(activity, R.font.sansita_one)
            } catch (e:Exception){
                FirebaseCrashlytics.getInstance().recordException(e)
            }
        }


    }

    override fun onChipLink(linkData: ChipLinkData) {
        super.onChipLink(linkData)
        try {
            // Bigger boards need more separate entries before a link counts as notable.
            val supportShow = if (activity.gameController.gridWidth <= 12) {
                3
            } else {
                4
            }
            val minGiveMark =
                if (activity.gameController.gridWidth <= 10) 6 else if (activity.gameController.gridWidth <= 15) 8 else 10
            // x counts entries separatePuzzles finds in the pieces just linked, and y counts those
            // in all pieces. With gridWidth 10 (supportShow 3, minGiveMark 6), x=3 and y=6 pass
            // all three checks, while x=3 and y=5 fail both y-x and y.
            val x = separatePuzzles(linkData.toZenmeTroPieces).size
            val y = separatePuzzles(linkData.allPieces).size
            if (x >= supportShow && y - x >= supportShow && y >= minGiveMark) {
                encourageJob?.cancel()
                encourageJob = activity.lifecycleScope.launch {
                    try {
                        // The 300ms wait gives a newer link or lock a chance to cancel this reward
                        // before it shows.
                        delay(300)
                        SoundManager.instance.playFlower()
                        encourageView.showEncourage(true,true)
                    } catch (e: CancellationException) {
                        throw e
                    } catch (e: Exception) {
                        FirebaseCrashlytics.getInstance().recordException(e)
                    }
                }
                // Reported as soon as the reward is scheduled, even if a later call cancels it
                // during the delay.
                EventReporter.sendAnimShow(activity.gameController.gameInfo.picId,"blocks_link_feedback")
            }
        }catch (e: Exception){
            FirebaseCrashlytics.getInstance().recordException(e)
        }


    }

    override fun onChipLock(data: ChipLinkData) {
        super.onChipLock(data)
        // Each early return leaves the board to an effect that is already claimed, or to the end
        // of the game.
        if(data.isEffectTriggered(EffectPosition.CENTER_GAME_BOARD, EffectType.FIRST_GAME_REWARD)){
            return
        }
        if(data.gameOver){
            return
        }
        if(data.isEffectTriggered(EffectPosition.CENTER_GAME_BOARD, EffectType.ICE_ALL_BROKE)){
            return
        }
        val x = separatePuzzles(data.toZenmeTroPieces).size
        if (gameController.isGameOver) return
        // Only sets the flag for boards 12 wide or more; no reward is played here. The upper bound
        // keeps the final lock from counting.
        if (gameController.gridWidth >= 12) {
            val width = activity.gameController.gridWidth
            val largeSize = width * width / 2
            if (!largeGroupShown
                && gameController.gameInfo.solidSequence.size >= largeSize
                && gameController.gameInfo.solidSequence.size < gameController.gameInfo.checkPieces.size
            ) {
                largeGroupShown = true
            }
        }

        val widthValue = activity.gameController.gridWidth
        // (width-1)*4 is the number of cells on the border of a width-by-width grid; for width 8
        // that is 28.
        val hintArea = (widthValue - 1) * 4
        // Requires fewer locked pieces than checkPieces, so the lock that completes the puzzle
        // never triggers this milestone.
        if (!edgeEncourageShown && gameController.gameInfo.solidSequence.size >= hintArea
            && gameController.gameInfo.solidSequence.size < gameController.gameInfo.checkPieces.size
        ) {
            edgeEncourageShown = true
            // Every path in this branch returns, so the large-group check below is skipped on the
            // lock that reaches the edge milestone.
            data.triggerEffect(EffectPosition.CENTER_GAME_BOARD,EffectType.EDGE_NUM_LOCKED)
            if(!gameController.gameInfo.isSpecialMode){
                playEncourageAnimation()
                return
            }
            // In special mode the reward is a ripple from the first solo piece, ending in the
            // Lottie overlay; if no entry is solo, nothing plays.
            for (f in separatePuzzles(data.toZenmeTroPieces)) {
                if(f.isSolo){
                    flashLinkedPieces(f, true)
                    return
                }
            }
            return
        }

        // Threshold of separate entries in the locked pieces for a large-group reward. For
        // example, gridWidth 10 needs x >= 10, and gridWidth 16 needs 30.
        val important = when {
            activity.gameController.gridWidth <= 5 -> 3
            activity.gameController.gridWidth <= 8 -> 5
            activity.gameController.gridWidth <= 12 -> 10
            activity.gameController.gridWidth <= 15 -> 20
            else -> 30
        }
        if(x >= important){
            data.triggerEffect(
                EffectPosition.POSITION_LARGE_GROUP,
                EffectType.LARGE_GROUP_FEEDBACK
            )
            GamePicModeInfoUtil.addNormalEvent('q')
            encourageJob?.cancel()
            encourageJob = activity.lifecycleScope.launch {
                blockFeedback()
            }
            return
        }
        // True only when the game switched into special mode after this plugin was built; the
        // ripple then plays without the closing overlay.
        if (!isSpecialMode && gameController.gameInfo.isSpecialMode) {
            val f = separatePuzzles(data.toZenmeTroPieces).firstOrNull{
                it.isSolo
            } ?: return
            flashLinkedPieces(f, false)
        }



    }

    private val lockLevelMap: HashMap<Int, Int> = hashMapOf(
        0 to R.drawable.img_side_light_light_mode,
        1 to R.drawable.img_side_light_light_mode,
        2 to R.drawable.img_side_light_light_mode,
        6 to R.drawable.img_side_light_light_mode04,
        7 to R.drawable.img_side_light_light_mode05,
        8 to R.drawable.img_side_light_light_mode06,
        3 to R.drawable.img_side_light_dark_mode,
        4 to R.drawable.img_side_light_dark_mode,
        5 to R.drawable.img_side_light_dark_mode,
        9 to R.drawable.img_side_light_dark_mode04,
        10 to R.drawable.img_side_light_dark_mode,
        11 to R.drawable.img_side_light_dark_mode
    )
    private val showLongDurationMap: HashMap<Int, Boolean> = hashMapOf(
        0 to false,
        1 to false,
        2 to false,
        6 to false,
        7 to false,
        8 to false,
        3 to true,
        4 to true,
        5 to true,
        9 to true,
        10 to true,
        11 to true,
    )
    private val singleEncourageAnimMap: HashMap<Int, Boolean> = hashMapOf(
        0 to false,
        1 to false,
        2 to false,
        6 to false,
        7 to false,
        8 to false,
        3 to true,
        4 to true,
        5 to true,
        9 to false,
        10 to true,
        11 to true,
    )

    fun playEncourageAnimation() {
        activity.binding.encourageLottie.apply {
            // The view is shown before playing and hidden by the end listener.
            this.visibility = View.VISIBLE
            this.setAnimation("animi/encourage/data.json")
            this.playAnimation()
            // A listener is added on each call and none is removed.
            this.addAnimatorListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    this@apply.visibility = View.GONE
                }
            })
        }
        GamePicModeInfoUtil.addNormalEvent('p')
        EventReporter.sendAnimShow(gameController.stage.gameId,"process_at")
    }

    /**
     * beforeBottom lifts the particle view by rcl_height, and the other branch resets the margin
     * to 0, so an earlier lift never carries over.
     */
    fun playKonfetti(partyList: List<Party>, beforeBottom: Boolean = false) {
        activity.binding.flParticles.apply {
            this.visibility = View.VISIBLE
            this.start(partyList)
            if (beforeBottom) {
                ViewUtils.setMarginBottom(this,activity.resources.getDimensionPixelSize(R.dimen.rcl_height))
            }else{
                ViewUtils.setMarginBottom(this,0)
            }
            // Assigning the listener replaces any earlier one. The view hides as soon as any party
            // from this partyList reports that it ended, and the bottom margin is reset then.
            this.onParticleSystemUpdateListener = object : OnParticleSystemUpdateListener{
                override fun onParticleSystemEnded(
                    view: KonfettiView,
                    party: Party,
                    activeSystems: Int,
                ) {
                    if(partyList.contains(party)){
                        this@apply.visibility = View.GONE
                        ViewUtils.setMarginBottom(view,0)
                    }
                }

                override fun onParticleSystemStarted(
                    view: KonfettiView,
                    party: Party,
                    activeSystems: Int,
                ) {
                }

            }
        }
    }

    /**
     * Both variants burst up to 60 particles from the centre within 220ms, each living 1200ms.
     * Tablets and phones get the same burst.
     */
    fun bigLinkExpList(): List<Party> {
        // Both parties share the lazily built shapeList. Their speeds range from 6 to 30 and are
        // damped by 0.9, and they fire in all directions because spread is 360.
        return if (ScreenUtils.isPad(activity)) {
            listOf(
                Party(
                    angle = 0,
                    spread = 360,
                    speed = 6f,
                    maxSpeed = 30f,
                    damping = 0.9f,
                    size = listOf(
                        Size(8),
                        Size(12),
                        Size(16),
                    ),
                    colors = listOf(
                        0x43b8ff,
                        0xfce18a,
                        0xff6262,
                    ),
                    shapes = shapeList,
                    timeToLive = 1200L,
                    position = Position.Relative(0.5,0.5),
                    emitter = Emitter(220L,TimeUnit.MILLISECONDS).max(60),
                )
            )
        } else {
            listOf(
                Party(
                    angle = 0,
                    spread = 360,
                    speed = 6f,
                    maxSpeed = 30f,
                    damping = 0.9f,
                    size = listOf(
                        Size(8),
                        Size(12),
                        Size(16),
                    ),
                    colors = listOf(
                        0x43b8ff,
                        0xfce18a,
                        0xff6262,
                    ),
                    shapes = shapeList,
                    timeToLive = 1200L,
                    position = Position.Relative(0.5,0.5),
                    emitter = Emitter(220L,TimeUnit.MILLISECONDS).max(60)
                )
            )
        }
    }

    fun flashLinkedPieces(node: JigsawPieceView, withEffect: Boolean){
        val gridWidth = gameController.gridWidth
        // Ring 0 is the starting piece alone. groupConnectedPieces then adds one list per outward
        // ring, using only pieces that are still solo.
        val toCheckIndexs = arrayListOf<Int>(node.getIndex(gridWidth))
        val linkedPartsList = arrayListOf<List<JigsawPieceView>>()
        val mutableListOf = arrayListOf<JigsawPieceView>(node)
        linkedPartsList.add(mutableListOf)
        val availablePieces: ArrayList<JigsawPieceView> =
            gameController.checkPieces.filterTo(ArrayList()) {
                it.isSolo
            }
        val visitedIndexes = HashSet<Int>()
        groupConnectedPieces(
            toCheckIndexs,
            linkedPartsList,
            availablePieces,
            visitedIndexes
        )
        activity.lifecycleScope.launch {
            SoundManager.instance.playLight()
            // Rings flash one after another. With 4 rings, each waits 1500/(4+1) = 300ms, so the
            // whole ripple takes about 1.2s whatever the ring count.
            linkedPartsList.forEachIndexed { index, part ->
                part.forEach {
                    it.animateFlash(
                        0,
                        60,
                        0,
                        0
                    )
                }
                // On boards 20 wide or more, only even-numbered rings vibrate.
                if(gameController.gridWidth < 20 || index % 2 == 0){
                    Haptics.vibrate(Haptics.VibrateStyle.VERY_WEK)
                }
                // The +1 keeps the divisor above zero and leaves time for the closing effect.
                delay(
                    1500L/(linkedPartsList.size + 1),
                )
            }
            // Runs in lifecycleScope and is not stored in encourageJob, so only the activity
            // lifecycle can cancel it, never a newer reward.
            if(!withEffect) return@launch
            playEncourageAnimation()
            delay(250)
            SoundManager.instance.playThumsUp()
        }

    }

    // Adds the next ring of unvisited pieces that touch any index of the current ring, then recurses outward.
    fun groupConnectedPieces(
        toCheckIndexs: ArrayList<Int>,
        linkedPartsList: ArrayList<List<JigsawPieceView>>,
        availablePieces: ArrayList<JigsawPieceView>,
        visitedIndexes: HashSet<Int>
    ) {
        val nextPart = ArrayList<JigsawPieceView>()
        val nextIndexes = ArrayList<Int>()
        val gridWidth = gameController.gridWidth
        var found = false
        // Each piece is compared with every index in the current ring; visitedIndexes keeps a
        // piece from joining more than one later ring.
        for (piece in availablePieces) {
            val index = piece.getIndex(gridWidth)
            if (visitedIndexes.contains(index)) {
                continue
            }
            for (checkIndex in toCheckIndexs) {
                // Indices run row by row, so the column check stops wrap-around. With gridWidth 5,
                // index 5 starts row 2 and 4 ends row 1; column 0 rules 4 out as its left
                // neighbour.
                val column = checkIndex % gridWidth
                var adjacent = column > 0 && checkIndex - 1 == index
                if (column < gridWidth - 1 && checkIndex + 1 == index) {
                    adjacent = true
                }
                // Vertical neighbours need no bounds check: an index outside the grid matches no
                // piece.
                if (checkIndex - gridWidth == index) {
                    adjacent = true
                }
                if (checkIndex + gridWidth == index) {
                    adjacent = true
                }
                if (adjacent) {
                    nextPart.add(piece)
                    visitedIndexes.add(index)
                    nextIndexes.add(index)
                    found = true
                    // Stops at the first matching ring index, so each piece is added once per
                    // pass.
                    break
                }
            }
        }
        // The recursion ends on the first pass that finds no new piece, so its depth equals the
        // number of rings.
        if (found) {
            linkedPartsList.add(nextPart)
            groupConnectedPieces(nextIndexes, linkedPartsList, availablePieces, visitedIndexes)
        }
    }

}
