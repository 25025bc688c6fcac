/*
 * Runs the looping hand-and-piece hint animation for the new-user screen. reallyHint clones each
 * hinted piece into three overlay layers (pieces, piecesMirror and piecesShadow), resets the zoom
 * and calls animateHint. animateHint brings the hand image in and presses it. A chain of runnables
 * then fades the clones in, moves the clones and the hand to a target, fades everything out, and
 * then either loops or calls the caller's callback. The isGuiding flag is shared by every stage,
 * and setting it to false through hideHintAnim stops the chain at the next stage that checks it.
 */
package app.newuser

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.view.View
import android.widget.FrameLayout
import com.minovex.game.mobile.func.game.bean.GamePicModeInfoUtil
import com.minovex.game.mobile.func.newuserDialog.NewuserActivityContainer
import log.Logger2
import app.game.JigsawPieceView
import app.res.DimenRes

class HintController(val activity: NewuserActivityContainer) : game.plugin.HintAnimator {
    /**
     * Only reallyHint sets this to true and only hideHintAnim sets it to false; the animation
     * listener, MoveHintRunnable and animateHint return early while it is false.
     */
    var isGuiding = false
        private set
    val gameController = activity.gameController
    val binding = activity.binding

    /**
     * Base time unit in milliseconds: 20 units give 660 ms and 5 units give 165 ms.
     */
    private val baseDuration = 33L


    /** 手的平移动画 */
    private val translateSet: AnimatorSet = AnimatorSet()

    /** 总共的动画 */
    private val hintSet: AnimatorSet = AnimatorSet()

    /**
     * pieces 需要执行动画的碎片
     * onFinished 动画结束后的回调函数
     */

