/*
 * Implements a single jigsaw piece as a FrameLayout. It stacks the piece image with optional tile,
 * element, stroke and Lottie overlays, and keeps the piece's grid position, scale and rotation
 * state. generateTouchRects scales originRects into view-space hit rectangles, plus rotated
 * copies, and getDistance reads them. When the piece belongs to a LinkedPuzzlePieces group, the
 * translation getters, solidAnim and linkAnim defer to that group. The animate methods lift a
 * piece out of the box adapter list into draggingFl, then reparent it into unSolidLayout or
 * solidLayout. setPieceSolid merges grid indices into gameInfo.joinMap. originRects and the view
 * and origin sizes must be set before geometry methods run, and viewHolder must be set while
 * isOutAdapter is false.
 */
package com.minovex.game.mobile.func.game

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.TimeInterpolator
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
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.b_2
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.minovex.game.mobile.debug.DebugLottieConfig
import com.minovex.game.mobile.func.game.gameFunc.JigsawPuzzleActivityInterface
import com.minovex.game.mobile.func.game.widget.HotRectView
import com.minovex.game.mobile.func.game.widget.LightEffectImageView
import com.minovex.game.mobile.utils.DebugInfoFlags
import com.minovex.game.mobile.widget.BezierInterpolator
import com.minovex.game.mobile.widget.GameStrokeImageView
import com.minovex.game.mobile.zoom.JigsawZoomLayout2
import app.res.R
import mb.FlashUpdateListener
import mb.RectDistanceUtils
import mb.ViewHideEndAction
import app.grid.PuzzleGame as GameController
import app.grid.PuzzleBoard as GameInfo
import qd.TileElementRegistry
import game.plugin.PieceListAdapter as PieceAdapter
import sb.PiecePositionMapper
import va.BitmapTintUtils
import java.io.DataOutputStream
import java.io.IOException
import kotlin.math.abs
import kotlin.math.min
import kotlin.math.pow
import kotlin.math.sqrt

/**
 * Open so LinkedPuzzlePieces can extend it; getRealPiece returns a LinkedPuzzlePieces where a
 * PuzzlePiece is expected, so it is a subtype. Several methods branch on `this is
 * LinkedPuzzlePieces` to walk pieceGroup instead of using their own indices.
 */
