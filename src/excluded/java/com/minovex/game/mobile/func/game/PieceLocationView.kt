/*
 * Marks where a puzzle piece belongs on the board. It moves itself to the piece's final
 * coordinates, draws a layered glow and a silhouette of the piece, and plays a Lottie animation
 * centred on the piece's anchor. showPieceLocation builds the piece bitmap, sizes and places the
 * animation, then fades the parent in. hidePieceLocation fades the parent out, and resetState then
 * hides the view. The isShowing and isHiding flags block repeated calls, and a show that arrives
 * during a hide cancels that hide first.
 */
package com.minovex.game.mobile.func.game

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.core.graphics.drawable.toBitmap
import com.airbnb.lottie.LottieAnimationView
import com.minovex.game.mobile.utils.ViewUtils as SafeHandlerUtils
import com.minovex.game.mobile.widget.shadow.CombinedPieceLocationShadowView
import com.minovex.game.mobile.widget.shadow.CombinedShadowView
import app.res.DimenRes
import app.grid.PuzzleGame as GameController
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import kotlin.math.max
import kotlin.math.min

class PieceLocationView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * These set the view's own size in onMeasure and onLayout. They stay 0 until showPieceLocation
     * copies them from the piece, so the view measures 0x0 before the first show.
     */
    var pieceWidth = 0
    var pieceHeight = 0
    private var pieceBitmap: Bitmap? = null
    /**
     * isShowing is true from the start of a show until resetState. isHiding is true only while the
     * hide fade runs.
     */
    private var isShowing = false
    private var isHiding = false

    private var shadowView: CombinedPieceLocationShadowView? = null

    /**
     * The view starts transparent, and the start listener makes it opaque, so nothing shows until
     * playLottie runs. resetState sets alpha back to 0.
     */
    private val lottieView by lazy {
        LottieAnimationView(context).apply {
            setAnimation("lotties/piece_location/data.json")
            imageAssetsFolder = "lotties/piece_location/images/"
            alpha = 0f

            addAnimatorListener(object : AnimatorListenerAdapter() {
                override fun onAnimationStart(animation: Animator) {
                    super.onAnimationStart(animation)
                    alpha = 1f
                }
            })
        }
    }

    /**
     * Pixel margin by which the shadow child reaches past each edge of the piece.
     */
    val shadowMargin = context.resources.getDimension(DimenRes.dp_32)

    init {
        // The shadow child is laid out at negative offsets and the Lottie view is moved by
        // translation, so both must be allowed to draw outside this view's bounds.
        clipChildren = false
        initFinalShadow()
        val lottieSize = context.resources.getDimensionPixelSize(DimenRes.dp_160)
        // This starting size is replaced in showPieceLocation by one derived from the grid.
        addView(lottieView, LayoutParams(lottieSize, lottieSize))
    }

    fun hidePieceLocation() {
        // A hide is ignored when nothing is shown or a hide is already running.
        if (isHiding || !isShowing) return
        isHiding = true
        val parent = parent as? ViewGroup ?: return

        // Delay visibility change until fade is done
        parent.animate()
            .alpha(0f)
            .setDuration(800L)
            .withEndAction {
                // The parent's alpha stays at 0 after this, and the next show starts from 0 and
                // fades back to 1.
                resetState()
            }
            .start()
    }

    /**
     * Builds four shadow layers whose spreads shrink from dp_8 to dp_2. The shadow view stays
     * hidden until a show makes it visible.
     */
    fun initFinalShadow() {
        val context = context
        val shadowArgs = listOf(
            CombinedShadowView.ShadowArg(
                0f,
                context.resources.getDimension(DimenRes.dp_8),
                0f,
                100,
                Color.argb(255, 255, 217, 0),
                0f
            ),
            CombinedShadowView.ShadowArg(
                0f,
                context.resources.getDimension(DimenRes.dp_6),
                0f,
                100,
                Color.argb(255, 255, 232, 86),
                0f
            ),
            CombinedShadowView.ShadowArg(
                0f,
                context.resources.getDimension(DimenRes.dp_4),
                0f,
                100,
                Color.argb(255, 255, 247, 193),
                0f
            ),
            CombinedShadowView.ShadowArg(
                0f,
                context.resources.getDimension(DimenRes.dp_2),
                0f,
                100,
                Color.argb(255, 255, 255, 255),
                0f
            )
        )
        shadowView = CombinedPieceLocationShadowView(context).apply {
            setAllArgs(shadowMargin, shadowArgs)
        }
        // Index 0 puts the shadow first in drawing order, so it draws beneath the Lottie view.
        addView(shadowView, 0)
        shadowView?.visibility = View.GONE
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // The bounds match the size measured in onMeasure. For a 100x80 piece with a 32px margin,
        // the bounds are (-32, -32, 132, 112), which is 164x144.
        shadowView?.layout(
            -shadowMargin.toInt(),
            -shadowMargin.toInt(),
            pieceWidth + shadowMargin.toInt(),
            pieceHeight + shadowMargin.toInt()
        )
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // The measure specs are ignored, and the size is forced to the piece size.
        setMeasuredDimension(pieceWidth, pieceHeight)
        val newWidth = (pieceWidth + shadowMargin * 2).toInt()
        val newHeight = (pieceHeight + shadowMargin * 2).toInt()
        val newWidthSpec = MeasureSpec.makeMeasureSpec(newWidth, MeasureSpec.EXACTLY)
        val newHeightSpec = MeasureSpec.makeMeasureSpec(newHeight, MeasureSpec.EXACTLY)
        shadowView?.measure(newWidthSpec, newHeightSpec)
    }

    private val paint by lazy {
        Paint()
    }


    override fun dispatchDraw(canvas: Canvas) {
        super.dispatchDraw(canvas)
        // extractAlpha keeps only the alpha mask. Drawing it with a default Paint fills it in that
        // paint's colour, scaled to the view size and drawn above the children. If no bitmap has
        // been set yet, nothing is drawn.
        val shadowBitmap = pieceBitmap?.extractAlpha() ?: return
        val scaledBitmap = Bitmap.createScaledBitmap(shadowBitmap, right - left, bottom - top, true)
        canvas.drawBitmap(scaledBitmap, 0f, 0f, paint)
    }

    fun showPieceLocation(
        piece: PuzzlePiece,
        gameController: GameController,
        guided: Boolean,
        gameBoard: ImageView,
    ) {
        // Cancelling the parent's fade stops its end action, so a stale resetState cannot hide
        // this new show. The same reset is then done inline.
        if (isHiding) {
            val parent = parent as? ViewGroup
            parent?.animate()?.cancel()
            lottieView.alpha = 0f
            lottieView.cancelAnimation()
            visibility = View.GONE
            isShowing = false
            isHiding = false
        }

        // A second show while visible is ignored, and the piece shown does not change.
        if (isShowing) {
            return
        }
        isShowing = true
        visibility = VISIBLE

        // Keys take the form "gridWidth_index_edge" for edges 0 to 4. With gridWidth 5 and index 7
        // they run from "5_7_0" to "5_7_4".
        val edgesPerPiece = (0..4).toList()
        val edges = edgesPerPiece.map { edge ->
            val index = piece.getIndex(gameController.gridWidth)
            "${gameController.gridWidth}_${index}_$edge"
        }
        // Piece types other than these two leave pieceBitmap and the shadow bitmaps from the
        // previous show.
        if (piece is ShadowPuzzlePiece) {
            pieceBitmap = piece.imgPiece.drawable.toBitmap()
            shadowView?.setOriginBitmaps(piece.imgPiece.drawable.toBitmap(), edges)
        } else if (piece is LinkedPuzzlePieces) {
            val puzzleBitmap = piece.getViewBitmapNoShadow(piece)
            val bitmap = Bitmap.createBitmap(
                puzzleBitmap.width,
                puzzleBitmap.height,
                Bitmap.Config.ARGB_8888
            )
            val canvas = Canvas(bitmap)
            val paint = Paint(Paint.ANTI_ALIAS_FLAG)
            val stockPaint = Paint().apply {
                color = Color.BLACK
                style = Paint.Style.STROKE
                strokeWidth = 4f
            }

            canvas.drawBitmap(puzzleBitmap, 0f, 0f, stockPaint)
            // The alpha mask, drawn in the paint's default colour over the group image, covers
            // every opaque pixel, so the bitmap becomes a silhouette of the group.
            canvas.drawBitmap(puzzleBitmap.extractAlpha(), 0f, 0f, paint)
            pieceBitmap = bitmap
            shadowView?.setOriginBitmaps(bitmap, edges)
        }

        val layoutParams = lottieView.layoutParams as LayoutParams

        // Lottie covers the largest row/column span of the group, capped at 3 cells
        val lottieBounds = if (piece is LinkedPuzzlePieces) {
            // Counts cells per row and per column. With gridWidth 4 and indices 0, 1, 2 and 5,
            // rows are {0:3, 1:1} and columns are {0:1, 1:2, 2:1}, giving Pair(3, 2).
            val indices = piece.pieceGroup.map {
                it.getIndex(gameController.gridWidth)
            }.toList()
            val gridSize = gameController.gridWidth
            val rowGroups = mutableMapOf<Int, Int>()
            val colGroups = mutableMapOf<Int, Int>()
            for (index in indices) {
                val row = index / gridSize
                val col = index % gridSize
                rowGroups[row] = (rowGroups[row] ?: 0) + 1
                colGroups[col] = (colGroups[col] ?: 0) + 1
            }
            val allWidth = rowGroups.values.maxOrNull() ?: 0
            val allHeight = colGroups.values.maxOrNull() ?: 0
            Pair(min(allWidth, 3), min(allHeight, 3))
        } else Pair(1, 1)

        // scale is board pixels per cell. For an 800px board with gridWidth 4 this is 200, and
        // Pair(3, 2) gives a square of max(600, 400) = 600.
        val scale = gameBoard.width.toFloat() / gameController.gridWidth
        val lottieSize = max(
            (lottieBounds.first * scale).toInt(),
            (lottieBounds.second * scale).toInt(),
        )
        val newLottieWidth = lottieSize
        layoutParams.width = newLottieWidth
        layoutParams.height = newLottieWidth

        val anchor = piece.getAnchorCenter(gameBoard, gameController)
        val lottieAnchor = newLottieWidth / 2
        // Subtracting half the size centres the square on the anchor. An anchor at (300, 200) with
        // size 600 gives a translation of (0, -100).
        lottieView.translationX = anchor.first - lottieAnchor
        lottieView.translationY = anchor.second - lottieAnchor
        lottieView.layoutParams = layoutParams

        this.pieceWidth = piece.width
        this.pieceHeight = piece.height
        shadowView?.visibility = View.VISIBLE
        // The view is placed by translation, not by layout position.
        translationX = piece.finalXCoord
        translationY = piece.finalYCoord
        // requestLayout makes onMeasure and onLayout use the new piece size, and invalidate
        // redraws the silhouette.
        requestLayout()
        invalidate()

        val parent = parent as? ViewGroup
        parent?.run {
            // The parent's alpha is set to 0 before the 1200ms fade-in. The Lottie animation
            // starts 400ms into that fade, through a delayed post on this view.
            alpha = 0f
            animate()
                .alpha(1f)
                .setDuration(1200L)
                .start()

            SafeHandlerUtils.safePostDelay(this@PieceLocationView, 400L) {
                playLottie()
            }
        }
    }

    private fun playLottie() {
        lottieView.playAnimation()
    }

    private fun resetState() {
        // The parent's alpha is not restored here, so it stays at 0 after a hide.
        this.visibility = GONE
        isShowing = false
        isHiding = false
        // Stop animation completely
        lottieView.alpha = 0f
        lottieView.cancelAnimation()
    }

    companion object {
        const val ZERO_VALUE = 0
    }
}
