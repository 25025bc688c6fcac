/*
 * A jigsaw piece view: a FrameLayout that holds the piece image, an optional overlay element image
 * and position, grid index, rotation and scale state. A piece starts inside an adapter item view
 * (isOutAdapter false). animateToSolid moves it into the puzzle container, animates it to a
 * target, and can then park it in the solid container. While linkedPuzzlePieces is set, the
 * translation getters report positions through that group, and linkAnim, solidAnim, getRealPiece
 * and isInCurrentShowing defer to it. Hit-testing needs generateTouchRects to run after
 * originRects and the view and origin sizes are set; getDistance then measures against those
 * rects.
 */
package com.minovex.game.mobile.`fun`.game

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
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
import androidx.core.view.isVisible

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.minovex.game.mobile.`fun`.game.gameFunc.JigsawPuzzleActivityInterface
import com.minovex.game.mobile.widget.BezierInterpolator
import com.minovex.game.mobile.zoom.JigsawZoomLayout2

import listener.FlashUpdateListener

import java.io.DataOutputStream

import jigsaw.puzzle.game.banana.R

import controller.GameController
import controller.GameInfo

import adapter.BoardAdapter

import kotlin.math.abs
import kotlin.math.min
import kotlin.math.pow
import kotlin.math.sqrt

