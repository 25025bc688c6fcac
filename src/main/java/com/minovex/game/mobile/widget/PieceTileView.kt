/*
 * A horizontal tray of square slots, each holding at most one JigsawPieceView. addToSlot puts a
 * piece centred in a free slot and scales it after layout to fill the slot. It then searches the
 * tray for pieces grid-adjacent to it by column and row. When that connected group has three or
 * more pieces, it reports the group after 200 ms and slides the remaining pieces left into the
 * leading slots; otherwise it reports when no empty slot is left. slotViews is the shared list
 * that every lookup, neighbour search and shift walks in order.
 */
package com.minovex.game.mobile.widget

import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import app.game.JigsawPieceView
import log.Logger2 as Logger
import app.res.ColorResources
import app.res.DimenRes
import kotlin.math.max

class PieceTileView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    // Slot size and margin in dp
    private var slotSizeDp = 64          // defaults
    private var slotMarginDp = 1

    // container for slots
    private val slotViews = mutableListOf<FrameLayout>()

    /**
     * Six slots exist from construction, and expandList can only add more.
     */
    init {
        orientation = HORIZONTAL

        // allow the piece to visually overflow when scaled
        clipChildren = false
        clipToPadding = false


        expandList(6)
    }




    /**
     * Scales the piece so its longer side matches the slot's longer side: for example, a 132 px
     * slot and a 200x150 piece give a scale of 0.66. It returns early while the slot is
     * unmeasured, which is why addToSlot runs it through post.
     */
    private fun adjustChildCenterInside(slot: FrameLayout, child: JigsawPieceView) {
        val slotSize = slot.width.coerceAtLeast(slot.height)
        if (slotSize <= 0) return
        val bitmapBase = max(child.pieceWidth, child.pieceHeight)
        val desiredPx = slotSize.toFloat()
        val adjustScale = desiredPx / (bitmapBase )
        // apply visual scale so the bitmap appears at desiredPx
        child.scaleX = adjustScale
        child.scaleY = adjustScale


    }
    /**
     * Breadth-first search over the grid positions of the pieces now in the tray, starting from
     * piece. It returns every piece reachable through right, left, bottom and top steps, including
     * piece itself. If two pieces share a column and row, the piece in the later slot wins the map
     * entry.
     */
    private fun checkNeighbours(piece: JigsawPieceView): Set<JigsawPieceView> {
        // 1. 從 slotViews 動態建立 Map<Pair<column,row>, JigsawPieceView>
        val neighbourMap = HashMap<Pair<Int, Int>, JigsawPieceView>()

        for (slot in slotViews) {
            if (slot.childCount > 0) {
                val childAt = slot.getChildAt(0)
                if (childAt is JigsawPieceView) {
                    neighbourMap[childAt.column to childAt.row] = childAt
                }
            }
        }

        val startPair = piece.column to piece.row

        val visited = HashSet<Pair<Int, Int>>()
        val result = mutableSetOf<JigsawPieceView>()
        val queue = ArrayDeque<Pair<Int, Int>>()

        visited.add(startPair)
        queue.add(startPair)

        val directions = listOf(
            1 to 0,  // right
            -1 to 0, // left
            0 to 1,  // bottom
            0 to -1  // top
        )

        // 2. BFS 從 (column, row) 開始找相鄰拼圖
        while (queue.isNotEmpty()) {
            val (c, r) = queue.removeFirst()

            for ((dc, dr) in directions) {
                val neighbour = (c + dc) to (r + dr)
                if (neighbour in visited) continue

                // A position with no piece in the tray ends that path, and it is not marked
                // visited.
                val neighbourPiece = neighbourMap[neighbour] ?: continue
                visited.add(neighbour)
                queue.add(neighbour)
                if (neighbourPiece != piece) {
                    result.add(neighbourPiece)

                }

            }
        }
        // The start piece is always added, so a result size of 1 means it has no tray neighbours.
        result.add(piece)
        return result
    }
    /**
     * Rounds to the nearest pixel: 1 dp at density 2.75 gives 2.75 + 0.5 = 3.25, which becomes 3
     * px.
     */
    private fun dpToPx(dp: Int): Int {
        return (dp * resources.displayMetrics.density + 0.5f).toInt()
    }
    /**
     * Compacts the pieces not in pieceSet toward the start while keeping their left-to-right
     * order, so the n-th such piece goes to slot n. For example, if slots 0 and 1 hold set pieces,
     * the piece in slot 3 heads for slot 1. Only pieces whose index changes are animated.
     */
    private fun moveOtherPieceAhead(pieceSet: Set<JigsawPieceView>) {
        val safeToMove = mutableListOf<Pair<Int, JigsawPieceView>>() // (oldIndex, piece)
        val pendingRemoval = mutableListOf<JigsawPieceView>()

        // 1. Collect all pieces to move
        slotViews.forEachIndexed { idx, slot ->
            val child = slot.getChildAt(0)
            if (child is JigsawPieceView && child !in pieceSet) {
                safeToMove += idx to child
            }
        }


        pendingRemoval.forEach { piece ->
            (piece.parent as? ViewGroup)?.removeView(piece)
        }

        // 3. Re-add pieces with animation
        safeToMove.forEachIndexed { newIndex, (oldIndex, piece) ->
            if (oldIndex != newIndex) {
                
                val oldSlot = slotViews[oldIndex]
                val newSlot = slotViews[newIndex]
                // The distance between the slots' left edges, negative when moving left, so the
                // piece visibly slides over before it is reparented.
                val targetX = (newSlot.left - oldSlot.left).toFloat()

                piece.animate()
                    .translationX(targetX)
                    .setDuration(250)
                    .withEndAction {
                        // 真正搬到新 slot
                        (piece.parent as? ViewGroup)?.removeView(piece)

                        // addToSlot repeats the scaling and the neighbour search for the moved
                        // piece, with its noSpace callback replaced by a no-op.
                        addToSlot(newSlot, piece, noSpace = {})

                        // reset translationX
                        piece.translationX = 0f
                        // Undoes the INVISIBLE state that addToSlot sets.
                        piece.visibility = VISIBLE
                    }
                    .start()
            }
        }
    }

    // --- API: add a piece into the given slot ---
    fun addToSlot(
        slot:FrameLayout,
        piece: JigsawPieceView,
        neighbourChanged:(Set<JigsawPieceView>)->Unit = {},
        noSpace:()->Unit = {},
    ): Boolean {
        // Rejects slots this view does not own and slots that already hold a piece, leaving the
        // piece untouched.
        if (!slotViews.contains(slot) || slot.childCount != 0) {
            return false
        }
        if (piece.parent != null) {
            (piece.parent as? ViewGroup)?.removeView(piece)
        }
        // reset transforms
        piece.translationX = 0f
        piece.translationY = 0f
        piece.scaleX = 1f
        piece.scaleY = 1f
        piece.visibility = View.INVISIBLE

        // sizing params from the piece's own size
        val lp = FrameLayout.LayoutParams(piece.pieceWidth.toInt(),  piece.pieceHeight.toInt())
        lp.gravity = Gravity.CENTER

        slot.addView(piece, lp)
        // Deferred because the slot's width and height stay zero until it has been laid out.
        slot.post {
            adjustChildCenterInside(slot, piece)
        }
        val set = checkNeighbours(piece)
        Logger.e("tileSet: " ,set.size)
        // 檢查相鄰, 更新
        if (set.size > 2) {
            postDelayed({
                neighbourChanged(set)
                moveOtherPieceAhead(set)
            }, 200)
        } else {
            // noSpace fires only when no group formed and every slot is filled.
            if (getFirstEmptySlot() == null) {
                noSpace()
            }
        }
        return true
    }

    // --- API helper: compute size that the child will appear as inside slot ---
    // returns Pair(widthPx, heightPx)
    fun computeCenterInsideSize(slot:FrameLayout, piece: JigsawPieceView): Pair<Int, Int> {
        var slotW = slot.width
        var slotH = slot.height
        if (slotW <= 0 || slotH <= 0) {
            val fallback = context.resources.getDimensionPixelSize(DimenRes.dp_44)
            if (slotW <= 0) slotW = fallback
            if (slotH <= 0) slotH = fallback
        }
        val slotSize = slotW.coerceAtLeast(slotH).toFloat()
        var imgW = piece.pieceWidth.toInt()
        var imgH = piece.pieceHeight.toInt()
        if (imgW <= 0 || imgH <= 0) {
            imgW = if (piece.width > 0) piece.width else slotW
            imgH = if (piece.height > 0) piece.height else slotH
        }
        val fitScale = slotSize / max(imgW, imgH).toFloat()
        val targetW = (imgW * fitScale).toInt().coerceAtLeast(1)
        val targetH = (imgH * fitScale).toInt().coerceAtLeast(1)
        return targetW to targetH
    }

    // --- API helper: computes scale so the image visually fits the slot height ---
    fun computeScaleToTile(slot:FrameLayout, image: Bitmap): Float {
        // Uses only the slot height and has no fallback, so it returns 0 before the slot is laid
        // out.
        val slotSize = slot.height
        val imgW = image.width.toFloat()
        val imgH = image.height.toFloat()

        return slotSize / max(imgW, imgH)
    }

    /**
     * Appends n slots sized from dp_44, each with an end margin of slotMarginDp. An n of zero or
     * less does nothing, and existing slots are never removed.
     */
    fun expandList(n: Int) {
        if (n <= 0) return

        // 根據需要的格子數調整實際 slots 數量（不會縮減，只會增加）
        repeat(n) {

            val fl = SquareFrameLayout2(context).apply{
                val sizePx = context.resources.getDimensionPixelSize(DimenRes.dp_44)
                val marginPx = dpToPx(slotMarginDp)
                layoutParams = LayoutParams(sizePx, sizePx).apply {
                    marginEnd = marginPx
                }
                clipChildren = false
                clipToPadding = false
                setBackgroundColor(context.getColor(ColorResources.black_20 ))
            }
            slotViews.add(fl)
            addView(fl)
        }
        requestLayout()
    }

    /** Return first empty slot (or null if none). */
    fun getFirstEmptySlot(): FrameLayout? {
        return slotViews.firstOrNull { it.childCount == 0 }
    }

    /** Return whether there's at least one empty slot. */
    fun hasEmptySlot(): Boolean = slotViews.any { it.childCount == 0 }

    /**
     * Forces both measure specs to EXACTLY the smaller offered size, so each slot is square and
     * never exceeds either parent dimension.
     */
    public class SquareFrameLayout2 (context: Context) : FrameLayout(context) {
        override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
            val w = MeasureSpec.getSize(widthMeasureSpec)
            val h = MeasureSpec.getSize(heightMeasureSpec)
            val size = minOf(w, h) // 選較小的邊，確保不超過父容器
            val newSpec = MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY)
            super.onMeasure(newSpec, newSpec)
        }
    }
}
