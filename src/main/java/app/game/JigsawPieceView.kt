/*
 * A FrameLayout view for one jigsaw piece that stacks the piece bitmap with optional tile,
 * element, lock and Lottie overlays and debug helpers. It moves the piece between the box list
 * (reached through viewHolder while isOutAdapter is false), the dragging layer, and the unsolid
 * and solid layers of the activity binding. Hit testing uses rects built by generateTouchRects
 * from originRects scaled by pieceWidth/gridWidth, plus three pre-rotated copies that getDistance
 * picks by direction mod 360. A piece with linkedPuzzlePieces set hands its animations to that
 * PieceGroup and reports translations relative to it. solidAnim animates a piece to baseX/baseY
 * and then setPieceSolid merges its index into the shared join sets of the PieceBoard.
 */
package app.game

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.graphics.drawable.toBitmap
import app.res.R
import com.airbnb.lottie.LottieAnimationView
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.minovex.game.mobile.func.game.gameFunc.JigsawPuzzleActivityInterface
import com.minovex.game.mobile.utils.DebugInfoHelper
import com.minovex.game.mobile.widget.BezierInterpolator
import com.minovex.game.mobile.widget.GameStrokeImageView
import com.minovex.game.mobile.widget.rank.ImageViewRunnable
import com.minovex.game.mobile.zoom.JigsawZoomLayout2
import app.game.effects.HighlightOverlayView
import app.game.effects.LightSweepView
import app.graphics2.tintNonTransparent
import app.grid.PuzzleBoard
import app.grid.PuzzleGame
import app.ability.SpecialShapeHelper as LottieHelper
import game.plugin.CoordinateConverter
import game.plugin.PieceListAdapter
import app.tile.TileConfigHelper
import java.io.DataOutputStream
import java.io.IOException
import kotlin.math.abs
import kotlin.math.min
import kotlin.math.pow
import kotlin.math.sqrt

/**
 * Piece view whose init block calls the open initViews, so an override runs before the subclass's
 * own properties are initialized. Properties declared below the init block, such as mergeCount and
 * isAnimating, get their initial values only after initViews has returned.
 */
@Suppress("LeakingThis")
open class JigsawPieceView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    companion object {

        /**
         * Adds offset to each of the R, G and B channels, then applies a saturation matrix, and
         * sets the combined filter on img. For example, offset 20 turns the pixel (100,100,100)
         * into (120,120,120); saturation 1 leaves colours as they are and 0 makes them grey.
         */
        @JvmStatic
        fun applyColorMatrix(img: LightSweepView, offset: Float, saturation: Float) {
            // 基础颜色变换矩阵
            val baseMatrix = ColorMatrix().apply {
                set(floatArrayOf(
                    1f, 0f, 0f, 0f, offset,
                    0f, 1f, 0f, 0f, offset,
                    0f, 0f, 1f, 0f, offset,
                    0f, 0f, 0f, 1f, 0f
                ))
            }

            // 饱和度矩阵
            val saturationMatrix = ColorMatrix().apply {
                setSaturation(saturation)
            }

            // 组合矩阵
            val finalMatrix = ColorMatrix().apply {
                // postConcat applies its argument after the current matrix. Starting from
                // identity, the brightness offset therefore runs first and the saturation runs
                // second.
                postConcat(baseMatrix)
                postConcat(saturationMatrix)
            }
            img.colorFilter = ColorMatrixColorFilter(finalMatrix)
        }