open class PuzzlePiece(
        context: Context,
        attributeSet: AttributeSet?
) : FrameLayout(context, attributeSet) {

    companion object {
        var CONTRAST = 0.5f
    }

    var xRight = 0
    var yBottom = 0

    /**
     * Rotation in degrees. The code reduces it with % 360 and handles 0, 90, 180 and 270 as
     * separate cases; any other value falls into the default branch.
     */
    open var direction = 0

    /**
     * False while the piece lives in an adapter item view, where viewHolder must be initialized
     * for canBeTouched, getScreenPosX/Y and animateToSolid. animateToSolid sets it true once it
     * reparents the piece into the puzzle container.
     */
    open var isOutAdapter = false
    var elementCount = 0
    var imgElement: ImageView? = null
    var finalXCoord = 0f
    var finalYCoord = 0f
    /**
     * Group this piece belongs to, or null when it stands alone.
     */
    var linkedPuzzlePieces: LinkedPuzzlePieces? = null
    var isDragging = false
    var startViewX = 0f
    var startViewY = 0f
    /**
     * Offsets in origin units, the same units as originWidth/originHeight. They are scaled by view
     * size over origin size wherever they are used.
     */
    var xOffset = 0f
    var yOffset = 0f
    lateinit var imgPiece: ImageView
    var isAnimating = false
    var isChosen = false
    var isCorner = false
    var isEdge = false
    var isOutAdapterAtBegin = false
    var isRotating = false
    var isShowing = false
    var couldLock = true

    var layerIndex = 0

    var leftStart = 0
    /**
     * Subtracted from the current translation to get the linkAnim target, and written by toRecord
     * when isMerge is true.
     */
    var mergeXDiff = 0f
    var mergeYDiff = 0f
    var originHeight = 0
    /**
     * Each entry is read as [left, top, width, height] in origin units by generateTouchRects.
     */
    lateinit var originRects: Array<FloatArray>
    var originWidth = 0
    var pieceHeight = 0
    var pieceWidth = 0
    /**
     * Non-null only from startBreathe until cancelBreathe. It wraps the reusable scaleXAnimator
     * and scaleYAnimator.
     */
    private var breatheAnimator: AnimatorSet? = null
    private lateinit var scaleXAnimator: ObjectAnimator
    private lateinit var scaleYAnimator: ObjectAnimator
    var topStart = 0
    lateinit var tvIndex: TextView
    var viewHeight = 0f
    /**
     * lateinit, so reading it before assignment throws UninitializedPropertyAccessException; only
     * the paths for pieces still in the adapter read it.
     */
    lateinit var viewHolder: BoardAdapter.AdapterViewHolder
    var viewWidth = 0f
    var xCoord = 0
    var xIndex = 0
    var yCoord = 0
    var yIndex = 0
    var canMove = true
    var canRotate = true
    /**
     * Default -1; compared against a layer number in isInLayer.
     */
    var groupLayer = -1
    /**
     * Target scale used by adjustLocationAtBegin, correctParamsByAnimation, setParamsByAnimation
     * and animateToSolid.
     */
    var mScaleX = 1f
    var mScaleY = 1f
    /**
     * Cleared when createLinkedPiece dissolves this piece as an old group.
     */
    var isValid = true

    /**
     * Touch rects in view pixels for direction 0, plus rotated copies for 90, 180 and 270 that are
     * filled only by generateTouchRects(true).
     */
    private val touchRects = arrayListOf<RectF>()
    private val rects90 = arrayListOf<RectF>()
    private val rects180 = arrayListOf<RectF>()
    private val rects270 = arrayListOf<RectF>()

    init {
        // init is open and called from the constructor, so a subclass override runs before that
        // subclass's own property initializers.
        init(context)
    }

    /**
     * Only for pieces already out of the adapter. It applies mScaleX/mScaleY through zero-duration
     * animations, and only when the target lies within 0.95..1.05 and differs from the current
     * scale by more than 0.0005. Example: mScaleX 1.02 with scaleX 1.0 is applied; mScaleX 1.2 is
     * left untouched.
     */
    fun adjustLocationAtBegin() {
        if (!isOutAdapter) {
            return
        }
        if (mScaleX > 0.95 && mScaleX < 1.05 && abs(mScaleX - scaleX) > 0.0005) {
            animate().scaleX(mScaleX).setDuration(0).start()
        }
        if (mScaleY > 0.95 && mScaleY < 1.05 && abs(mScaleY - scaleY) > 0.0005) {
            animate().scaleY(mScaleY).setDuration(0).start()
        }
    }

    /**
     * Adds the full-size image child, then prepares two infinite 2000 ms pulses from 1 to 1.05 and
     * back. The pulses act on the image, not on the piece, and startBreathe plays them.
     */
    open fun init(context: Context) {
        imgPiece = ImageView(context)
        imgPiece.scaleType = ImageView.ScaleType.FIT_XY
        addView(imgPiece, -1, -1)
        scaleXAnimator = ObjectAnimator.ofFloat(imgPiece, View.SCALE_X, 1f, 1.05f, 1f)
        scaleYAnimator = ObjectAnimator.ofFloat(imgPiece, View.SCALE_Y, 1f, 1.05f, 1f)
        scaleXAnimator.duration = 2000
        scaleYAnimator.duration = 2000
        scaleXAnimator.repeatCount = ValueAnimator.INFINITE
        scaleYAnimator.repeatCount = ValueAnimator.INFINITE
        scaleXAnimator.interpolator = BezierInterpolator.easeOut()
        scaleYAnimator.interpolator = BezierInterpolator.easeOut()
    }

    fun showHotRect() {
    }

    fun hideHotRect() {
    }

    /**
     * Folds the margins into translation and zeroes them, so the drawn position stays the same
     * while the position now lives only in translation. Example: leftMargin 40 and translationX 10
     * become translationX 50 and leftMargin 0. The layout params must be FrameLayout params, or
     * the cast throws.
     */
    fun setTranslationByParams() {
        val params = layoutParams as LayoutParams
        val initX = (translationX + params.leftMargin).toFloat()
        val initY = (translationY + params.topMargin).toFloat()
        translationX = initX
        translationY = initY
        params.leftMargin = 0
        params.topMargin = 0
        layoutParams = params
    }

    /**
     * Same as setParamsByAnimation, but through zero-duration animations and only for pieces out
     * of the adapter.
     */
    fun correctParamsByAnimation() {
        if (!isOutAdapter) {
            return
        }
        animate().scaleX(mScaleX).setDuration(0).start()
        animate().scaleY(mScaleY).setDuration(0).start()
    }

    fun setParamsByAnimation() {
        scaleX = mScaleX
        scaleY = mScaleY
    }

    /**
     * Keeps this piece's offset from the pivot equal to the difference of their final coordinates.
     * Example: pivot translationX 100, finalXCoord 300 against the pivot's 200, gives 200.
     */
    fun setParamsByPivotPiece(pivotPiece: PuzzlePiece) {
        if (this == pivotPiece) {
            return
        }
        translationX = pivotPiece.translationX + (finalXCoord - pivotPiece.finalXCoord)
        translationY = pivotPiece.translationY + (finalYCoord - pivotPiece.finalYCoord)
    }

    /**
     * Runs an int animation from 0 to 400 whose values go to a FlashUpdateListener for this piece
     * and color. A duration of 0 means a default of 500 ms. repeatCount is passed through as
     * given, and the animator is not returned.
     */
    fun animateFlash(delay: Int, color: Int, duration: Int, repeatCount: Int) {
        val colorAnimator = ValueAnimator.ofInt(0, 400)
        colorAnimator.let {
            if (duration == 0) {
                it.duration = 500
            } else {
                it.duration = duration.toLong()
            }
            it.startDelay = delay.toLong()
            it.interpolator = AccelerateDecelerateInterpolator()
            it.addUpdateListener(FlashUpdateListener(this, color))
            it.repeatCount = repeatCount
        }.start()
    }

    /**
     * Scales each origin rect into view pixels after trimming one origin unit from its right and
     * bottom. Example: origin 100x100, view 200x200, rect [10,20,30,40] gives (20, 40, 78, 118). A
     * zero origin size makes the coordinates infinite or NaN.
     */
    fun generateTouchRects(isMultiDirection: Boolean) {
        touchRects.clear()
        originRects.forEach {
            val deltaX = viewWidth / originWidth
            val deltaY = viewHeight / originHeight
            val delta = 1
            touchRects.add(
                    RectF(
                            it[0] * deltaX,
                            it[1] * deltaY,
                            (it[0] + it[2] - delta) * deltaX,
                            (it[1] + it[3] - delta) * deltaY
                    )
            )
        }
        // Rotated copies within the rotated frame, whose width becomes viewHeight. For 90°,
        // (l,t,r,b) becomes (H−b, l, H−t, r). Example: view 200x100, rect (0,0,20,10) gives
        // (90,0,100,20).
        if (isMultiDirection) {
            rects90.clear()
            rects180.clear()
            rects270.clear()
            touchRects.forEach {
                rects90.add(RectF(viewHeight - it.bottom, it.left, viewHeight - it.top, it.right))
                rects180.add(
                        RectF(
                                viewWidth - it.right, viewHeight - it.bottom,
                                viewWidth - it.left, viewHeight - it.top
                        )
                )
                rects270.add(RectF(it.top, viewWidth - it.right, it.bottom, viewWidth - it.left))
            }
        }
    }

    /**
     * Raw own translation, bypassing the group-relative getter override.
     */
    fun getOriginX(): Float {
        return super.getTranslationX()
    }

    fun getOriginY(): Float {
        return super.getTranslationY()
    }

    /**
     * The comparison uses the overridden getter, which may be group-derived. When the value equals
     * it, the view is first set 0.001 away and then to the value, so the platform setter sees a
     * change both times.
     */
    override fun setTranslationX(translationX: Float) {
        if (translationX == getTranslationX()) {
            super.setTranslationX(translationX + 0.001f)
            super.setTranslationX(translationX)
        } else {
            super.setTranslationX(translationX)
        }
    }

    override fun setTranslationY(translationY: Float) {
        if (translationY == getTranslationY()) {
            super.setTranslationY(translationY + 0.001f)
            super.setTranslationY(translationY)
        } else {
            super.setTranslationY(translationY)
        }
    }

    /**
     * Grouped and unrotated: the group's translation plus this piece's raw offset, for example 100
     * + 30 = 130. Grouped and rotated: the second value of the group's calInnerPieceByDirection.
     * Negative multiples of 360 also count as unrotated.
     */
    override fun getTranslationX(): Float {
        val leader = linkedPuzzlePieces ?: return super.getTranslationX()
        if (direction % 360 == 0) {
            return leader.translationX + super.getTranslationX()
        }
        return leader.calInnerPieceByDirection(this).second.toFloat()
    }

    override fun getTranslationY(): Float {
        val leader = linkedPuzzlePieces ?: return super.getTranslationY()
        if (direction % 360 == 0) {
            return leader.translationY + super.getTranslationY()
        }
        return leader.calInnerPieceByDirection(this).third.toFloat()
    }

    /**
     * Cell size is iv.width / imageUnit with integer division, and it is used for both axes. The
     * result is the cell centre shifted by how far finalXCoord/finalYCoord sits from the cell's
     * corner. Example: width 400, unit 4 gives 100; xIndex 1 gives ivLeft 100; finalXCoord 90
     * gives x = 50 + 10 = 60.
     */
    open fun getAnchorCenter(iv: ImageView, imageUnit: Int): Pair<Float, Float> {
        val pieceWidth = iv.width / imageUnit
        val ivLeft = iv.left + this.xIndex * pieceWidth
        val ivTop = iv.top + this.yIndex * pieceWidth
        val xDiff = this.finalXCoord - ivLeft
        val yDiff = this.finalYCoord - ivTop
        val centerSpan = (pieceWidth / 2).toFloat()
        return Pair(centerSpan - xDiff, centerSpan - yDiff)
    }

    fun getRealPiece(): PuzzlePiece {
        return linkedPuzzlePieces ?: this
    }

    /**
     * Centre is margin plus half the size plus translation. It is then shifted by half of
     * xOffset/yOffset scaled to view pixels, with the shift rotated to match direction. Example:
     * width 200, originWidth 100, xOffset 10 gives a shift of 10: x = centre − 10 at 0° and centre
     * + 10 at 180°. Directions that are not right angles use the 0° form.
     */
    fun getCenterPosInWindow(): FloatArray {
        val params = layoutParams as LayoutParams
        val outDx = xOffset * 0.5f * width / originWidth
        val outDy = yOffset * 0.5f * height / originHeight
        val centerX = params.leftMargin + width * 0.5f + translationX
        val centerY = params.topMargin + height * 0.5f + translationY
        val inDx = xOffset * 0.5f * width / originWidth
        val inDy = yOffset * 0.5f * height / originHeight
        val inCenterX = params.leftMargin + width * 0.5f + translationX
        val inCenterY = params.topMargin + height * 0.5f + translationY
        return when {
            direction % 360 == 0 -> {
                floatArrayOf(centerX - outDx, centerY - outDy)
            }
            direction % 360 == 90 -> {
                floatArrayOf(centerX + outDy, centerY - outDx)
            }
            direction % 360 == 180 -> {
                floatArrayOf(centerX + outDx, centerY + outDy)
            }
            direction % 360 == 270 -> {
                floatArrayOf(centerX - outDy, centerY + outDx)
            }
            else -> floatArrayOf(inCenterX - inDx, inCenterY - inDy)
        }
    }

    /**
     * Row-major index: imageUnit 5, xIndex 2, yIndex 3 gives 17.
     */
    open fun getIndex(imageUnit: Int): Int {
        return imageUnit * yIndex + xIndex
    }

    /**
     * Throws NullPointerException if joinMap has no entry for this index.
     */
    open fun getCurrentJoinSet(gameController: GameController): HashSet<Int> {
        return gameController.gameInfo.joinMap[getIndex(gameController.gameInfo.imageUnit)]!!
    }

    open fun setNewSet(set: HashSet<Int>, map: HashMap<Int, HashSet<Int>>, imageUnit: Int) {
        map[getIndex(imageUnit)] = set
    }

    /**
     * Stops movement and appends this index to solidSequence. Every solid index is then mapped to
     * one shared set of all solid indices, so a change made through any key shows under all of
     * them. Example: sequence [3, 7] gives joinMap[3] and joinMap[7] as the same {3, 7}.
     */
    open fun setPieceSolid(gameInfo: GameInfo) {
        canMove = false
        hideHotRect()
        gameInfo.solidSequence.add(getIndex(gameInfo.imageUnit))
        val last = gameInfo.solidSequence.toHashSet()
        last.forEach {
            gameInfo.joinMap[it] = last
        }
    }

    fun isCenterInGameBoard(centerPos: FloatArray, controller: GameController): Boolean {
        return controller.gameBoardRect.contains(centerPos[0], centerPos[1])
    }

    fun linkAnim(
            gameController: GameController,
            activity: JigsawPuzzleActivityInterface,
            toLinkPiece: PuzzlePiece
    ): AnimatorSet {
        // Grouped pieces delegate to the group. Otherwise the piece animates for 200 ms to its
        // current translation minus the merge differences, with no rotation reset and no
        // reparenting.
        return linkedPuzzlePieces?.linkAnim(gameController, activity, toLinkPiece)
                ?: animateToSolid(
                        translationX - mergeXDiff,
                        translationY - mergeYDiff,
                        activity,
                        200,
                        false
                )
    }

    fun solidAnim(
            gameController: GameController,
            activity: JigsawPuzzleActivityInterface,
            duration: Long = 200
    ) {
        // The passed gameController reaches only the group call. Solid bookkeeping below always
        // uses the activity's game info, for grouped and single pieces alike.
        linkedPuzzlePieces?.solidAnim(gameController, activity, duration) ?: let {
            visibility = VISIBLE
            animateToSolid(finalXCoord, finalYCoord, activity, duration, true)
        }
        setPieceSolid(activity.gameController.gameInfo)
    }

    fun animateToSolid(
            xCoord: Float,
            yCoord: Float,
            activity: JigsawPuzzleActivityInterface,
            duration: Long,
            resetViewHolder: Boolean
    ): AnimatorSet {
        // Target coordinates are used as given for pieces out of the adapter. For pieces still in
        // an item view they are mapped through the zoom layout.
        val animatorSet = AnimatorSet()
        //出格子
        if (!isOutAdapter) {
            // Finds the first position of this piece in currentPieces.
            var index = -1
            activity.ownBinding.pieceAdapter.currentPieces.forEachIndexed { i, e ->
                if (index == -1 && e == this) {
                    index = i
                    return@forEachIndexed
                }
            }
            // Reads the item view's window location before detaching, and adds it to translation
            // so the piece keeps its screen place in the puzzle container. It then drops the piece
            // from the adapter lists and hides the item view. If the piece is not found, it stays
            // in the adapter and the zoom mapping below applies.
            if (index >= 0) {
                activity.ownBinding.pieceList.removeAt(index)
                val parLoc = intArrayOf(0, 0)
                viewHolder.itemView.getLocationInWindow(parLoc)
                (parent as ViewGroup).removeView(this)
                activity.ownBinding.puzzleContainer.addView(this)
                translationX += parLoc[0]
                translationY += parLoc[1]
                val pieceAdapter = activity.ownBinding.pieceAdapter
                pieceAdapter.shownPieces.remove(this)
                pieceAdapter.allPieces.remove(this)
                viewHolder.itemView.isVisible = false
                isOutAdapter = true
            }
        }
        // Maps a board coordinate into the zoomed, scrolled space; the last term corrects for
        // scaling about the view centre. Example: zoom 2, x 100, scrollX 50, width 80 gives 200 −
        // 50 + 40 = 190.
        val xDiff = if (!isOutAdapter) {
            val zoomLayout = activity.ownBinding.zoomLayout
            val zoom = zoomLayout.zoom
            val curScrollX = zoomLayout.scrollX.toFloat()
            xCoord * zoom - curScrollX + 0.5f * (zoom - 1) * width
        } else {
            xCoord
        }
        val yDiff = if (!isOutAdapter) {
            val zoomLayout = activity.ownBinding.zoomLayout
            val zoom = zoomLayout.zoom
            val curScrollY = zoomLayout.scrollY.toFloat()
            yCoord * zoom - curScrollY + 0.5f * (zoom - 1) * height
        } else {
            yCoord
        }
        val scaleToX = if (isOutAdapter) {
            mScaleX
        } else {
            activity.ownBinding.zoomLayout.zoom * mScaleX
        }
        val scaleToY = if (isOutAdapter) {
            mScaleY
        } else {
            activity.ownBinding.zoomLayout.zoom * mScaleY
        }
        val va = ArrayList<Animator?>()
        va.add(ObjectAnimator.ofFloat(this, "translationX", xDiff))
        va.add(ObjectAnimator.ofFloat(this, "translationY", yDiff))
        va.add(ObjectAnimator.ofFloat(this, "scaleX", scaleToX))
        va.add(ObjectAnimator.ofFloat(this, "scaleY", scaleToY))
        // Rotates forward to the next multiple of 360. Example: direction 450 animates to 720.
        // direction is reset to 0 at once, before the animation ends.
        if (resetViewHolder && direction % 360 != 0) {
            va.add(
                    ObjectAnimator.ofFloat(
                            this,
                            "rotation",
                            (direction + 360 - direction % 360).toFloat()
                    )
            )
            direction = 0
        }
        // Keeps canBeTouched false until the set ends. Android calls onAnimationEnd after a cancel
        // as well.
        isAnimating = true
        animatorSet.duration = duration
        animatorSet.playTogether(va)
        animatorSet.start()
        animatorSet.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                isAnimating = false
                if (resetViewHolder) {
                    if (parent != null) {
                        (parent as ViewGroup).removeView(this@PuzzlePiece)
                    }
                    activity.ownBinding.solidContainer.addView(this@PuzzlePiece)
                }
            }
        })
        return animatorSet
    }

    /**
     * A piece in the adapter also needs its item view to be visible.
     */
    fun canBeTouched(): Boolean {
        if (isAnimating) {
            return false
        }
        return if (isOutAdapter) {
            visibility == VISIBLE
        } else {
            visibility == VISIBLE && viewHolder.itemView.visibility == VISIBLE
        }
    }

    /**
     * Flattens groups. Members of any group in otherPieces are taken one by one, and that old
     * group is invalidated, detached, emptied and hidden. This piece is added once, and the given
     * group is filled and returned.
     */
    fun createLinkedPiece(
            otherPieces: List<PuzzlePiece>,
            zoomLayout: JigsawZoomLayout2,
            linkedPuzzlePieces: LinkedPuzzlePieces
    ): LinkedPuzzlePieces {
        val pieces = ArrayList<PuzzlePiece>()
        for (piece in otherPieces) {
            if (piece is LinkedPuzzlePieces) {
                // an already linked group is dissolved into its pieces
                pieces.addAll(piece.pieceGroup)
                piece.isAnimating = true
                piece.isValid = false
                if (piece.parent != null) {
                    (piece.parent as ViewGroup).removeView(piece)
                }
                piece.removeAllViews()
                piece.visibility = GONE
                continue
            }
            pieces.add(piece)
        }
        if (!pieces.contains(this)) {
            pieces.add(this)
        }
        linkedPuzzlePieces.addPieceGroup(pieces, zoomLayout)
        return linkedPuzzlePieces
    }

    /**
     * Record layout: int index, float x, float y, then two floats only when isMerge is true. That
     * is 12 or 20 bytes, so a reader must know isMerge. Translation goes through the overridden
     * getter.
     */
    fun toRecord(dataOutputStream: DataOutputStream, imageUnit: Int, isMerge: Boolean) {
        //index
        dataOutputStream.writeInt(getIndex(imageUnit))
        //translation
        dataOutputStream.writeFloat(translationX)
        dataOutputStream.writeFloat(translationY)
        if (isMerge) {
            //mergeXDiff&mergeYDiff
            dataOutputStream.writeFloat(mergeXDiff)
            dataOutputStream.writeFloat(mergeYDiff)
        }
    }

    /**
     * The point is made local by subtracting translation. Inside any rect the distance is 0;
     * otherwise it is the Euclidean distance to the nearest rect point, minimised over all rects.
     * Example: rect (0,0,10,10) and local (13,14) give 5. An empty rect list, such as unfilled
     * rotated lists, returns the large sentinel.
     */
    open fun getDistance(x: Float, y: Float): Double {
        val rects = when {
            direction % 360 == 90 -> rects90
            direction % 360 == 180 -> rects180
            direction % 360 == 270 -> rects270
            else -> touchRects
        }
        var result = 10000000000.0
        rects.forEach {
            val localX = x - translationX
            val localY = y - translationY
            var dis = 0.0
            if (!((localX >= it.left) && (localX <= it.right) &&
                            (localY >= it.top) && (localY <= it.bottom))) {
                // distance to the nearest point of the rect
                val nearestX = when {
                    localX < it.left -> it.left
                    localX > it.right -> it.right
                    else -> localX
                }
                val nearestY = when {
                    localY < it.top -> it.top
                    localY > it.bottom -> it.bottom
                    else -> localY
                }
                val dx = (localX - nearestX).toDouble()
                val dy = (localY - nearestY).toDouble()
                dis = sqrt(dy * dy + dx * dx)
            }
            result = min(result, dis)
        }
        // Values under 0.1 snap to an exact hit.
        if (result < 0.1) {
            result = 0.0
        }
        return result
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        return super.dispatchTouchEvent(ev)
    }

    /**
     * Without a zoom layout: pieceSize × 0.3 × factor. With one: the larger of pieceSize × 0.3 and
     * the dp_15 dimension, divided by √zoom, times factor. Example: pieceSize 100, dimension 45
     * px, zoom 4, factor 1 gives 22.5. Any exception is recorded, and a fifth of the view's
     * diagonal is used instead, for example 300x400 gives 100.
     */
    open fun getTolerance2(
            gameController: GameController,
            zoomLayout: JigsawZoomLayout2?,
            multiplyFactor: Float
    ): Double {
        try {
            var tolerance: Double
            if (zoomLayout == null) {
                tolerance = (gameController.pieceSize * 0.3f * multiplyFactor).toDouble()
            } else {
                tolerance = (gameController.pieceSize * 0.3f).toDouble()
                val tolerance2 = zoomLayout.resources.getDimension(R.dimen.dp_15).toDouble()
                if (tolerance < tolerance2) {
                    tolerance = tolerance2
                }
                tolerance /= sqrt(zoomLayout.zoom.toDouble()).toFloat()
                tolerance *= multiplyFactor
            }
            return tolerance
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
            return sqrt(
                    height.toDouble().pow(2.0) +
                            width.toDouble().pow(2.0)
            ) / 5f * multiplyFactor
        }
    }

    /**
     * Looks up the four orthogonal neighbours in the row-major pieces list; the column and row
     * checks stop wrap-around between rows. Each neighbour is replaced by its group, so a group
     * appears once in the set. Example: unit 4 and index 7 (x 3, y 1) give neighbours 6, 11 and 3.
     */
    open fun getSurroundPieces(
            gameController: GameController,
            toFindSurround: PuzzlePiece = this
    ): HashSet<PuzzlePiece> {
        val result = hashSetOf<PuzzlePiece>()
        val gameInfo = gameController.gameInfo
        val allPiece = gameInfo.pieces
        val index = toFindSurround.yIndex * gameInfo.imageUnit + toFindSurround.xIndex
        val allLength = gameInfo.imageUnit * gameInfo.imageUnit
        val toCheckPieceList = arrayListOf<PuzzlePiece>()
        if (index < allLength - 1 && toFindSurround.xIndex < gameController.gameInfo.imageUnit - 1) {
            toCheckPieceList.add(allPiece[index + 1])
        }
        if (index >= 1 && toFindSurround.xIndex > 0) {
            toCheckPieceList.add(allPiece[index - 1])
        }
        if (index < allLength - gameInfo.imageUnit && toFindSurround.yIndex < gameController.gameInfo.imageUnit - 1) {
            toCheckPieceList.add(allPiece[index + gameInfo.imageUnit])
        }
        if (index >= gameInfo.imageUnit && toFindSurround.yIndex > 0) {
            toCheckPieceList.add(allPiece[index - gameInfo.imageUnit])
        }
        toCheckPieceList.forEach {
            val toCheckPiece = it.linkedPuzzlePieces
            if (toCheckPiece == null) {
                result.add(it)
            } else {
                result.add(toCheckPiece)
            }
        }
        return result
    }

    /**
     * The branch uses this piece's isOutAdapter, but checks the visibility of the group when there
     * is one.
     */
    fun isInCurrentShowing(): Boolean {
        val target = linkedPuzzlePieces ?: this
        return if (isOutAdapter) {
            target.isVisible
        } else {
            target.viewHolder.itemView.isVisible
        }
    }

    /**
     * Out of the adapter, translation is already in container space; otherwise the item view's
     * window position is added.
     */
    fun getScreenPosX(): Float {
        return if (isOutAdapter) {
            translationX
        } else {
            val location = intArrayOf(0, 0)
            viewHolder.itemView.getLocationInWindow(location)
            location[0] + translationX
        }
    }

    fun getScreenPosY(): Float {
        return if (isOutAdapter) {
            translationY
        } else {
            val location = intArrayOf(0, 0)
            viewHolder.itemView.getLocationInWindow(location)
            location[1] + translationY
        }
    }

    /**
     * Reports only the breathe animation.
     */
    fun isRunning(): Boolean {
        breatheAnimator?.let {
            return it.isRunning
        }
        return false
    }

    /**
     * Resets the image scale, since cancelling can leave it part-way through a pulse.
     */
    fun cancelBreathe() {
        breatheAnimator?.cancel()
        breatheAnimator = null
        imgPiece.scaleX = 1f
        imgPiece.scaleY = 1f
    }

    /**
     * @param color 填充颜色
     */
    fun copyAlphaBitmap(color: Int): Bitmap {
        // Builds a same-size ARGB_8888 silhouette: the image is drawn first, then a rect with
        // SRC_IN keeps only the image's covered pixels and fills them with color.
        val drawable = imgPiece.drawable
        val originBitmap = drawable.toBitmap()
        val copiedBitmap = Bitmap.createBitmap(
                originBitmap.width,
                originBitmap.height,
                Bitmap.Config.ARGB_8888
        )
        val canvas = Canvas(copiedBitmap)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        canvas.drawBitmap(originBitmap, 0f, 0f, paint)
        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
        paint.color = color
        canvas.drawRect(
                0f,
                0f,
                originBitmap.width.toFloat(),
                originBitmap.height.toFloat(),
                paint
        )
        paint.xfermode = null
        return copiedBitmap
    }

    /**
     * Default is the piece itself; subclasses may return another.
     */
    open fun getTouchedPiece(): PuzzlePiece {
        return this
    }

    /**
     * Pieces that can no longer move count as being in every layer.
     */
    fun isInLayer(layer: Int): Boolean {
        return groupLayer == layer || !canMove
    }

    /**
     * Copies only xCoord, yCoord and the same drawable instance; every other field starts at its
     * default.
     */
    open fun clone(context: Context): PuzzlePiece {
        val another = PuzzlePiece(context, null)
        another.xCoord = this.xCoord
        another.yCoord = this.yCoord
        another.imgPiece.setImageDrawable(this.imgPiece.drawable)
        return another
    }

    /**
     * Does nothing while a breathe set is running; otherwise it wraps the shared pulse animators
     * in a new set.
     */
    fun startBreathe() {
        if (isRunning()) {
            return
        }
        breatheAnimator = AnimatorSet()
        breatheAnimator!!.playTogether(scaleXAnimator, scaleYAnimator)
        breatheAnimator!!.start()
    }

    /**
     * Side codes check the grid: 0 is column 0, 2 is the last column, 1 is row 0, 3 is the last
     * row. Other codes fall back to the isEdge field. A group matches if any member does.
     */
    fun isEdge(direction: Int, imageUnit: Int): Boolean {
        if (this is LinkedPuzzlePieces) {
            this.pieceGroup.forEach {
                if (it.isEdge(direction, imageUnit)) {
                    return true
                }
            }
            return false
        }
        return when (direction) {
            0 -> {
                xIndex == 0
            }
            2 -> {
                xIndex == imageUnit - 1
            }
            1 -> {
                yIndex == 0
            }
            3 -> {
                yIndex == imageUnit - 1
            }
            else -> {
                isEdge
            }
        }
    }

    /**
     * True when this is the parent's last child. Without a parent the cast throws and the result
     * is false.
     */
    fun isFrontInGroup(): Boolean {
        return try {
            this == (parent as ViewGroup).getChildAt((parent as ViewGroup).childCount - 1)
        } catch (e: Exception) {
            false
        }
    }

    /**
     * Creates the overlay once, with size 0.6 × scale × viewWidth / originWidth (example: 200,
     * 100, scale 1 gives 120 px), centred and shifted by margins taken from scale and the offsets.
     * Later calls only swap the bitmap and never recompute the layout.
     */
    fun initElement(element: Bitmap?, scale: Float) {
        if (imgElement == null) {
            val iv = ImageView(context)
            imgElement = iv
            iv.scaleType = ImageView.ScaleType.FIT_XY
            val imgSize = (viewWidth * 0.6f * scale / originWidth).toInt()
            val params = LayoutParams(imgSize, imgSize)
            params.apply {
                gravity = Gravity.CENTER
                leftMargin = ((scale - xOffset) * viewWidth * 0.5f / originWidth).toInt()
                bottomMargin = ((scale + yOffset) * viewHeight * 0.5f / originHeight).toInt()
            }.let {
                addView(iv, it)
            }
        }
        imgElement!!.setImageBitmap(element)
    }

    /**
     * Shares imgElement with the other initElement overloads, so whichever runs first fixes the
     * overlay's layout.
     */
    fun initElement(drawable: Drawable?, scale: Float) {
        if (imgElement == null) {
            val iv = ImageView(context)
            imgElement = iv
            iv.scaleType = ImageView.ScaleType.FIT_XY
            val imgSize = (viewWidth * 0.6f * scale / originWidth).toInt()
            val params = LayoutParams(imgSize, imgSize)
            params.apply {
                gravity = Gravity.CENTER
                leftMargin = ((scale - xOffset) * viewWidth * 0.5f / originWidth).toInt()
                bottomMargin = ((scale + yOffset) * viewHeight * 0.5f / originHeight).toInt()
            }.let {
                addView(iv, it)
            }

        }
        imgElement!!.setImageDrawable(drawable)
    }

    /**
     * Full-size overlay, unless a scaled one already exists; then only the image is replaced.
     */
    fun initElement(element: Bitmap?) {
        if (imgElement == null) {
            val iv = ImageView(context)
            imgElement = iv
            iv.scaleType = ImageView.ScaleType.FIT_XY
            addView(iv, -1, -1)
        }
        imgElement!!.setImageBitmap(element)
    }

    /**
     * A set of four codes returns the isEdge field. Otherwise any listed side that matches returns
     * true, unknown codes are ignored, and an empty set gives false.
     */
    fun isEdge(edgeIndices: Set<Int>, imageUnit: Int): Boolean {
        if (this is LinkedPuzzlePieces) {
            this.pieceGroup.forEach {
                if (it.isEdge(edgeIndices, imageUnit)) {
                    return true
                }
            }
            return false
        }
        if (edgeIndices.size == 4) {
            return isEdge
        }

        edgeIndices.forEach {
            val edgeIndex = it.toInt()
            when (edgeIndex) {
                0 -> {
                    if (xIndex == 0) {
                        return true
                    }
                }
                2 -> {
                    if (xIndex == imageUnit - 1) {
                        return true
                    }
                }
                1 -> {
                    if (yIndex == 0) {
                        return true
                    }
                }
                3 -> {
                    if (yIndex == imageUnit - 1) {
                        return true
                    }
                }
            }
        }
        return false
    }
}
