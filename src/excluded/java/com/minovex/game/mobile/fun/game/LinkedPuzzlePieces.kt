/*
 * Groups several puzzle pieces into one view that can be dragged and rotated as a single unit.
 * addPieceGroup moves the given pieces into this container, sizes it from their origins and places
 * it by rotating its top-left corner for the shared direction. linkPieces flattens other groups
 * into one list and calls addPieceGroup again; separateWhenTouchUp does the reverse, moving each
 * child into a given parent with its own translation and rotation. Distance, join-set and surround
 * queries are answered by combining the results of the children in pieceGroup, and setting
 * direction or isOutAdapter passes the value to every current child.
 */
package com.minovex.game.mobile.`fun`.game

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import com.minovex.game.mobile.zoom.JigsawZoomLayout2
import ie.Logger
import jigsaw.puzzle.game.banana.R
import r9.GameController
import r9.GameInfo
import u9.modifyOriginX
import u9.modifyOriginY
import kotlin.math.cos
import kotlin.math.max
import kotlin.math.pow
import kotlin.math.sin
import kotlin.math.sqrt

open class LinkedPuzzlePieces(
    context: Context,
    attrs: AttributeSet? = null,
) : PuzzlePiece(context, attrs) {
    companion object {
        /**
         * Used by addPieceGroup to reset each child's rotation, so only the group itself carries
         * the direction.
         */
        const val ZERO = 0
    }

    @JvmField
    var touchPiece: PuzzlePiece? = null

    private var outAdapter2: Boolean = false

    /**
     * Backing value for the direction override, needed because its setter also writes to the
     * children.
     */
    private var direction2: Int = 0

    override var direction: Int
        set(value) {
            direction2 = value
            // Only pieces already in pieceGroup receive the value, which is why addPieceGroup
            // assigns direction after it fills the list.
            pieceGroup.forEach { it.direction = value }
        }
        get() = direction2

    override var isOutAdapter: Boolean
        set(value) {
            outAdapter2 = value
            pieceGroup.forEach { it.isOutAdapter = value }
        }
        get() = outAdapter2

    @JvmField
    val pieceGroup = ArrayList<PuzzlePiece>()

    fun getPieceGroup(): List<PuzzlePiece> {
        return pieceGroup
    }

    fun getViewBitmap(
        view: View,
    ): Bitmap {
        //Define a bitmap with the same size as the view
        val returnedBitmap = Bitmap.createBitmap(
            view.width,
            view.height,
            Bitmap.Config.ARGB_8888,
        )
        //Bind a canvas to it
        val canvas = Canvas(returnedBitmap)
        //Draw the view on the canvas
        view.layout(0, 0, view.width, view.height)
        // The view is laid out at its current size at (0, 0) first so it draws into the bitmap
        // from the top-left; a zero width or height makes Bitmap.createBitmap throw.
        view.draw(canvas)
        //return the bitmap
        return returnedBitmap
    }

    fun setTouchPiece(
        x: Float,
        y: Float,
    ) {
        // Chooses the child closest to (x, y) by its getDistance; on a tie the earlier child wins,
        // and an empty group leaves touchPiece unchanged.
        var min = Double.MAX_VALUE
        pieceGroup.forEach {
            val distance = it.getDistance(x, y)
            if (distance < min) {
                min = distance
                touchPiece = it
            }
        }
    }

    fun randomSetTouchPiece() {
        // Kotlin's random() throws NoSuchElementException when pieceGroup is empty.
        touchPiece = pieceGroup.random()
    }

    open fun addPieceGroup(
        pieces: List<PuzzlePiece>,
        zoomLayout: JigsawZoomLayout2,
        inHolder: Boolean = false,
    ) {
        // pieces must not be empty because pieces[0] supplies the view holder and the direction;
        // with inHolder the holder's item view is emptied and this group becomes its only child.
        viewHolder = pieces[0].viewHolder
        if (inHolder) {
            (viewHolder.itemView as ViewGroup).removeAllViews()
            (viewHolder.itemView as ViewGroup).addView(this)
        }
        pieceGroup.clear()
        val zoom = zoomLayout.zoom
        var minX = Float.MAX_VALUE
        var minY = Float.MAX_VALUE
        var minLeft: Float = Float.MAX_VALUE
        var minTop: Float = Float.MAX_VALUE

        // First pass: finds the smallest final coordinates and the smallest on-screen top-left
        // among all pieces.
        pieces.forEach {
            it.visibility = VISIBLE
            if (it.finalXCoord < minX) {
                minX = it.finalXCoord
            }
            if (it.finalYCoord < minY) {
                minY = it.finalYCoord
            }
            // A w×h piece turned 90 or 270 degrees about its center shows an h×w box, so its
            // visible left moves by (w-h)/2 and its top by -(w-h)/2; e.g. scaled 100×60 at (10,
            // 20) gives (30, 0). Negative remainders such as -90 also take this branch.
            val pair: Pair<Float, Float> = when (it.direction % 360) {
                0, 180 -> {
                    Pair(it.translationX, it.translationY)
                }
                else -> {
                    val scaledWidth = it.viewWidth * it.mScaleX
                    val scaledHeight = it.viewHeight * it.mScaleY
                    Pair(
                        it.translationX + (scaledWidth - scaledHeight) / 2f,
                        it.translationY - (scaledWidth - scaledHeight) / 2f,
                    )
                }
            }
            if (pair.first < minLeft) {
                minLeft = pair.first
            }
            if (pair.second < minTop) {
                minTop = pair.second
            }
        }
        finalXCoord = minX
        finalYCoord = minY

        var linkedWidth = 0f
        var linkedHeight = 0f

        // Second pass: each piece is reparented here and offset from the smallest final
        // coordinate, so pieces with finalXCoord 300 and 420 sit at translationX 0 and 120 inside
        // the group.
        pieces.forEach {
            if (it.parent != null) {
                (it.parent as ViewGroup).removeView(it)
            }
            // The group counts as an edge once any of its pieces does.
            isEdge = isEdge || it.isEdge
            addView(it)
            it.translationX = it.finalXCoord - minX
            it.translationY = it.finalYCoord - minY
            it.scaleX = it.mScaleX
            it.scaleY = it.mScaleY

            // The group size is the farthest right and bottom edge of the children's origin plus
            // size, measured from zero.
            if (it.originX + it.viewWidth > linkedWidth) {
                linkedWidth = it.originX + it.viewWidth
            }
            if (it.originY + it.viewHeight > linkedHeight) {
                linkedHeight = it.originY + it.viewHeight
            }
            it.linkedPuzzlePieces = this
            pieceGroup.add(it)
        }
        viewWidth = linkedWidth
        viewHeight = linkedHeight
        Logger.log(
            5,
            "yangdcsagsdaew",
            """linkedWidth = $linkedWidth linkedHeight = $linkedHeight minX = $minX minY = $minY""",
        )
        // The layout size is the float size truncated to Int.
        pieceWidth = linkedWidth.toInt()
        pieceHeight = linkedHeight.toInt()
        layoutParams.width = pieceWidth
        layoutParams.height = pieceHeight
        // Assigned after every piece is in pieceGroup, so the setter gives the first piece's
        // direction to all of them.
        direction = pieces[0].direction
        // Outside a holder, the group is placed where its pieces appeared, and it is started as an
        // out-of-adapter drag.
        if (!inHolder) {
            scaleX = mScaleX
            scaleY = mScaleY
            val pair = when (direction % 360) {
                0 -> {
                    Pair(minLeft, minTop)
                }
                90 -> {
                    // For 90 this gives (L + H/2 - W/2, T + W/2 - H/2): a 200×100 group with
                    // visible top-left (0, 0) is placed at (-50, 50), and turned about its center
                    // it covers x 0..100, y 0..200.
                    rotatePoint(
                        minLeft + viewHeight,
                        minTop,
                        minLeft + viewHeight / 2f,
                        minTop + viewWidth / 2f,
                        -90,
                    )
                }
                180 -> {
                    // Turning the far corner by -180 about the center returns (minLeft, minTop),
                    // up to floating-point error.
                    rotatePoint(
                        minLeft + viewWidth,
                        minTop + viewHeight,
                        minLeft + viewWidth / 2f,
                        minTop + viewHeight / 2f,
                        -180,
                    )
                }
                270 -> {
                    // Works out to the same offset as the 90 case, since a 270 turn about the
                    // center covers the same box.
                    val resultPair = rotatePoint(
                        minLeft,
                        minTop + viewWidth,
                        minLeft + viewHeight / 2f,
                        minTop + viewWidth / 2f,
                        -270,
                    )
                    Logger.log(
                        5,
                        "yadvasd",
                        """originY ${minTop + viewWidth} resultX =${resultPair.first} resultY =${resultPair.second}""",
                    )
                    resultPair
                }
                else -> {
                    Pair(minLeft, minTop)
                }
            }
            translationX = pair.first
            translationY = pair.second
            // Records the placement as the starting point of the drag.
            startViewX = translationX
            startViewY = translationY
            isOutAdapter = true
            isDragging = true
        }
        // Lets children draw outside the group's bounds.
        clipChildren = false
        // Rotation is about the center, which matches the pivots used in the rotatePoint calls
        // above.
        pivotX = viewWidth / 2f
        pivotY = viewHeight / 2f
        Logger.log(5, "vsaasdwe", "rotation1 = ${pieces[0].direction % 360} pivotX $pivotX pivotY $pivotY")
        pieces.forEach {
            it.rotation = ZERO.toFloat()
        }
        rotation = direction.toFloat()

        requestLayout()
    }

    /**
     * Produces a plain PuzzlePiece that shows a bitmap of the rendered group, with its final
     * coordinates truncated to Int.
     */
    override fun clone(context: Context): PuzzlePiece {
        val imgCell = PuzzlePiece(context, null)
        imgCell.xCoord = finalXCoord.toInt()
        imgCell.yCoord = finalYCoord.toInt()
        imgCell.imgPiece = ImageView(context)
        imgCell.imgPiece.scaleType = ImageView.ScaleType.FIT_XY
        imgCell.addView(imgCell.imgPiece, -1, -1)
        imgCell.imgPiece.setImageBitmap(getViewBitmap(this))
        return imgCell
    }

    /**
     * Finds the grid index range covered by the children and returns the center of that block
     * relative to finalXCoord/finalYCoord. perWidth uses integer division and also serves for
     * rows; e.g. cell 100, x indices 1..2, iv.left 0 and finalXCoord 100 give x = 100.
     */
    override fun getAnchorCenter(
        iv: ImageView,
        level: Int,
    ): Pair<Float, Float> {
        var minXIndex = Int.MAX_VALUE
        var maxXIndex = Int.MIN_VALUE
        var minYIndex = Int.MAX_VALUE
        var maxYIndex = Int.MIN_VALUE

        pieceGroup.forEach {
            if (it.xIndex < minXIndex) {
                minXIndex = it.xIndex
            }
            if (it.yIndex < minYIndex) {
                minYIndex = it.yIndex
            }
            if (it.xIndex > maxXIndex) {
                maxXIndex = it.xIndex
            }
            if (it.yIndex > maxYIndex) {
                maxYIndex = it.yIndex
            }
        }
        val perWidth = iv.width / level
        val anchorOriginX = perWidth * minXIndex + iv.left
        val anchorOriginY = perWidth * minYIndex + iv.top
        val xStart = finalXCoord - anchorOriginX
        val yStart = finalYCoord - anchorOriginY
        val x = ((maxXIndex - minXIndex) * perWidth + perWidth) / 2f - xStart
        val y = ((maxYIndex - minYIndex) * perWidth + perWidth) / 2f - yStart
        return Pair(x, y)
    }

    /**
     * Union of every child's join set.
     */
    override fun getCurrentJoinSet(gameController: GameController): HashSet<Int> {
        val set = HashSet<Int>()
        pieceGroup.forEach {
            set.addAll(it.getCurrentJoinSet(gameController))
        }
        return set
    }

    /**
     * Smallest child distance; an empty group returns Double.MAX_VALUE.
     */
    override fun getDistance(
        x: Float,
        y: Float,
    ): Double {
        var min = Double.MAX_VALUE
        pieceGroup.forEach {
            val distance = it.getDistance(x, y)
            if (distance < min) {
                min = distance
            }
        }
        return min
    }

    /**
     * The group takes the index of its first child, or the base index when it has none.
     */
    override fun getIndex(level: Int): Int {
        if (pieceGroup.isNotEmpty()) {
            return pieceGroup[0].getIndex(level)
        }
        return super.getIndex(level)
    }

    /**
     * Unions the base lookup applied to each child in turn.
     */
    override fun getSurroundPieces(
        gameController: GameController,
        toFindSurround: PuzzlePiece,
    ): HashSet<PuzzlePiece> {
        val set = HashSet<PuzzlePiece>()
        pieceGroup.forEach {
            set.addAll(super.getSurroundPieces(gameController, it))
        }
        return set
    }

    override fun getTouchedPiece(): PuzzlePiece {
        return touchPiece ?: this
    }

    /**
     * Locks the group and each child, adds their indices to solidSequence, then maps every index
     * in solidSequence to one shared set; duplicates collapse in that set.
     */
    override fun setPieceSolid(gameInfo: GameInfo) {
        canMove = false
        pieceGroup.forEach {
            it.canMove = false
            it.hideHotRect()
            gameInfo.solidSequence.add(it.getIndex(gameInfo.level))
        }
        val solidSet = gameInfo.solidSequence.toHashSet()
        solidSet.forEach {
            gameInfo.joinMap[it] = solidSet
        }
    }

    override fun getTolerance2(
        gameController: GameController,
        zoomLayout2: JigsawZoomLayout2?,
        width: Float,
    ): Double {
        // Uses the first child's laid-out size, so an empty group throws here.
        val pieceWidth = pieceGroup[0].width
        val pieceHeight = pieceGroup[0].height
        // One fifth of the child's diagonal, raised to at least the dp_15 dimension, divided by
        // sqrt(zoom) and multiplied by width; e.g. 60×80 gives a diagonal of 100 and a base of 20,
        // which becomes 10 × width at zoom 4 if dp_15 is smaller.
        return if (zoomLayout2 != null) {
            max(
                sqrt(
                    pieceWidth.toDouble().pow(2.0) + pieceHeight.toDouble().pow(2.0),
                ) / 5.0f,
                zoomLayout2.resources.getDimension(R.dimen.dp_15).toDouble(),
            ) / sqrt(zoomLayout2.zoom.toDouble()).toFloat() * width
        } else {
            sqrt(
                pieceWidth.toDouble().pow(2.0) + pieceHeight.toDouble().pow(2.0),
            ) / 5.0f * width
        }
    }

    /**
     * Puts every child's index into one set and maps each of those indices to that same set
     * instance, so a change made through one key shows under all of them.
     */
    fun mergeJoinMap(
        joinMap: HashMap<Int, HashSet<Int>>,
        level: Int,
    ) {
        val set = HashSet<Int>()
        pieceGroup.forEach {
            set.add(it.getIndex(level))
        }

        pieceGroup.forEach {
            joinMap[it.getIndex(level)] = set
        }
    }

    /**
     * Maps each child index to the given set without adding the indices to it.
     */
    override fun setNewSet(
        set: HashSet<Int>,
        joinMap: HashMap<Int, HashSet<Int>>,
        level: Int,
    ) {
        pieceGroup.forEach {
            joinMap[it.getIndex(level)] = set
        }
    }

    fun linkPieces(
        pieces: List<PuzzlePiece>,
        zoomLayout: JigsawZoomLayout2,
    ) {
        // Detaches the current children from this view; they stay listed in the copy made below.
        isAnimating = true
        removeAllViews()
        val list = ArrayList<PuzzlePiece>(pieceGroup)
        pieces.forEach {
            // A merged group is flattened into its children, marked invalid, detached, emptied and
            // hidden.
            if (it is LinkedPuzzlePieces) {
                list.addAll(it.pieceGroup)
                it.isAnimating = true
                it.setValid(false)
                if (it.parent != null) {
                    (it.parent as ViewGroup).removeView(it)
                }
                it.removeAllViews()
                it.visibility = GONE
            } else {
                list.add(it)
            }
        }
        list.forEach {
            // Translation is read before linkedPuzzlePieces is cleared and written back
            // afterwards, so the pieces keep their current positions.
            if (it.linkedPuzzlePieces != null) {
                val originX = it.translationX
                val originY = it.translationY
                it.linkedPuzzlePieces = null
                it.translationX = originX
                it.translationY = originY
            }
        }
        // Uses the default inHolder = false, so the merged group is placed on the board again and
        // marked as dragging.
        addPieceGroup(list, zoomLayout)

        // isAnimating is cleared only on a later pass of the view's message queue, after this
        // rebuild.
        post {
            isAnimating = false
        }
    }

    fun separateWhenTouchUp(
        zoomLayout: JigsawZoomLayout2,
        puzzleParent: FrameLayout,
        animaFlag: Boolean = true,
    ) {
        // apply direction
        val zoom = zoomLayout.zoom
        // Removes half of the size gained from scaling by zoom instead of mScale; e.g.
        // translationX 500, width 200, zoom 2, mScaleX 1 gives 400.
        val realOriginX = translationX - 0.5f * viewWidth * (zoom - mScaleX)
        val realOriginY = translationY - 0.5f * viewHeight * (zoom - mScaleY)
        var actualOriginX = modifyOriginX(realOriginX, this, zoomLayout)
        var actualOriginY = modifyOriginY(realOriginY, this, zoomLayout)
        // The group center is the pivot used below to place each rotated child.
        val centerX = actualOriginX + viewWidth / 2f
        val centerY = actualOriginY + viewHeight / 2f

        // Each child is reparented into puzzleParent with its in-group translation offset by the
        // group origin and its own scale restored.
        pieceGroup.forEach { piece ->
            piece.setTranslationByParams()
            val pieceTranslationX = piece.translationX + actualOriginX
            val pieceTranslationY = piece.translationY + actualOriginY
            val parent = piece.parent as ViewGroup
            parent.removeView(piece)
            puzzleParent.addView(piece)
            piece.isDragging = false
            piece.isOutAdapter = true
            piece.translationX = pieceTranslationX
            piece.translationY = pieceTranslationY
            piece.scaleX = piece.mScaleX
            piece.scaleY = piece.mScaleY
            piece.visibility = VISIBLE
            // Only a remainder of exactly 0 skips the rotation; any other remainder, including a
            // negative one, is applied.
            val direction = this.direction % 360
            when (direction) {
                0 -> {}
                else -> {
                    val startX = {
                        piece.translationX
                    }()
                    val startY = {
                        piece.translationY
                    }()
                    val width = {
                        piece.viewWidth * piece.mScaleX
                    }()
                    val height = {
                        piece.viewHeight * piece.mScaleY
                    }()
                    val endX = {
                        startX + width / 2f
                    }()
                    val endY = {
                        startY + height / 2f
                    }()
                    // The child's top-left and its center are turned about the group center, then
                    // the top-left is turned back by -direction about the moved center. This gives
                    // the unrotated top-left that, once rotated about that center, shows where the
                    // child appeared in the group.
                    val inner = rotatePoint(
                        piece.translationX,
                        piece.translationY,
                        centerX,
                        centerY,
                        direction,
                    )
                    val end = rotatePoint(
                        endX,
                        endY,
                        centerX,
                        centerY,
                        direction,
                    )
                    val innerPieceOnZoomView = rotatePoint(
                        inner.first,
                        inner.second,
                        end.first,
                        end.second,
                        -direction,
                    )
                    piece.translationX = innerPieceOnZoomView.first
                    piece.translationY = innerPieceOnZoomView.second
                    piece.direction = direction
                    piece.rotation = direction.toFloat()
                }
            }
        }
    }

    /**
     * Standard 2D rotation of a point about a pivot; because screen y points down, a positive
     * angle turns clockwise on screen. For example, (10, 0) about (0, 0) by 90 gives about (0,
     * 10), since cos 90° is a tiny non-zero double.
     */
    fun rotatePoint(
        realCurrentX: Float,
        realCurrentY: Float,
        rotationPivotX: Float,
        rotationPivotY: Float,
        direction: Int,
    ): Pair<Float, Float> {
        val angle = direction
        val radians = angle * Math.PI / 180.0
        val x0 = realCurrentX.toDouble()
        val y0 = realCurrentY.toDouble()
        val x1 = rotationPivotX.toDouble()
        val y1 = rotationPivotY.toDouble()

        // transform also parameters and result to vector in (0, 0)-centered coordinate system
        val u0 = x0 - x1
        val v0 = y0 - y1
        // apply transform and get the result
        val u = u0 * cos(radians) - v0 * sin(radians)
        val v = u0 * sin(radians) + v0 * cos(radians)
        // transform back
        val x = u + x1
        val y = v + y1

        return Pair(x.toFloat(), y.toFloat())
    }

    /**
     * Uses the same three rotations as separateWhenTouchUp, taking the group's pivot plus
     * translation as the center and the child's origin offset by the group's translation, and
     * returns the child's unrotated top-left.
     */
    fun calInnerPieceByDirection(
        piece: PuzzlePiece,
    ): Pair<Float, Float> {
        val direction = this.direction % 360
        // pivotX, pivotY
        val realPivotX = pivotX + translationX
        val realPivotY = pivotY + translationY

        val currentX = piece.originX + translationX
        val currentY = piece.originY + translationY
        val width = piece.viewWidth * piece.mScaleX
        val height = piece.viewHeight * piece.mScaleY
        val endX = currentX + width / 2f
        val endY = currentY + height / 2f
        // start pos
        val posStart = rotatePoint(
            currentX,
            currentY,
            realPivotX,
            realPivotY,
            direction,
        )
        val posEnd = rotatePoint(
            endX,
            endY,
            realPivotX,
            realPivotY,
            direction,
        )
        return rotatePoint(
            posStart.first,
            posStart.second,
            posEnd.first,
            posEnd.second,
            -direction,
        )
    }
}