    fun animateHint(pieces: List<JigsawPieceView>, scale: Float, onFinished: (() -> Unit)?) {

        // The pieces list must not be empty because the first element is read without a check;
        // reallyHint returns before calling this when its list is empty.
        if (!isGuiding) {
            return
        }
        //////////////////////// 获取初始参数设置 ////////////////////////////////

        val firstPieces = pieces[0]
        val layoutParams = firstPieces.layoutParams as FrameLayout.LayoutParams
        // The first clone's pieceIndex and pieceKind serve as its target left and top, the same
        // values the shadow clones are placed at. For example, with gamePart.left 40, pieceIndex
        // 300 and leftMargin 100, topLeftX is 240, the translation MoveHintRunnable later applies
        // to the pieces layer.
        val topLeftXMargin = firstPieces.pieceIndex - layoutParams.leftMargin
        val topLeftYMargin = firstPieces.pieceKind - layoutParams.topMargin
        val topLeftX = binding.gamePart.left + topLeftXMargin
        val topLeftY = binding.gamePart.top + topLeftYMargin
        // Centre of the first clone in the pieces layer. The hand's margins are set from it so
        // that the hand's zero translation rests over that clone.
        val centerX = layoutParams.leftMargin + layoutParams.width / 2
        val centerY = layoutParams.topMargin + layoutParams.height / 2

        //////////////////////// 初始化  ////////////////////////////////

        val hintLayoutParams =
            activity.binding.moveHand.layoutParams as FrameLayout.LayoutParams
        hintLayoutParams.leftMargin =centerX - activity.resources.getDimensionPixelSize(DimenRes.dp_5 )
        hintLayoutParams.topMargin = centerY- activity.resources.getDimensionPixelSize(DimenRes.dp_15 )
        activity.binding.moveHand.layoutParams = hintLayoutParams
        // The layers are hidden and un-translated on every run, so each loop starts from the same
        // state that the previous loop's move and fade left behind.
        binding.pieces.alpha = 0f
        binding.piecesShadow.alpha = 0f
        binding.pieces.translationX = 0f
        binding.pieces.translationY = 0f
        // Child 0 is the same view as firstPieces because reallyHint adds clones to the layer in
        // list order. It starts at the original piece's scale and MoveHintRunnable scales it to 1.
        val piece = binding.pieces.getChildAt(0) as JigsawPieceView
        piece.scaleX = scale
        piece.scaleY = scale
        val params = piece.layoutParams as FrameLayout.LayoutParams
        val left = params.leftMargin
        ////////////////////  构建手的动画 设置 ////////////////////////////////
        val moveHand = binding.moveHand
        // The hand starts tilted 10 degrees and offset by 46dp and 33dp, then rotates, slides,
        // scales and fades to its rest pose over 660 ms.
        moveHand.rotation = 10f
        val translateInitX =
            activity.resources.getDimension(DimenRes.dp_46)
        val translateInitY =
            activity.resources.getDimension(DimenRes.dp_33)
        val translateX = ObjectAnimator.ofFloat(
            moveHand,
            "translationX",
            translateInitX,
            0f
        ).setDuration(baseDuration * 20)
        val translateY = ObjectAnimator.ofFloat(
            moveHand,
            "translationY",
            translateInitY,
            0f
        ).setDuration(baseDuration * 20)
        // This set is a field reused on every loop, and hideHintAnim cancels it directly.
        translateSet.playTogether(translateX, translateY)

        // Each axis scales to 1 over 660 ms, then to 0.9 and back to 1 over 165 ms each, so the
        // press happens between 660 ms and 990 ms.
        val scaleXTo1 = ObjectAnimator.ofFloat(moveHand, "scaleX", 1f).setDuration(baseDuration * 20)
        val scaleXTo06 = ObjectAnimator.ofFloat(moveHand, "scaleX", 0.9f).setDuration(5 * baseDuration)
        val scaleXTo1Again = ObjectAnimator.ofFloat(moveHand, "scaleX", 1f).setDuration(5 * baseDuration)
        val scaleXSet = AnimatorSet()
        scaleXSet.playSequentially(scaleXTo1, scaleXTo06, scaleXTo1Again)
        val scaleYTo1 = ObjectAnimator.ofFloat(moveHand, "scaleY", 1f).setDuration(baseDuration * 20)
        val scaleYTo06 = ObjectAnimator.ofFloat(moveHand, "scaleY", 0.9f).setDuration(5 * baseDuration)
        val scaleYTo1Again = ObjectAnimator.ofFloat(moveHand, "scaleY", 1f).setDuration(5 * baseDuration)
        val scaleYSet = AnimatorSet()
        scaleYSet.playSequentially(scaleYTo1, scaleYTo06, scaleYTo1Again)
        val rotateTo0 = ObjectAnimator.ofFloat(moveHand, "rotation", 0f).setDuration(baseDuration * 20)

        val fadeIn = ObjectAnimator.ofFloat(moveHand, "alpha", 1f).setDuration(baseDuration * 20)

        // All branches start together. The scale sequences are the longest at 990 ms, so the
        // listener's end callback fires after the press finishes.
        hintSet.playTogether(
            translateSet,
            scaleXSet,
            scaleYSet,
            rotateTo0,
            fadeIn
        )
        ////////////////////初始化   动画的监听 ////////////////////////////////
        hintSet.removeAllListeners()
        // Listeners were cleared first so repeated loops do not stack end callbacks. Adding the
        // listener right after start still delivers the end event.
        hintSet.start()
        hintSet.addListener(object : Animator.AnimatorListener {
            override fun onAnimationEnd(animation: Animator) {
                if (!isGuiding) {
                    return
                }
                // The later alpha and duration calls override the earlier ones, so the result is a
                // 200 ms fade to fully visible.
                activity.binding.piecesShadow.animate().alpha(0f).setDuration(0).alpha(1f).setDuration(200)
                    .start()
                // When the pieces fade-in ends, ResetAlphaRunnable makes the mirror and shadow
                // layers fully opaque. reallyHint set the mirror layer to zero before calling
                // here.
                activity.binding.pieces.animate().alpha(0f).setDuration(0).alpha(1f).setDuration(200)
                    .withEndAction(ResetAlphaRunnable(this@HintController) ).start()
                pieces.forEach {


                    it.animateFlash(0, 60, 0, 0)
                }


                // The translation was reset to zero above, so this step mostly holds the clones in
                // place for 500 ms before MoveHintRunnable starts the move.
                activity.binding.pieces.animate().translationX(0f).translationY(0f)
                    .setDuration(500).withEndAction(
                         MoveHintRunnable(this@HintController,
                            pieces,
                            topLeftX,
                            topLeftY,
                            firstPieces,
                            onFinished,
                            scale
                        ) ).start()

            }

            override fun onAnimationStart(animation: Animator) {
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationRepeat(animation: Animator) {
            }
        })
    }

    /**
     * Clearing isGuiding makes any pending listener callback, MoveHintRunnable or looped
     * animateHint return without animating, in addition to the cancels below.
     */
    fun hideHintAnim() {
        binding.guideExp.visibility = View.GONE
        isGuiding = false
        translateSet.cancel()
        binding.pieces.animate().cancel()
        binding.pieces.clearAnimation()
        binding.moveHand.clearAnimation()
        binding.moveHand.animate().cancel()
    }

    /**
     * Entry point for showing a hint. With a null endAction the animation repeats until
     * hideHintAnim; otherwise it runs once and then invokes endAction.
     */
    override fun reallyHint(hintPieces: ArrayList<JigsawPieceView>, endAction: (() -> Unit)?) {

        Logger2.e("devtag" ,"hint "+ hintPieces.firstOrNull()?.getIndex(gameController.getGridWidth()))

        isGuiding = true
        val selfBinding = binding

        // The three layers are filled together, so the pieces layer's child count tells whether
        // the mirror and shadow layers also hold old clones.
        val hasAdd = selfBinding.pieces.childCount > 0
        selfBinding.pieces.clearAnimation()
        selfBinding.moveHand.clearAnimation()
        if (hasAdd) {
            selfBinding.pieces.removeAllViews()
            selfBinding.piecesMirror.removeAllViews()
            selfBinding.piecesShadow.removeAllViews()
        }
        // 计算碎片位置后平移
        selfBinding.pieces.translationX = 0f
        selfBinding.pieces.translationY = 0f
        val animationViews = ArrayList<JigsawPieceView>()
        for (p in hintPieces) {
            // Each hinted piece gets three clones: one for the moving layer, one for the mirror
            // layer at the same spot, and one with no image for the shadow layer at the target.
            val animationPiece = p.clone(activity.getMyCotext())
            selfBinding.pieces.addView(animationPiece)
            var x = p.translationX
            var y = p.translationY
            val scale = p.scaleX
            // A piece still shown in the box adapter adds its item view's window position to its
            // translation. A piece outside the adapter uses its translation alone.
            if (!p.isOutAdapter) {
                val loc = intArrayOf(0, 0)

                p.viewHolder.itemView.getLocationInWindow(loc)
                x += loc[0]
                y += loc[1]
            }
            val layoutParams =
                animationPiece.layoutParams as FrameLayout.LayoutParams
            // Adding 0.5 before truncating rounds non-negative coordinates to the nearest pixel;
            // for example, 12.6 becomes 13.
            layoutParams.leftMargin = (x + 0.5f     ).toInt()
            layoutParams.topMargin = (y + 0.5f  ).toInt()
            layoutParams.width = p.width
            layoutParams.height = p.height
            animationPiece.layoutParams = layoutParams
            animationPiece.scaleX = scale
            animationPiece.scaleY = scale
            animationViews.add(animationPiece)
            val animationMirrorPiece = p.clone(activity.getMyCotext())
            selfBinding.piecesMirror.addView(animationMirrorPiece)
            val layoutParamsUnder =
                animationMirrorPiece.layoutParams as FrameLayout.LayoutParams
            layoutParamsUnder.leftMargin = layoutParams.leftMargin
            layoutParamsUnder.topMargin = layoutParams.topMargin
            layoutParamsUnder.width = p.width
            layoutParamsUnder.height = p.height
            animationMirrorPiece.layoutParams = layoutParamsUnder
            animationMirrorPiece.scaleX = scale
            animationMirrorPiece.scaleY = scale
            val shadowPiece = p.clone(activity.getMyCotext())
            shadowPiece.imgPiece.setImageBitmap(null)
            selfBinding.piecesShadow.addView(shadowPiece)
            val layoutParamsWrapper =
                shadowPiece.layoutParams as FrameLayout.LayoutParams
            layoutParamsWrapper.leftMargin = p.pieceIndex
            layoutParamsWrapper.topMargin = p.pieceKind
            layoutParamsWrapper.width = p.width
            layoutParamsWrapper.height = p.height
            shadowPiece.layoutParams = layoutParamsWrapper
        }

        // An empty list still clears the layers and sets isGuiding before returning, so no
        // animation starts.
        if (hintPieces.size <= 0) {
            return
        }

        GamePicModeInfoUtil.addNormalEvent('n')
        // The zoom layout is reset to scale 1 at the origin, and gameInfo records the same scale.
        activity.binding.zoomLayout.scrollTo(0, 0)
        activity.binding.zoomLayout.setScale(1f, 0, 0)
        gameController.gameInfo.zoomScale = 1f

        // Only the looping mode fades the guide in over 200 ms; with a callback it appears at
        // once.
        if (endAction == null) {
            binding.guideExp.alpha = 0f
            binding.guideExp.animate().alpha(1f).setDuration(200).start()
        }

        binding.guideExp.visibility = View.VISIBLE
        binding.piecesMirror.alpha = 0f
        animateHint(animationViews, hintPieces[0].scaleX, endAction)
    }

    /**
     * Both runnables are only built through their secondary constructors. Built with the primary
     * one alone, firstPieces would stay null and run would throw at the !! call.
     */
    private class MoveHintRunnable(
        private val controller: HintController,
        private val pieces: List<JigsawPieceView>,
        ) : Runnable {
        private var topLeftX = 0
        private var topLeftY = 0
        private var firstPieces: JigsawPieceView? = null
        private var endAction: (() -> Unit)? = null
        private var scale = 0f

        constructor(controller: HintController, pieces: List<JigsawPieceView>, topLeftX: Int, topLeftY: Int,
                    firstPieces: JigsawPieceView?, endAction: (() -> Unit)?, scale: Float) : this(controller, pieces) {
            this.topLeftX = topLeftX
            this.topLeftY = topLeftY
            this.firstPieces = firstPieces
            this.endAction = endAction
            this.scale = scale
        }
        override fun run() {

            if (!controller.isGuiding) {
                return
            }

            // The hand gets the same translation as the pieces layer, so it stays over the first
            // clone while both travel for 1000 ms.
            controller.activity.binding.pieces.animate().translationX(topLeftX.toFloat())
                .translationY(topLeftY.toFloat()).setDuration(1000).start()

            firstPieces!!.animate().scaleX(1f).scaleY(1f).setDuration(1000).start()


            controller.activity.binding.moveHand.animate().translationX(topLeftX.toFloat())
                .translationY(topLeftY.toFloat()).setDuration(1000).withEndAction(FadeOutRunnable(
                    controller = controller,
                    pieces = pieces,
                    endAction = endAction,
                    scale = scale
                )).start()
        }

        /**
         * Fades out the hand and all three layers over 300 ms, then hands off to
         * FinishHintRunnable. It does not check isGuiding itself.
         */
        private class FadeOutRunnable(private val controller: HintController,
                                      private val pieces: List<JigsawPieceView>,
                                      ) : Runnable {
            private var endAction: (() -> Unit)? = null
            private var scale = 0f

            constructor(controller: HintController, pieces: List<JigsawPieceView>, endAction: (() -> Unit)?, scale: Float) : this(controller, pieces) {
                this.endAction = endAction
                this.scale = scale
            }
            override fun run() {
                controller.binding.moveHand.animate().alpha(0f).setDuration(300).start()
                // The later alpha call overrides the 0.01 target, so each layer fades to zero.
                controller.binding.piecesShadow.animate().alpha(0.01f).alpha(0f).setDuration(300).start()
                controller.binding.piecesMirror.animate().alpha(0.01f).alpha(0f).setDuration(300).start()
                controller.binding.pieces.animate().alpha(0.01f).alpha(0f).setDuration(300).withEndAction(
                    FinishHintRunnable(controller, pieces, endAction, scale)
                ).start()
            }


            /**
             * This runnable does not check isGuiding; in looping mode the check at the top of
             * animateHint is what ends the loop after hideHintAnim.
             */
            private class FinishHintRunnable(private val controller: HintController,
                                             private val pieces: List<JigsawPieceView>,
                ) : Runnable {
                private var endAction: (() -> Unit)? = null
                private var scale = 0f

                constructor(controller: HintController,
                            pieces: List<JigsawPieceView>,
                            endAction: (() -> Unit)?, scale: Float) : this(controller, pieces) {
                    this.endAction = endAction
                    this.scale = scale
                }
                override fun run() {
                    // Without a callback the hint animation loops
                    if (endAction == null) {
                        controller.animateHint(pieces, scale, endAction)
                    } else {
                        endAction?.invoke()
                    }
                }
            }
        }
    }

    /**
     * Restores the mirror and shadow layers to full opacity after the pieces fade-in. The mirror
     * was set to zero in reallyHint and the shadow was faded in by the same listener.
     */
    private class ResetAlphaRunnable(private val controller: HintController) :
        Runnable {
        override fun run() {
            controller.binding.piecesMirror.alpha = 1f
            controller.binding.piecesShadow.alpha = 1f
        }
    }
}