open class PuzzlePiece(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    //属性
    lateinit var originRects: Array<FloatArray>
    /**
     * Rotation in degrees. The code only distinguishes values whose `% 360` is 0, 90, 180 or 270;
     * Kotlin's remainder keeps the sign, so -90 matches none of them. animateToSolid resets it to
     * 0 when it spins a piece upright.
     */
    open var direction = 0

    var leftStart = 0
    var topStart = 0
    /**
     * Grid row. getIndex combines it with xIndex in row-major order using gridWidth.
     */
    var yIndex = 0
    var yCoord = 0
    /**
     * Grid column. Together with yIndex it decides edge tests and the neighbour lookups in
     * setPieceSolid.
     */
    var xIndex = 0
    var xCoord = 0

    /**
     * Size of the piece in the source coordinate space that originRects, xOffset and yOffset use.
     * It is the divisor for every origin-to-view conversion, so zero gives infinite or NaN
     * results.
     */
    var originWidth = 0
    var originHeight = 0

    /**
     * Displayed size of the piece in view pixels. Dividing by originWidth and originHeight gives
     * the scale factors used in generateTouchRects and the element layout.
     */
    var viewWidth = 0f
    var viewHeight = 0f

    /**
     * Offset in origin units between the view's centre and the centre of the piece shape. Half of
     * it, scaled into view pixels, shifts overlays and the computed centre.
     */
    var xOffset = 0f
    var yOffset = 0f

    var pieceWidth = 0    //The actual x size for this piece.
    var pieceHeight = 0    //The actual y size for this piece.

    /**
     * Cleared on groups absorbed by createLinkedPiece, which are detached and hidden at the same
     * moment.
     */
    var isValid = true

    /**
     * Precomputed edge flag. It is used by getEdgePieces, by isEdge with all four sides requested,
     * and by isEdge with an unknown side index.
     */
    var isCorner = false
    var isEdge = false

    var elementCount = 0

    //空间属性
    var finalXCoord = 0f
    var finalYCoord = 0f

    /**
     * Target scale that setParamsByAnimation, correctParamsByAnimation, adjustLocationAtBegin and
     * the animate methods restore the view to.
     */
    var mScaleX = 1f
    var mScaleY = 1f

    var otherShapeScale = 1f

    var isChosen = false

    var layerIndex = 0

    /**
     * Layer id of the group the piece belongs to. isInLayer compares against it; -1 is the default
     * before any layer is assigned.
     */
    var groupLayer = -1

    var isRotating = false

    /**
     * Set to false once the piece is solid. setPieceSolid treats any neighbour with canMove false
     * as fixed and merges it into the join set; showHotRect skips immovable pieces.
     */
    var canMove: Boolean = true
    var canRotate: Boolean = true

    lateinit var imgPiece: LightEffectImageView

    lateinit var tvIndex: TextView

    /**
     * Cleared to an empty string by initTileView when resId has no registered element. resetTile
     * compares it with the requested type.
     */
    var tileType: String? = ""
    var isTileSelected = false
    var isTileMerged = false

    var CONTRAST = 0f

    /**
     * Hit rectangles in unrotated view space. The three lists below hold the same rectangles for
     * 90, 180 and 270 degrees and are only filled by generateTouchRects(true).
     */
    val touchRects = ArrayList<RectF>()
    val touchRects90 = ArrayList<RectF>()
    val touchRects180 = ArrayList<RectF>()
    val touchRects270 = ArrayList<RectF>()

    var xRight = 0
    var yBottom = 0
    var startSplitX = 0
    var startSplitY = 0

    /**
     * True while an AnimatorSet from animateToScreenPosition or animateToSolid is pending or
     * running. canBeTouched returns false for the whole of that time.
     */
    var isAnimating = false

    //特殊元素
    open var isOutAdapter = false
    /**
     * Tile overlays are created lazily by initTileView and stay null until then, so every tile
     * helper uses safe calls.
     */
    var tileImageView: ImageView? = null
    var tileElement: ImageView? = null
    var tileSelectIcon: ImageView? = null
    var imgElement: ImageView? = null
    var lottieView: LottieAnimationView? = null
    var lockLottieView: LottieAnimationView? = null
    var tileSelectedLottieView: LottieAnimationView? = null
    /**
     * Debug-only overlay drawing touchRects. It is created in generateTouchRects when debug info
     * is on and toggled by showHotRect and hideHotRect.
     */
    private var hotRectView: HotRectView? = null
    /**
     * Offset, in mergeXDiff and mergeYDiff, that linkAnim subtracts from the current translation
     * to slide the piece onto its partner. toRecord saves both values for linked pieces.
     */
    var mergeXDiff = 0f
    var mergeYDiff = 0f
    /**
     * Base size for the special-shape Lottie. playSpecialLottie makes that view three times this
     * width, square.
     */
    var anchorWidth = 0f

    /**
     * Breathing pulse animators built in init. Each scales imgPiece 1 to 1.05 to 1 over 2000 ms,
     * repeating forever. They target imgPiece rather than the piece, so the pulse never changes
     * the piece's own scale or hit geometry.
     */
    lateinit var scaleXAnimator: ObjectAnimator
    lateinit var scaleYAnimator: ObjectAnimator
    var breatheSet: AnimatorSet? = null

    /**
     * Adapter row holding the piece while isOutAdapter is false. Reading it before assignment
     * throws UninitializedPropertyAccessException, so in-adapter paths require it to be set first.
     */
    lateinit var viewHolder: PieceAdapter.PieceViewHolder

    //组合拼图
    var linkedPuzzlePieces: LinkedPuzzlePieces? = null
    /**
     * Drag state. startViewX and startViewY hold positions the drag code records; isDragging is
     * only declared here.
     */
    var isDragging = false
    var startViewX = 0f
    var startViewY = 0f

    var isShowing = false
    var couldLock = true
    var isOutAdapterAtBegin = false
    /**
     * Set when the final solid animation ends. For a group, every member in pieceGroup is flagged
     * as well.
     */
    var isSolidAnimateEnd = false

    // 拼图形状类型：classic 为普通形状
    var chipTemplateType: String = "classic"

    /**
     * Runs after every property initializer above, so init(context) sees all defaults. Because
     * init is open and called from the constructor, a subclass override runs before the subclass's
     * own property initializers.
     */
    init {
        init(context)
        CONTRAST = 0.5f
    }

    /**
     * imgPiece is added first, so every overlay added later draws above it. In debug mode a
     * TextView is added and setWillNotDraw(false) lets this FrameLayout run its own onDraw.
     */
    open fun init(context: Context) {
        imgPiece = LightEffectImageView(context)
        imgPiece.scaleType = ImageView.ScaleType.FIT_XY
        addView(imgPiece, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        if (DebugInfoFlags.isShowDebugInfo()) {
            tvIndex = TextView(context)
            addView(tvIndex)
            setWillNotDraw(false)
        }
        scaleXAnimator = ObjectAnimator.ofFloat(imgPiece, View.SCALE_X, 1f, 1.05f, 1f)
        scaleYAnimator = ObjectAnimator.ofFloat(imgPiece, View.SCALE_Y, 1f, 1.05f, 1f)
        scaleXAnimator.duration = 2000
        scaleYAnimator.duration = 2000
        scaleXAnimator.repeatCount = ObjectAnimator.INFINITE
        scaleYAnimator.repeatCount = ObjectAnimator.INFINITE
        scaleXAnimator.interpolator = BezierInterpolator.easeOut()
        scaleYAnimator.interpolator = BezierInterpolator.easeOut()
    }

    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        return super.dispatchTouchEvent(event)
    }

    /**
     * Each overlay is created and added only once; later calls just swap the mask bitmap and
     * element image. Add order fixes the stacking, from mask up through element, select icon and
     * lock animation. When resId is unregistered, tileType is cleared and an existing tileElement
     * keeps its previous image.
     */
    fun initTileView(bitmap: Bitmap?, resId: String) {
        if (tileImageView == null) {
            tileImageView = ImageView(context)
            tileImageView!!.scaleType = ImageView.ScaleType.FIT_XY
            addView(tileImageView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        }
        if (tileElement == null) {
            tileElement = ImageView(context)
            tileElement!!.scaleType = ImageView.ScaleType.FIT_XY
            addView(tileElement, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
            (tileElement!!.layoutParams as LayoutParams).apply {
                this.gravity = Gravity.CENTER
                tileElement!!.layoutParams = this
            }
        }
        if (tileSelectIcon == null) {
            tileSelectIcon = ImageView(context)
            tileSelectIcon!!.scaleType = ImageView.ScaleType.FIT_XY
            addView(tileSelectIcon, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
            (tileSelectIcon!!.layoutParams as LayoutParams).apply {
                this.gravity = Gravity.CENTER
                tileSelectIcon!!.layoutParams = this
            }
            // The select icon starts GONE and fully transparent; setSelectTile makes it visible
            // and opaque, and hideTileSelectIcon fades it out again.
            tileSelectIcon?.setImageResource(R.drawable.icon_tile_selected)
            tileSelectIcon?.visibility = GONE
            tileSelectIcon?.alpha = 0f
        }
        tileImageView!!.setImageBitmap(bitmap)
        if (TileElementRegistry.tileElementsMap.containsKey(resId)) {
            tileElement?.setImageResource(TileElementRegistry.tileElementsMap[resId]!!)
        } else {
            tileType = ""
        }

        // The lock animation is only loaded here from the asset folder; nothing plays until
        // playLockAnimation is called.
        if (lockLottieView == null) {
            lockLottieView = LottieAnimationView(context).apply {
                setImageAssetsFolder("animi/lottie_small_lock/images")
                setAnimation("animi/lottie_small_lock/data.json")
            }
            addView(lockLottieView)
        }
    }

    fun playLockAnimation() {
        lockLottieView?.playAnimation()
    }

    open fun hideTileShadow(duration: Long) {}
    open fun showTileShadow(duration: Long) {}

    open fun showOpShadow(duration: Long) {}
    open fun hideOpShadow(duration: Long) {}

    open fun showShadow() {}
    open fun hideShadow() {}

    /**
     * Direction codes are 0 top, 1 right, 2 bottom and 3 left. Any other value, or a missing child
     * with that id, leaves everything unchanged because the lookup result is null.
     */
    open fun showStroke(direction: Int) {
        val stroke = if (direction == 0) {
            this.findViewById<View?>(R.id.stroke_top)
        } else if (direction == 1) {
            this.findViewById<View?>(R.id.stroke_right)
        } else if (direction == 2) {
            this.findViewById<View?>(R.id.stroke_bottom)
        } else if (direction == 3) {
            this.findViewById<View?>(R.id.stroke_left)
        } else {
            null
        }
        stroke?.visibility = VISIBLE
    }

    open fun hideStroke(direction: Int) {
        val stroke = if (direction == 0) {
            this.findViewById<View?>(R.id.stroke_top)
        } else if (direction == 1) {
            this.findViewById<View?>(R.id.stroke_right)
        } else if (direction == 2) {
            this.findViewById<View?>(R.id.stroke_bottom)
        } else if (direction == 3) {
            this.findViewById<View?>(R.id.stroke_left)
        } else {
            null
        }
        stroke?.visibility = GONE
    }

    /**
     * Same lookups as the per-side version, applied to all four sides. Absent ids are skipped
     * silently.
     */
    open fun showStroke() {
        val topStroke = this.findViewById<View?>(R.id.stroke_top)
        topStroke?.visibility = VISIBLE
        val leftStroke = this.findViewById<View?>(R.id.stroke_left)
        leftStroke?.visibility = VISIBLE
        val rightStroke = this.findViewById<View?>(R.id.stroke_right)
        rightStroke?.visibility = VISIBLE
        val bottomStroke = this.findViewById<View?>(R.id.stroke_bottom)
        bottomStroke?.visibility = VISIBLE
    }

    open fun hideStroke() {
        val topStroke = this.findViewById<View?>(R.id.stroke_top)
        topStroke?.visibility = GONE
        val leftStroke = this.findViewById<View?>(R.id.stroke_left)
        leftStroke?.visibility = GONE
        val rightStroke = this.findViewById<View?>(R.id.stroke_right)
        rightStroke?.visibility = GONE
        val bottomStroke = this.findViewById<View?>(R.id.stroke_bottom)
        bottomStroke?.visibility = GONE
    }

    /**
     * Makes the side visible, then reveals it along its length: horizontally for top and bottom,
     * vertically for left and right. The duration defaults to 1000 ms.
     */
    open fun showStrokeWithAnim(direction: Int, duration: Long = 1000L) {
        val stroke = if (direction == 0) {
            this.findViewById<GameStrokeImageView?>(R.id.stroke_top)
        } else if (direction == 1) {
            this.findViewById<GameStrokeImageView?>(R.id.stroke_right)
        } else if (direction == 2) {
            this.findViewById<GameStrokeImageView?>(R.id.stroke_bottom)
        } else if (direction == 3) {
            this.findViewById<GameStrokeImageView?>(R.id.stroke_left)
        } else {
            null
        }
        stroke?.apply {
            visibility = VISIBLE
            reveal(
                duration, when (direction) {
                    0 -> GameStrokeImageView.RevealDirection.LEFT_TO_RIGHT    // 上：从左到右
                    1 -> GameStrokeImageView.RevealDirection.TOP_TO_BOTTOM    // 右：从上到下
                    2 -> GameStrokeImageView.RevealDirection.LEFT_TO_RIGHT    // 下：从左到右
                    3 -> GameStrokeImageView.RevealDirection.TOP_TO_BOTTOM    // 左：从上到下
                    else -> GameStrokeImageView.RevealDirection.LEFT_TO_RIGHT
                }
            )
        }
    }

    /**
     * Fades the overlay to alpha 0 over duration, then runs ViewHideEndAction with the view and an
     * integer that differs for each overlay.
     */
    fun hideTileElement(duration: Long) {
        tileElement?.also {
            it.animate().alpha(0f).setDuration(duration).withEndAction(ViewHideEndAction(it, 0)).start()
        }
    }

    fun hideTileMask(duration: Long) {
        tileImageView?.also {
            it.animate().alpha(0f).setDuration(duration).withEndAction(ViewHideEndAction(it, 1)).start()
        }
    }

    fun hideTileSelectIcon(duration: Long) {
        tileSelectIcon?.also {
            it.animate().alpha(0f).setDuration(duration).withEndAction(ViewHideEndAction(it, 2)).start()
        }
    }

    /**
     * hideTileShadow is a no-op in this class unless overridden; the other three fade their
     * overlays if they exist.
     */
    fun hideTileViews(duration: Long) {
        hideTileShadow(duration)
        hideTileElement(duration)
        hideTileMask(duration)
        hideTileSelectIcon(duration)
    }

    fun playSelectedLottie() {
    }

    fun pauseSelectedLottie() {
    }

    /**
     * Acts only when the requested type differs from tileType. For example, with tileType "a",
     * resetTile("a") changes nothing, while resetTile("b") clears the selection, restores the mask
     * to opaque and fades shadow and icon over 200 ms.
     */
    fun resetTile(type: String?) {
        if (tileType != type) {
            isTileSelected = false
            tileImageView?.alpha = 1f
            hideTileShadow(200)
            hideTileSelectIcon(200)
            pauseSelectedLottie()
        }
    }

    /**
     * Full-size element overlay. Like the other overloads, it creates the view once and afterwards
     * only replaces the bitmap.
     */
    fun initElement(bitmap: Bitmap?) {
        if (imgElement == null) {
            imgElement = ImageView(context)
            imgElement!!.scaleType = ImageView.ScaleType.FIT_XY
            addView(imgElement, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        }

        imgElement!!.setImageBitmap(bitmap)
    }

    /**
     * On first creation the element is sized to 60% of one grid cell in view pixels. With
     * viewWidth 200, originWidth 100 and oneGridWidth 50, it is 60 px; xOffset 10 gives leftMargin
     * (50-10)*200*0.5/100 = 40. Later calls keep that layout.
     */
    fun initElement(bitmap: Bitmap?, oneGridWidth: Float) {
        if (imgElement == null) {
            imgElement = ImageView(context)
            imgElement!!.scaleType = ImageView.ScaleType.FIT_XY
            val elementWith = (viewWidth * 0.6f * oneGridWidth / originWidth).toInt()
            val lp = LayoutParams(elementWith, elementWith)
            lp.gravity = Gravity.CENTER
            lp.leftMargin = ((oneGridWidth - xOffset) * viewWidth * 0.5f / originWidth).toInt()
            lp.bottomMargin = ((oneGridWidth + yOffset) * viewHeight * 0.5f / originHeight).toInt()
            addView(imgElement, lp)
        }

        imgElement!!.setImageBitmap(bitmap)
    }

    /**
     * Drawable variant with the same one-time sizing and margin math as the Bitmap overload.
     */
    fun initElement(drawable: Drawable?, oneGridWidth: Float) {
        if (imgElement == null) {
            imgElement = ImageView(context)
            imgElement!!.scaleType = ImageView.ScaleType.FIT_XY
            val elementWith = (viewWidth * 0.6f * oneGridWidth / originWidth).toInt()
            val lp = LayoutParams(elementWith, elementWith)
            lp.gravity = Gravity.CENTER
            lp.leftMargin = ((oneGridWidth - xOffset) * viewWidth * 0.5f / originWidth).toInt()
            lp.bottomMargin = ((oneGridWidth + yOffset) * viewHeight * 0.5f / originHeight).toInt()
            addView(imgElement, lp)
        }

        imgElement!!.setImageDrawable(drawable)
    }

    /**
     * Re-lays-out existing overlays for a cell of oneGridWidth pixels; each cast needs the view
     * already added to this FrameLayout. With oneGridWidth 48, the element is 48 px, the select
     * icon 24 px shifted by 18 (0.375*48), and the lock 24 px. Both margins scale with
     * viewWidth/originWidth.
     */
    fun adaptTileElement(oneGridWidth: Int, pieceSize: Int) {
        tileElement?.run {
            val lp = layoutParams as LayoutParams
            lp.leftMargin = (-(xOffset * viewWidth * 0.5f / originWidth)).toInt()
            lp.topMargin = (-(yOffset * viewWidth * 0.5f / originWidth)).toInt()
            lp.width = oneGridWidth
            lp.height = oneGridWidth
            layoutParams = lp
        }
        tileSelectIcon?.run {
            val lp = layoutParams as LayoutParams
            val iconWidth = oneGridWidth * 0.375f
            lp.leftMargin = (iconWidth - xOffset * viewWidth * 0.5f / originWidth).toInt()
            lp.topMargin = (iconWidth - yOffset * viewWidth * 0.5f / originWidth).toInt()
            lp.height = oneGridWidth / 2
            lp.width = oneGridWidth / 2
            layoutParams = lp
        }
        lockLottieView?.run {
            val lp = layoutParams as LayoutParams
            lp.leftMargin = (-(xOffset * viewWidth * 0.5f / originWidth)).toInt()
            lp.topMargin = (-(yOffset * viewWidth * 0.5f / originWidth)).toInt()
            lp.height = oneGridWidth * 24 / 48
            lp.width = oneGridWidth * 24 / 48
            lp.gravity = Gravity.CENTER
            layoutParams = lp
        }
    }

    /**
     * Jumps straight to the stored target scale, with no animation.
     */
    fun setParamsByAnimation() {
        scaleX = mScaleX
        scaleY = mScaleY
    }

    /**
     * Only for pieces outside the adapter. Zero-duration ViewPropertyAnimator calls apply the
     * target scale in place of any scale animation in progress.
     */
    fun correctParamsByAnimation() {
        if (!isOutAdapter) {
            return
        }
        animate().scaleX(mScaleX).setDuration(0).start()
        animate().scaleY(mScaleY).setDuration(0).start()
    }

    /**
     * Corrects only small drift: the target must lie in (0.95, 1.05) and differ from the current
     * scale by more than 0.0005. For example, mScaleX 1.0 with scaleX 0.9 is snapped to 1.0, while
     * mScaleX 1.2 is left alone.
     */
    fun adjustLocationAtBegin() {
        if (!isOutAdapter) {
            return
        }

        if (mScaleX > 0.95 && mScaleX < 1.05 && abs(mScaleX - scaleX).toDouble() > 0.0005) {
            animate().scaleX(mScaleX).setDuration(0).start()
        }
        if (mScaleY > 0.95 && mScaleY < 1.05 && abs(mScaleY - scaleY).toDouble() > 0.0005) {
            animate().scaleY(mScaleY).setDuration(0).start()
        }
    }

    /**
     * Raw view translation, bypassing the group-aware override below.
     */
    fun getOriginX(): Float {
        return super.getTranslationX()
    }

    fun getOriginY(): Float {
        return super.getTranslationY()
    }

    /**
     * Inside a group at an unrotated direction, the stored translation is relative to the group,
     * so it is added to the group's: 100 + 20 gives 120. For other directions the group computes
     * this member's position.
     */
    override fun getTranslationX(): Float {
        val linkPiece = linkedPuzzlePieces ?: return super.getTranslationX()
        return if (direction % 360 == 0) {
            linkPiece.translationX + super.getTranslationX()
        } else {
            linkPiece.calInnerPieceByDirection(this).first
        }
    }

    /**
     * Compared through the overridden getter. When the value is unchanged, the translation is
     * nudged by 0.001 and set back, so the view registers a real change and invalidates.
     */
    override fun setTranslationX(value: Float) {
        if (value == this.translationX) {
            super.setTranslationX(value + 0.001f)
            super.setTranslationX(value)
        } else {
            super.setTranslationX(value)
        }
    }

    override fun getTranslationY(): Float {
        val linkPiece = linkedPuzzlePieces ?: return super.getTranslationY()
        return if (direction % 360 == 0) {
            linkPiece.translationY + super.getTranslationY()
        } else {
            linkPiece.calInnerPieceByDirection(this).second
        }
    }

    override fun setTranslationY(value: Float) {
        if (value == this.translationY) {
            super.setTranslationY(value + 0.001f)
            super.setTranslationY(value)
        } else {
            super.setTranslationY(value)
        }
    }

    /**
     * Out of the adapter, the translation is already window-based because the animate methods
     * added the row's window location when lifting the piece. In the adapter, the row's window
     * position is added here.
     */
    fun getScreenPosX(): Float {
        if (isOutAdapter) {
            return translationX
        }
        val point = intArrayOf(0, 0)
        viewHolder.itemView.getLocationInWindow(point)
        return translationX + point[0]
    }

    fun getScreenPosY(): Float {
        if (isOutAdapter) {
            return translationY
        }
        val point = intArrayOf(0, 0)
        viewHolder.itemView.getLocationInWindow(point)
        return translationY + point[1]
    }

    /**
     * 根据旋转方向计算拼图中心点在窗口中的位置
     */
    fun getCenterPosInWindow(): FloatArray {
        // The centre is the view centre minus half the shape offset, with the offset vector
        // rotated for the direction. With width 100, originWidth 100 and xOffset 20, offsetX is
        // 10: the result is centerX-10 at 0 degrees and centerX+10 at 180. Any other direction
        // falls back to the unrotated formula.
        val lp = layoutParams as LayoutParams
        val offsetX = xOffset * 0.5f * width / originWidth
        val offsetY = yOffset * 0.5f * height / originHeight
        val centerX = translationX + (width * 0.5f + lp.leftMargin)
        val centerY = translationY + (height * 0.5f + lp.topMargin)
        val defaultX = translationX + (width * 0.5f + lp.leftMargin) - xOffset * 0.5f * width / originWidth
        val defaultY = translationY + (height * 0.5f + lp.topMargin) - yOffset * 0.5f * height / originHeight
        return when (direction % 360) {
            0 -> floatArrayOf(centerX - offsetX, centerY - offsetY)
            90 -> floatArrayOf(centerX + offsetY, centerY - offsetX)
            180 -> floatArrayOf(centerX + offsetX, centerY + offsetY)
            270 -> floatArrayOf(centerX - offsetY, centerY + offsetX)
            else -> floatArrayOf(defaultX, defaultY)
        }
    }

    fun getCenterPosInWindow(gameController: GameController): FloatArray {
        // 固定后的纵向偏移为 0，结果与无参版本相同
        return getCenterPosInWindow()
    }

    /**
     * Subtracts the translation to bring the point into piece space, then takes the minimum
     * distance over the rectangle list for the current rotation. Values under 0.1 snap to 0. An
     * empty list, such as rotated lists never filled, returns 1e10.
     */
    open fun getDistance(x: Float, y: Float): Double {
        var list = touchRects
        if (direction % 360 == 90) {
            list = touchRects90
        } else if (direction % 360 == 180) {
            list = touchRects180
        } else if (direction % 360 == 270) {
            list = touchRects270
        }
        var distance = 10000000000.0
        for (rect in list) {
            distance = min(distance, RectDistanceUtils.getDistance(x - translationX, y - translationY, rect))
        }
        if (distance < 0.1) {
            distance = 0.0
        }
        return distance
    }

    /**
     * Side codes are 0 left column, 2 right column, 1 top row and 3 bottom row, with gridWidth
     * used for rows and columns alike. Any other code falls back to the isEdge flag. A group
     * counts when any member does.
     */
    fun isEdge(edgeIndex: Int, mGridWidth: Int): Boolean {
        return if (this is LinkedPuzzlePieces) {
            for (pieces in pieceGroup) {
                if (pieces.isEdge(edgeIndex, mGridWidth)) {
                    return true
                }
            }
            false
        } else {
            if (edgeIndex == 0) {
                xIndex == 0
            } else if (edgeIndex == 2) {
                xIndex == mGridWidth - 1
            } else if (edgeIndex == 1) {
                yIndex == 0
            } else if (edgeIndex == 3) {
                yIndex == mGridWidth - 1
            } else {
                isEdge
            }
        }
    }

    /**
     * Asking for all four sides uses the isEdge flag directly. Otherwise any requested side that
     * matches returns true, and an empty set returns false. For example, {0, 1} at xIndex 3,
     * yIndex 0 is true through the top row.
     */
    fun isEdge(edgeIndexSet: Set<Int>, mGridWidth: Int): Boolean {
        return if (this is LinkedPuzzlePieces) {
            for (pieces in pieceGroup) {
                if (pieces.isEdge(edgeIndexSet, mGridWidth)) {
                    return true
                }
            }
            false
        } else {
            if (edgeIndexSet.size == 4) {
                isEdge
            } else {
                for (edge in edgeIndexSet) {
                    if (edge == 0) {
                        if (xIndex == 0) return true
                    } else if (edge == 2) {
                        if (xIndex == mGridWidth - 1) return true
                    } else if (edge == 1) {
                        if (yIndex == 0) return true
                    } else if (edge == 3) {
                        if (yIndex == mGridWidth - 1) return true
                    }
                }
                false
            }
        }
    }

    open fun isLeft(): Boolean {
        return xIndex == 0
    }

    open fun isTop(): Boolean {
        return yIndex == 0
    }

    open fun isRight(mGridWidth: Int): Boolean {
        return xIndex == mGridWidth - 1
    }

    open fun isBottom(mGridWidth: Int): Boolean {
        return yIndex == mGridWidth - 1
    }

    /**
     * Copies only the grid coordinates and the image drawable; the drawable object itself is
     * shared. Every other field keeps its default, and originRects stays uninitialized.
     */
    open fun clone(context: Context): PuzzlePiece {
        val res = PuzzlePiece(context, null)
        res.xCoord = xCoord
        res.yCoord = yCoord

        res.imgPiece.setImageDrawable(imgPiece.drawable)
        return res
    }

    /**
     * Flattens the incoming pieces: members of existing groups are taken over, and each old group
     * is detached, emptied, hidden, marked invalid and flagged animating so it can no longer be
     * touched. This piece is added if absent before the supplied group adopts the list.
     */
    fun createLinkedPiece(
        otherPieces: List<PuzzlePiece>,
        zoomLayout: JigsawZoomLayout2,
        linkedPuzzlePieces: LinkedPuzzlePieces
    ): LinkedPuzzlePieces {
        val group: MutableList<PuzzlePiece> = ArrayList()
        for (item in otherPieces) {
            if (item is LinkedPuzzlePieces) {
                group.addAll(item.pieceGroup)
                item.isAnimating = true
                item.isValid = false
                if (item.parent != null) {
                    (item.parent as ViewGroup).removeView(item)
                }
                item.removeAllViews()
                item.visibility = GONE
            } else {
                group.add(item)
            }
        }
        if (!group.contains(this)) {
            group.add(this)
        }
        linkedPuzzlePieces.addPieceGroup(group, zoomLayout)
        return linkedPuzzlePieces
    }

    /**
     * Scales each originRects entry [x, y, w, h] into view pixels, trimming 1 origin unit from the
     * right and bottom. With a scale of 2, [10, 20, 30, 40] becomes (20, 40, 78, 118). In debug
     * mode the overlay size is (dp_80/2)*2, an even number, so it extends equally on both sides.
     */
    fun generateTouchRects(isRotate: Boolean) {
        val isShowDebugInfo = DebugInfoFlags.isShowDebugInfo()
        val rectList = touchRects
        if (isShowDebugInfo) {
            val dpOffset = (resources.getDimensionPixelOffset(R.dimen.dp_80) / 2) * 2
            val newWidth = viewWidth.toInt() + dpOffset
            val newHeight = dpOffset + viewHeight.toInt()
            val hotRectView = HotRectView(context, rectList, viewWidth.toInt(), viewHeight.toInt(), newWidth, newHeight)
            this.hotRectView = hotRectView
            addView(hotRectView)
            (hotRectView.layoutParams as LayoutParams).apply {
                width = newWidth
                height = newHeight
                this.gravity = Gravity.CENTER
                hotRectView.layoutParams = this
            }
            hotRectView.visibility = GONE
        }
        rectList.clear()
        for (rect in originRects) {
            val wScale = viewWidth / originWidth.toFloat()
            val hScale = viewHeight / originHeight.toFloat()
            val extraSpaceWidth = 1f
            val extraSpaceHeight = 1f
            rectList.add(
                RectF(
                    rect[0] * wScale,
                    rect[1] * hScale,
                    (rect[0] + rect[2] - extraSpaceWidth) * wScale,
                    (rect[1] + rect[3] - extraSpaceHeight) * hScale
                )
            )
        }
        // Rotates rectangles about the view. At 90 degrees a point (x, y) maps to (viewHeight-y,
        // x). With viewHeight 100, rect (10, 20, 30, 40) becomes (60, 10, 80, 30). The 180 and 270
        // cases mirror this.
        if (isRotate) {
            touchRects90.clear()
            touchRects180.clear()
            touchRects270.clear()
            for (rect in rectList) {
                touchRects90.add(RectF(viewHeight - rect.bottom, rect.left, viewHeight - rect.top, rect.right))
                touchRects180.add(
                    RectF(
                        viewWidth - rect.right, viewHeight - rect.bottom,
                        viewWidth - rect.left, viewHeight - rect.top
                    )
                )
                touchRects270.add(RectF(rect.top, viewWidth - rect.right, rect.bottom, viewWidth - rect.left))
            }
        }
        if (DebugInfoFlags.isShowDebugInfo()) {
            requestLayout()
        }
    }

    /**
     * Marks the piece fixed and optionally records its index in solidIndexes. It then grows a join
     * set from the existing set, or a new one holding just this index.
     */
    open fun setPieceSolid(gameInfo: GameInfo, addToIndexes: Boolean = true) {
        canMove = false
        hideHotRect()
        if (addToIndexes) {
            gameInfo.solidIndexes.add(getIndex(gameInfo.gridWidth))
        }
        var currentSet = gameInfo.joinMap[getIndex(gameInfo.gridWidth)]
        if (currentSet == null) {
            currentSet = HashSet<Int>().apply { add(getIndex(gameInfo.gridWidth)) }
        }
        for (dir in arrayOf(Pair(0, -1), Pair(0, 1), Pair(-1, 0), Pair(1, 0))) {
            val newXIndex = xIndex + dir.first
            val newYIndex = yIndex + dir.second
            val newIndex = newXIndex + newYIndex * gameInfo.gridWidth
            // The membership and bounds checks run before checkPieces[newIndex], so out-of-grid
            // neighbours never index the array. Only fixed neighbours are merged, together with
            // the whole set they already belong to.
            if (!currentSet.contains(newIndex) && newXIndex >= 0 && newXIndex < gameInfo.gridWidth &&
                newYIndex >= 0 && newYIndex < gameInfo.gridWidth &&
                !gameInfo.checkPieces[newIndex].canMove
            ) {
                currentSet.add(newIndex)
                val otherSet = gameInfo.joinMap[newIndex]
                if (otherSet != null) {
                    currentSet.addAll(otherSet)
                }
            }
        }
        // Points every member index at the same set object. For example, on a 4-wide grid, piece 5
        // joining fixed neighbour 1 whose set is {0, 1} leaves joinMap[0], [1] and [5] all sharing
        // {0, 1, 5}.
        for (index in currentSet) {
            gameInfo.joinMap[index] = currentSet
        }
    }

    /**
     * Stores the given set at this piece's own index only; other members are not updated.
     */
    open fun setNewSet(set: HashSet<Int>, map: HashMap<Int, HashSet<Int>?>, mGridWidth: Int) {
        map[getIndex(mGridWidth)] = set
    }

    /**
     * Row-major index: xIndex 2, yIndex 3 on a 5-wide grid gives 17.
     */
    open fun getIndex(mGridWidth: Int): Int {
        return xIndex + yIndex * mGridWidth
    }

    /**
     * Cancelling stops the pulse wherever it is, so both scales are reset to 1 afterwards.
     */
    fun cancelBreathe() {
        breatheSet?.cancel()
        breatheSet = null
        imgPiece.scaleX = 1f
        imgPiece.scaleY = 1f
    }

    /**
     * Builds the Lottie view once, square at 3×anchorWidth and centred, shifted back by half the
     * shape offset. Parent and grandparent clipping is turned off so the larger animation can draw
     * beyond the piece. The asset paths come from chipTemplateType and are reloaded on every call.
     */
    fun playSpecialLottie() {
        try {
            if (lottieView == null) {
                lottieView = LottieAnimationView(context)
                val translateX = xOffset * 0.5f * width / originWidth
                val translateY = yOffset * 0.5f * height / originHeight
                lottieView?.layoutParams = LayoutParams((anchorWidth * 3f).toInt(), (anchorWidth * 3f).toInt()).apply {
                    gravity = Gravity.CENTER
                }
                lottieView?.translationX = -translateX
                lottieView?.translationY = -translateY
                addView(lottieView)
            }
            try {
                (parent as? ViewGroup)?.clipChildren = false
                (parent?.parent as? ViewGroup)?.clipChildren = false
            } catch (e: Exception) {
                FirebaseCrashlytics.getInstance().recordException(e)
            }
            lottieView?.setFailureListener(b_2(1))
            lottieView?.imageAssetsFolder = DebugLottieConfig.LottiePaths.getLottieImagePath(chipTemplateType)
            lottieView?.setAnimation(DebugLottieConfig.LottiePaths.getLottieJsonPath(chipTemplateType))
            lottieView?.playAnimation()
        } catch (e: Exception) {
        }
    }

    /**
     * Does nothing while a pulse is running; otherwise it wraps the same two animators in a new
     * AnimatorSet and starts it.
     */
    fun startBreathe() {
        if (breatheSet != null && breatheSet!!.isRunning) {
            return
        }
        breatheSet = AnimatorSet().apply {
            playTogether(*arrayOf(scaleXAnimator, scaleYAnimator))
            start()
        }
    }

    fun isRunning(): Boolean {
        return breatheSet?.isRunning ?: false
    }

    /**
     * Drives an integer from 0 to 400 over 500 ms after delayTime ms, easing in and out.
     * FlashUpdateListener applies each value to this piece using bright.
     */
    fun animateFlash(delayTime: Int, bright: Int) {
        val flashAnim = ValueAnimator.ofInt(0, 400)
        flashAnim.duration = 500
        flashAnim.startDelay = delayTime.toLong()
        val interpolator: TimeInterpolator = AccelerateDecelerateInterpolator()
        flashAnim.interpolator = interpolator
        flashAnim.addUpdateListener(FlashUpdateListener(this, bright, 0))
        flashAnim.start()
    }

    /**
     * One cell is iv.width / gridWidth pixels. For example, with iv width 400 and gridWidth 4, the
     * cell is 100; xIndex 1 and iv.left 0 put the cell at 100, and finalXCoord 90 gives x = 50 -
     * (90 - 100) = 60.
     */
    open fun getAnchorCenter(iv: ImageView, gameController: GameController): Pair<Float, Float> {
        val scale = iv.width.toFloat() / gameController.gridWidth
        val pieceLeft = iv.left + xIndex * scale
        val pieceTop = iv.top + yIndex * scale
        val imgX = finalXCoord - pieceLeft
        val imgY = finalYCoord - pieceTop
        val x = scale / 2 - imgX
        val y = scale / 2 - imgY
        return Pair(x, y)
    }

    /**
     * A length of 0 falls back to 500 ms. repeatCount goes straight to ValueAnimator, so
     * ValueAnimator.INFINITE repeats forever.
     */
    fun animateFlash(delayTime: Int, bright: Int, length: Int, repeatCount: Int) {
        val flashAnim = ValueAnimator.ofInt(0, 400)
        flashAnim.duration = if (length == 0) 500 else length.toLong()
        flashAnim.startDelay = delayTime.toLong()
        val interpolator: TimeInterpolator = AccelerateDecelerateInterpolator()
        flashAnim.interpolator = interpolator
        flashAnim.addUpdateListener(FlashUpdateListener(this, bright, 1))
        flashAnim.repeatCount = repeatCount
        flashAnim.start()
    }

    /**
     * Shows the debug overlay only when debug info is on, the overlay exists and the piece can
     * still move.
     */
    fun showHotRect() {
        val r = this.hotRectView
        if (DebugInfoFlags.isShowDebugInfo() && r != null) {
            if (canMove) {
                r.visibility = VISIBLE
            }
        }
    }


    fun hideHotRect() {
        val r = this.hotRectView
        r?.visibility = GONE
    }

    /**
     * Replaces each neighbour with its group when it has one. The HashSet then keeps several
     * members of the same group as a single entry.
     */
    open fun getSurroundPieces(gameController: GameController, toFindSurround: PuzzlePiece = this): HashSet<PuzzlePiece> {
        val result = hashSetOf<PuzzlePiece>()
        val nearestPieces = gameController.getNearestPieces2(toFindSurround)
        for (p in nearestPieces) {
            if (p.linkedPuzzlePieces == null) {
                result.add(p)
            } else {
                result.add(p.linkedPuzzlePieces!!)
            }
        }
        return result
    }


    /**
     * 判断拼图的中心点是否在游戏区域内
     * @param centerPos 拼图中心点的屏幕位置
     * @param controller GameController 用于获取游戏区域
     * @return 如果中心点在游戏区域内返回 true，否则返回 false
     */
    fun isCenterInGameBoard(centerPos: FloatArray, controller: GameController): Boolean {
        return controller.gameBoardRect.contains(centerPos[0], centerPos[1])
    }

    /**
     * An animating piece is never touchable. A piece still in the adapter also needs its row
     * visible, which requires viewHolder.
     */
    fun canBeTouched(): Boolean {
        if (isAnimating) {
            return false
        }
        if (isOutAdapter) {
            return this.visibility == VISIBLE
        } else {
            return this.visibility == VISIBLE && viewHolder.itemView.visibility == VISIBLE
        }

    }

    open fun getTouchedPiece(): PuzzlePiece {
        return this
    }

    /**
     * Returns a one-element list when the isEdge flag is set, and an empty list otherwise.
     */
    open fun getEdgePieces(): List<PuzzlePiece> {
        if (isEdge) {
            return listOf(this)
        }
        return emptyList()
    }

    /**
     * Checks the group's visibility when linked. The adapter branch is chosen by this piece's own
     * isOutAdapter.
     */
    fun isInCurrentShowing(): Boolean {
        val realPiece = linkedPuzzlePieces ?: this
        return if (isOutAdapter) {
            realPiece.visibility == VISIBLE
        } else {
            realPiece.viewHolder.itemView.visibility == VISIBLE
        }

    }

    /**
     * Fixed pieces count as part of every layer.
     */
    fun isInLayer(layer: Int): Boolean {
        return groupLayer == layer || !canMove
    }

    /**
     * Throws NullPointerException when this index has no join set yet. Entries are created by
     * setPieceSolid and setNewSet.
     */
    open fun getCurrentJoinSet(gameController: GameController): HashSet<Int> {
        return gameController.gameInfo.joinMap[getIndex(gameController.gridWidth)]!!
    }

    /**
     * Groups always report false; single pieces report the image view's own animation flag.
     */
    fun isFinalPieceAnimating(): Boolean {
        if (this is LinkedPuzzlePieces) {
            return false
        }
        return imgPiece.isAnimating
    }

    /**
     * Needs imgPiece to hold a drawable. The drawable is rasterized and its non-transparent pixels
     * are tinted with color.
     */
    fun copyAlphaBitmap(color: Int): Bitmap {
        val _bitmap = imgPiece.drawable.toBitmap()
        return BitmapTintUtils.tintNonTransparent(_bitmap, color)
    }

    /**
     * Keeps this piece at the same offset from its final spot as the pivot. For example, pivot
     * translation 130 with final 100 gives an offset of 30, so a final of 200 becomes 230.
     */
    fun setParamsByPivotPiece(pivotPiece: PuzzlePiece) {
        if (this == pivotPiece) {
            return
        }
        val xDiff = pivotPiece.translationX - pivotPiece.finalXCoord
        translationX = xDiff + finalXCoord
        val yDiff = pivotPiece.translationY - pivotPiece.finalYCoord
        translationY = yDiff + finalYCoord
    }

    fun getRealPiece(): PuzzlePiece {
        return linkedPuzzlePieces ?: this
    }

    /**
     * 获取动画到页面位置的AnimatorSet，但是不启动
     */
    fun animateToScreenPosition(
        toX: Float,
        toY: Float,
        activity: JigsawPuzzleActivityInterface,
        duration: Long
    ): AnimatorSet {
        // Builds but does not start the set. isAnimating is already true and stays true until the
        // set ends. At the end the piece is reparented into unSolidLayout.
        val animatorSet = AnimatorSet()

        // A piece found in the adapter leaves the list. Its row's window location is read before
        // it is reparented into draggingFl, so its window position is kept when added to its
        // translation; X is capped at draggingFl's right edge.
        if (!isOutAdapter) {
            // 从adapter移除
            val adapter = activity.getOwnBinding().boxAdapter
            val currentPos = adapter.getPositionByPiece(this)
            if (currentPos >= 0) {
                activity.getOwnBinding().boxListView.remove(currentPos)
                val point = intArrayOf(0, 0)
                viewHolder.itemView.getLocationInWindow(point)

                (parent as ViewGroup).removeView(this)
                activity.getOwnBinding().draggingFl.addView(this)

                translationX += point[0]
                translationY += point[1]

                if (translationX > activity.getOwnBinding().draggingFl.right) {
                    translationX = activity.getOwnBinding().draggingFl.right.toFloat()
                }

                activity.getOwnBinding().boxAdapter.remove(this)

                viewHolder.itemView.visibility = GONE
                isOutAdapter = true
            }
        }

        // After a successful lift, isOutAdapter is true and the plain target scale is used. The
        // zoom factor only applies when the piece was not found in the adapter.
        val toScaleX = if (isOutAdapter) {
            mScaleX
        } else {
            mScaleX * activity.getOwnBinding().zoomLayout.zoom
        }

        val toScaleY = if (isOutAdapter) {
            mScaleY
        } else {
            mScaleY * activity.getOwnBinding().zoomLayout.zoom
        }

        val animatorList = ArrayList<Animator>()
        val translateXAnimator = ObjectAnimator.ofFloat(this, "translationX", toX)
        val translateYAnimator = ObjectAnimator.ofFloat(this, "translationY", toY)
        val scaleXAnimator = ObjectAnimator.ofFloat(this, "scaleX", toScaleX)
        val scaleYAnimator = ObjectAnimator.ofFloat(this, "scaleY", toScaleY)

        animatorList.add(translateXAnimator)
        animatorList.add(translateYAnimator)
        animatorList.add(scaleXAnimator)
        animatorList.add(scaleYAnimator)

        isAnimating = true
        animatorSet.setDuration(duration).playTogether(animatorList)
        // The end listener reparents the piece only after the move, so it travels inside
        // draggingFl.
        animatorSet.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                isAnimating = false
                if (parent != null) {
                    (parent as ViewGroup).removeView(this@PuzzlePiece)
                }
                activity.getOwnBinding().unSolidLayout.addView(this@PuzzlePiece)
            }
        })

        return animatorSet
    }


    fun animateToSolid(
        toX: Float,
        toY: Float,
        activity: JigsawPuzzleActivityInterface,
        duration: Long,
        flag: Boolean,
    ): AnimatorSet {
        // Unlike animateToScreenPosition, this starts at once. flag true means final placement:
        // rotate upright, then move into solidLayout. Pieces still in the adapter have their
        // targets converted to screen coordinates through zoomLayout.
        val animatorSet = AnimatorSet()

        if (!isOutAdapter) {
            // 从adapter移除
            val adapter = activity.getOwnBinding().boxAdapter
            val currentPos = adapter.getPositionByPiece(this)
            if (currentPos >= 0) {
                activity.getOwnBinding().boxListView.remove(currentPos)
                val point = intArrayOf(0, 0)
                viewHolder.itemView.getLocationInWindow(point)
                (parent as ViewGroup).removeView(this)
                activity.getOwnBinding().draggingFl.addView(this)
                translationX += point[0]
                translationY += point[1]
                activity.getOwnBinding().boxAdapter.remove(this)
                viewHolder.itemView.visibility = GONE
                isOutAdapter = true
            }
        }

        val toScaleX = if (isOutAdapter) {
            mScaleX
        } else {
            mScaleX * activity.getOwnBinding().zoomLayout.zoom
        }

        val toScaleY = if (isOutAdapter) {
            mScaleY
        } else {
            mScaleY * activity.getOwnBinding().zoomLayout.zoom
        }

        val screenX = if (isOutAdapter) {
            toX
        } else {
            PiecePositionMapper.transferGameXToScreen(this, activity.getOwnBinding().zoomLayout, toX)
        }

        val screenY = if (isOutAdapter) {
            toY
        } else {
            PiecePositionMapper.transferGameYToScreen(this, activity.getOwnBinding().zoomLayout, toY)
        }

        val animatorList = ArrayList<Animator>()

        val translateXAnimator = ObjectAnimator.ofFloat(this, "translationX", screenX)
        val translateYAnimator = ObjectAnimator.ofFloat(this, "translationY", screenY)
        val scaleXAnimator = ObjectAnimator.ofFloat(this, "scaleX", toScaleX)
        val scaleYAnimator = ObjectAnimator.ofFloat(this, "scaleY", toScaleY)
        animatorList.add(translateXAnimator)
        animatorList.add(translateYAnimator)
        animatorList.add(scaleXAnimator)
        animatorList.add(scaleYAnimator)

        // Spins forward to the next multiple of 360. For example, direction 450 gives
        // (450/360+1)*360 = 720. direction is reset to 0 right away, so the getters treat the
        // piece as unrotated during the animation.
        if (flag && direction % 360 != 0) {
            val endValue = (direction / 360 + 1) * 360
            val rotationAnimator = ObjectAnimator.ofFloat(this, "rotation", endValue.toFloat())
            animatorList.add(rotationAnimator)
            direction = 0
        }

        isAnimating = true
        animatorSet.setDuration(duration).playTogether(animatorList)
        animatorSet.start()
        // Attached right after start; it runs at the animation's end. With flag true, the piece
        // moves into solidLayout, its Y translation is forced to finalYCoord, and it and any group
        // members are marked finished.
        animatorSet.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                isAnimating = false
                if (flag) {
                    if (parent != null) {
                        (parent as ViewGroup).removeView(this@PuzzlePiece)
                    }
                    activity.getOwnBinding().solidLayout.addView(this@PuzzlePiece)
                    translationY = finalYCoord
                    isSolidAnimateEnd = true
                    if (this@PuzzlePiece is LinkedPuzzlePieces) {
                        for (piece in this@PuzzlePiece.pieceGroup) {
                            piece.isSolidAnimateEnd = true
                        }
                    }
                }
            }
        })
        return animatorSet
    }

    /**
     * A single piece becomes visible and animates to its final coordinates; a linked piece hands
     * the whole job to its group.
     */
    fun solidAnim(
        gameController: GameController,
        activity: JigsawPuzzleActivityInterface,
        duration: Long = 200,
        addToIndexes: Boolean = true,
    ) {
        val linkedPuzzlePieces = linkedPuzzlePieces
        if (linkedPuzzlePieces == null) {
            visibility = VISIBLE
            // 动画到指定位置
            animateToSolid(
                finalXCoord,
                finalYCoord,
                activity,
                duration,
                true
            )
        } else {
            linkedPuzzlePieces.solidAnim(gameController, activity, duration, addToIndexes)
        }
        // Reads gameInfo from the activity's controller rather than the gameController argument,
        // and marks this piece solid even when its group was animated.
        val gameInfo = activity.getGameController().gameInfo
        setPieceSolid(gameInfo, addToIndexes)
    }

    /**
     * Slides a single piece by the merge offset over 200 ms without reparenting or rotating; a
     * linked piece defers to its group. The returned set is already started.
     */
    fun linkAnim(
        gameController: GameController,
        activity: JigsawPuzzleActivityInterface,
        toLinkPiece: PuzzlePiece
    ): AnimatorSet {
        val linkedPuzzlePieces = linkedPuzzlePieces
        return if (linkedPuzzlePieces == null) {
            animateToSolid(
                translationX - mergeXDiff, translationY - mergeYDiff, activity, 200, false
            )
        } else {
            linkedPuzzlePieces.linkAnim(gameController, activity, toLinkPiece)
        }
    }

    /**
     * Runs once per selection. The icon becomes visible and opaque immediately, through a
     * zero-duration alpha change.
     */
    fun setSelectTile() {
        if (!isTileSelected) {
            isTileSelected = true
            showTileShadow(200)
            tileSelectIcon?.apply {
                visibility = VISIBLE
                animate().alpha(1f).setDuration(0).start()
            }
            playSelectedLottie()
        }
    }

    /**
     * Record layout: int index, float X, float Y, plus two floats for merge offsets when isLink —
     * 12 or 20 bytes. The translation uses the group-aware getters, and a reader must use the same
     * order.
     */
    @Throws(IOException::class)
    fun toRecord(dataOutputStream: DataOutputStream, gridWidth: Int, isLink: Boolean) {
        dataOutputStream.writeInt(getIndex(gridWidth))
        dataOutputStream.writeFloat(translationX)
        dataOutputStream.writeFloat(translationY)
        if (isLink) {
            dataOutputStream.writeFloat(mergeXDiff)
            dataOutputStream.writeFloat(mergeYDiff)
        }
    }

    companion object {
        var CONTRAST: Float = 0.5f


        /**
         * The first matrix is the identity plus contrastValue added to the R, G and B offsets,
         * with alpha untouched. For example, 20 raises red 100 to 120, capped at 255. Saturation 0
         * then gives grey and 1 leaves colour unchanged.
         */
        fun applyContrastFilter(imgPiece: LightEffectImageView, contrastValue: Float, saturationValue: Float) {
            // 创建对比度矩阵
            val value =
                floatArrayOf(1f, 0f, 0f, 0f, contrastValue, 0f, 1f, 0f, 0f, contrastValue, 0f, 0f, 1f, 0f, contrastValue, 0f, 0f, 0f, 1f, 0f)
            val contrastMatrix = ColorMatrix().apply {
                set(value)
            }

            // 创建饱和度矩阵
            val saturationMatrix = ColorMatrix().apply {
                setSaturation(saturationValue)
            }

            // 组合矩阵：先应用对比度，再应用饱和度
            val finalMatrix = ColorMatrix().apply {
                postConcat(contrastMatrix)
                postConcat(saturationMatrix)
            }

            // 应用到 ImageView
            imgPiece.colorFilter = ColorMatrixColorFilter(finalMatrix)
        }
    }

    /**
     * 是否位于父布局的最上层
     */
    fun isFrontInGroup(): Boolean {
        // The last child is drawn on top. Without a ViewGroup parent the cast throws, and the
        // method returns false.
        try {
            val parent = parent as ViewGroup
            val count = parent.childCount
            val lastChild = parent.getChildAt(count - 1)
            return this == lastChild
        } catch (_: Exception) {
        }
        return false
    }

    /**
     * Threshold is 30% of pieceSize, at least dp_15, divided by the square root of the zoom. For
     * example, a base of 30 against a dp_15 of 45 gives 45, and zoom 4 halves it to 22.5 before
     * adsorbRatio is applied.
     */
    open fun getTolerance2(gameController: GameController, zoomLayout: JigsawZoomLayout2?, adsorbRatio: Float): Double {
        return try {
            // 吸附阈值基础值：相对按钮盒子中拼图大小的百分比固定值
            val baseThreshold = gameController.pieceSize * 0.3f
            if (zoomLayout != null) {
                // 只对拼图游戏区域中生效。最小保证 dp_15 屏幕像素
                val minThresholdPx = zoomLayout.resources.getDimension(R.dimen.dp_15).toDouble()
                val minGameThreshold = kotlin.math.max(baseThreshold.toDouble(), minThresholdPx)
                // 得到拼图游戏区域中的阈值
                // 我 zoom 了 4倍，就得除以 2
                val gameThreshold = minGameThreshold / kotlin.math.sqrt(zoomLayout.zoom)
                // 应用吸附比例
                gameThreshold * adsorbRatio
            } else {
                // 按钮盒子中拼图没有缩放。用阈值直接乘吸附比例
                (baseThreshold * adsorbRatio).toDouble()
            }
        } catch (e: Exception) {
            // 异常处理
            FirebaseCrashlytics.getInstance().recordException(e)
            // Fallback is one fifth of the view diagonal: 300×400 gives 500/5 = 100, times
            // adsorbRatio.
            val width = width
            val height = height
            val hypotenuse = sqrt(width.toDouble().pow(2.0) + height.toDouble().pow(2.0))
            return hypotenuse / 5f * adsorbRatio
        }
    }

    /**
     * Any template other than "classic" counts as special; the same string chooses the Lottie
     * assets in playSpecialLottie.
     */
    fun isSpecialPiece(): Boolean {
        return chipTemplateType != "classic"
    }
}
