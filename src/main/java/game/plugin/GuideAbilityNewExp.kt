/*
 * Plays a looping hint that shows the player where the first hinted puzzle piece belongs.
 * reallyHint clones each hinted piece into the mirror layer at its on-screen spot, adds a hidden
 * copy to the fixed layer at its target spot, and then posts playGuideAnim. playGuideAnim fades
 * and rotates a hand over the real piece, then glides the clone onto the target while the hand
 * follows, swaps the clone for the hidden copy and calls onGuideLock for star feedback. The
 * guiding flag is set by reallyHint and cleared by hideHintAnim, and it gates each round. With no
 * callback, the sequence replays itself.
 */
package game.plugin

import android.animation.Animator
import android.animation.ValueAnimator
import android.view.View
import android.widget.FrameLayout
import androidx.lifecycle.lifecycleScope
import anim.AnimUtils
import app.binding.LayoutGuideTwoPiecesBinding
import app.game.JigsawPieceView
import app.graphics2.separatePuzzles
import app.grid.PuzzleGame
import app.res.DimenRes
import app.res.DrawableIds
import com.minovex.game.mobile.func.game.PuzzleNormalActivity
import com.minovex.game.mobile.func.game.bean.GamePicModeInfoUtil
import com.minovex.game.mobile.func.game.widget.StarsShiningView
import com.minovex.game.mobile.utils.CallbackRunnable
import com.minovex.game.mobile.widget.BezierInterpolator
import com.minovex.game.mobile.widget.ScaleUpdateListener
import kotlinx.coroutines.launch
import log.Logger2

class GuideAbilityNewExp(activity: PuzzleNormalActivity,binding: LayoutGuideTwoPiecesBinding) : HintAnimator {
    val activity: PuzzleNormalActivity
    val binding: LayoutGuideTwoPiecesBinding

    /**
     * Offsets added to every clone's translation in reallyHint, on top of the piece's own
     * position. Both start at 0.
     */
    var extraX = 0f
    var extraY = 0f
    /**
     * Multiplies each clone's scale in reallyHint. init sets it to 1, so by default a clone keeps
     * the piece's scale.
     */
    var extraScale = 0f
    /**
     * playGuideAnim returns at once while this is false, which is what ends the replay loop once
     * hideHintAnim clears it.
     */
    private var guiding = false

    val gameController: PuzzleGame
    /**
     * The current round's animators. Each playGuideAnim call replaces them, and hideHintAnim stops
     * them.
     */
    private var fadeInAnimator: ValueAnimator? = null
    private var rotateAnimator: ValueAnimator? = null
    private var animator: ValueAnimator? = null

    init {
        this.activity = activity
        this.binding = binding

        gameController = activity.gameController
        extraScale = 1f
        // The hand stays invisible until a round fades it in.
        binding.moveHand.setImageResource(DrawableIds.play_ic_guide_hand_new)
        binding.moveHand.alpha = 0f
        binding.clickLight.setAnimation("animi/lottie_guide_click/data.json")
        binding.clickLight.setImageAssetsFolder("animi/lottie_guide_click/images")
        // A view must leave its parent before it can be added again. The index is taken after
        // removal, so piecesMirror lands directly above fixedPiecesFl. Any failure here is ignored.
        runCatching {
            val mirrorHolder = binding.piecesMirror
            binding.root.removeView(mirrorHolder)
            binding.root.addView(
                mirrorHolder,
                binding.root.indexOfChild(binding.fixedPiecesFl) + 1
            )
        }
    }

    fun isGuiding(): Boolean = guiding

