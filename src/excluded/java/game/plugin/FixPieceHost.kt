/*
 * Builds and plays a hint overlay for the puzzle. The two hint methods clone the hinted pieces
 * into three layers of the guide binding: a mirror layer, a shadow layer, and image-less clones
 * placed at the target margins. Each then resets the board's scroll and zoom and passes the mirror
 * clones to animateHintPieces. That method chains an AnimatorSet into nested ViewPropertyAnimator
 * end actions, so a hand presses on the first piece and drags it to its target. isGuiding is the
 * shared switch: the hint methods set it, each animation stage checks it, and hideHintAnim clears
 * it and cancels the sets. fixPiece and hideFixed separately fill and empty a layer of static
 * piece copies.
 */
package game.plugin

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.view.View
import android.view.ViewPropertyAnimator
import android.widget.FrameLayout as FL
import app.binding.LayoutGuideTwoPiecesBinding
import app.game.JigsawPieceView
import app.game.PieceGroup
import log.Logger2
import app.res.DimenRes
import com.minovex.game.mobile.func.game.PuzzleNormalActivity
import com.minovex.game.mobile.func.game.bean.GamePicModeInfoUtil

class FixPieceHost(val activity: PuzzleNormalActivity, val binding: LayoutGuideTwoPiecesBinding) {

    val gameController = activity.gameController
    /**
     * Only this class can write this flag; a false value makes each pending stage of the hint loop
     * return early.
     */
    var isGuiding = false
        private set

    /**
     * One frame at about 30 fps, in milliseconds; durations below are counted in these frames,
     * e.g. 20 frames is 660 ms.
     */
    private val frameDelay = 33L

    /**
     * Both sets are kept as fields and reused on every round, so hideHintAnim can cancel whichever
     * round is running.
     */
    private val moveSet = AnimatorSet()
    private val hintSet = AnimatorSet()
    var isBlock = false
    /**
     * Offsets added to every clone's position and a factor applied to its scale; they stay at 0, 0
     * and 1 until initBlockParams is called.
     */
    var extraX = 0f
    var extraY = 0f
    var extraScale = 1f

    fun initBlockParams(linkedX: Float, linkedY: Float, scale: Float) {
        this.extraX = linkedX
        this.extraY = linkedY
        this.extraScale = scale
    }

    /**
     * Shows the hint for plain piece views; ownCallback, when given, runs after one round instead
     * of repeating the animation.
     */
    fun reallyHint(
        hintPieces: ArrayList<JigsawPieceView>,
        ownCallback: (() -> Unit)? = null
    ) {

        Logger2.e("alexdev", "hint ${hintPieces[0].getIndex(gameController.gridWidth)}")

        isGuiding = true
        // Checked before anything is cleared: if the mirror layer still holds clones from an
        // earlier hint, all three layers are emptied so clones do not pile up.
        val containLogView = binding.piecesMirror.childCount > 0
        binding.piecesMirror.apply {
            clearAnimation()
        }

        binding.moveHandImage.apply {
            clearAnimation()
        }
        if (containLogView) {
            binding.piecesMirror.removeAllViews()
            binding.piecesShadow.removeAllViews()
            binding.moveHand.removeAllViews()

        }
        // The animation moves the mirror layer by translation, so it must start from zero each
        // time.
        binding.piecesMirror.translationX = 0f
        binding.piecesMirror.translationY = 0f
        val log = ArrayList<JigsawPieceView>()
        for (pieceGroup in hintPieces) {
            val logView = pieceGroup.clone(activity)
            binding.piecesMirror.addView(logView)
            // Start from the piece's own translation plus the extra offset; this is kept only when
            // the piece is outside the adapter.
            var x = pieceGroup.translationX + extraX
            var y = pieceGroup.translationY + extraY
            val scale = pieceGroup.scaleX * extraScale
            // For a piece still held by a list item, the item's window position is added, so the
            // clone lands where the piece is seen on screen.
            if (!pieceGroup.isOutAdapter()) {
                val loc = intArrayOf(0, 0)
                pieceGroup.viewHolder.itemView.getLocationInWindow(loc)
                x = loc[0].toFloat() + pieceGroup.translationX + extraX
                y = loc[1].toFloat() + pieceGroup.translationY + extraY
            }
            val pieceLp = logView.layoutParams as FL.LayoutParams
            // Adding 0.5 before toInt rounds non-negative values to the nearest pixel, e.g. 12.6
            // gives 13 and 12.4 gives 12.
            pieceLp.leftMargin = (x + 0.5f).toInt()
            pieceLp.topMargin = (y + 0.5f).toInt()
            pieceLp.width = pieceGroup.width
            pieceLp.height = pieceGroup.height
            logView.layoutParams = pieceLp
            logView.scaleX = scale
            logView.scaleY = scale
            log.add(logView)
            // A second clone at the same spot and scale goes into the shadow layer, which starts
            // invisible and is shown during the drag.
            val sdw = pieceGroup.clone(activity)
            binding.piecesShadow.addView(sdw)
            val sdwLp = sdw.layoutParams as FL.LayoutParams
            sdwLp.leftMargin = (x + 0.5f).toInt()
            sdwLp.topMargin = (y + 0.5f).toInt()
            sdwLp.width = pieceGroup.width
            sdwLp.height = pieceGroup.height
            sdw.layoutParams = sdwLp
            sdw.scaleX = scale
            sdw.scaleY = scale

            // A third clone with its bitmap cleared is placed at the margins taken from pieceIndex
            // and pieceKind; animateHintPieces treats these same two values as the drag target.
            val movePiece = pieceGroup.clone(activity)
            movePiece.imgPiece.setImageBitmap(null)
            binding.moveHand.addView(movePiece)
            val move = movePiece.layoutParams as FL.LayoutParams
            move.leftMargin = pieceGroup.pieceIndex
            move.topMargin = pieceGroup.pieceKind
            move.width = pieceGroup.width
            move.height = pieceGroup.height
            movePiece.layoutParams = move
        }

        if (hintPieces.size <= 0) {
            return
        }
        GamePicModeInfoUtil.addNormalEvent('n')

        // The board is scrolled to the origin and reset to scale 1, and lastScale is kept in step,
        // so the window positions used above match the board.
        activity.binding.gf.scrollTo(0, 0)
        activity.binding.gf.setScale(1f, 0, 0)
        gameController.gameInfo.lastScale = 1f

        // The 200 ms fade-in runs only for the repeating hint; with a callback the overlay appears
        // at once.
        if (ownCallback == null) {
            binding.piecesFl.alpha = 0f
            binding.piecesFl.animate().alpha(1f).setDuration(200).start()
        }
        binding.piecesFl.visibility = View.VISIBLE
        binding.piecesShadow.alpha = 0f
        // The first piece's scale, times extraScale, becomes the scale the animation gives the
        // leading mirror clone.
        animateHintPieces(log, hintPieces[0].scaleX * extraScale, ownCallback)


    }

