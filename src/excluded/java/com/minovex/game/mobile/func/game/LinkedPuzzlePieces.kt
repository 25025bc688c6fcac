/*
 * Holds several joined puzzle pieces as children of one PuzzlePiece view, so they move, rotate and
 * draw as a single unit. addPieceGroup reparents the pieces into the group and places each child
 * relative to the smallest final coordinates. It sizes the group to its members, then rotates the
 * group view about its center while the children stay unrotated. linkPieces merges more pieces or
 * whole groups and rebuilds through addPieceGroup. separateWhenTouchUp moves the children back
 * out, turning the group's screen position and rotation into each piece's own translation,
 * direction and rotation. Most overrides answer by scanning pieceGroup, and rotatePoint does the
 * rotation math.
 */
package com.minovex.game.mobile.func.game

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.core.view.children
import com.minovex.game.mobile.func.game.widget.LightEffectImageView
import com.minovex.game.mobile.widget.shadow.CombinedShadowView
import com.minovex.game.mobile.zoom.JigsawZoomLayout2
import app.grid.PuzzleGame as GameController
import app.grid.PuzzleBoard as GameInfo
import gameplay.GameManager
import app.res.R
import log.Logger2 as AppLog
import positioning.PiecePositionMapper
import tasks.PieceLayoutTask
import java.util.LinkedList
import kotlin.math.cos
import kotlin.math.pow
import kotlin.math.sin
import kotlin.math.sqrt

/**
 * The group's translation, pivot and rotation decide where its children appear on screen; each
 * child's translation is relative to the group's top-left, which is the smallest
 * finalXCoord/finalYCoord among its members.
 */
