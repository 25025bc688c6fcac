package effects

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import app.game.ShapeType
import app.grid.PuzzleGame

/**
 * White outline of one piece in SeePicView's picture, marking where a hinted piece belongs. Each
 * side shows the line bitmap where the piece edge is straight and the curve bitmap where it has a
 * tab or slot (the *Top bitmaps for the top and bottom sides).
 */
class HintPieceView(context: Context) : FrameLayout(context) {
    /** Edge thickness: SIZE_56 draws the edge bitmaps at half their height, SIZE_112 at full. */
    enum class PieceSize { SIZE_56, SIZE_112 }

    private var breath: ObjectAnimator? = null

    /**
     * Adds this view to parent over cell index of a gridWidth x gridWidth grid that spans
     * pieceAreaWidth px. shape holds the edge types in the order top, right, bottom, left.
     */
    fun init(
        parent: FrameLayout, size: PieceSize, index: Int, pieceAreaWidth: Int, gridWidth: Int,
        curve: Bitmap, line: Bitmap, curveTop: Bitmap, lineTop: Bitmap, shape: IntArray
    ) {
        val cell = pieceAreaWidth / gridWidth
        val lp = LayoutParams(cell, cell)
        lp.leftMargin = index % gridWidth * cell
        lp.topMargin = index / gridWidth * cell
        val gravities = intArrayOf(Gravity.TOP, Gravity.END, Gravity.BOTTOM, Gravity.START)
        for (side in 0..3) {
            val straight = shape[side] == ShapeType.LINE.type
            val horizontal = side % 2 == 0
            val bitmap = if (horizontal) (if (straight) lineTop else curveTop) else (if (straight) line else curve)
            val thickness = (if (horizontal) bitmap.height else bitmap.width) / (if (size == PieceSize.SIZE_56) 2 else 1)
            val edge = ImageView(context)
            edge.setImageBitmap(bitmap)
            edge.scaleType = ImageView.ScaleType.FIT_XY
            // The bitmaps are drawn for the top and left sides; bottom and right are turned over.
            if (side == 2) edge.scaleY = -1f
            if (side == 1) edge.scaleX = -1f
            addView(edge, LayoutParams(if (horizontal) cell else thickness, if (horizontal) thickness else cell, gravities[side]))
        }
        parent.addView(this, lp)
    }

    /** Fades in; the view already sits on the cell of pos. The caller has set alpha 0 and made it visible. */
    fun show(pos: Int, gameController: PuzzleGame) {
        animate().alpha(1f).setDuration(300L).start()
    }

    /** Pulses the alpha between 1 and 0.3 until stopBreath. */
    fun startBreath() {
        stopBreath()
        breath = ObjectAnimator.ofFloat(this, View.ALPHA, 1f, 0.3f).apply {
            duration = 800L
            repeatMode = ValueAnimator.REVERSE
            repeatCount = ValueAnimator.INFINITE
            startDelay = 300L
            start()
        }
    }

    fun stopBreath() {
        breath?.cancel()
        breath = null
    }
}