    /**
     * Same steps as reallyHint for piece groups, except that the position is picked with an
     * explicit if/else rather than overwritten.
     */
    fun reallyHintBlock(hintPieces: ArrayList<PieceGroup>, ownCallback: (() -> Unit)? = null) {
        Logger2.e("alexdev", "hint ${hintPieces[0].getIndex(gameController.gridWidth)}")

        isGuiding = true
        val containLogView = binding.piecesMirror.childCount > 0
        binding.piecesMirror.apply {
            clearAnimation()
        }

        binding.moveHandImage.apply {
            clearAnimation()
        }
        if (containLogView) {
            binding.piecesMirror.removeAllViews()

            binding.piecesShadow.removeAllViews()

            binding.moveHand.removeAllViews()

        }
        binding.piecesMirror.translationX = 0f
        binding.piecesMirror.translationY = 0f
        val log = ArrayList<JigsawPieceView>()
        for (pieceGroup in hintPieces) {
            val logView = pieceGroup.clone(activity)
            binding.piecesMirror.addView(logView)
            var x: Float
            var y: Float
            val scale = pieceGroup.scaleX * extraScale
            if (!pieceGroup.isOutAdapter()) {
                val loc = intArrayOf(0, 0)
                pieceGroup.viewHolder.itemView.getLocationInWindow(loc)
                x = loc[0].toFloat() + pieceGroup.translationX + extraX
                y = loc[1].toFloat() + pieceGroup.translationY + extraY
            } else {
                x = pieceGroup.translationX + extraX
                y = pieceGroup.translationY + extraY
            }

            val pieceLp = logView.layoutParams as FL.LayoutParams
            pieceLp.leftMargin = (x + 0.5f).toInt()
            pieceLp.topMargin = (y + 0.5f).toInt()
            pieceLp.width = pieceGroup.width
            pieceLp.height = pieceGroup.height
            logView.layoutParams = pieceLp
            logView.scaleX = scale
            logView.scaleY = scale
            log.add(logView)
            val sdw = pieceGroup.clone(activity)
            binding.piecesShadow.addView(sdw)
            val sdwLp = sdw.layoutParams as FL.LayoutParams
            sdwLp.leftMargin = (x + 0.5f).toInt()
            sdwLp.topMargin = (y + 0.5f).toInt()
            sdwLp.width = pieceGroup.width
            sdwLp.height = pieceGroup.height
            sdw.layoutParams = sdwLp
            sdw.scaleX = scale
            sdw.scaleY = scale

            val movePiece = pieceGroup.clone(activity)
            movePiece.imgPiece.setImageBitmap(null)
            binding.moveHand.addView(movePiece)
            val move = movePiece.layoutParams as FL.LayoutParams
            move.leftMargin = pieceGroup.pieceIndex
            move.topMargin = pieceGroup.pieceKind
            move.width = pieceGroup.width
            move.height = pieceGroup.height
            movePiece.layoutParams = move
        }

        if (hintPieces.size <= 0) {
            return
        }
        GamePicModeInfoUtil.addNormalEvent('n')

        activity.binding.gf.scrollTo(0, 0)
        activity.binding.gf.setScale(1f, 0, 0)
        gameController.gameInfo.lastScale = 1f

        if (ownCallback == null) {
            binding.piecesFl.alpha = 0f
            binding.piecesFl.animate().alpha(1f).setDuration(200).start()
        }
        binding.piecesFl.visibility = View.VISIBLE
        binding.piecesShadow.alpha = 0f
        animateHintPieces(log, hintPieces[0].scaleX * extraScale, ownCallback)
    }