    /**
     * 播放提示主动画，并触发锁定动画
     *
     * An animation of the alignment of two puzzle piece
     */
    fun playGuideAnim(
        mirrorPieces: List<JigsawPieceView>,
        actualPieces: List<JigsawPieceView>,
        logicList: List<JigsawPieceView>,
        scale: Float,
        retryCompleteAction: (() -> Unit)?
    ) {
        if (!guiding) return
        // As called from reallyHint, piece1 is the first clone in piecesMirror, piece1Logic is its
        // hidden fixed-layer copy at the target, and piece2 is the real hinted piece the hand
        // points at.
        val piece1 = mirrorPieces[0]
        val piece1Logic = logicList[0]
        val piece2 = actualPieces[0]
        val piece1Params = piece1.layoutParams as FrameLayout.LayoutParams
        // Pieces in the first grid column keep their raw horizontal distance from the first check
        // piece, while others have it multiplied by scale. With gridWidth 4, index 8 gives 1f and
        // index 9 gives scale.
        val scaleHelpFactor = if (piece2.getIndex(gameController.gridWidth) % gameController.gridWidth == 0) {
            1f
        } else {
            scale
        }

        // 计算piece1应该移动到Fixed上面的位置
        val firstBaseX = gameController.checkPieces.first().baseX
        // Target spot for the clone, the same formula reallyHint used for the fixed copy. Example:
        // baseX 200, first baseX 50, factor and scale 1.2, width 100 gives 150*1.2+50+10 = 240;
        // baseY 100 with height 100 gives toFixY 90.
        val toFixX =
            (piece1.baseX - firstBaseX) * scaleHelpFactor + firstBaseX + (scale - 1f) * piece1.width * 0.5f
        val toFixY = piece1.baseY - (scale - 1f) * piece1.height * 0.5f

        // Distance the clone has to travel. The hand is later shifted by the same amount so it
        // stays on the clone while it moves.
        val offsetX = toFixX - piece1.translationX
        val offsetY = toFixY - piece1.translationY

        // 点击手的位置
        val handScreenLoc = piece2.getAnchorCenter(
            activity.binding.bgIv,
            gameController
        )
        // The hand is placed at the real piece's anchor centre, measured against bgIv, plus the
        // clone's current translation.
        val handX  = (handScreenLoc.first + piece1.translationX).toInt()
        val handY  = (handScreenLoc.second + piece1.translationY).toInt()


        val moveHand = binding.moveHand
        val clickLight = binding.clickLight
        val mirrorHolder = binding.piecesMirror
        // fixedFl refers to moveHand here, so these margins place the hand, pulled up and left by
        // the dp_15 and dp_12 sizes.
        val fixedFl = binding.moveHand
        val moveHandParams = fixedFl.layoutParams as FrameLayout.LayoutParams
        moveHandParams.leftMargin = handX - activity.resources.getDimensionPixelSize(DimenRes.dp_15)
        moveHandParams.topMargin = handY - activity.resources.getDimensionPixelSize(DimenRes.dp_12)
        fixedFl.layoutParams = moveHandParams
        // A previous round leaves piecesMirror faded in, so it is hidden and re-centred before
        // replaying.
        mirrorHolder.alpha = 0f
        binding.piecesFl.alpha = 0f
        mirrorHolder.translationX = 0f
        mirrorHolder.translationY = 0f
        // As called from reallyHint, child 0 is the same view as piece1, so the clone begins each
        // round at the target scale.
        val movePiece = mirrorHolder.getChildAt(0) as JigsawPieceView
        movePiece.scaleX = scale
        movePiece.scaleY = scale
        val lp1 = movePiece.layoutParams as FrameLayout.LayoutParams
        val toX1 = lp1.leftMargin
        val toX2 = piece1Params.leftMargin
        // Clearing first keeps a single positioner per round, so replays don't pile up listeners
        // that hold old hand coordinates.
        clickLight.removeAllLottieOnCompositionLoadedListener()
        clickLight.addLottieOnCompositionLoadedListener(ClickLightPositioner(this, handX, handY))

        // The previous round left the hand rotated, shifted and faded, so its state is reset here.
        moveHand.alpha = 0f
        moveHand.rotation = 11f
        moveHand.translationX = 0f
        moveHand.translationY = 0f

        // A 150 ms ramp from 0 to 1, handed to AnimatedValueUpdateListener with id 0. It runs
        // alongside the rotation and the pulse.
        fadeInAnimator = ValueAnimator.ofFloat(0f, 1f)
            .setDuration(150L).apply {
                addUpdateListener(AnimatedValueUpdateListener(this@GuideAbilityNewExp, 0))
            }

        // A 300 ms ease-out from 11 to 0 degrees. Its end is the tap moment that starts the rest
        // of the chain.
        rotateAnimator = ValueAnimator.ofFloat(11f, 0f)
            .setDuration(300L).apply {
                addUpdateListener(AnimatedValueUpdateListener(this@GuideAbilityNewExp, 1))
                interpolator = BezierInterpolator.easeOut()
                addListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(animator: Animator) {
                    }

                    override fun onAnimationEnd(anim2: Animator) {
                        // At the tap the click light plays, and the clone takes the real piece's
                        // scale, gains a shadow and flashes. The mirror layer then fades in over
                        // 150 ms.
                        binding.clickLight.playAnimation()
                        piece1.scaleX = piece2.scaleX
                        piece1.scaleY = piece2.scaleY
                        piece1.showOpShadow(150L)
                        piece1.animateFlash(0, 80, 600, 0)
                        val animator =
                            AnimUtils.alphaTo(binding.piecesMirror, 1f, 150L).withEndAction {
                                val animator2 = ValueAnimator.ofFloat(0f, 1f).apply {
                                    duration = 800
                                    // Start points are read when the move begins, after the fade,
                                    // so the interpolation starts from wherever the clone sits at
                                    // that moment.
                                    var startX = piece1.translationX
                                    var startY = piece1.translationY
                                    addUpdateListener { anim ->
                                        val progress = anim.animatedValue as Float
                                        piece1.translationX = startX + (toFixX - startX) * progress
                                        piece1.translationY = startY + (toFixY - startY) * progress
                                        // The hand moves by progress times the offset the clone
                                        // covers. For example, at progress 0.5 with offsetX 80 it
                                        // is 40 px along.
                                        binding.moveHand.translationX = progress * offsetX
                                        binding.moveHand.translationY = progress * offsetY
                                    }
                                }
                                animator2.start()
                                // The 650 ms delay plus the 150 ms duration make this scale-back
                                // finish together with the 800 ms move.
                                piece1.animate().scaleX(scale)
                                    .scaleY(scale)
                                    .setInterpolator(BezierInterpolator.easeOut())
                                    .setStartDelay(650).setDuration(150)
                                    .withEndAction {
                                        // The clone fades out while its hidden fixed copy fades in
                                        // over the same 150 ms, so the piece appears to settle in
                                        // place. The GUIDE lock below is also triggered at this
                                        // point, on the clone.
                                        piece1.hideOpShadow(150L)
                                        piece1.animate().alpha(0f)
                                            .setInterpolator(BezierInterpolator.easeOut())
                                            .setDuration(150)
                                            .start()
                                        piece1Logic.animate().alpha(1f)
                                            .setInterpolator(BezierInterpolator.easeOut())
                                            .setDuration(150)
                                            .start()
                                        binding.moveHand.animate().rotation(3f)
                                            .setInterpolator(BezierInterpolator.easeOut())
                                            .setDuration(300).start()
                                        // The hand fades 450 ms after the move ends. The second
                                        // fade starts from alpha 0, so it only adds a 200 ms gap
                                        // before the replay or the callback.
                                        binding.moveHand.animate()
                                            .alpha(0f).setStartDelay(450).setDuration(200)
                                            .withEndAction {
                                                binding.moveHand.animate()
                                                    .alpha(0f)
                                                    .setDuration(200)
                                                    // hideHand
                                                    .withEndAction {
                                                    // Without a callback the guide keeps repeating
                                                    if (retryCompleteAction == null) {
                                                        // toFixX - offsetX equals the clone's translation
                                                        // when this round started, so the next round begins
                                                        // from the same spot. If hideHintAnim has run,
                                                        // guiding is false and the call returns at once.
                                                        piece1.translationX = toFixX - offsetX
                                                        piece1.translationY = toFixY - offsetY
                                                        piece1.alpha = 1f
                                                        playGuideAnim(
                                                            mirrorPieces,
                                                            actualPieces,
                                                            logicList,
                                                            scale,
                                                            retryCompleteAction)
                                                    }
                                                    else {
                                                        retryCompleteAction.invoke()
                                                    }
                                                }.start()
                                            }.start()
                                        // 触发锁定
                                        onGuideLock(ChipLinkData(
                                            LinkType.GUIDE,
                                            listOf(piece1),
                                            listOf(piece1),
                                            0,
                                            piece1,
                                        ))
                                    }.start()
                            }
                        animator.start()
                    }

                    override fun onAnimationCancel(animator: Animator) {
                    }

                    override fun onAnimationRepeat(animator: Animator) {
                    }

                })
            }

        // Pulses the real piece from 1 to 1.05 and back. repeatCount 2 gives three 600 ms cycles,
        // 1800 ms in all, driven through ScaleUpdateListener with the scale the piece had before
        // starting.
        animator = ValueAnimator.ofFloat(1f, 1.05f, 1f).apply {
            val originXY = piece2.scaleX to piece2.scaleY
            duration = 600L
            repeatCount = 2
            interpolator = BezierInterpolator.easeInOut()
            addUpdateListener(ScaleUpdateListener(piece2, originXY.first, originXY.second, 1))
        }
        // All three animators start together, but only the rotation's end drives the rest of the
        // round.
        fadeInAnimator?.start()
        rotateAnimator?.start()
        animator?.start()
    }

    /**
     * Adds a copy of [piece] to the fixed layer at the piece's base position.
     */
    fun fixPiece(piece: JigsawPieceView): JigsawPieceView {
        // The copy takes the source's width and height and sits at its base position. reallyHint
        // then overwrites its translation and scale with the target spot.
        val fixPiece = piece.clone(activity)
        binding.fixedPiecesFl.addView(fixPiece)
        val params = fixPiece.layoutParams as FrameLayout.LayoutParams
        params.width = piece.width
        params.height = piece.height
        fixPiece.layoutParams = params
        fixPiece.translationX = piece.baseX
        fixPiece.translationY = piece.baseY
        return fixPiece
    }

    /**
     * Fades out the fixed pieces, then runs [onEnd].
     */
    fun hideFixPieceAnim(onEnd: () -> Unit) {
        // Fades the whole fixed layer at once. reallyHint sets its alpha back to 1 before the next
        // hint.
        val animator1 = AnimUtils.alphaTo(binding.fixedPiecesFl, 0f, 200L)
            .withEndAction(
                CallbackRunnable(onEnd, 10)
            )
        animator1.start()
    }

    override fun hideFixed() {
        // Drops every fixed-layer copy, including the hidden targets that reallyHint adds.
        binding.fixedPiecesFl.removeAllViews()
    }

    fun hideHintAnim() {
        binding.apply {
            piecesFl.visibility = View.GONE
            // Cleared first, so any pending replay returns at once.
            guiding = false
            // Listeners are removed before cancelling, because cancelling a started ValueAnimator
            // still calls onAnimationEnd, which would start the tap chain.
            rotateAnimator?.removeAllListeners()
            fadeInAnimator?.cancel()
            rotateAnimator?.cancel()
            // end() jumps the pulse straight to its final value of 1 instead of leaving it
            // mid-pulse.
            animator?.end()
            val pieceHolder = piecesMirror
            val moveHand = moveHand
            val holder = piecesMirror
            val count = pieceHolder.childCount
            // Cancelling a ViewPropertyAnimator skips its withEndAction. Together with the hand's
            // cancel below, this drops the pending steps that hold the replay or the callback.
            for (i in 0 until count) {
                pieceHolder.getChildAt(i).animate().cancel()
            }
            piecesFl.animate().cancel()
            holder.animate().cancel()
            holder.clearAnimation()
            clickLight.cancelAnimation()
            moveHand.clearAnimation()
            moveHand.animate().cancel()
        }
    }

    fun onGuideLock(data: ChipLinkData) {
        // Pieces are split with separatePuzzles, and their grid indices are collected into a set,
        // so duplicate indices collapse to one entry.
        val toLinkPieces = data.toZenmeTroPieces.separatePuzzles()
        val toLinkPiecesType = data.lockType
        if (toLinkPieces.isNotEmpty()) {
            // 对每一个检查联立情况
            val lockIndexSet = hashSetOf<Int>()
            toLinkPieces.forEach {
                lockIndexSet.add(it.getIndex(gameController.gridWidth))
            }

            // Only GUIDE locks show the stars. The coroutine runs on the activity's
            // lifecycleScope, so it is cancelled if the activity is destroyed.
            val isNewUserGuideShow = toLinkPiecesType == LinkType.GUIDE
            if (isNewUserGuideShow) {
                activity.lifecycleScope.launch {
                    val starTier  = StarsShiningView.ShineTier.NORMAL
                    // Null when allPieces is empty, and passed on as is.
                    val puzzle = data.allPieces.firstOrNull()
                    binding.starFeedbackView
                        .newGuideNormalStarsShining(
                            lockIndexSet,
                            gameController,
                            activity.ownBinding.gameBoard.width,
                            starTier,
                            puzzle
                        )
                }
            }
        }
    }

    /**
     * Naming is crossed here: actualList holds the clones in piecesMirror and mirrorList holds the
     * fixed-layer copies. playGuideAnim gets them as mirrorPieces and logicList, with hintPieces
     * as actualPieces.
     */
    override fun reallyHint(hintPieces: ArrayList<JigsawPieceView>, ownCallback: (() -> Unit)?) {
        Logger2.e("hintlog", "hint ${hintPieces.firstOrNull()?.getIndex(gameController.gridWidth)}")
        guiding = true
        val mirrorHolder = binding.piecesMirror
        val actualPieces = binding.piecesFl
        val shadowHolder = binding.piecesShadow

        val parent = mirrorHolder
        val shadowLayer = shadowHolder
        val fixedMoveViewHolder = binding.moveHand

        // True when a previous hint left clones behind. In that case the mirror, shadow and pieces
        // layers are cleared before new clones are added.
        var showFirst = mirrorHolder.childCount > 0
        mirrorHolder.clearAnimation()
        fixedMoveViewHolder.clearAnimation()
        binding.fixedPiecesFl.alpha = 1f
        binding.piecesFl.visibility = View.VISIBLE
        if (showFirst) {
            parent.removeAllViews()
            shadowLayer.removeAllViews()
            binding.piecesFl.removeAllViews()
        }
        parent.translationX = 0f
        parent.translationY = 0f
        val actualList = arrayListOf<JigsawPieceView>()
        val mirrorList = arrayListOf<JigsawPieceView>()
        // Each hint piece gets a clone in the mirror layer at its current screen spot and a hidden
        // copy in the fixed layer at its target.
        hintPieces.forEach { piece ->
            val mirror = piece.clone(activity)
            parent.addView(mirror)
            var x = piece.translationX
            var y = piece.translationY
            var scaleX = piece.scaleX
            if (!piece.isOutAdapter) {
                // Pieces still in the list are positioned relative to their item view
                val nativeLoc = intArrayOf(0,0)
                // The item view's window location is added to the piece's translation to get the
                // clone's spot.
                piece.viewHolder.itemView.getLocationInWindow(nativeLoc)
                x = piece.translationX + nativeLoc[0]
                y = piece.translationY + nativeLoc[1]
            }
            x += extraX
            y += extraY
            scaleX *= extraScale
            val lp = mirror.layoutParams as FrameLayout.LayoutParams
            lp.width = piece.width
            lp.height = piece.height
            mirror.layoutParams = lp
            mirror.scaleX = scaleX
            mirror.scaleY = scaleX
            mirror.translationX = x + 0.5f
            mirror.translationY = y + 0.5f
            mirror.gridWidth = piece.gridWidth
            mirror.gridHeight = piece.gridHeight
            mirror.baseX = piece.baseX
            mirror.baseY = piece.baseY

            // Uses the same column rule and target formula as playGuideAnim, so the hidden copy
            // sits exactly where the first clone ends its move.
            val helpFactor = if (piece.getIndex(gameController.gridWidth) % gameController.gridWidth == 0) {
                1f
            } else {
                scaleX
            }

            val practiceLayer = fixPiece(piece)

            val firstBaseX = gameController.checkPieces.first().baseX
            val xOffset = (piece.baseX - firstBaseX) * helpFactor + firstBaseX +
                (scaleX - 1f) * piece.width * 0.5f
            val yOffset = piece.baseY - (scaleX - 1f) * piece.height * 0.5f

            practiceLayer.scaleX = scaleX
            practiceLayer.scaleY = scaleX
            practiceLayer.translationX = xOffset
            practiceLayer.translationY = yOffset
            practiceLayer.alpha = 0f
            mirrorList.add(practiceLayer)
            actualList.add(mirror)
        }
        // With no hint pieces the loop adds nothing, and returning here keeps the actualList[0]
        // access below from failing.
        if (hintPieces.isEmpty()) return // 极端case

        // normal模式打点
        GamePicModeInfoUtil.addNormalEvent('n')
        // The zoom view is scrolled to the origin, and both the view's scale and the stored
        // gameInfo.zoomScale are set to 1.
        activity.binding.zoomLayout.scrollTo(0, 0)
        activity.binding.zoomLayout.setScale(1f, 0, 0)
        gameController.gameInfo.zoomScale = 1f
        // Without a callback, the pieces layer fades in over 200 ms.
        if (ownCallback == null) {
            actualPieces.alpha = 0f
            actualPieces.animate().alpha(1f).setDuration(200L).start()
        }
        shadowLayer.alpha = 0f
        // The first clone's scale becomes the target scale for the whole round and for every
        // replay.
        binding.moveHand.post {
            // 孪生副本全部添加到视图才去计量策略
            playGuideAnim(actualList, hintPieces, mirrorList, actualList[0].scaleX, ownCallback)
        }
    }

}