open class LinkedPuzzlePieces(
        context: Context,
        attrs: AttributeSet? = null
) : PuzzlePiece(context, attrs) {

    /**
     * Rebuilt by addPieceGroup, which clears it first; getTolerance2, addPieceGroup and
     * randomSetTouchPiece read it without checking for emptiness, so they need at least one
     * member.
     */
    val pieceGroup: MutableList<PuzzlePiece> = ArrayList()
    /**
     * Member nearest the last touch, set by setTouchPiece or randomSetTouchPiece; getTouchedPiece
     * falls back to the group itself while this is null.
     */
    private var mTouchedPiece: PuzzlePiece? = null

    private var mDirection: Int = 0
    override var direction: Int
        get() = mDirection
        set(value) {
            // The value is also pushed to every member, so members report the group's direction
            // even though addPieceGroup leaves their own view rotation at 0.
            mDirection = value
            for (piece in pieceGroup) {
                piece.direction = value
            }
        }

    private var mOutAdapter: Boolean = false
    override var isOutAdapter: Boolean
        get() = mOutAdapter
        set(value) {
            // Every member gets the same flag, so checks on any member agree with the group.
            mOutAdapter = value
            for (piece in pieceGroup) {
                piece.isOutAdapter = value
            }
        }


    override fun getIndex(gridWidth: Int): Int {
        // The group reports the grid index of its first member; an empty group falls back to its
        // own index.
        if (pieceGroup.isNotEmpty()) {
            return pieceGroup[0].getIndex(gridWidth)
        }
        return super.getIndex(gridWidth)
    }

    /**
     * Moves a member's shadow view into this group at child index 0, so it draws beneath the
     * pieces. It is sized to the piece plus shadowMargin on every side and shifted up-left by the
     * margin: a 100x100 piece with margin 10 gets a 120x120 shadow at (originX - 10, originY -
     * 10).
     */
    fun layoutShadow(view: CombinedShadowView, piece: ShadowPuzzlePiece) {
        val shadowWidth = piece.width + piece.shadowMargin * 2
        val shadowHeight = piece.height + piece.shadowMargin * 2
        piece.setWithBottomShadow(false)
        // A view can have only one parent, so the shadow is detached from its current one before
        // addView.
        view.parent?.let {
            (it as ViewGroup).removeView(view)
        }
        this.addView(view, 0)
        // The cast relies on addView having given the shadow FrameLayout params.
        val layoutParams = view.layoutParams as FrameLayout.LayoutParams
        layoutParams.width = shadowWidth.toInt()
        layoutParams.height = shadowHeight.toInt()
        view.layoutParams = layoutParams
        view.translationX = piece.originX - piece.shadowMargin
        view.translationY = piece.originY - piece.shadowMargin
    }

    /**
     * Rotates the piece's top-left corner around this group's pivot, then back around the piece's own rotated center.
     */
    fun calInnerPieceByDirection(piece: PuzzlePiece): Pair<Float, Float> {
        // The remainder keeps its sign, so a direction of -90 stays -90 and rotates the other way.
        val angle = direction % 360
        val centerX = translationX + pivotX
        val centerY = translationY + pivotY
        val pieceX = translationX + piece.originX
        val pieceY = translationY + piece.originY
        val pieceCenterX = pieceX + piece.viewWidth * piece.mScaleX / 2f
        val pieceCenterY = pieceY + piece.viewHeight * piece.mScaleY / 2f
        // Rotating the corner and the center about the group pivot, then rotating the corner back
        // about the moved center, gives the top-left the piece needs if it rotates alone about its
        // own center. With translation 0, pivot (50,50) and a 50x50 piece at origin (0,0) at 90°,
        // the corner goes to (100,0) and the center to (75,25), and the result is (50,0).
        val startPair = rotatePoint(pieceX, pieceY, centerX, centerY, angle)
        val centerPair = rotatePoint(pieceCenterX, pieceCenterY, centerX, centerY, angle)
        return rotatePoint(startPair.first, startPair.second, centerPair.first, centerPair.second, -angle)
    }

    fun initOpShadow() {
        // Only ShadowPuzzlePiece members with an initialized operation shadow are handled;
        // return@forEach skips the others and goes on to the next member.
        pieceGroup.forEach {
            (it as? ShadowPuzzlePiece)?.run {
                if (!isOpShadowInitialized) return@forEach
                operationShadowView?.let { view ->
                    layoutShadow(view, this)
                }
            }
        }
        // Shadows sit at negative offsets past their piece, so child clipping is turned off to
        // keep them drawn.
        clipChildren = false
    }

    fun initShadow() {
        // Same walk as initOpShadow, but for the combined shadow, which is used only once
        // isShadowInitialized is set.
        pieceGroup.forEach {
            (it as? ShadowPuzzlePiece)?.run {
                if (!isShadowInitialized) return@forEach
                layoutShadow(combinedShadowView, this)
            }
        }
        clipChildren = false
    }

    // Stroke directions: 0 top, 1 right, 2 bottom, 3 left
    override fun showStroke() {
        if (pieceGroup.isEmpty()) {
            return
        }

        // Strokes follow the group's bounding box of grid indexes. For members (0,0), (0,1) and
        // (1,1), piece (0,0) gets top and left, (0,1) gets left and bottom, and (1,1) gets right
        // and bottom.
        val minXIndex = pieceGroup.minOf { it.xIndex }
        val maxXIndex = pieceGroup.maxOf { it.xIndex }
        val minYIndex = pieceGroup.minOf { it.yIndex }
        val maxYIndex = pieceGroup.maxOf { it.yIndex }

        for (piece in pieceGroup) {
            val isTopEdge = piece.yIndex == minYIndex
            val isBottomEdge = piece.yIndex == maxYIndex

            val isLeftEdge = piece.xIndex == minXIndex
            val isRightEdge = piece.xIndex == maxXIndex
            if (isTopEdge) {
                piece.showStroke(0)
            } else {
                piece.hideStroke(0)
            }
            if (isRightEdge) {
                piece.showStroke(1)
            } else {
                piece.hideStroke(1)
            }
            if (isBottomEdge) {
                piece.showStroke(2)
            } else {
                piece.hideStroke(2)
            }
            if (isLeftEdge) {
                piece.showStroke(3)
            } else {
                piece.hideStroke(3)
            }
        }
    }

    /**
     * Same bounding-box rule for one side only; for a direction outside 0 to 3 no piece is on the
     * edge, so every member just gets hideStroke with that value.
     */
    override fun showStroke(direction: Int) {
        if (pieceGroup.isEmpty()) {
            return
        }

        val minXIndex = pieceGroup.minOf { it.xIndex }
        val maxXIndex = pieceGroup.maxOf { it.xIndex }
        val minYIndex = pieceGroup.minOf { it.yIndex }
        val maxYIndex = pieceGroup.maxOf { it.yIndex }

        for (piece in pieceGroup) {
            val isOnEdge = when (direction) {
                0 -> piece.yIndex == minYIndex
                1 -> piece.xIndex == maxXIndex
                2 -> piece.yIndex == maxYIndex
                3 -> piece.xIndex == minXIndex
                else -> false
            }
            if (isOnEdge) {
                piece.showStroke(direction)
            } else {
                piece.hideStroke(direction)
            }
        }
    }

    override fun hideStroke() {
        pieceGroup.forEach {
            it.hideStroke()
        }
    }

    override fun hideStroke(direction: Int) {
        pieceGroup.forEach {
            it.hideStroke(direction)
        }
    }

    /**
     * The group counts as touching the top when any member does; isRight, isBottom and isLeft
     * below use the same any-member rule.
     */
    override fun isTop(): Boolean {
        pieceGroup.forEach {
            if (it.isTop()) return true
        }
        return false
    }

    override fun isRight(gridWidth: Int): Boolean {
        pieceGroup.forEach {
            if (it.isRight(gridWidth)) return true
        }
        return false
    }

    override fun isBottom(gridWidth: Int): Boolean {
        pieceGroup.forEach {
            if (it.isBottom(gridWidth)) return true
        }
        return false
    }

    override fun isLeft(): Boolean {
        pieceGroup.forEach {
            if (it.isLeft()) return true
        }
        return false
    }

    override fun getDistance(x: Float, y: Float): Double {
        // The group's distance to a point is the smallest member distance; an empty group returns
        // Double.MAX_VALUE.
        var minDistance = Double.MAX_VALUE
        pieceGroup.forEach {
            val distance = it.getDistance(x, y)
            if (distance < minDistance) {
                minDistance = distance
            }
        }
        return minDistance
    }

    override fun getTouchedPiece(): PuzzlePiece {
        return mTouchedPiece ?: this
    }

    override fun getTolerance2(
        gameController: GameController,
        zoomLayout: JigsawZoomLayout2?,
        zoomLayout2: Float
    ): Double {
        // The tolerance comes from the first member's size only: a fifth of its diagonal, so a
        // 100x100 piece gives about 28.28. With a zoom layout, the larger of that and the dp_15
        // dimension is divided by the square root of the zoom (halved at zoom 4). Both results are
        // multiplied by zoomLayout2.
        val width = pieceGroup[0].width
        val height = pieceGroup[0].height
        return if (zoomLayout != null) {
            Math.max(
                sqrt(width.toDouble().pow(2.0) + height.toDouble().pow(2.0)) / 5f,
                zoomLayout.resources.getDimension(R.dimen.dp_15).toDouble()
            ) / sqrt(zoomLayout.zoom) * zoomLayout2
        } else {
            sqrt(width.toDouble().pow(2.0) + height.toDouble().pow(2.0)) / 5f * zoomLayout2
        }
    }

    override fun getSurroundPieces(
        gameController: GameController,
        toFindSurround: PuzzlePiece
    ): HashSet<PuzzlePiece> {
        // toFindSurround is not used; the parent lookup runs once per member and the HashSet
        // merges pieces found more than once.
        val newList = HashSet<PuzzlePiece>()
        pieceGroup.forEach {
            newList.addAll(super.getSurroundPieces(gameController, it))
        }
        return newList
    }

    override fun getEdgePieces(): List<PuzzlePiece> {
        // Only members flagged isEdge are returned, in group order.
        val list = LinkedList<PuzzlePiece>()
        pieceGroup.forEach {
            if (it.isEdge) list.add(it)
        }
        return list
    }

    override fun getCurrentJoinSet(gameController: GameController): HashSet<Int> {
        // Union of every member's join set; duplicate indexes collapse in the HashSet.
        val newHashSet = HashSet<Int>()
        pieceGroup.forEach { newHashSet.addAll(it.getCurrentJoinSet(gameController)) }
        return newHashSet
    }

    override fun getAnchorCenter(
        iv: ImageView,
        gameController: GameController
    ): Pair<Float, Float> {
        // The loop finds the grid bounding box of the group's columns and rows.
        var xMin = Int.MAX_VALUE
        var xMax = Int.MIN_VALUE
        var yMin = Int.MAX_VALUE
        var yMax = Int.MIN_VALUE
        pieceGroup.forEach {
            if (it.xIndex < xMin) {
                xMin = it.xIndex
            }
            if (it.xIndex > xMax) {
                xMax = it.xIndex
            }
            if (it.yIndex < yMin) {
                yMin = it.yIndex
            }
            if (it.yIndex > yMax) {
                yMax = it.yIndex
            }
        }
        // scale is the on-screen size of one grid cell in the image view. Example: columns 2 to 3,
        // row 1, scale 50, image at left 0 and top 0, final coords (100,50): the offsets are 0,
        // the box is 100x50, and the result is (50,25), the box center relative to the group's
        // final position.
        val scale = iv.width / gameController.gridWidth
        val ivOffsetLeft = scale * xMin + iv.left
        val ivOffsetTop = scale * yMin + iv.top
        val offsetX = finalXCoord - ivOffsetLeft
        val offsetY = finalYCoord - ivOffsetTop - 0f
        val groupWidth = (xMax - xMin) * scale + scale
        val groupHeight = (yMax - yMin) * scale + scale
        return Pair(groupWidth / 2f - offsetX, groupHeight / 2f - offsetY)
    }

    override fun hideOpShadow(duration: Long) {
        // Hides each initialized operation shadow at once; duration is not used here.
        pieceGroup.forEach {
            (it as? ShadowPuzzlePiece)?.run {
                if (!isOpShadowInitialized) return@forEach
                operationShadowView?.visibility = View.GONE
            }
        }
    }

    override fun hideShadow() {
        // Hides each initialized combined shadow at once.
        pieceGroup.forEach {
            (it as? ShadowPuzzlePiece)?.run {
                if (!isShadowInitialized) return@forEach
                combinedShadowView.visibility = View.GONE
            }
        }
    }

    override fun showOpShadow(duration: Long) {
        // Fades in each initialized operation shadow through showAnimation; duration is not used.
        pieceGroup.forEach {
            (it as? ShadowPuzzlePiece)?.run {
                if (!isOpShadowInitialized) return@forEach
                operationShadowView?.showAnimation()
            }
        }
    }

    override fun showShadow() {
        // Fades in each initialized combined shadow.
        pieceGroup.forEach {
            (it as? ShadowPuzzlePiece)?.run {
                if (!isShadowInitialized) return@forEach
                combinedShadowView.showAnimation()
            }
        }
    }


    /**
     * This is a member extension, so it can only be called inside this class. An already visible
     * shadow is left alone. Otherwise alpha is reset to 0 and the view becomes VISIBLE only when
     * the 100 ms fade starts, so it never shows at full alpha first.
     */
    fun CombinedShadowView.showAnimation() {
        if (visibility == View.VISIBLE) return
        alpha = 0f
        animate().alpha(1f).setDuration(100L).withStartAction { visibility = View.VISIBLE }
            .start()
    }

    override fun clone(context: Context): PuzzlePiece {
        // The copy is a single ShadowPuzzlePiece showing a snapshot of the whole group, placed at
        // the group's final coordinates cut to Int.
        return ShadowPuzzlePiece(context).apply {
            initOperationShadow()
            xCoord = this@LinkedPuzzlePieces.finalXCoord.toInt()
            yCoord = this@LinkedPuzzlePieces.finalYCoord.toInt()
            imgPiece = LightEffectImageView(context)
            imgPiece.scaleType = ImageView.ScaleType.FIT_XY
            addView(imgPiece, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            //copy img
            val viewBitmap = getViewBitmap(this@LinkedPuzzlePieces)
            imgPiece.setImageBitmap(viewBitmap)
            (GameManager.getInstance().gameController as? GameController)?.let {
                setShadowBimap(viewBitmap, it.gridWidth)
            }
        }
    }

    fun getViewBitmap(view: View): Bitmap {
        // createBitmap throws for a zero width or height, so the view must already be measured.
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        // layout(0, 0, w, h) resets the view's left and top to 0 until its parent lays it out
        // again; translation is not affected.
        view.layout(0, 0, view.width, view.height)
        view.draw(canvas)
        return bitmap
    }

    /**
     * Like getViewBitmap, but direct CombinedShadowView children are drawn at alpha 0. Their alpha
     * is saved first and restored after drawing, and deeper children are not checked.
     */
    fun getViewBitmapNoShadow(view: View): Bitmap {
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        val tempMap = mutableMapOf<View, Float>()
        if (view is ViewGroup) {
            view.children.forEach {
                if (it is CombinedShadowView) {
                    tempMap[it] = it.alpha
                    it.alpha = 0f
                }
            }
        }

        view.layout(0, 0, view.width, view.height)
        view.draw(canvas)
        if (view is ViewGroup) {
            view.children.forEach {
                if (it is CombinedShadowView) {
                    it.alpha = tempMap[it] ?: 0f
                }
            }
        }
        return bitmap
    }


    open fun addPieceGroup(
            pieces: List<PuzzlePiece>,
            zoomLayout: JigsawZoomLayout2,
            addToViewHolder: Boolean = false
    ) {
        // The group takes over the first piece's viewHolder, so pieces must not be empty.
        viewHolder = pieces[0].viewHolder
        // In view-holder mode the group replaces everything in the item view and skips the
        // floating placement further down.
        if (addToViewHolder) {
            (viewHolder.itemView as ViewGroup).removeAllViews()
            (viewHolder.itemView as ViewGroup).addView(this@LinkedPuzzlePieces)
        }
        pieceGroup.clear()
        val zoomValue = zoomLayout.zoom

        var minStartViewX = Float.MAX_VALUE
        var minStartViewY = Float.MAX_VALUE
        var minFinalViewX = Float.MAX_VALUE
        var minFinalViewY = Float.MAX_VALUE

        // First pass: the smallest final coordinates become the group origin, and the smallest
        // on-screen start corner is gathered for placing the group.
        pieces.forEach {
            it.visibility = View.VISIBLE
            if (it.finalXCoord < minFinalViewX) {
                minFinalViewX = it.finalXCoord
            }
            if (it.finalYCoord < minFinalViewY) {
                minFinalViewY = it.finalYCoord
            }

            // A rotated piece's translation describes its unrotated box. A quarter turn about the
            // center moves the visible top-left by +(w-h)/2 in x and -(w-h)/2 in y: w 120 and h 80
            // give +20 and -20. Any remainder other than 0 or 180, such as 45 or -90, takes this
            // branch.
            val rotateValue = it.direction % 360
            val startPair = if (rotateValue != 0 && rotateValue != 180) {
                val w = it.viewWidth * it.mScaleX
                val h = it.viewHeight * it.mScaleY
                Pair((w - h) / 2 + it.translationX, it.translationY - (w - h) / 2)
            } else {
                Pair(it.translationX, it.translationY)
            }
            if (startPair.first < minStartViewX) {
                minStartViewX = startPair.first
            }
            if (startPair.second < minStartViewY) {
                minStartViewY = startPair.second
            }

        }

        finalXCoord = minFinalViewX
        finalYCoord = minFinalViewY

        var viewWidth2 = 0f
        var viewHeight2 = 0f
        // Second pass: each piece is reparented and placed relative to the origin, so a
        // finalXCoord of 300 with a minimum of 200 gives translationX 100.
        pieces.forEach {
            if (it.parent != null) {
                (it.parent as ViewGroup).removeView(it)
            }
            // The group is an edge when any member is; it is never reset to false here.
            if (it.isEdge) isEdge = true
            addView(it)
            it.translationX = it.finalXCoord - minFinalViewX
            it.translationY = it.finalYCoord - minFinalViewY
            it.scaleX = it.mScaleX
            it.scaleY = it.mScaleY
            // The group size is the largest originX + viewWidth and originY + viewHeight among its
            // members.
            if (it.originX + it.viewWidth > viewWidth2) {
                viewWidth2 = it.originX + it.viewWidth
            }
            if (it.originY + it.viewHeight > viewHeight2) {
                viewHeight2 = it.originY + it.viewHeight
            }
            // Back-reference to the owning group; linkPieces clears it before rebuilding.
            it.linkedPuzzlePieces = this@LinkedPuzzlePieces
            pieceGroup.add(it)
        }
        viewWidth = viewWidth2
        viewHeight = viewHeight2
        AppLog.e("piecedcsagsdaew", "linkedWidth = $viewWidth2 linkedHeight = $viewHeight2 minX = $minFinalViewX minY = $minFinalViewY")

        // Sizes are cut to Int for the layout params.
        pieceWidth = viewWidth2.toInt()
        pieceHeight = viewHeight2.toInt()
        layoutParams.width = pieceWidth
        layoutParams.height = pieceHeight

        // The first piece's direction applies to the whole group and, through the setter, to every
        // member.
        direction = pieces[0].direction
        if (!addToViewHolder) {
            scaleX = mScaleX
            scaleY = mScaleY
            // Only exact remainders 90, 180 and 270 move the start corner; any other value keeps
            // the minimum start point.
            val rotateValue = direction % 360

            var resultX = minStartViewX
            var resultY = minStartViewY
            when (rotateValue) {
                90 -> {
                    // Turns the visible top-left of the rotated group into the unrotated
                    // translation. Start (0,0) with a 200x100 group: the visible center is
                    // (50,100), and rotating (100,0) by -90 about it gives (-50,50).
                    val startPair = rotatePoint(
                            // 查看 组合PuzzlePieces 时候的 translationX/pivotX/pivotY 获得的
                            resultX + viewHeight,
                            resultY,
                            viewHeight / 2f + resultX,
                            viewWidth / 2f + resultY,
                            -90
                    )
                    resultX = startPair.first
                    resultY = startPair.second
                }
                180 -> {
                    // A half turn of the far corner about the center lands back on (resultX,
                    // resultY), so this case keeps the point up to rounding.
                    val startPair = rotatePoint(
                            resultX + viewWidth,
                            resultY + viewHeight,
                            resultX + viewWidth / 2f,
                            resultY + viewHeight / 2f,
                            -180
                    )
                    resultX = startPair.first
                    resultY = startPair.second
                }
                270 -> {
                    // For 270 the same 200x100 example, point (0,200) and center (50,100), also
                    // gives (-50,50).
                    val startPair = rotatePoint(
                            resultX,
                            resultY + viewWidth,
                            resultX + viewHeight / 2f,
                            resultY + viewWidth / 2f,
                            -270
                    )
                    AppLog.e("yadvasd", "originY ${resultY + viewWidth} resultX =${startPair.first} resultY =${startPair.second}")
                    resultX = startPair.first
                    resultY = startPair.second
                }
            }


            translationX = resultX
            translationY = resultY
            // The floating group remembers its start position, marks itself and its members out of
            // the adapter, and goes into dragging state.
            startViewX = translationX
            startViewY = translationY
            isOutAdapter = true
            setDragging(true)
        }

        clipChildren = false

        // The group rotates about its own center, so the placement above assumes that pivot.
        pivotX = viewWidth / 2f
        pivotY = viewHeight / 2f
        AppLog.e("vsaasdwe", "rotation1 = ${pieces[0].direction % 360} pivotX $pivotX pivotY $pivotY")
        // Members are drawn unrotated inside the group; only the group view carries the rotation.
        pieces.forEach {
            it.rotation = 0f
        }
        rotation = direction.toFloat()

        // The first piece whose template is not "classic" decides the group's template
        val notClassicPiece = pieces.firstOrNull { it.chipTemplateType != "classic" }
        chipTemplateType = if (notClassicPiece == null) "classic" else notClassicPiece.chipTemplateType

        // The group is a corner when any member is.
        isCorner = pieceGroup.any { it.isCorner }

        // requestLayout applies the new size, and the posted PieceLayoutTask runs on a later pass
        // of the UI thread.
        requestLayout()
        post(PieceLayoutTask(this, 1))
    }

    fun setTouchPiece(xFloat: Float, yFloat: Float) {
        // The nearest member wins and ties keep the earlier one. If no distance is below
        // Double.MAX_VALUE, mTouchedPiece keeps its old value.
        var distance = Double.MAX_VALUE
        pieceGroup.forEach {
            val temDis = it.getDistance(xFloat, yFloat)
            if (temDis < distance) {
                mTouchedPiece = it
                distance = temDis
            }
        }
    }


    /**
     * 进行临时的piece拼合
     */
    fun linkPieces(pieces: List<PuzzlePiece>, zoomLayout: JigsawZoomLayout2) {
        // Current children are detached so addPieceGroup can re-add them. The member list is
        // copied first because addPieceGroup clears pieceGroup.
        isAnimating = true
        removeAllViews()
        val piecesList = ArrayList<PuzzlePiece>(pieceGroup)
        pieces.iterator().forEach {
            // An incoming group is dissolved: its members join the new list, and the emptied group
            // is marked invalid, detached and hidden.
            if (it is LinkedPuzzlePieces) {
                piecesList.addAll(it.pieceGroup)
                it.isAnimating = true
                it.valid = false
                if (it.parent != null) {
                    (it.parent as ViewGroup).removeView(it)
                }
                it.removeAllViews()
                it.visibility = View.GONE
            } else {
                piecesList.add(it)
            }
        }
        //遍历一次 不是LinkedPuzzlePieces subList则要求保持translation一致
        piecesList.forEach {
            // Each translation is read before linkedPuzzlePieces is cleared and written back
            // after, so that assignment does not change where the piece sits.
            if (it.linkedPuzzlePieces != null) {
                val translationx = it.translationX
                val translationy = it.translationY
                it.linkedPuzzlePieces = null
                it.translationX = translationx
                it.translationY = translationy
            }
        }
        // addToViewHolder stays false, so the merged group floats and is in dragging state; the
        // viewHolder comes from the first member in the list.
        addPieceGroup(piecesList, zoomLayout)
        post(PieceLayoutTask(this, 0))
    }

    fun randomSetTouchPiece() {
        // random() throws on an empty group.
        mTouchedPiece = pieceGroup.random()
    }

    override fun setNewSet(
        set: HashSet<Int>,
        map: HashMap<Int, HashSet<Int>>,
        gridWidth: Int
    ) {
        // Every member index is mapped to the same set instance.
        pieceGroup.forEach {
            map.put(it.getIndex(gridWidth), set)
        }
    }

    override fun setPieceSolid(gameInfo: GameInfo, showPath: Boolean) {
        // The group and all its members stop moving, their highlight rects are hidden, and their
        // indexes are recorded as solid.
        canMove = false
        pieceGroup.forEach {
            it.canMove = false
            it.hideHotRect()
            gameInfo.solidIndexes.add(it.getIndex(gameInfo.gridWidth))
        }
        val newHashSet = HashSet<Int>()
        pieceGroup.forEach {
            newHashSet.add(it.getIndex(gameInfo.gridWidth))
            // Each member checks its four neighbours. A neighbour that is inside the board and not
            // movable is added along with its existing join set. Member (2,3) on a width-5 board
            // is index 17, and its upper neighbour is index 12.
            arrayOf(
                0 to -1,
                0 to 1,
                -1 to 0,
                1 to 0
            ).forEach { offsets ->
                val xOffset = offsets.first
                val yOffset = offsets.second
                val x = it.xIndex + xOffset
                val y = it.yIndex + yOffset
                val index = y * gameInfo.gridWidth + x
                // The bounds checks come before checkPieces[index], and || stops early, so an
                // index outside the board is never read. gridWidth bounds both axes, so a square
                // board is assumed.
                if (newHashSet.contains(index) || x < 0 || x >= gameInfo.gridWidth || y < 0 || y >= gameInfo.gridWidth || gameInfo.checkPieces[index].canMove) return@forEach
                newHashSet.add(index)
                gameInfo.joinMap[index]?.let { set ->
                    newHashSet.addAll(set)
                }
            }
        }
        newHashSet.forEach {
            // All indexes share one set instance, so a later change through any key shows under
            // all of them.
            gameInfo.joinMap[it] = newHashSet
        }

    }

    fun mergeJoinMap(joinMap: HashMap<Int, HashSet<Int>>, gridWidth: Int) {
        // Like setPieceSolid's merge, but only the members themselves; any earlier join sets for
        // them are replaced.
        val newHashSet = HashSet<Int>()
        pieceGroup.forEach {
            newHashSet.add(it.getIndex(gridWidth))
        }
        pieceGroup.forEach {
            joinMap[it.getIndex(gridWidth)] = newHashSet
        }
    }

    fun separateWhenTouchUp(zoomLayout: JigsawZoomLayout2, layout: FrameLayout, setParams: Boolean = true) {
        // The group's translation is moved by (zoom - mScale) * 0.5 * size before mapping to game
        // coordinates. Zoom 2, mScaleX 1 and viewWidth 200 subtract 100. The local pivotX and
        // pivotY computed next hide the view properties of the same name inside this method.
        val zoomValue = zoomLayout.zoom
        //处理后的 名为linkedPuzzlePieces 的坐标
        val (translationX2, translationY2) = Pair(
            PiecePositionMapper.transferScreenPosToGamePosX(
                translationX - (zoomValue - mScaleX) * 0.5f * viewWidth,
                zoomLayout,
                this
            ),
            PiecePositionMapper.transferScreenPosToGamePosY(
                translationY - (zoomValue - mScaleY) * 0.5f * viewHeight,
                zoomLayout,
                this
            )
        )

        //中心的位置
        val (pivotX, pivotY) = Pair(translationX2 + viewWidth / 2f, translationY2 + viewHeight / 2f)

        // setTranslationByParams runs before each member's translation is read; the group's game
        // offset is then added and the piece moves into layout, no longer dragging.
        pieceGroup.forEach {
            it.setTranslationByParams()
            val translationX = it.translationX + translationX2
            val translationY = it.translationY + translationY2
            (it.parent as ViewGroup).removeView(it)
            layout.addView(it)
            it.setDragging(false)
            it.isOutAdapter = true
            it.translationX = translationX
            it.translationY = translationY
            it.scaleX = it.mScaleX
            it.scaleY = it.mScaleY
            it.visibility = View.VISIBLE
            val angle = direction % 360
            // The rotated case uses the same corner and center rotation as
            // calInnerPieceByDirection. Each piece takes the group angle as its own direction and
            // view rotation, so it looks the same outside the group.
            if (angle != 0) {
                // center of this piece
                val (middleX2, middleY2) = Pair(
                    it.translationX + (it.viewWidth) * it.mScaleX / 2f,
                    it.translationY + (it.viewHeight) * it.mScaleY / 2f
                )

                // rotate corner and center around the group center, then undo the rotation around the rotated center
                val startPair = rotatePoint(it.translationX, it.translationY, pivotX, pivotY, angle)
                val startPair2 =
                    rotatePoint(middleX2, middleY2, pivotX, pivotY, angle)
                val returnPair = rotatePoint(startPair.first, startPair.second, startPair2.first, startPair2.second, -angle)
                it.translationX = returnPair.first
                it.translationY = returnPair.second
                it.direction = angle
                it.rotation = angle.toFloat()
            }
        }
    }

    /**
     * Rotates (px, py) around (cx, cy) by [angle] degrees.
     */
    fun rotatePoint(px: Float, py: Float, cx: Float, cy: Float, angle: Int): Pair<Float, Float> {
        // With y pointing down, a positive angle turns clockwise on screen, matching
        // View.rotation: (1,0) about the origin by 90 lands near (0,1). The trigonometry gives
        // values close to, not exactly, the right-angle results.
        val s = sin(angle * Math.PI / 180)
        val c = cos(angle * Math.PI / 180)
        val newX = (c * (px - cx) - s * (py - cy) + cx).toFloat()
        val newY = (s * (px - cx) + c * (py - cy) + cy).toFloat()
        return Pair(newX, newY)
    }

}