    // Plays the hand guide moving the first hint piece to its target; repeats while no callback is given.
    fun animateHintPieces(
        pieces: List<JigsawPieceView>,
        scale: Float,
        onDone: (() -> Unit)?
    ) {
        // Stops a round from starting after hideHintAnim has run, including a round reached
        // through the repeat call below.
        if (!isGuiding) {
            return
        }
        val piece = pieces[0]
        val pieceLp = piece.layoutParams as FL.LayoutParams
        // Distance from the clone to its target, e.g. leftMargin 100 and pieceIndex 340 give moveX
        // 240.
        val moveX = piece.pieceIndex - pieceLp.leftMargin
        val moveY = piece.pieceKind - pieceLp.topMargin
        // Integer center of the first clone; a width of 101 at leftMargin 100 gives centerX 150.
        val centerX = pieceLp.leftMargin + pieceLp.width / 2
        val centerY = pieceLp.topMargin + pieceLp.height / 2

        val moveImage = binding.moveHandImage
        val logImage = binding.piecesMirror
        val hand = binding.moveHandImage
        val handLp = moveImage.layoutParams as FL.LayoutParams
        // The hand image is offset up and left of the piece center by fixed dp values so its tip
        // rests on the piece.
        handLp.leftMargin = centerX - activity.resources.getDimensionPixelSize(DimenRes.dp_5)
        handLp.topMargin = centerY - activity.resources.getDimensionPixelSize(DimenRes.dp_15)
        hand.layoutParams = handLp
        // Mirror and image-less layers start hidden and the mirror returns to its rest place, so
        // each repeated round starts the same.
        logImage.alpha = 0f
        binding.moveHand.alpha = 0f
        logImage.translationX = 0f
        logImage.translationY = 0f
        val logView = logImage.getChildAt(0) as JigsawPieceView
        logView.scaleX = scale
        logView.scaleY = scale
        val logLp = logView.layoutParams as FL.LayoutParams
        val logX = logLp.leftMargin

        // The hand starts tilted by 10 degrees and shifted by dp_46 and dp_33, and it eases to no
        // tilt and no shift over 660 ms.
        hand.rotation = 10f
        val animatorX = ObjectAnimator.ofFloat(
            hand,
            "translationX",
            activity.resources.getDimension(DimenRes.dp_46),
            0f
        )
            .setDuration(frameDelay * 20)
        val animatorY = ObjectAnimator.ofFloat(
            hand,
            "translationY",
            activity.resources.getDimension(DimenRes.dp_33),
            0f
        )
            .setDuration(frameDelay * 20)

        moveSet.playTogether(animatorX, animatorY)
        // Each axis scales to 1 over 660 ms, then to 0.9 over 165 ms, then holds 0.9 for another
        // 165 ms, which gives a 990 ms press.
        val click = AnimatorSet().apply {
            playSequentially(
                ObjectAnimator.ofFloat(hand, "scaleX", 1f).setDuration(frameDelay * 20),
                ObjectAnimator.ofFloat(hand, "scaleX", 0.9f).setDuration(frameDelay * 5),
                ObjectAnimator.ofFloat(hand, "scaleX", 0.9f).setDuration(frameDelay * 5)
            )

        }

        val click2 = AnimatorSet().apply {
            playSequentially(
                ObjectAnimator.ofFloat(hand, "scaleY", 1f).setDuration(frameDelay * 20),
                ObjectAnimator.ofFloat(hand, "scaleY", 0.9f).setDuration(frameDelay * 5),
                ObjectAnimator.ofFloat(hand, "scaleY", 0.9f).setDuration(frameDelay * 5)
            )
        }

        val alpha =
            ObjectAnimator.ofFloat(hand, "rotation", 0f).setDuration(frameDelay * 20)
        val alpha2 = ObjectAnimator.ofFloat(hand, "alpha", 1f).setDuration(frameDelay * 20)

        // Listeners from the last round are removed before starting, so only the listener added
        // below reacts to this round's end.
        hintSet.apply {
            removeAllListeners()
            playTogether(moveSet, click, click2, alpha, alpha2)
            start()
        }

        // The listener is added after start; it is still called when the set ends, which happens
        // after the longest part, the 990 ms press.
        object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator) {
            }

