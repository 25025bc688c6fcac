/*
 * Turns a ValueAnimator's value into one of two visual effects. Modes 0 and 1 read an Int progress
 * and apply a saturation and contrast that rise and then fall to a JigsawPieceView's image. Every
 * other mode reads a Float and moves a PlayShimmerView's light band across the view, then redraws
 * it.
 */
package app.game

import android.animation.ValueAnimator
import android.widget.FrameLayout
import com.minovex.game.mobile.func.difficultyChoose.PlayShimmerView

/**
 * mode 0 和 1 为拼图块的颜色动画，其他为 PlayShimmerView 的扫光动画
 */
class PieceAnimationUpdater private constructor(val mode: Int, val view: FrameLayout, val span: Int) :
    ValueAnimator.AnimatorUpdateListener {

    /**
     * The shimmer branch casts animatedValue to Float, so the animator driving this listener must
     * produce Float values.
     */
    constructor(view: PlayShimmerView, span: Int) : this(2, view, span)

    /**
     * The piece branch casts animatedValue to Int, so it needs an Int animator; any mode other
     * than 0 or 1 sends this view into the shimmer branch.
     */
    constructor(view: JigsawPieceView, span: Int, mode: Int) : this(mode, view, span)

    override fun onAnimationUpdate(animation: ValueAnimator) {
        when (mode) {
            0, 1 -> {
                val pieceView = view as JigsawPieceView
                val maxProgress = 200
                val progress = animation.animatedValue as Int
                var maxContrast: Float

                var sat: Float
                // Values rise to a peak at 200, then fall back. For example, progress 300 gives
                // ratio 1.5, so saturation is span * 0.5 and contrast is half of the shared CONTRAST.
                if (progress <= maxProgress) {
                    val ratio = progress * 1f / maxProgress
                    sat = span * ratio
                    maxContrast = ratio * JigsawPieceView.CONTRAST
                } else {
                    val ratio = progress * 1f / maxProgress
                    sat = span * 2 - span * ratio
                    val contrast = JigsawPieceView.CONTRAST
                    maxContrast = 2 * contrast - ratio * contrast
                }
                // The added 1 gives a contrast factor of 1 at progress 0 and 400, where
                // maxContrast is 0, and 1 + CONTRAST at the peak of 200.
                JigsawPieceView.applyColorMatrix(pieceView.imgPiece, sat, maxContrast + 1f)
            }
            else -> {
                val shimmerView = view as PlayShimmerView
                val progress = animation.animatedValue as Float
                // Progress 0 puts the band at -lightWidth, just left of the view, and 1 puts it at
                // span, just past it; with span 400 and lightWidth 100, progress 0.5 gives 150.
                shimmerView.shimmerOffset = progress * (span + shimmerView.lightWidth) - shimmerView.lightWidth
                shimmerView.invalidate()
            }
        }
    }
}