        // 共享的CONTRAST变量
        var CONTRAST: Float = 0.5f

    }
    /**
     * The main bitmap layer. It is created in initViews and always present, unlike the nullable
     * overlay views below it.
     */
    lateinit var imgPiece: LightSweepView
    var tileImageView: ImageView? = null
    var tileElement: ImageView? = null
    var tileSelectIcon: ImageView? = null
    var imgElement: ImageView? = null
    var lottieView: LottieAnimationView? = null
    var lockLottieView: LottieAnimationView? = null
    var tileSelectedLottieView: LottieAnimationView? = null

    /**
     * Subtracted from the current translation in linkAnim and written by toRecord when a group is
     * saved.
     */
    @JvmField var linkOffsetX = 0f
    @JvmField var linkOffsetY = 0f
    lateinit var hotRectView: HighlightOverlayView
    /**
     * Target scale that animateToScreenPosition, animateToSolid, correctParamsByAnimation and
     * setParamsByAnimation restore. Once the piece leaves the adapter it is used as is; before
     * that it is multiplied by the zoom of the zoom layout.
     */
    @JvmField var baseScaleX = 1f
    @JvmField var baseScaleY = 1f
    var baseScale = 1f
    lateinit var tvIndex: TextView
    var isPressing = false
    var anchorWidth = 0f
    /**
     * When this is non-null, the translation getters, linkAnim, solidAnim, realPiece and
     * isInCurrentShowing all defer to this group instead of the piece itself.
     */
    var linkedPuzzlePieces: PieceGroup? = null
    var isDragging = false
    var startViewX = 0f
    var startViewY = 0f
    /**
     * Grid cell of the piece. getIndex turns it into the row-major key used by joinMap,
     * solidSequence and checkPieces.
     */
    @JvmField var column = 0
    @JvmField var row = 0
    var isShowing = false
        set(value) {
            field = value
        }
    var couldLock = true
        set(value) {
            field = value
        }
    open var pieceIndex = 0
    var isSolidAnimateEnd = false
    /**
     * Offset in grid units. Most methods convert it to pixels as originOffset * 0.5 * size /
     * gridWidth, so 2 units on a 300 px piece with gridWidth 3 shifts by 100 px.
     */
    @JvmField var originOffsetX = 0f
    @JvmField var originOffsetY = 0f

    var pieceKind = 0
    /**
     * Solid target position: solidAnim animates here, and the end of a flipping animateToSolid
     * writes baseY back into translationY. setParamsByPivotPiece places pieces by the difference
     * of these values.
     */
    @JvmField var baseX = 0f
    @JvmField var baseY = 0f

    // 拼图块的原始矩形形状
    lateinit var originRects: Array<FloatArray>

    var xRight = 0
    var yBottom = 0
    // Middle of the laid-out box, between its left/top (pieceIndex, pieceKind) and right/bottom.
    val xMiddle: Int get() = (pieceIndex + xRight) / 2
    val yMiddle: Int get() = (pieceKind + yBottom) / 2
    var chipTemplateType = "classic"
    var scaleInHolder = 1f
    @JvmField var spanX = 0
    @JvmField var overflowX = 0f
    @JvmField var overflowY = 0f
    @JvmField var spanY = 0
    /**
     * Touch areas in piece pixels, rebuilt by generateTouchRects from originRects. getDistance
     * uses them when direction mod 360 is 0 or any angle other than 90, 180 or 270.
     */
    val rects = ArrayList<RectF>()

    // 旋转后的矩形形状
    val rotatedRects90 = ArrayList<RectF>()
    /**
     * The three rotated lists hold one entry per rects entry. They are refilled only when
     * generateTouchRects is called with isRotate true, and otherwise keep whatever they held
     * before.
     */
    val rotatedRects180 = ArrayList<RectF>()
    val rotatedRects270 = ArrayList<RectF>()
    var gridWidth = 0
        set(value) {
            field = value
        }
    var gridHeight = 0
    var startSplitX = 0
    var startSplitY = 0
    /**
     * Must be assigned before any adapter-side call such as canBeTouched, getScreenPosX or the
     * animateTo methods runs while isOutAdapter is false, because reading an unset lateinit
     * throws.
     */
    lateinit var viewHolder: PieceListAdapter.PieceViewHolder // NOTE: 生命周期最好和itemView保持一致
    var isValid = true
    @JvmField var pieceWidth = 0f
    @JvmField var pieceHeight = 0f
    /**
     * Non-null only while a breathe cycle made by startBreathe exists. cancelBreathe sets it back
     * to null.
     */
    var breatheSet: AnimatorSet? = null
    lateinit var scaleXAnimator: ObjectAnimator
    lateinit var scaleYAnimator: ObjectAnimator
    /**
     * Cleared by setPieceSolid. While it is false, isInLayer accepts every layer and showHotRect
     * keeps the debug overlay hidden.
     */
    @JvmField var isFree = true
    val defaultEnabled = true
    /**
     * Rotation in degrees. Every check uses direction % 360, so a negative value such as -90
     * matches none of 90, 180 or 270 and is treated like 0.
     */
    open var direction = 0
        set(direction) {
            field = direction
        }
    var tileType: String? = ""
    var isTileSelected = false
    // Selected in the multi-select box list.
    var isChosen = false
    // Collect elements this piece still carries (0 when none).
    @JvmField var anchorIndex = 0
    // Gets a hint outline in the see-picture view.
    @JvmField
    var isHint = false
    var pieceState = 0
    var isTileMerged = false
    var pieceLayer = 0
        set(value) {
            field = value // ✅ 只存不渲染
        }
    private var contrast = 0.5f

    /**
     * Builds the child views during construction, before the properties declared further down are
     * initialized.
     */
    init {
        initViews(context)
        contrast = 0.5f
    }

    @JvmField var mergeCount = 0
    /**
     * While true, canBeTouched refuses touches. Both animateTo methods set it, and their end
     * listeners clear it.
     */
    @JvmField var isAnimating = false
    /**
     * A solo piece returns itself from getEdgePieces and counts as an edge in isEdge when the edge
     * index is unknown or all four edges are asked for.
     */
    @JvmField var isSolo = false
    /** isOutAdapter at the drag's touch down; PuzzleGame.handleMoveInOrOut compares the drop with it. */
    @JvmField var wasOutAdapter = false
    var outOfAdapter: Boolean = false
        set(value) {
            field = value
        }
    var isLocked = false
        set(value) { field = value }
    var isBoxed: Boolean = false
        set(value) { field = value }

    /**
     * -1 until assigned. isInLayer compares against this value, but only for pieces that are still
     * free.
     */
    var layer = -1
        set(value) { field = value }

    /**
     * Sizes the tile element, select icon and lock animation to one grid cell. Each of them is
     * shifted back by the piece's origin offset so it lines up with the cell rather than the
     * padded view; views that are still null are skipped.
     */
    fun adaptTileElement(oneGridWidth: Int, slideLength: Int) {
        if (tileElement != null) {
            val params = tileElement!!.layoutParams as LayoutParams
            // Example: originOffsetX 2, pieceWidth 300 and gridWidth 3 give leftMargin
            // -(2*300*0.5/3) = -100. The top margin uses the same width-based scale.
            params.leftMargin = -(originOffsetX * pieceWidth * 0.5f / gridWidth).toInt()
            params.topMargin = -(originOffsetY * pieceWidth * 0.5f / gridWidth).toInt()
            params.width = oneGridWidth
            params.height = oneGridWidth
            tileElement!!.layoutParams = params
        }

        if (tileSelectIcon != null) {
            val iconParams = tileSelectIcon!!.layoutParams as LayoutParams
            // The icon is half a cell, pushed 0.375 of a cell from the origin before the shift.
            // With oneGridWidth 100 and no offset it is 50x50 at margins 37.
            iconParams.leftMargin =
                (oneGridWidth * 0.375f - originOffsetX * pieceWidth * 0.5f / gridWidth).toInt()
            iconParams.topMargin =
                (oneGridWidth * 0.375f - originOffsetY * pieceWidth * 0.5f / gridWidth).toInt()
            iconParams.height = oneGridWidth / 2
            iconParams.width = oneGridWidth / 2
            tileSelectIcon!!.layoutParams = iconParams
        }

        if (lockLottieView != null) {
            val lockParams = lockLottieView!!.layoutParams as LayoutParams
            lockParams.leftMargin = -(originOffsetX * pieceWidth * 0.5f / gridWidth).toInt()
            lockParams.topMargin = -(originOffsetY * pieceWidth * 0.5f / gridWidth).toInt()
            // 24/48 of a cell, so half a cell, centred by gravity with the same origin shift as
            // the tile element.
            lockParams.height = oneGridWidth * 24 / 48
            lockParams.width = oneGridWidth * 24 / 48
            lockParams.gravity = Gravity.CENTER
            lockLottieView!!.layoutParams = lockParams
        }
    }

    /**
     * Only for pieces already outside the adapter. Each axis snaps to its base scale instantly
     * through a zero-duration animation, and only when the base is within 0.95 to 1.05 and the
     * current scale differs from it by more than 0.0005.
     */
    fun adjustLocationAtBegin() {
        if (isOutAdapter) {
            if (baseScaleX > 0.95 && baseScaleX < 1.05 && abs(baseScaleX - scaleX) > 0.0005) {
                animate().scaleX(baseScaleX).setDuration(0).start()
            }
            if (baseScaleY > 0.95 && baseScaleY < 1.05 && abs(baseScaleY - scaleY) > 0.0005) {
                animate().scaleY(baseScaleY).setDuration(0).start()
            }
        }
    }

    /**
     * Runs a 0 to 400 integer animation over 500 ms after delayTime, eased in and out.
     * PieceAnimationUpdater receives every frame along with bright and the flag 1.
     */
    fun animateFlash(delayTime: Int, bright: Int) {
        val animator = ValueAnimator.ofInt(0, 400)
        animator.duration = 500.toLong()
        animator.startDelay = delayTime.toLong()
        animator.interpolator = AccelerateDecelerateInterpolator()
        animator.addUpdateListener(PieceAnimationUpdater(this, bright, 1))
        animator.start()
    }

    /**
     * Same as the short overload, but length 0 falls back to 500 ms, repeatCount is passed to the
     * animator, and the updater gets flag 0.
     */
    fun animateFlash(delayTime: Int, bright: Int, length: Int, repeatCount: Int) {
        val animator = ValueAnimator.ofInt(0, 400)
        if (length == 0) {
            animator.duration = 500.toLong()
        } else {
            animator.duration = length.toLong()
        }
        animator.startDelay = delayTime.toLong()
        animator.interpolator = AccelerateDecelerateInterpolator()
        animator.addUpdateListener(PieceAnimationUpdater(this, bright, 0))
        animator.repeatCount = repeatCount
        animator.start()
    }

    /**
     * Returns an AnimatorSet that is not started; the caller must start it. If the piece still
     * sits in the box list, it is first lifted into the dragging layer. On end the piece is
     * re-parented into the unsolid layout at the animated translation.
     */
    fun animateToScreenPosition(
        screenX: Float,
        screenY: Float,
        activity: JigsawPuzzleActivityInterface,
        duration: Long
    ): AnimatorSet {
        val animatorSet = AnimatorSet()
        if (!isOutAdapter) {
            val position = activity.ownBinding.boxAdapter.getPositionByPiece(this)
            if (position >= 0) {
                val fromPosition = position
                activity.ownBinding.boxListView.remove(fromPosition)

                val windowPosition = IntArray(2)
                // Adding the item's window location to the translation keeps the piece at the same
                // on-screen spot after it moves from the list item into draggingFl.
                viewHolder.itemView.getLocationInWindow(windowPosition)
                val parent = this@JigsawPieceView.getParent() as ViewGroup
                parent.removeView(this@JigsawPieceView)
                activity.ownBinding.draggingFl.addView(this@JigsawPieceView)
                this@JigsawPieceView.translationX =
                    this@JigsawPieceView.translationX + windowPosition[0]
                this@JigsawPieceView.translationY =
                    this@JigsawPieceView.translationY + windowPosition[1]
                // Only the right edge is clamped, so a piece lifted from a far-scrolled item
                // cannot start past draggingFl's right side.
                if (this@JigsawPieceView.translationX > activity.ownBinding.draggingFl.right) {
                    this@JigsawPieceView.translationX =
                        activity.ownBinding.draggingFl.right.toFloat()
                }
                activity.ownBinding.boxAdapter.remove(this)
                viewHolder.itemView.visibility = View.GONE
                isOutAdapter = true
            }
        }

        // After a successful lift isOutAdapter is true, so only a piece whose adapter position was
        // not found (negative) still gets the zoom-multiplied scale.
        val targetScaleX =
            if (isOutAdapter) baseScaleX else baseScaleX * activity.ownBinding.zoomLayout.zoom
        val targetScaleY =
            if (isOutAdapter) baseScaleY else baseScaleY * activity.ownBinding.zoomLayout.zoom
        val animatorList: MutableList<Animator> = ArrayList()
        // A single target value makes ObjectAnimator start from the property's current getter
        // value. For a linked piece that is the group-adjusted translation returned by the
        // overridden getter.
        val translationXAnim = ObjectAnimator.ofFloat(
            this@JigsawPieceView,
            "translationX",
            *floatArrayOf(screenX)
        )
        val translationYAnim = ObjectAnimator.ofFloat(
            this@JigsawPieceView,
            "translationY",
            *floatArrayOf(screenY)
        )
        val scaleXAnim = ObjectAnimator.ofFloat(
            this@JigsawPieceView,
            "scaleX",
            *floatArrayOf(targetScaleX)
        )
        val scaleYAnim = ObjectAnimator.ofFloat(
            this@JigsawPieceView,
            "scaleY",
            *floatArrayOf(targetScaleY)
        )
        isAnimating = true
        animatorList.add(translationXAnim)
        animatorList.add(translationYAnim)
        animatorList.add(scaleXAnim)
        animatorList.add(scaleYAnim)
        // The listener is attached here, but nothing starts the set inside this method.
        animatorSet.setDuration(duration).playTogether(animatorList)
        animatorSet.addListener(object : AnimatorListenerAdapter() {
            // Removing the piece from whatever parent it has first is required, because addView
            // throws if the child already has a parent.
            override fun onAnimationEnd(animation: Animator) {
                isAnimating = false
                if (this@JigsawPieceView.parent != null) {
                    (this@JigsawPieceView.parent as ViewGroup).removeView(this@JigsawPieceView)
                }
                activity.ownBinding.unSolidLayout.addView(this@JigsawPieceView)
            }
        })
        return animatorSet
    }

    /**
     * Like animateToScreenPosition, but the set is started here. Targets are converted through
     * CoordinateConverter while the piece is still in the adapter. With doFlip, the piece is
     * unrotated and ends up in the solid layout.
     */
    fun animateToSolid(
        screenX: Float,
        screenY: Float,
        activity: JigsawPuzzleActivityInterface,
        duration: Long,
        doFlip: Boolean
    ): AnimatorSet {
        val animatorSet = AnimatorSet()
        if (!isOutAdapter) {
            val position = activity.ownBinding.boxAdapter.getPositionByPiece(this)
            if (position >= 0) {
                val fromPosition = position
                activity.ownBinding.boxListView.remove(fromPosition)

                val windowPosition = IntArray(2)
                viewHolder.itemView.getLocationInWindow(windowPosition)
                val parent = this@JigsawPieceView.getParent() as ViewGroup
                parent.removeView(this@JigsawPieceView)
                activity.ownBinding.draggingFl.addView(this@JigsawPieceView)
                this@JigsawPieceView.translationX =
                    this@JigsawPieceView.translationX + windowPosition[0]
                this@JigsawPieceView.translationY =
                    this@JigsawPieceView.translationY + windowPosition[1]
                activity.ownBinding.boxAdapter.remove(this)
                viewHolder.itemView.visibility = View.GONE
                isOutAdapter = true
            }
        }
        // For a piece outside the adapter the target is used directly. Otherwise it is mapped with
        // CoordinateConverter against the zoom layout.
        val translateX =
            if (isOutAdapter) screenX else CoordinateConverter.transferGameXToScreen(
                this@JigsawPieceView,
                activity.ownBinding.zoomLayout,
                screenX
            )
        val translateY =
            if (isOutAdapter) screenY else CoordinateConverter.transferGameYToScreen(
                this@JigsawPieceView,
                activity.ownBinding.zoomLayout,
                screenY
            )

        val targetScaleX =
            if (isOutAdapter) baseScaleX else baseScaleX * activity.ownBinding.zoomLayout.zoom
        val targetScaleY =
            if (isOutAdapter) baseScaleY else baseScaleY * activity.ownBinding.zoomLayout.zoom
        val animatorList: MutableList<Animator> = ArrayList()
        val translationXAnim = ObjectAnimator.ofFloat(
            this@JigsawPieceView,
            "translationX",
            *floatArrayOf(translateX)
        )
        val translationYAnim = ObjectAnimator.ofFloat(
            this@JigsawPieceView,
            "translationY",
            *floatArrayOf(translateY)
        )
        val scaleXAnim = ObjectAnimator.ofFloat(
            this@JigsawPieceView,
            "scaleX",
            *floatArrayOf(targetScaleX)
        )
        val scaleYAnim = ObjectAnimator.ofFloat(
            this@JigsawPieceView,
            "scaleY",
            *floatArrayOf(targetScaleY)
        )
        animatorList.add(translationXAnim)
        animatorList.add(translationYAnim)
        animatorList.add(scaleXAnim)
        animatorList.add(scaleYAnim)
        // The rotation target is 360 - (d % 360) + d, which always lands on a whole turn. For
        // example, d = 90 animates to 360 and d = 450 to 720, so the piece looks upright at the
        // end.
        if (doFlip && this@JigsawPieceView.direction % 360 != 0) {
            animatorList.add(
                ObjectAnimator.ofFloat(
                    this@JigsawPieceView, "rotation", *floatArrayOf(
                        360f - (this@JigsawPieceView.direction % 360).toFloat() + this@JigsawPieceView.direction.toFloat()
                    )
                )
            )
            // direction becomes 0 at once, before the animation plays. Checks made during the
            // animation, such as getTranslationX or getDistance, already see an unrotated piece.
            this@JigsawPieceView.direction = 0
        }
        isAnimating = true
        animatorSet.setDuration(duration).playTogether(animatorList)
        // Starting before addListener still works, because the end callback fires on a later frame
        // once the duration has passed.
        animatorSet.start()
        animatorSet.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                isAnimating = false
                // Only flipping (solid) animations re-parent into solidLayout, reset translationY
                // to baseY and mark isSolidAnimateEnd on the piece, and on every member when the
                // view is a PieceGroup. linkAnim's non-flip calls leave the piece where it is.
                if (doFlip) {
                    if (this@JigsawPieceView.parent != null) {
                        (this@JigsawPieceView.parent as ViewGroup).removeView(this@JigsawPieceView)
                    }
                    activity.ownBinding.solidLayout.addView(this@JigsawPieceView)
                    this@JigsawPieceView.translationY = baseY
                    isSolidAnimateEnd = true
                    if (this@JigsawPieceView is PieceGroup) {
                        val pieceGroup = this@JigsawPieceView as PieceGroup
                        for (p in pieceGroup.pieceGroup) {
                            p.isSolidAnimateEnd = true
                        }
                    }
                }
            }
        })
        return animatorSet
    }

    /**
     * Creates the full-size image layer and prepares, but does not start, the breathe animators.
     * startBreathe plays them later.
     */
    open fun initViews(context: Context) {
        this.imgPiece = LightSweepView(context)
        this.imgPiece.scaleType = ImageView.ScaleType.FIT_XY
        addView(this.imgPiece, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)

        // 仅在显示调试信息时添加序号
        if (DebugInfoHelper.isShowDebugInfo()) {
            // tvIndex and the forced onDraw are set up only in debug mode. In other builds tvIndex
            // stays uninitialized and must not be read.
            tvIndex = TextView(context)
            addView(tvIndex)
            setWillNotDraw(false)
        }
        // The pulse scales imgPiece, not the whole view, from 1 to 1.05 and back every 2000 ms
        // forever. The piece's own scaleX and scaleY therefore stay free for the zoom and
        // base-scale logic.
        scaleXAnimator = ObjectAnimator.ofFloat(imgPiece, SCALE_X, 1f, 1.05f, 1f)
        scaleYAnimator = ObjectAnimator.ofFloat(imgPiece, SCALE_Y, 1f, 1.05f, 1f)
        scaleXAnimator.apply {
            duration = 2000
            repeatCount = ValueAnimator.INFINITE
            interpolator = BezierInterpolator.easeOut()
        }
        scaleYAnimator.apply {
            duration = 2000
            repeatCount = ValueAnimator.INFINITE
            interpolator = BezierInterpolator.easeOut()
        }
    }

    /**
     * A piece is touchable only when it is not animating and is visible. Inside the adapter its
     * list item view must be visible too.
     */
    fun canBeTouched(): Boolean {
        if (isAnimating) {
            return false
        }
        return if (isOutAdapter) {
            visibility == View.VISIBLE
        } else {
            visibility == View.VISIBLE && viewHolder.itemView.visibility == View.VISIBLE
        }
    }

    /**
     * Cancelling infinite animators can leave imgPiece in mid-pulse, so its scale is reset to 1
     * after the cancel.
     */
    fun cancelBreathe() {
        breatheSet?.cancel()
        breatheSet = null
        imgPiece.scaleX = 1f
        imgPiece.scaleY = 1f
    }

    /**
     * Copies only pieceIndex, pieceKind and the image. The same Drawable object is set on both
     * views, and every other field keeps its default.
     */
    open fun clone(context: Context): JigsawPieceView {
        val jigsawPiece = JigsawPieceView(context, null)
        jigsawPiece.pieceIndex = pieceIndex
        jigsawPiece.pieceKind = pieceKind
        // 复制图像内容
        jigsawPiece.imgPiece.setImageDrawable(imgPiece.drawable)
        return jigsawPiece
    }

    /**
     * Converts the current drawable with androidx toBitmap and hands it to tintNonTransparent with
     * the given colour. It requires imgPiece to have a drawable.
     */
    fun copyAlphaBitmap(color: Int): Bitmap {
        val d: Drawable = imgPiece.drawable
        val bitmap = d.toBitmap()
        return bitmap.tintNonTransparent(color)
    }

    /**
     * Does nothing while in the adapter. Outside it, both axes snap to the base scale with no
     * range check, unlike adjustLocationAtBegin.
     */
    fun correctParamsByAnimation() {
        if (!isOutAdapter) {
            return
        }
        this@JigsawPieceView.animate().scaleX(baseScaleX).setDuration(0).start()
        this@JigsawPieceView.animate().scaleY(baseScaleY).setDuration(0).start()
    }

    /**
     * Collects single pieces and the members of any groups in otherPieces, adds this piece once,
     * and passes the list to the given group's addPieceGroup. The parameter shadows the property
     * of the same name, so the field on this piece is not read or written here.
     */
    fun createLinkedPiece(
        otherPieces: List<JigsawPieceView>,
        zoomLayout: JigsawZoomLayout2,
        linkedPuzzlePieces: PieceGroup
    ): PieceGroup {
        val finalPieces = mutableListOf<JigsawPieceView>()
        for (piece in otherPieces) {
            // A group being absorbed is retired. isAnimating blocks touches, isValid is cleared,
            // and the view is detached, emptied and hidden; only its members move on into the new
            // group.
            if (piece is PieceGroup) {
                finalPieces.addAll(piece.pieceGroup)

                //已经成为PieceGroup则不向PieceGroup添加
                piece.isAnimating = true
                piece.isValid = false
                if (piece.parent != null) {
                    (piece.parent as ViewGroup).removeView(piece)
                }
                piece.removeAllViews()
                piece.setVisibility(View.GONE)
            } else {
                finalPieces.add(piece)
            }
        }
        // Only this piece is de-duplicated. A piece listed twice in otherPieces is passed twice.
        if (!finalPieces.contains(this)) {
            finalPieces.add(this)
        }
        linkedPuzzlePieces.addPieceGroup(finalPieces, zoomLayout)
        return linkedPuzzlePieces
    }

    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        val result = super.dispatchTouchEvent(event)
        return result
    }


    /**
     * In debug builds, adds a hidden overlay larger than the piece for showing touch areas. In
     * every build, rebuilds rects from originRects and, if isRotate is true, also rebuilds the
     * three rotated lists. originRects, pieceWidth, pieceHeight, gridWidth and gridHeight must be
     * set before this is called.
     */
    fun generateTouchRects(isRotate: Boolean) {
        if (DebugInfoHelper.isShowDebugInfo()) {
            // expand / 2 * 2 uses integer division, so an odd pixel size is rounded down to an
            // even one; 161 becomes 160, which keeps the overlay centred evenly.
            val expand = resources.getDimensionPixelOffset(R.dimen.dp_80)
            // 计算矩形扩大后的尺寸
            val expanded = expand / 2 * 2
            val rectWidth = pieceWidth.toInt() + expanded
            val rectHeight = pieceHeight.toInt() + expanded
            // 初始化矩形拼图视图
            hotRectView =
                HighlightOverlayView(
                    context,
                    rects,
                    pieceWidth.toInt(),
                    pieceHeight.toInt(),
                    rectWidth,
                    rectHeight
                )
            addView(hotRectView)

            // 配置布局参数
            val params = hotRectView.layoutParams as LayoutParams
            params.width = rectWidth
            params.height = rectHeight
            params.gravity = Gravity.CENTER
            hotRectView.layoutParams = params
            hotRectView.visibility = View.GONE
        }
        // 根据拼图块的真实尺寸调整矩形位置和大小
        rects.clear()
        // Each entry is [x, y, w, h] in grid units. With pieceWidth 200 and gridWidth 4 the scale
        // is 50, so [1,0,2,1] becomes left 50, top 0, right (1+2-1)*50 = 100, bottom 0. A
        // single-cell entry collapses to a point.
        for (rect in originRects) {
            val scaleX = pieceWidth / gridWidth
            val scaleY = pieceHeight / gridHeight

            rects.add(
                RectF(
                    rect[0] * scaleX, rect[1] * scaleY,
                    (rect[0] + rect[2] - 1) * scaleX, (rect[1] + rect[3] - 1) * scaleY
                )
            )
        }
        // 更新旋转后的矩形
        if (isRotate) {
            rotatedRects90.clear()
            rotatedRects180.clear()
            rotatedRects270.clear()
            for (rect in rects) {
                // 90 maps (l,t,r,b) to (H-b, l, H-t, r), 180 mirrors both axes, and 270 maps to
                // (t, W-r, b, W-l). For example, with H = W = 200, (50,0,100,0) turned by 90
                // becomes (200,50,200,100).
                rotatedRects90.add(
                    RectF(
                        pieceHeight - rect.bottom, rect.left,
                        pieceHeight - rect.top, rect.right
                    )
                )
                rotatedRects180.add(
                    RectF(
                        pieceWidth - rect.right, pieceHeight - rect.bottom,
                        pieceWidth - rect.left, pieceHeight - rect.top
                    )
                )
                rotatedRects270.add(
                    RectF(
                        rect.top, pieceWidth - rect.right,
                        rect.bottom, pieceWidth - rect.left
                    )
                )
            }
        }
        if (DebugInfoHelper.isShowDebugInfo()) {
            // Re-layout is needed only when the debug overlay was added above.
            requestLayout()
        }
    }

    /** 锚点(拼块上的某一点,不一定是中心)在Link动画终态时相对于游戏中心的坐标 */
    open fun getAnchorCenter(
        iv: ImageView,
        gameController: PuzzleGame
    ): Pair<Float, Float> {
        // 每格宽度
        val cellW = iv.width.toFloat() / gameController.gridWidth
        // 格子左/顶坐标
        val left = iv.left.toFloat() + column * cellW
        // Cells are taken as square, using cellW for rows too. Example: iv.left 0, width 400 and
        // gridWidth 4 give cellW 100. Column 2 then gives left 200, and baseX 180 makes offsetX
        // -20, so x = 50 + 20 = 70.
        val top = iv.top.toFloat() + row * cellW
        // 锚点相对于格子左/顶坐标的偏移量
        val offsetX = baseX - left
        val offsetY = baseY - top
        // 最终坐标
        val x = cellW / 2 - offsetX
        val y = cellW / 2 - offsetY
        return Pair(x, y)
    }
    /**
     * Per-view value backed by the private contrast field. It is separate from the companion's
     * shared CONTRAST, which is reached through the class name.
     */
    var CONTRAST: Float
        get() = contrast
        set(value) { contrast = value }



    /**
     * 获取piece的中心坐标,相对于window left
     */
    fun getCenterPosInWindow(): FloatArray {
        val layoutParams = layoutParams as LayoutParams
        // The origin offset in pixels, such as 1 * 0.5 * 300 / 3 = 50. It is measured from the
        // view centre, which is the left margin plus half the width plus the translation.
        val originLeftDistance = originOffsetX * 0.5f * width / gridWidth
        val originTopDistance = originOffsetY * 0.5f * height / gridHeight

        val centerLeft =
            layoutParams.leftMargin + width * 0.5f + translationX
        val centerTop =
            layoutParams.topMargin + height * 0.5f + translationY

        val oriLeft =
            layoutParams.leftMargin + width * 0.5f + translationX - originOffsetX * 0.5f * width / gridWidth
        val oriTop =
            layoutParams.topMargin + height * 0.5f + translationY - originOffsetY * 0.5f * height / gridHeight

        // The offset vector is turned with the piece. At 90 degrees (x, y) becomes (+y, -x) and at
        // 270 it becomes (-y, +x); any other angle gives the same result as 0.
        return if (direction % 360 == 0) {
            floatArrayOf(centerLeft - originLeftDistance, centerTop - originTopDistance)
        } else if (direction % 360 == 90) {
            floatArrayOf(centerLeft + originTopDistance, centerTop - originLeftDistance)
        } else if (direction % 360 == 180) {
            floatArrayOf(centerLeft + originLeftDistance, centerTop + originTopDistance)
        } else if (direction % 360 == 270) {
            floatArrayOf(centerLeft - originTopDistance, centerTop + originLeftDistance)
        } else {
            floatArrayOf(oriLeft, oriTop)
        }
    }

    /**
     * Throws if joinMap has no entry for this index. setPieceSolid is what creates those entries.
     */
    open fun getCurrentJoinSet(gameController: PuzzleGame): HashSet<Int> {
        val joinMap = gameController.gameInfo.joinMap
        val index = getIndex(gameController.gridWidth)
        val set = joinMap[index]
        return set!!
    }

    /**
     * Returns the smallest distance from (x, y), moved into piece space by subtracting the
     * translation, to any touch rect chosen for the current rotation. Distances below 0.1 count as
     * 0, and an empty rect list yields 1e10.
     */
    open fun getDistance(x: Float, y: Float): Double {
        val targetRects = when {
            direction%360 == 90 -> rotatedRects90
            direction%360 == 180 -> rotatedRects180
            direction%360 == 270 -> rotatedRects270
            else -> rects
        }
        var distance = 10000000000.0
        for(rect in targetRects){
            distance = min(distance,ShapeBitmapUtils.getDistance(x - translationX, y - translationY, rect))
        }
        return if(distance < 0.1){0.0}else {distance}
    }

    /**
     * Single pieces report themselves only when solo; open so a group can report its own members.
     */
    open fun getEdgePieces(): List<JigsawPieceView> {
        return if (isSolo) {
            listOf(this)
        } else {
            emptyList()
        }
    }

    /**
     * Row-major index, for example row 2 and column 1 with gridWidth 4 give 9. It is the key into
     * joinMap, checkPieces and solidSequence.
     */
    open fun getIndex(gridWidth: Int): Int {
        return row * gridWidth + column
    }

    // NOTE：这里求的只是左上点(0,0)的位置，并不是中心点
    val originX: Float get() {
        // Reads the view's own stored translation through super, skipping the group-relative
        // getter below.
        return super.getTranslationX()
    }

    val originY: Float get() {
        return super.getTranslationY()
    }

    /**
     * The unit that moves as one: the linked group if there is one, otherwise this piece.
     */
    val realPiece: JigsawPieceView get() {
        return this.linkedPuzzlePieces ?: this
    }

    /**
     * Outside the adapter the translation already holds the screen position. Inside it, the list
     * item's window location is added to the translation.
     */
    fun getScreenPosX(): Float {
        if (isOutAdapter) {
            return this.translationX
        }
        val piecePosition = IntArray(2)
        viewHolder.itemView.getLocationInWindow(piecePosition)
        return piecePosition[0] + translationX
    }

    fun getScreenPosY(): Float {
        if (isOutAdapter) {
            return this.translationY
        }
        val piecePosition = IntArray(2)
        viewHolder.itemView.getLocationInWindow(piecePosition)
        return piecePosition[1] + translationY
    }

    /** 找到周围的碎片，如果碎片已在组中，返回整个组
     */
    open fun getSurroundPieces(
        gameController: PuzzleGame,
        toFindSurround: JigsawPieceView = this
    ): HashSet<JigsawPieceView> {
        val surround = HashSet<JigsawPieceView>()
        // 获取周围独立碎片
        val surroundSingle = gameController.getNearestPieces2(toFindSurround)
        // 遍历找到组或者自身piece
        for (piece in surroundSingle) {
            // Neighbours belonging to one group collapse into a single group entry, because the
            // HashSet holds that group only once.
            if (piece.linkedPuzzlePieces == null) {
                surround.add(piece)
            } else {
                surround.add(piece.linkedPuzzlePieces!!)
            }
        }
        return surround
    }

    /**
     * Snap distance in pixels. With a zoom layout it is max(0.3 * pieceSize, dp_15) / sqrt(zoom) *
     * zoomFactor. Without one there is no dp floor and no zoom division.
     */
    open fun getTolerance2(
        gameController: PuzzleGame,
        zoomLayout: JigsawZoomLayout2?,
        zoomFactor: Float
    ): Double {
        return try {
            // Example: pieceSize 100 gives 30. If dp_15 resolves to 45 px, 45 wins; at zoom 4 that
            // is divided by 2, so zoomFactor 1 yields 22.5.
            if (zoomLayout != null) {
                (gameController.pieceSize * 0.3f).toDouble()
                    .coerceAtLeast(zoomLayout.resources.getDimension(R.dimen.dp_15).toDouble()) /
                        sqrt(zoomLayout.zoom.toDouble()).toFloat() * zoomFactor
            } else {
                (gameController.pieceSize * 0.3f * zoomFactor).toDouble()
            }
        } catch (e: Exception) {
            // Any exception is recorded, and the result falls back to a fifth of the view's
            // diagonal. A 300x400 view gives 500 / 5 = 100 before zoomFactor.
            FirebaseCrashlytics.getInstance().recordException(e)
            val pow = width.toDouble().pow(2.0)
            sqrt(height.toDouble().pow(2.0) + pow) / 5.0f * zoomFactor
        }
    }

    /**
     * Open hook; a single piece is always its own touch target.
     */
    open fun getTouchedPiece(): JigsawPieceView {
        return this
    }

    /**
     * A linked piece reports its position in the parent's space. At 0 degrees that is the group's
     * translation plus its own offset; at other angles PieceGroup.calInnerPieceByDirection
     * supplies it.
     */
    override fun getTranslationX(): Float {
        if (linkedPuzzlePieces == null) {
            return super.getTranslationX()
        }
        if (direction % 360 == 0) {
            return linkedPuzzlePieces!!.translationX + super.getTranslationX()
        } else {
            return linkedPuzzlePieces!!.calInnerPieceByDirection(this).first
        }
    }

    /**
     * Compares against the overridden getter. When the values match, the platform setter would
     * treat the write as no change, so a slightly different value is written first to make sure
     * the raw property and redraw go through.
     */
    override fun setTranslationX(value: Float) {
        if (value == translationX) {
            super.setTranslationX(value + 0.001f)
            super.setTranslationX(value)
        } else {
            super.setTranslationX(value)
        }
    }

    /**
     * Mirrors getTranslationX, using the second element of calInnerPieceByDirection for rotated
     * linked pieces.
     */
    override fun getTranslationY(): Float {
        if (linkedPuzzlePieces == null) {
            return super.getTranslationY()
        }
        if (direction % 360 == 0) {
            return linkedPuzzlePieces!!.translationY + super.getTranslationY()
        } else {
            return linkedPuzzlePieces!!.calInnerPieceByDirection(this).second
        }
    }

    override fun setTranslationY(value: Float) {
        if (value == translationY) {
            super.setTranslationY(value + 0.001f)
            super.setTranslationY(value)
        } else {
            super.setTranslationY(value)
        }
    }

    /**
     * The overlay exists only when generateTouchRects ran in debug mode, so the lateinit is
     * checked before it is used.
     */
    fun hideHotRect() {
        if (::hotRectView.isInitialized) {
            hotRectView.visibility = View.GONE
        }
    }

    open fun hideOpShadow(duration: Long) {}

    open fun hideShadow() {

    }

    /**
     * Hides all four stroke children that exist. findViewById returns null for ids absent from
     * this view, and those are skipped.
     */
    open fun hideStroke() {
        findViewById<View>(R.id.stroke_top)?.visibility = View.GONE
        findViewById<View>(R.id.stroke_left)?.visibility = View.GONE
        findViewById<View>(R.id.stroke_right)?.visibility = View.GONE
        findViewById<View>(R.id.stroke_bottom)?.visibility = View.GONE
    }

    /**
     * Fades to alpha 0 over duration, then runs an ImageViewRunnable on the view with code 3.
     * hideTileMask and hideTileSelectIcon follow the same pattern with codes 4 and 2.
     */
    fun hideTileElement(duration: Long) {
        if (tileElement != null) {
            tileElement!!.animate().alpha(0f).setDuration(duration)
                .withEndAction(ImageViewRunnable(tileElement!!, 3)).start()
        }
    }

    fun hideTileMask(duration: Long) {
        if (tileImageView != null) {
            tileImageView!!.animate().alpha(0f).setDuration(duration)
                .withEndAction(ImageViewRunnable(tileImageView!!, 4)).start()
        }
    }

    fun hideTileSelectIcon(duration: Long) {
        if (tileSelectIcon != null) {
            tileSelectIcon!!.animate().alpha(0f).setDuration(duration)
                .withEndAction(ImageViewRunnable(tileSelectIcon!!, 2)).start()
        }
    }

    open fun hideTileShadow(duration: Long) {}

    /**
     * Fades shadow, element, mask and select icon together. hideTileShadow is empty here, so only
     * subclasses add a shadow step.
     */
    fun hideTileViews(duration: Long) {
        hideTileShadow(duration)
        hideTileElement(duration)
        hideTileMask(duration)
        hideTileSelectIcon(duration)
    }

    /**
     * Adds a full-size element layer on the first call only; later calls of any initElement
     * overload reuse it and swap just the image.
     */
    fun initElement(bitmap: Bitmap?) {
        if (imgElement == null) {
            imgElement = ImageView(getContext())
            imgElement!!.scaleType = ImageView.ScaleType.FIT_XY
            this.addView(imgElement, -1, -1)
        }
        imgElement!!.setImageBitmap(bitmap)
    }

    /**
     * On first creation the element is a centred square whose side is 0.6 of one grid cell scaled
     * by pieceWidth/gridWidth. It is shifted by margins taken from the cell size minus the origin
     * offset. Once it exists, only the drawable changes.
     */
    fun initElement(
        drawable: Drawable?,
        oneGridWidth: Float
    ) {
        if (imgElement == null) {
            imgElement = ImageView(getContext())
            imgElement!!.scaleType = ImageView.ScaleType.FIT_XY
            // Example: pieceWidth 300, gridWidth 3 and oneGridWidth 1 give a 60 px side. With
            // originOffsetX 0 the left margin is (1-0) * 300 * 0.5 / 3 = 50.
            val width = (pieceWidth * 0.6f * oneGridWidth / gridWidth).toInt()
            val imgParam =
                LayoutParams(width, width)
            imgParam.gravity = Gravity.CENTER
            imgParam.leftMargin =
                ((oneGridWidth - originOffsetX) * pieceWidth * 0.5f / gridWidth).toInt()
            imgParam.bottomMargin =
                ((oneGridWidth + originOffsetY) * pieceHeight * 0.5f / gridHeight).toInt()
            this.addView(imgElement, imgParam)
        }
        imgElement!!.setImageDrawable(drawable)
    }

    /**
     * Same layout as the Drawable overload, with the image set from a bitmap instead.
     */
    fun initElement(
        bitmap: Bitmap?,
        oneGridWidth: Float
    ) {
        if (imgElement == null) {
            imgElement = ImageView(getContext())
            imgElement!!.scaleType = ImageView.ScaleType.FIT_XY
            val width = (pieceWidth * 0.6f * oneGridWidth / gridWidth).toInt()
            val imgParam =
                LayoutParams(width, width)
            imgParam.gravity = Gravity.CENTER
            imgParam.leftMargin =
                ((oneGridWidth - originOffsetX) * pieceWidth * 0.5f / gridWidth).toInt()
            imgParam.bottomMargin =
                ((oneGridWidth + originOffsetY) * pieceHeight * 0.5f / gridHeight).toInt()
            this.addView(imgElement, imgParam)
        }
        imgElement!!.setImageBitmap(bitmap)
    }

    /**
     * Creates each tile child once, in this order on top of the piece image: a full-size mask, a
     * centred element, a centred select icon and the lock animation. Later calls only refresh the
     * mask bitmap and the element image.
     */
    fun initTileView(
        bitmap: Bitmap?,
        resId: String
    ) {
        if (tileImageView == null) {
            tileImageView = ImageView(getContext())
            tileImageView!!.scaleType = ImageView.ScaleType.FIT_XY
            this.addView(tileImageView, -1, -1)
        }
        if (tileElement == null) {
            tileElement = ImageView(getContext())
            tileElement!!.scaleType = ImageView.ScaleType.FIT_XY
            this.addView(tileElement, -2, -2)
            val iconParam: LayoutParams =
                tileElement!!.layoutParams as LayoutParams
            iconParam.gravity = Gravity.CENTER
            tileElement!!.layoutParams = iconParam
        }
        // The select icon starts GONE and fully transparent. setSelectTile is what makes it
        // visible.
        if (tileSelectIcon == null) {
            tileSelectIcon = ImageView(getContext())
            tileSelectIcon!!.scaleType = ImageView.ScaleType.FIT_XY
            this.addView(tileSelectIcon, -2, -2)
            val iconParam: LayoutParams =
                tileSelectIcon!!.layoutParams as LayoutParams
            iconParam.gravity = Gravity.CENTER
            tileSelectIcon!!.layoutParams = iconParam
            if (tileSelectIcon != null) {
                tileSelectIcon!!.setImageResource(R.drawable.icon_tile_selected)
            }
            if (tileSelectIcon != null) {
                tileSelectIcon!!.visibility = View.GONE
            }
            if (tileSelectIcon != null) {
                tileSelectIcon!!.alpha = 0f
            }
        }
        if (tileImageView != null) {
            tileImageView!!.setImageBitmap(bitmap)
        }
        // An unknown resId clears tileType and leaves the element showing its previous image, if
        // it had one.
        if (TileConfigHelper.tileElementsMap.containsKey(resId)) {
            if (tileElement != null) {
                tileElement!!.setImageResource(TileConfigHelper.tileElementsMap[resId]!!)
            }
        } else {
            tileType = ""
        }
        // The lock animation is added with default wrap-content params. adaptTileElement later
        // sizes and centres it.
        if (lockLottieView == null) {
            lockLottieView = LottieAnimationView(getContext())
            lockLottieView!!.setImageAssetsFolder("animi/lottie_small_lock/images")
            lockLottieView!!.setAnimation("animi/lottie_small_lock/data.json")
            this.addView(lockLottieView)
        }
    }

    open fun isBottom(gridWidth: Int): Boolean {
        return row == gridWidth - 1
    }

    /**
     * RectF.contains is half-open, so a centre exactly on the board's right or bottom edge counts
     * as outside.
     */
    fun isCenterInGameBoard(centerPos: FloatArray, controller: PuzzleGame): Boolean {
        val gameBoardRect: RectF = controller.boardRect
        return gameBoardRect.contains(centerPos[0],centerPos[1])
    }

    /**
     * Groups always report false. Single pieces report the animating state of their LightSweepView
     * image.
     */
    fun isFinalPieceAnimating(): Boolean {
        if (this is PieceGroup) {
            return false
        }
        return imgPiece.isAnimating
    }

    /**
     * True when this view is the last child of its parent, which is drawn on top. A missing or
     * non-ViewGroup parent throws inside the try and yields false.
     */
    fun isFrontInGroup(): Boolean {
        try {
            val parent = parent as ViewGroup
            if (this === parent.getChildAt(parent.childCount - 1)) {
                return true
            }
        } catch (e: Exception) {
        }
        return false
    }

    /**
     * The visibility is read from the group when there is one, but whether the piece is in the
     * adapter comes from this piece's own flag. Inside the adapter, the group's viewHolder item
     * decides.
     */
    fun isInCurrentShowing(): Boolean {
        val piece = if (linkedPuzzlePieces != null) {
            linkedPuzzlePieces!!
        } else {
            this
        }
        if (isOutAdapter) {
            return piece.visibility == VISIBLE
        } else {
            return piece.viewHolder.itemView.visibility == VISIBLE
        }
    }

    /**
     * Pieces that are no longer free match every layer; free pieces must match exactly.
     */
    fun isInLayer(layer: Int): Boolean {
        return this.layer == layer || !isFree
    }

    open fun isLeft(): Boolean {
        return column == 0
    }

    /**
     * Open so subclasses can redirect it. The base version just mirrors outOfAdapter.
     */
    open var isOutAdapter: Boolean
        get() = outOfAdapter
        set(isOut) {
            outOfAdapter = isOut
        }

    open fun isRight(gridWidth: Int): Boolean {
        return column == gridWidth - 1
    }

    /**
     * False when no breathe set exists yet.
     */
    fun isRunning(): Boolean {
        return breatheSet?.isRunning ?: false
    }

    fun isSpecialPiece(): Boolean {
        // 非classic模板即为特殊拼块
        return chipTemplateType != "classic"
    }

    open fun isTop(): Boolean {
        return row == 0
    }

    /**
     * A single piece starts a 200 ms, non-flipping move to its translation minus the link offset.
     * A linked piece forwards the call to its group, whose own null check decides what animates.
     */
    fun linkAnim(
        gameController: PuzzleGame,
        activity: JigsawPuzzleActivityInterface,
        toLinkPiece: JigsawPieceView
    ): AnimatorSet {
        return if (linkedPuzzlePieces == null) {
            animateToSolid(
                translationX - linkOffsetX,
                translationY - linkOffsetY,
                activity,
                200,
                false
            )
        } else {
            linkedPuzzlePieces!!.linkAnim(gameController, activity, toLinkPiece)
        }
    }

    fun pauseSelectedLottie() {
    }

    fun playLockAnimation() {
        if (lockLottieView != null) {
            lockLottieView!!.playAnimation()
        }
    }

    fun playSelectedLottie() {
    }

    /**
     * Creates the Lottie view once as a centred square three times anchorWidth, shifted back by
     * the origin offset. Each call then reloads and replays the animation for chipTemplateType.
     * All errors are swallowed.
     */
    fun playSpecialLottie() {
        try {
            if (lottieView == null) {
                lottieView = LottieAnimationView(getContext())
                // Uses the current measured width and height, so before layout both distances are
                // 0 and the Lottie view stays at the centre.
                val originLeftDistance = originOffsetX * 0.5f * width / gridWidth
                val originTopDistance = originOffsetY * 0.5f * height / gridHeight
                lottieView!!.layoutParams = LayoutParams(
                    (anchorWidth * 3).toInt(), (anchorWidth
                            * 3).toInt()
                ).apply {
                    gravity = Gravity.CENTER
                }
                lottieView!!.translationX = -originLeftDistance
                lottieView!!.translationY = -originTopDistance
                addView(lottieView)
            }
            // Clipping is turned off on the parent and grandparent so the enlarged animation can
            // draw outside the piece's bounds.
            try {
                (parent as? ViewGroup)?.clipChildren = false
                (parent?.parent as? ViewGroup)?.clipChildren = false
            } catch (e: Exception) {
                FirebaseCrashlytics.getInstance().recordException(e)
            }
            // An empty failure listener replaces Lottie's default one, which throws when the
            // animation fails to load.
            lottieView?.setFailureListener { }
            lottieView?.imageAssetsFolder =
                LottieHelper.getLottieImagePath(chipTemplateType)
            lottieView?.setAnimation(LottieHelper.getLottieJsonPath(chipTemplateType))
            lottieView?.playAnimation()
        } catch (
            e: Exception
        ) {

        }
    }

    /**
     * A differing type, including null against an empty string, clears the selection. The mask is
     * restored to full opacity, and the shadow and select icon fade out over 200 ms.
     */
    fun resetTile(type: String?) {
        if (this.tileType != type) {
            this.isTileSelected = false
            if (this.tileImageView != null) {
                this.tileImageView!!.alpha = 1f
            }
            this.hideTileShadow(200)
            this.hideTileSelectIcon(200)
            this.pauseSelectedLottie()
        }
    }

    fun setParamsByAnimation() {
        scaleX = baseScaleX
        scaleY = baseScaleY
    }

    /**
     * Keeps this piece at the same base-layout distance from the pivot. For example, a pivot at
     * translationX 100 with baseX 50 puts a piece with baseX 150 at 200. The pivot itself is left
     * unchanged.
     */
    fun setParamsByPivotPiece(pivotPiece: JigsawPieceView) {
        if (this == pivotPiece) {
            return
        }
        translationX =
            pivotPiece.translationX + ((baseX - pivotPiece.baseX) )
        translationY = pivotPiece.translationY + (baseY - pivotPiece.baseY)
    }

    /** 更新拼块fix状态
     * @param gameInfo 更新对象
     * @param addToSequence 是否把自己加入固定顺序记录
     */
    open fun setPieceSolid(gameInfo: PuzzleBoard, addToSequence: Boolean = true) {
        // Marks the piece fixed and, by default, appends its index to solidSequence. A second call
        // with addToSequence true appends the index again.
        isFree = false
        hideHotRect()
        if (addToSequence) {
            gameInfo.solidSequence.add(getIndex(gameInfo.gridWidth))
        }
        // 找到选中方块所在的整条线
        val thisIndex = getIndex(gameInfo.gridWidth)
        // An existing set is extended in place, so every index already sharing that HashSet sees
        // the change.
        var newSet = gameInfo.joinMap[thisIndex]
        if (newSet == null) {
            newSet = HashSet()
            newSet.add(thisIndex)
        }
        // 横向纵向所有接触的linemap
        val pairs = listOf(Pair(0, -1), Pair(0, 1), Pair(-1, 0), Pair(1, 0))
        for (pair in pairs) {
            val x = column + pair.first
            val y = row + pair.second
            val currentIndex = gameInfo.gridWidth * y + x
            // Neighbours are skipped if they are already joined or outside the grid; this bounds
            // check is what keeps checkPieces from being read at an invalid index. A neighbour is
            // also skipped while it is still free. A joined neighbour brings its whole previous
            // set along.
            if (newSet.contains(currentIndex) || x < 0 || x >= gameInfo.gridWidth || y < 0 || y >= gameInfo.gridWidth) {
                continue
            }
            val otherPiece = gameInfo.checkPieces[currentIndex] as JigsawPieceView
            if (otherPiece.isFree) {
                continue
            }
            newSet.add(currentIndex)
            val previous = gameInfo.joinMap[currentIndex]
            // 相邻联结块已经存在set
            if (previous != null) {
                newSet.addAll(previous)
            }
        }
        // 确定联结块，更新整条set
        for (index in newSet) {
            // Every member index ends up pointing at the same HashSet object. Example: gridWidth
            // 3, this at index 4, with index 3 joined as {3,0} and index 1 still free, leaves
            // joinMap[0], [3] and [4] all holding {4,3,0}.
            gameInfo.joinMap[index] = newSet
        }
    }

    /** 已选中的cell，砖块效果显示
     */
    fun setSelectTile() {
        // Runs only on the first selection. The icon appears at once with alpha 1, and later calls
        // do nothing until resetTile clears the flag.
        if (!isTileSelected) {
            isTileSelected = true
            showTileShadow(200)
            if (tileSelectIcon != null) {
                tileSelectIcon!!.visibility = View.VISIBLE
                tileSelectIcon!!.animate().alpha(1f).setDuration(0).start()
            }
            playSelectedLottie()
        }
    }

    /**
     * Folds the left and top margins into the translation and zeroes them, so the view stays in
     * place and is afterwards positioned by translation alone.
     */
    fun setTranslationByParams() {
        val params = layoutParams as LayoutParams
        translationX = translationX + params.leftMargin
        translationY = translationY + params.topMargin
        params.leftMargin = 0
        params.topMargin = 0
        layoutParams = params
    }

    /**
     * Base version keys the set by this piece's own index; open for views that cover several
     * cells.
     */
    open fun setNewSet(set: HashSet<Int>, map: HashMap<Int, HashSet<Int>>, gridWidth: Int) {
        map[getIndex(gridWidth)] = set
    }

    /**
     * Shows the touch-area overlay only in debug mode, once it has been built, and only for pieces
     * that are still free.
     */
    fun showHotRect() {
        if (DebugInfoHelper.isShowDebugInfo()) {
            if (::hotRectView.isInitialized && isFree) {
                hotRectView.visibility = View.VISIBLE
            }
        }
    }

    open fun showOpShadow(duration: Long) {}

    open fun showShadow() {

    }

    open fun showStroke() {
        findViewById<View>(R.id.stroke_top)?.visibility = View.VISIBLE
        findViewById<View>(R.id.stroke_left)?.visibility = View.VISIBLE
        findViewById<View>(R.id.stroke_right)?.visibility = View.VISIBLE
        findViewById<View>(R.id.stroke_bottom)?.visibility = View.VISIBLE
    }

    /**
     * 显示提示描边 动效
     * @param direction 描边方向 0-top 1-right 2-bottom 3-left
     * @param duration 动画时长（毫秒）
     */
    open fun showStrokeWithAnim(direction: Int, duration: Long = 1000) {
        // Unknown direction values find no view and do nothing. The direction numbering here is
        // the stroke one (0 top, 1 right, 2 bottom, 3 left), not the one isEdge uses.
        val strokeView = when (direction) {
            0 -> findViewById<GameStrokeImageView>(R.id.stroke_top)
            1 -> findViewById<GameStrokeImageView>(R.id.stroke_right)
            2 -> findViewById<GameStrokeImageView>(R.id.stroke_bottom)
            3 -> findViewById<GameStrokeImageView>(R.id.stroke_left)
            else -> null
        }

        strokeView?.let {
            it.visibility = View.VISIBLE
            it.reveal(
                duration,
                when (direction) {
                    1, 3 -> GameStrokeImageView.RevealDirection.TOP_TO_BOTTOM // 左右描边用垂直方向
                    else -> GameStrokeImageView.RevealDirection.LEFT_TO_RIGHT // 上下描边用水平方向
                }
            )
        }
    }

    open fun showTileShadow(duration: Long) {}

    /** 拼块进行联结动画
     *
     */
    fun solidAnim(
        gameController: PuzzleGame,
        activity: JigsawPuzzleActivityInterface,
        duration: Long = 200,
        addToSequence: Boolean = true
    ) {
        // A single piece becomes visible and flips into its base position. A linked piece hands
        // the animation to its group with the same arguments.
        if (linkedPuzzlePieces == null) {
            visibility = View.VISIBLE
            animateToSolid(baseX, baseY, activity, duration, true)
        } else {
            linkedPuzzlePieces!!.solidAnim(gameController, activity, duration, addToSequence)
        }
        // This runs for the piece on which solidAnim was called even when its group was handled
        // above, using the game info from activity.gameController rather than from the
        // gameController parameter.
        setPieceSolid(activity.gameController.gameInfo, addToSequence)
    }

    /**
     * A new set is built only when none exists or the last one has stopped. It reuses the same two
     * infinite animators each time.
     */
    fun startBreathe() {
        if (breatheSet == null || !breatheSet!!.isRunning) {
            breatheSet = AnimatorSet()
            breatheSet!!.playTogether(scaleXAnimator, scaleYAnimator)
            breatheSet!!.start()
        }
    }

    /**
     * Record layout: an int index, then float translationX and translationY as returned by the
     * overridden getters, then the two link offsets only when isLink is true. A reader must know
     * isLink to parse the record.
     */
    @Throws(IOException::class)
    fun toRecord(dataOutputStream: DataOutputStream, gridWidth: Int, isLink: Boolean) {
        dataOutputStream.writeInt(getIndex(gridWidth))
        dataOutputStream.writeFloat(translationX)
        dataOutputStream.writeFloat(translationY)
        if (isLink) // 组需要记录linkOffset
        {
            dataOutputStream.writeFloat(linkOffsetX)
            dataOutputStream.writeFloat(linkOffsetY)
        }
    }

    /**
     * 根据方向更新描边的可见性
     * @param direction 描边方向 0-top 1-right 2-bottom 3-left
     */
    open fun hideStroke(direction: Int) {
        // Uses the stroke numbering 0 top, 1 right, 2 bottom, 3 left. Other values are ignored.
        when (direction) {
            0 -> findViewById<View>(R.id.stroke_top)?.visibility = View.GONE
            1 -> findViewById<View>(R.id.stroke_right)?.visibility = View.GONE
            2 -> findViewById<View>(R.id.stroke_bottom)?.visibility = View.GONE
            3 -> findViewById<View>(R.id.stroke_left)?.visibility = View.GONE
        }
    }

    /**
     * 根据方向更新描边的可见性
     * @param direction 描边方向 0-top 1-right 2-bottom 3-left
     */
    open fun showStroke(direction: Int) {
        when (direction) {
            0 -> findViewById<View>(R.id.stroke_top)?.visibility = View.VISIBLE
            1 -> findViewById<View>(R.id.stroke_right)?.visibility = View.VISIBLE
            2 -> findViewById<View>(R.id.stroke_bottom)?.visibility = View.VISIBLE
            3 -> findViewById<View>(R.id.stroke_left)?.visibility = View.VISIBLE
        }
    }

    /**
     * Edge numbering differs from the stroke methods: 0 is the left column, 1 the top row, 2 the
     * right column and 3 the bottom row. Any other index returns isSolo, and a group counts as an
     * edge if any member does.
     */
    fun isEdge(edgeIndex: Int, gridWidth: Int): Boolean {
        if (this is PieceGroup) {
            // PieceGroup的特殊处理：检查组内所有块
            return this.pieceGroup.any { it.isEdge(edgeIndex, gridWidth) }
        }else {
            when (edgeIndex) {
                0 -> if (column != 0) return false
                2 -> if (column != gridWidth - 1) return false
                1 -> if (row != 0) return false
                3 -> if (row != gridWidth - 1) return false
                else -> return isSolo
            }
            return true
        }
    }

    /**
     * All four edges at once reduce to isSolo. Otherwise any listed edge that matches makes the
     * piece an edge; unknown values are ignored and an empty set gives false.
     */
    fun isEdge(edgeIndexSet: Set<Int>, gridWidth: Int): Boolean {
        if (this is PieceGroup) {
            // PieceGroup的特殊处理：检查组内所有块
            return this.pieceGroup.any { it.isEdge(edgeIndexSet, gridWidth) }
        } else {
            if (edgeIndexSet.size == 4) {
                return isSolo
            }
            // 任一方向在边上即为边缘块
            for (edge in edgeIndexSet) {
                when (edge) {
                    0 -> if (column == 0) return true
                    2 -> if (column == gridWidth - 1) return true
                    1 -> if (row == 0) return true
                    3 -> if (row == gridWidth - 1) return true
                }
            }
        }
        return false
    }


    /**
     * Computes the same rotated origin position as the no-argument overload.
     */
    fun getCenterPosInWindow(gameController: PuzzleGame): FloatArray {
        val layoutParams = layoutParams as LayoutParams
        val originLeftDistance = originOffsetX * 0.5f * width / gridWidth
        val originTopDistance = originOffsetY * 0.5f * height / gridHeight

        var offSet = 0f
        if (isSolidAnimateEnd) {
            offSet = 0f
        }
        val centerLeft =
            layoutParams.leftMargin + width * 0.5f + translationX   // 中心点总 X
        val centerTop =
            layoutParams.topMargin + height * 0.5f + translationY + offSet // 中心点总 Y

        val oriLeft =
            layoutParams.leftMargin + width * 0.5f + translationX - originOffsetX * 0.5f * width / gridWidth // 左上角总 X
        val oriTop =
            layoutParams.topMargin + height * 0.5f + translationY - originOffsetY * 0.5f * height / gridHeight + offSet // 左上角总 Y
        return if (direction % 360 == 0) {
            floatArrayOf(centerLeft - originLeftDistance, centerTop - originTopDistance)
        } else if (direction % 360 == 90) {
            floatArrayOf(centerLeft + originTopDistance, centerTop - originLeftDistance)
        } else if (direction % 360 == 180) {
            floatArrayOf(centerLeft + originLeftDistance, centerTop + originTopDistance)
        } else if (direction % 360 == 270) {
            floatArrayOf(centerLeft - originTopDistance, centerTop + originLeftDistance)
        } else {
            floatArrayOf(oriLeft, oriTop)
        }
    }
}