            override fun onAnimationEnd(animation: Animator) {
                // Android calls onAnimationEnd after a cancel too; this check and the listener
                // removal in hideHintAnim keep a cancelled round from going on.
                if (!isGuiding) {
                    return
                }
                // With repeated calls the last alpha and duration win, so the layer fades from its
                // current value to 1 over 200 ms.
                binding.moveHand.animate().alpha(0f).setDuration(0).alpha(1f).setDuration(200)
                    .start()
                logImage.animate().alpha(0f).setDuration(0).alpha(1f).setDuration(200)
                    .withEndAction(Runnable {
                        binding.piecesShadow.alpha = 1f
                        binding.moveHand.alpha = 1f
                    }).start()
                for (pieceGroup in pieces) {
                    pieceGroup.animateFlash(0, 60, 0, 0)
                }
                // The mirror is already at zero translation, so this 500 ms animation acts as a
                // pause before its end action starts the drag.
                val animator: ViewPropertyAnimator =
                    logImage.animate().translationX(0f).translationY(0f).setDuration(500)
                animator.withEndAction(Runnable {
                    if (!isGuiding) {
                        return@Runnable
                    }
                    // Mirror, hand and leading clone move or rescale together over 1000 ms, so the
                    // hand appears to carry the piece to its target.
                    logImage.animate().translationX(moveX.toFloat()).translationY(moveY.toFloat())
                        .setDuration(1000).start()
                    piece.animate().scaleX(1f).scaleY(1f).setDuration(1000).start()
                    binding.moveHandImage.animate().translationX(moveX.toFloat())
                        .translationY(moveY.toFloat()).setDuration(1000).withEndAction(Runnable {
                            // After the drag the hand, the image-less clones and the shadow fade
                            // out over 300 ms.
                            moveImage.animate().alpha(0f).setDuration(300).start()
                            binding.moveHand.animate().alpha(0.01f).alpha(0f).setDuration(300)
                                .start()
                            binding.piecesShadow.animate().alpha(0.01f).alpha(0f).setDuration(300)
                                .start()
                            // The mirror already has alpha 1, so this only waits 300 ms before the
                            // round either repeats or calls onDone once.
                            logImage.animate().alpha(1f).alpha(1f).setDuration(300)
                                .withEndAction(Runnable {
                                    if (onDone == null) {
                                        animateHintPieces(pieces, scale, onDone)
                                    } else {
                                        onDone()
                                    }
                                }).start()
                        }).start()
                }).start()

            }

            override fun onAnimationCancel(animation: Animator) {

            }

            override fun onAnimationStart(animation: Animator) {
            }
        }.let {
            hintSet.addListener(it)
        }
    }

    /**
     * Adds a same-size clone of the piece to the fixed layer at the piece's base position, taken
     * from baseX and baseY.
     */
    fun fixPiece(piece: JigsawPieceView) {
        val logView = piece.clone(activity)
        binding.fixedPiecesFl.addView(logView)
        val pieceLp = logView.layoutParams as FL.LayoutParams
        pieceLp.width = piece.width
        pieceLp.height = piece.height
        logView.layoutParams = pieceLp
        logView.translationX = piece.baseX
        logView.translationY = piece.baseY
    }

    /**
     * Removes every clone that fixPiece has added.
     */
    fun hideFixed() {
        binding.fixedPiecesFl.removeAllViews()
    }

    /**
     * Hides the overlay and clears isGuiding before cancelling, so any pending stage that still
     * runs returns early.
     */
    fun hideHintAnim() {
        binding.piecesFl.visibility = View.GONE
        isGuiding = false
        // Listeners are removed before cancel because cancelling calls onAnimationEnd, which would
        // otherwise schedule the next stage.
        hintSet.removeAllListeners()
        hintSet.cancel()
        moveSet.cancel()

        with(binding.piecesMirror) {
            animate().cancel()
            clearAnimation()
        }
        with(binding.moveHandImage) {
            clearAnimation()
            animate().cancel()
        }
    }


}
