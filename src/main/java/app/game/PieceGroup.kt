/*
 * Defines a view that holds several joined puzzle pieces as one draggable unit. Its member list,
 * `pieceGroup`, is the single source for most answers: distance, edges, join sets, strokes and
 * shadows all loop over the members and combine their results. `linkPieces` and `addPieceGroup`
 * build the group by flattening incoming groups, reparenting every piece into this view and
 * placing it relative to the smallest `baseX`/`baseY`. The group then rotates as a whole around
 * its centre while the members stay unrotated inside it. `separateWhenTouchUp` does the reverse:
 * it moves each piece back into a plain layout and gives it the group's rotation on its own.
 */
package app.game

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.core.view.children
import com.minovex.game.mobile.widget.shadow.CombinedShadowView
import com.minovex.game.mobile.zoom.JigsawZoomLayout2
import app.res.R
import app.game.effects.LightSweepView
import app.grid.GameSession
import app.grid.PuzzleBoard
import app.grid.PuzzleGame
import java.util.LinkedList
import kotlin.math.PI
import kotlin.math.cos
import kotlin.math.max
import kotlin.math.pow
import kotlin.math.sin
import kotlin.math.sqrt
import game.plugin.CoordinateConverter
import log.Logger2

open class PieceGroup(context: Context, attrs: AttributeSet? = null) :
    JigsawPieceView(context, attrs) {
    /**
     * Assigning this flag also copies the value to every current member, so the group and its
     * pieces never disagree after a set.
     */
    override var isOutAdapter: Boolean = false
        set(value) {
            field = value
            for (piece in pieceGroup) {
                piece.isOutAdapter = value
            }
        }

    /**
     * Member pieces in the order they were added; index 0 supplies the view holder, grid index and
     * tolerance size, so most callers assume it is non-empty.
     */
    val pieceGroup = arrayListOf<JigsawPieceView>()

    /**
     * Member chosen by `setTouchPiece` or `randomSetTouchPiece`; `getTouchedPiece` falls back to
     * the group itself while this is null.
     */
    var touchedPieceField: JigsawPieceView? = null
    /**
     * Backing store for `direction`, whose setter also pushes the value down to each member.
     */
    var direction2 = 0

    override var direction: Int
        get() {
            return direction2
        }
        set(value) {
            direction2 = value
            for (piece in pieceGroup) {
                piece.direction = value
            }
        }

    override fun getTouchedPiece(): JigsawPieceView {
        return touchedPieceField ?: this
    }

    /**
     * Collects the members flagged `isSolo`; an empty group yields an empty list.
     */
    override fun getEdgePieces(): List<JigsawPieceView> {
        val edgePieces = LinkedList<JigsawPieceView>()
        for (p in pieceGroup) {
            if (p.isSolo) {
                edgePieces.add(p)
            }
        }
        return edgePieces
    }

    /**
     * Returns the smallest member distance, so a touch counts as near the group if it is near any
     * piece; an empty group returns `Double.MAX_VALUE`.
     */
    override fun getDistance(x: Float, y: Float): Double {
        var minDistance = Double.MAX_VALUE
        for (p in pieceGroup) {
            val newDistance = p.getDistance(x, y)
            if (newDistance < minDistance) {
                minDistance = newDistance
            }
        }
        return minDistance
    }

    /**
     * 获取拾起拼块时触摸点与中心点的距离容差
     */
    override fun getTolerance2(
        gameController: PuzzleGame,
        zoomLayout: JigsawZoomLayout2?,
        zoomFactor: Float
    ): Double {
        // Sizes the tolerance from the first member, so this throws on an empty group. Example: a
        // 60×80 piece has a diagonal of 100, giving a base of 20; with a zoom layout at zoom 4,
        // the larger of 20 and `dp_15` is divided by 2, then multiplied by `zoomFactor`.
        val firstPiece = pieceGroup[0]
        val width = firstPiece.width
        val height = firstPiece.height
        return if (zoomLayout != null) {
            max(
                sqrt(width.toDouble().pow(2.0) + height.toDouble().pow(2.0)) / 5,
                zoomLayout.resources.getDimension(R.dimen.dp_15).toDouble()
            ) / sqrt(zoomLayout.zoom) * zoomFactor
        } else {
            sqrt(width.toDouble().pow(2.0) + height.toDouble().pow(2.0)) / 5 * zoomFactor
        }
    }

    override fun getAnchorCenter(iv: ImageView, gameController: PuzzleGame): Pair<Float, Float> {
        // Finds the grid bounding box of all members. Example: iv width 1000 with gridWidth 10
        // gives block 100 (integer division); columns 2..4 give a box 300 wide, and the result is
        // half the box minus the group's offset from the box's top-left corner.
        var leftCol = Int.MAX_VALUE
        var leftRow = Int.MAX_VALUE
        var rightCol = Int.MIN_VALUE
        var rightRow = Int.MIN_VALUE
        for (p in pieceGroup) {
            if (p.column < leftCol) leftCol = p.column
            if (p.row < leftRow) leftRow = p.row
            if (p.column > rightCol) rightCol = p.column
            if (p.row > rightRow) rightRow = p.row
        }
        val block: Int = iv.width / gameController.gridWidth
        val off: Float = 0.0f
        val startX: Int = leftCol * block + iv.left
        val startY: Int = leftRow * block + iv.top
        val gapX: Float = baseX - startX
        val gapY: Float = baseY - startY - off
        val releaseRectWidth: Int = (rightCol - leftCol) * block + block
        val releaseRectHeight: Int = (rightRow - leftRow) * block + block
        // 求拼图与锚点拼块中心点的相对距离
        return Pair(releaseRectWidth / 2.0f - gapX, releaseRectHeight / 2.0f - gapY)
    }

    /**
     * Unions every member's join set, so duplicates across members collapse into one entry.
     */
    override fun getCurrentJoinSet(gameController: PuzzleGame): HashSet<Int> {
        val joinSet = HashSet<Int>()
        for (p in pieceGroup) {
            joinSet.addAll(p.getCurrentJoinSet(gameController))
        }
        return joinSet
    }

    /**
     * Uses the first member's grid index as the group's index; only an empty group falls back to
     * the base view's own index.
     */
    override fun getIndex(gridWidth: Int): Int {
        if (pieceGroup.isNotEmpty()) {
            return pieceGroup[0].getIndex(gridWidth)
        }
        return super.getIndex(gridWidth)
    }

    override fun getSurroundPieces(
        gameController: PuzzleGame,
        toFindSurround: JigsawPieceView
    ): HashSet<JigsawPieceView> {
        // Ignores `toFindSurround` and unions the base lookup over each member in turn, so the
        // result covers the neighbours of the whole group.
        val surroundPieces = HashSet<JigsawPieceView>()
        for (p in pieceGroup) {
            surroundPieces.addAll(super.getSurroundPieces(gameController, p))
        }
        return surroundPieces
    }

    override fun hideStroke() {
        for (p in pieceGroup) {
            p.hideStroke()
        }
    }

    /**
     * Hides the shadows at once with GONE, while `showShadow` fades them in through
     * `fadeInShadow`; members without an initialised shadow are skipped.
     */
    override fun hideShadow() {
        for (p in pieceGroup) {
            if (p is StarShadowView) {
                if (p.isShadowInitialized()) {
                    p.combinedShadowView.visibility = View.GONE
                }
            }
        }
    }

    override fun showShadow() {
        for (p in pieceGroup) {
            if (p is StarShadowView) {
                if (p.isShadowInitialized()) {
                    fadeInShadow(p.combinedShadowView)
                }
            }
        }
    }

    /**
     * Hides each member's operation shadow without animation, on the same initialised-only rule as
     * `hideShadow`.
     */
    override fun hideOpShadow(duration: Long) {
        for (p in pieceGroup) {
            if (p is StarShadowView) {
                if (p.isOpShadowInitialized()) {
                    p.operationShadowView?.visibility = View.GONE
                }
            }
        }
    }

    override fun showOpShadow(duration: Long) {
        for (p in pieceGroup) {
            if (p is StarShadowView) {
                if (p.isOpShadowInitialized()) {
                    p.operationShadowView?.let {
                        fadeInShadow(it)
                    }
                }
            }
        }
    }

    /**
     * Breaks the group apart on release. Each member is moved into `layout` at the same on-screen
     * place, and the group's rotation is carried over to every piece.
     */
    fun separateWhenTouchUp(
        zoomLayout: JigsawZoomLayout2,
        layout: FrameLayout,
        setParams: Boolean = true
    ) {
        val touchView = this
        val zoomValue = zoomLayout.zoom
        // The view scales around its centre, so the visible left edge is shifted by half of the
        // extra width `(zoom − baseScale) × pieceWidth`. Example: zoom 2, base 1 and width 100
        // move the start 50 to the left of `translationX`.
        val pieceStartViewX =
            touchView.translationX - 0.5f * (zoomValue - touchView.baseScaleX) * touchView.pieceWidth
        val pieceStartViewY =
            touchView.translationY - 0.5f * (zoomValue - touchView.baseScaleY) * touchView.pieceHeight
        val paramX = CoordinateConverter.transferScreenPosToGamePosX(
            pieceStartViewX, zoomLayout, touchView
        )

        val paramY = CoordinateConverter.transferScreenPosToGamePosY(
            pieceStartViewY, zoomLayout, touchView
        )

        // Centre of the group in game coordinates; rotated pieces are turned around this point so
        // they keep their place in the group.
        val anchorX = paramX + touchView.pieceWidth / 2f
        val anchorY = paramY + touchView.pieceHeight / 2f
        for (pv in pieceGroup) {
            // Resets the piece's translation from its own parameters before the group offset is
            // added, so the new position is group origin plus inner offset.
            pv.setTranslationByParams()
            val newTransX = pv.translationX + paramX
            val newTransY = pv.translationY + paramY

            (pv.parent as ViewGroup).removeView(pv)
            layout.addView(pv)
            pv.isDragging = false

            pv.isOutAdapter = true
            pv.translationX = newTransX
            pv.translationY = newTransY

            pv.scaleX = pv.baseScaleX
            pv.scaleY = pv.baseScaleY
            pv.visibility = View.VISIBLE
            val direction = ((direction % 360))
            if (direction != 0) {
                val pivotX = pv.translationX + (pv.pieceWidth * pv.baseScaleX) / 2f
                val pivotY = pv.translationY + (pv.pieceHeight * pv.baseScaleY) / 2f

                // Turns the piece's top-left corner and its centre about the group centre, then
                // turns the corner back by −direction about the new centre. The result is the
                // unrotated translation that places the piece correctly once the view applies
                // `rotation` about its own middle.
                val pivot1 = rotatePoint(pv.translationX, pv.translationY, anchorX, anchorY, direction)
                val pivot2 = rotatePoint(pivotX, pivotY, anchorX, anchorY, direction)


                val result3 = rotatePoint(pivot1.first, pivot1.second, pivot2.first, pivot2.second, -(direction))
                pv.translationX = result3.first
                pv.translationY = result3.second
                pv.direction = (direction)
                pv.rotation = (direction.toFloat())
            }
        }
    }

    /**
     * Picks the member nearest to the point; ties keep the earlier member, and an empty group
     * leaves `touchedPieceField` unchanged.
     */
    fun setTouchPiece(xFloat: Float, yFloat: Float) {
        var distance = Double.MAX_VALUE
        pieceGroup.forEach {
            val temDis = it.getDistance(xFloat, yFloat)
            if (temDis < distance) {
                touchedPieceField = it
                distance = temDis
            }
        }
    }

    fun randomSetTouchPiece() {
        // Kotlin's `random()` throws `NoSuchElementException` when `pieceGroup` is empty.
        touchedPieceField = pieceGroup.random()
    }

    override fun setNewSet(
        set: HashSet<Int>,
        map: HashMap<Int, HashSet<Int>>,
        gridWidth: Int
    ) {
        // Every member index is mapped to the same `set` instance, so a later change through one
        // index is seen through all of them.
        for (p in pieceGroup) {
            map[p.getIndex(gridWidth)] = set
        }
    }

    /**
     * Builds one set of all member indices and maps each index to that shared instance. Example:
     * members at indices 3 and 4 both map to {3, 4}.
     */
    fun mergeJoinMap(joinMap: HashMap<Int, HashSet<Int>>, gridWidth: Int) {
        val joinSet = HashSet<Int>()
        for (p in pieceGroup) {
            joinSet.add(p.getIndex(gridWidth))
        }
        for (p in pieceGroup) {
            joinMap[p.getIndex(gridWidth)] = joinSet
        }
    }

    /**
     * The group touches an edge as soon as any member does; the same any-member rule applies to
     * `isLeft`, `isBottom` and `isTop`.
     */
    override fun isRight(gridWidth: Int): Boolean {
        for (p in pieceGroup) {
            if (p.isRight(gridWidth)) {
                return true
            }
        }
        return false
    }

    override fun isLeft(): Boolean {
        for (p in pieceGroup) {
            if (p.isLeft()) {
                return true
            }
        }
        return false
    }

    override fun isBottom(gridWidth: Int): Boolean {
        for (p in pieceGroup) {
            if (p.isBottom(gridWidth)) {
                return true
            }
        }
        return false
    }

    override fun isTop(): Boolean {
        for (p in pieceGroup) {
            if (p.isTop()) {
                return true
            }
        }
        return false
    }

    /**
     * Gives a member's unrotated top-left under the group's rotation, using the same three-step
     * turn as `separateWhenTouchUp` but with the group's pivot as the anchor.
     */
    fun calInnerPieceByDirection(piece: JigsawPieceView): Pair<Float, Float> {
        val rotation = (direction % 360)
        val anchorX = translationX + pivotX
        val anchorY = translationY + pivotY
        val originX = translationX + piece.originX
        val originY = translationY + piece.originY
        val centerX = originX + (piece.pieceWidth * piece.baseScaleX) / 2
        val centerY = originY + (piece.pieceHeight * piece.baseScaleY) / 2
        val turnResult = rotatePoint(originX, originY, anchorX, anchorY, rotation)
        val pivotTurnResult = rotatePoint(centerX, centerY, anchorX, anchorY, rotation)
        val calResult = rotatePoint(
            turnResult.first,
            turnResult.second,
            pivotTurnResult.first,
            pivotTurnResult.second,
            -(rotation)
        )
        return calResult
    }

    /**
     * 将组合拼块绘制为位图，生成一个单独的带阴影拼块
     */
    override fun clone(context: Context): JigsawPieceView {
        // The new view stores `baseX` and `baseY`, truncated to Int, in `pieceIndex` and
        // `pieceKind`, and takes a snapshot of the whole group as its image.
        val starShadow = StarShadowView(context)
        starShadow.initOperationShadow()
        starShadow.pieceIndex = baseX.toInt()
        starShadow.pieceKind = baseY.toInt()
        starShadow.imgPiece = LightSweepView(context)
        starShadow.imgPiece.scaleType = ImageView.ScaleType.FIT_XY
        starShadow.addView(
            starShadow.imgPiece, ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        val bitmapNoShadow: Bitmap = getViewBitmapNoShadow(this)

        starShadow.imgPiece.setImageBitmap(bitmapNoShadow)
        // The shadow bitmap needs the grid width, so it is built only when the session's
        // controller is a `PuzzleGame`.
        val pg = GameSession.getInstance().gameController
        if (pg is PuzzleGame) {
            starShadow.setShadowBimap(
                bitmapNoShadow, pg.gridWidth
            )
        }
        return starShadow
    }

    /**
     * Lays the view out at its current size before drawing; a zero width or height makes
     * `Bitmap.createBitmap` throw `IllegalArgumentException`.
     */
    fun getViewBitmap(view: View): Bitmap {
        val bitmap = Bitmap.createBitmap(
            view.width, view.height, Bitmap.Config.ARGB_8888
        )
        val canvas = Canvas(bitmap)
        view.layout(0, 0, view.width, view.height)
        view.draw(canvas)
        return bitmap
    }

    fun getViewBitmapNoShadow(view: View): Bitmap {
        val bitmap = Bitmap.createBitmap(
            view.width, view.height, Bitmap.Config.ARGB_8888
        )
        val canvas = Canvas(bitmap)
        // Stores each shadow child's alpha, sets it to 0 for the draw, then restores it, so the
        // snapshot holds only the pieces. Only direct children are checked, not shadows nested
        // inside members.
        val alphaBackup = LinkedHashMap<View, Float>()
        if (view is ViewGroup) {
            for (child in view.children) {
                if (child is CombinedShadowView) {
                    alphaBackup[child] = child.alpha
                    child.alpha = 0.0f
                }
            }
        }
        view.layout(0, 0, view.width, view.height)

        view.draw(canvas)
        if (view is ViewGroup) {
            for (child in view.children) {
                if (child is CombinedShadowView) {
                    child.alpha = alphaBackup[child] ?: 0.0f
                }
            }
        }
        return bitmap
    }

    /**
     * Fixes the group on the board and appends each member's index to `solidSequence`. Every
     * solved block that touches the group then receives one shared join set.
     */
    override fun setPieceSolid(gameInfo: PuzzleBoard, addToSequence: Boolean) {
        // 获取所有的已解决block
        isFree = false
        for (pv in pieceGroup) {
            pv.isFree = false
            pv.hideHotRect()
            gameInfo.solidSequence.add(pv.getIndex(gameInfo.gridWidth))
        }
        val surroundingBlocks = HashSet<Int>()
        for (pv in pieceGroup) {
            surroundingBlocks.add(pv.getIndex(gameInfo.gridWidth))
            // 查找上下左右运行区域
            for ((i, j) in arrayOf(
                Pair(0, -1), Pair(0, 1), Pair(-1, 0), Pair(1, 0)
            )) {
                val col = pv.column + i
                val row = pv.row + j
                val joinIndex = col + row * gameInfo.gridWidth

                // A neighbour is added only if it is inside the grid and already fixed (not free).
                // Its existing join set is merged in too, so separate solved areas that touch
                // become one. Note that the row bound is checked against `gridWidth`.
                if (!surroundingBlocks.contains(joinIndex) && col in 0 until gameInfo.gridWidth && row >= 0 &&
                    row < gameInfo.gridWidth && !(gameInfo.checkPieces[joinIndex].isFree)
                ) {
                    surroundingBlocks.add(joinIndex)
                    gameInfo.joinMap[joinIndex]?.let { js -> surroundingBlocks.addAll(js) }
                }
            }
        }

        // 修订所有小拼图的join集合
        for (j in surroundingBlocks) {
            // After this loop, every index in the merged area points to the same set instance.
            gameInfo.joinMap[j] = surroundingBlocks
        }
    }

    override fun hideStroke(direction: Int) {
        for (pv in pieceGroup) {
            pv.hideStroke(direction)
        }
    }

    /**
     * Side codes: 0 for members in the top-most row, 1 for the right-most column, 2 for the
     * bottom-most row and 3 for the left-most column. An unknown code hides that side on every
     * piece.
     */
    override fun showStroke(direction: Int) {
        if (pieceGroup.isEmpty()) {
            return
        }
        val leftCol = pieceGroup.minOf { it.column }
        val rightCol = pieceGroup.maxOf { it.column }
        val leftRow = pieceGroup.minOf { it.row }
        val rightRow = pieceGroup.maxOf { it.row }
        for (pv in pieceGroup) {
            val show = when (direction) {
                0 -> pv.row == leftRow
                1 -> pv.column == rightCol
                2 -> pv.row == rightRow
                3 -> pv.column == leftCol
                else -> false
            }
            if (show) {
                pv.showStroke(direction)
            } else {
                pv.hideStroke(direction)
            }
        }
    }

    /**
     * 为已经组成的拼块，显示外边缘轮廓
     */
    override fun showStroke() {
        // Applies the four side codes from `showStroke(direction)` to every member together, so
        // only the outer border of the group's bounding box is drawn.
        if (pieceGroup.isEmpty()) {
            return
        }
        val leftCol = pieceGroup.minOf { it.column }
        val rightCol = pieceGroup.maxOf { it.column }
        val leftRow = pieceGroup.minOf { it.row }
        val rightRow = pieceGroup.maxOf { it.row }
        for (pv in pieceGroup) {
            val showLeft = pv.row == leftRow
            val showRight = pv.row == rightRow
            val showTop = pv.column == leftCol
            val showBottom = pv.column == rightCol
            if (showLeft) {
                pv.showStroke(0)
            } else {
                pv.hideStroke(0)
            }
            if (showBottom) {
                pv.showStroke(1)
            } else {
                pv.hideStroke(1)
            }
            if (showRight) {
                pv.showStroke(2)
            } else {
                pv.hideStroke(2)
            }
            if (showTop) {
                pv.showStroke(3)
            } else {
                pv.hideStroke(3)
            }
        }
    }


    /**
     * Standard 2D rotation about (cx, cy), with positive angles turning from +x toward +y, which
     * is clockwise on screen. Example: (1, 0) about (0, 0) by 90 gives about (0, 1).
     */
    fun rotatePoint(px: Float, py: Float, cx: Float, cy: Float, angle: Int): Pair<Float, Float> {
        // 将角度转换为弧度
        val radians = (angle * PI) / 180.0
        // 计算旋转后的坐标
        val x1Rotated = cos(radians) * (px - cx) - sin(radians) * (py - cy)
        val y1Rotated = sin(radians) * (px - cx) + cos(radians) * (py - cy)
        // 将旋转后的坐标转换回原始坐标系统
        val finalX = (x1Rotated + cx).toFloat()
        val finalY = (y1Rotated + cy).toFloat()
        return Pair(finalX, finalY)
    }

    /**
     * Merges this group with `pieces`. Incoming groups are flattened into their members and
     * disabled, detached, emptied and hidden, so only this view stays in use.
     */
    fun linkPieces(pieces: List<JigsawPieceView>, zoomLayout: JigsawZoomLayout2) {
        // 将正在动画的另一个拼块（或组合拼块）从容器中删除
        isAnimating = true
        // Children are dropped here, but `pieceGroup` still lists them, so the copy on the next
        // line keeps the current members for the rebuild.
        removeAllViews()
        val allGroups = ArrayList(pieceGroup)
        for (g in pieces) {
            if (g is PieceGroup) {
                allGroups.addAll(g.pieceGroup)
                g.isAnimating = true
                g.isValid = false

                if (g.parent != null) {
                    (g.parent as ViewGroup).removeView(g)
                }
                g.removeAllViews()
                g.visibility = View.GONE
            } else {
                allGroups.add(g)
            }
        }
        // 如果从外界添加单个拼块属于分离拼图，需要更新一下XY坐标
        for (pv in allGroups) {
            // Translation is read before the link is cleared and written back after, so each piece
            // keeps its value across the change.
            if (pv.linkedPuzzlePieces != null) {
                val tempX = pv.translationX
                val tempY = pv.translationY
                pv.linkedPuzzlePieces = null
                pv.translationX = tempX
                pv.translationY = tempY
            }
        }
        addPieceGroup(allGroups, zoomLayout)
        // Posting with code 0 defers the shadow set-up until the rebuilt group has been laid out.
        post(ShadowInitRunnable(this, 0))
    }

    /**
     * Sizes the shadow to the piece plus its margin on every side and puts it at index 0, so it
     * draws beneath the pieces. Example: a 100×80 piece with margin 10 gets a 120×100 shadow at
     * (originX − 10, originY − 10).
     */
    fun layoutShadow(shadowView: CombinedShadowView, pieceView: StarShadowView) {
        val width = pieceView.width + pieceView.shadowMargin * 2
        val height = pieceView.height + pieceView.shadowMargin * 2
        pieceView.withBottomShadow = false
        if (null != shadowView.parent) {
            (shadowView.parent as ViewGroup).removeView(shadowView)
        }
        addView(shadowView, 0)
        val layoutParams = shadowView.layoutParams as FrameLayout.LayoutParams
        layoutParams.width = width.toInt()
        layoutParams.height = height.toInt()
        shadowView.layoutParams = layoutParams
        shadowView.translationX = pieceView.originX - pieceView.shadowMargin
        shadowView.translationY = pieceView.originY - pieceView.shadowMargin
    }

    /**
     * Only members whose shadow exists are laid out; turning off clipping lets the shadow margins
     * draw past the group's bounds.
     */
    fun initShadow() {
        for (p in pieceGroup) {
            if (p is StarShadowView) {
                if (p.isShadowInitialized()) {
                    layoutShadow(p.combinedShadowView, p)
                }
            }
        }
        clipChildren = false
    }

    fun initOpShadow() {
        for (p in pieceGroup) {
            if (p is StarShadowView) {
                if (p.isOpShadowInitialized()) {
                    p.operationShadowView?.let {
                        layoutShadow(it, p)
                    }
                }
            }
        }
        clipChildren = false
    }


    /**
     * Rebuilds the group from `pieces`, which must be non-empty. It places the members inside,
     * sizes the group to their extent, and sets the group's translation, pivot and rotation from
     * the first piece.
     */
    open fun addPieceGroup(
        pieces: List<JigsawPieceView>,
        zoomLayout: JigsawZoomLayout2,
        addToViewHolder: Boolean = false
    ) {
        viewHolder = pieces[0].viewHolder
        if (addToViewHolder) {
            (viewHolder.itemView as ViewGroup).removeAllViews()
            (viewHolder.itemView as ViewGroup).addView(this)
        }
        // The list is cleared before the loop, so members that are passed in again are not listed
        // twice.
        pieceGroup.clear()
        val zoomValue = zoomLayout.zoom
        var minX = Float.MAX_VALUE
        var minY = Float.MAX_VALUE
        var startViewX = Float.MAX_VALUE
        var startViewY = Float.MAX_VALUE
        for (p in pieces) {
            p.visibility = View.VISIBLE
            if (p.baseX < minX) {
                minX = p.baseX
            }
            if (p.baseY < minY) {
                minY = p.baseY
            }

            val rotation = ((p.direction % 360))

            // For a quarter turn, the visible box of a w×h view is h×w around the same centre, so
            // its left is shifted by (w − h)/2 and its top by −(w − h)/2. Example: 100×60 at (0,
            // 0) appears at (20, −20).
            val (startX, startY) = if (rotation == 0 || rotation == 180) {
                Pair(p.translationX, p.translationY)
            } else {
                val parentWidth = p.pieceWidth * p.baseScaleX
                val parentHeight = p.pieceHeight * p.baseScaleY
                val diff = parentWidth - parentHeight
                val left = p.translationX + diff / 2
                val top = p.translationY - diff / 2
                Pair(left, top)
            }
            if (startX < startViewX) {
                startViewX = startX
            }
            if (startY < startViewY) {
                startViewY = startY
            }
        }
        this.baseX = minX
        this.baseY = minY
        var linkedWidth = 0f
        var linkedHeight = 0f
        for (p in pieces) {
            if (p.parent != null) {
                (p.parent as ViewGroup).removeView(p)
            }
            if (p.isSolo) {
                // 任一拼块为边缘块时，组合拼块也视为边缘块
                isSolo = true
            }
            addView(p)
            // Members sit inside the group at their offset from the smallest `baseX`/`baseY`, so
            // the left-most and top-most piece starts at 0.
            p.translationX = p.baseX - minX
            p.translationY = p.baseY - minY
            p.scaleX = p.baseScaleX
            p.scaleY = p.baseScaleY
            // The group's size is the furthest member edge, using unscaled `pieceWidth` and
            // `pieceHeight` plus each member's origin.
            if (p.originX + p.pieceWidth > linkedWidth) {
                linkedWidth = p.originX + p.pieceWidth
            }
            if (p.originY + p.pieceHeight > linkedHeight) {
                linkedHeight = p.originY + p.pieceHeight
            }
            p.linkedPuzzlePieces = this
            pieceGroup.add(p)
        }
        pieceWidth = linkedWidth
        pieceHeight = linkedHeight
        Logger2.e(
            "yangdcsagsdaew",
            "linkedWidth = " + linkedWidth + " linkedHeight = " + linkedHeight + " minX = " + minX + " minY = " + minY
        )
        spanX = linkedWidth.toInt()
        spanY = linkedHeight.toInt()
        layoutParams.width = spanX
        layoutParams.height = spanY
        // The whole group takes the first piece's direction, and the setter copies it to every
        // member.
        direction = (pieces[0].direction)
        if (!addToViewHolder) {
            scaleX = baseScaleX
            scaleY = baseScaleY
            val directionLocal = direction % 360
            when (directionLocal) {
                // Turns the visible box's top-right corner back by −90 about the box centre to get
                // the unrotated top-left. Example: with W = 100 and H = 60 the start moves by (H/2
                // − W/2, W/2 − H/2) = (−20, 20).
                90 -> {
                    // 绕组合拼块的中心旋转
                    val resultPivot = rotatePoint(
                        startViewX + pieceHeight,
                        startViewY,
                        startViewX + pieceHeight / 2,
                        startViewY + pieceWidth / 2,
                        -90
                    )
                    startViewX = resultPivot.first
                    startViewY = resultPivot.second
                }

                // Same back-rotation for 270, starting from the box's bottom-left corner.
                270 -> {
                    val originY = startViewY + pieceWidth
                    val pivotX = startViewX + pieceHeight / 2
                    val pivotY = startViewY + pieceWidth / 2
                    val resultPivot = rotatePoint(startViewX, originY, pivotX, pivotY, -270)
                    Logger2.e(
                        "yadvasd",
                        "originY $originY resultX =${resultPivot.first} resultY =${resultPivot.second}"
                    )
                    startViewX = resultPivot.first
                    startViewY = resultPivot.second
                }

                // Turning the far corner by −180 about the centre returns about the same start
                // point, since a half turn keeps the box's bounds.
                180 -> {
                    val resultPivot = rotatePoint(
                        startViewX + pieceWidth,
                        startViewY + pieceHeight,
                        startViewX + pieceWidth / 2,
                        startViewY + pieceHeight / 2,
                        -180
                    )
                    startViewX = resultPivot.first
                    startViewY = resultPivot.second
                }
            }

            translationX = startViewX
            translationY = startViewY
            this.startViewX = translationX
            this.startViewY = translationY
            isOutAdapter = true
            isDragging = true
        }
        clipChildren = false
        // 确定基点
        pivotX = pieceWidth / 2
        pivotY = pieceHeight / 2
        Logger2.e(
            "vsaasdwe",
            "rotation1 = ${pieces[0].direction % 360} pivotX ${pivotX} pivotY $pivotY"
        )
        // 归零
        for (p in pieces) {
            p.rotation = 0f
        }
        rotation = direction.toFloat()
        // The first template type other than "classic" wins; the group is "classic" only when
        // every piece is.
        chipTemplateType =
            pieces.firstOrNull { it.chipTemplateType != "classic" }?.chipTemplateType
                ?: "classic"
        isBoxed = pieceGroup.any {
            it.isBoxed
        }
        requestLayout()
        // Posting with code 1 defers the shadow set-up until after the `requestLayout` pass.
        post(ShadowInitRunnable(this, 1))
    }

    companion object {
        const val DEFAULT_VALUE = 0

        @JvmStatic
        fun fadeInShadow(shadowView: CombinedShadowView) {
            // Already visible shadows are left alone. Otherwise alpha starts at 0 and the view is
            // made visible when the 100 ms fade begins.
            if (shadowView.visibility != View.VISIBLE) {
                shadowView.alpha = 0.0f
                shadowView.animate().alpha(1f).setDuration(100).withStartAction {
                    shadowView.visibility = View.VISIBLE
                }.start()
            }
        }
    }
}
