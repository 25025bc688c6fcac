/*
 * Keeps the pieces shown in the piece box in two lists: pieceList with every piece, and
 * edgePieces, a subset that is shown while filterEdge is on. The current* getters and counts
 * choose a list by that flag. The add, remove and shuffle methods change both lists so their
 * relative order stays the same. handleMultiChooseBtn reports the visible count to the
 * multi-choose plugin. onBindViewHolder and calculateTranslationInViewHolder place each piece view
 * inside its box cell, using sizes from the screen adapter.
 */
package game.plugin

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.game.JigsawPieceView
import app.game.PieceGroup
import app.grid.PuzzleGame
import app.journey.ui.PieceGroupView
import app.base.StringUtils
import app.puzzle.box.BoxScrollView
import com.minovex.game.mobile.func.game.PuzzleNormalActivity
import com.minovex.game.mobile.func.game.gameFunc.JigsawPuzzleActivityInterface
import java.util.Random

class PieceListAdapter(
    val pieceList: MutableList<JigsawPieceView>,
    val activity: JigsawPuzzleActivityInterface,
    val boxListView: BoxScrollView,
    val gameController: PuzzleGame,
) {
    var isAnimating = false
    var filterEdge = false
    var gridWidth = 0

    /**
     * Starts as the solo pieces. setFilterEdgeAndUpdateUI and shuffleRandom rebuild it with isEdge
     * instead.
     */
    var edgePieces =
        pieceList.filter {
            it.isSolo
        }.toMutableList()
    val currentList
        get() =
            if (filterEdge) edgePieces else pieceList

    /**
     * Returns a new filtered list on each call, so changes made to it never reach either backing
     * list.
     */
    val currentMultiViewList: MutableList<JigsawPieceView>
        get() {
            return if (filterEdge) {
                edgePieces.filter { StringUtils.isEmpty(it.tileType) }.toMutableList()
            } else {
                pieceList.filter { StringUtils.isEmpty(it.tileType) }.toMutableList()
            }
        }
    val itemCount
        get() =
            if (filterEdge) edgePieces.size else pieceList.size

    /**
     * Gives the same number as currentMultiViewList.size without building a list.
     */
    val multiViewItemCount
        get() =
            if (filterEdge) {
                edgePieces.count { StringUtils.isEmpty(it.tileType) }
            } else {
                pieceList.count { StringUtils.isEmpty(it.tileType) }
            }

    /**
     * Rebuilds edgePieces whatever the flag, so the subset matches the current grid width and
     * chosen edges before the box is redrawn.
     */
    fun setFilterEdgeAndUpdateUI(on: Boolean) {
        filterEdge = on
        edgePieces =
            pieceList.filter {
                it.isEdge(gameController.selectEdges, gameController.gridWidth)
            }.toMutableList()
        boxListView.notifyDataSetChanged()
        handleMultiChooseBtn()
    }

    fun debugShuffle() {
        // Debug reorder: each piece's id is bumped once by 0 to 4, so the order is only roughly
        // by id.
        val jitter = pieceList.associateWith { Random().nextInt(5) }
        // Example: ids 3 and 5 with jitters 4 and 0 give keys 7 and 5, so the piece with id 5
        // sorts first.
        pieceList.sortWith { a, b ->
            (a.id + jitter.getValue(a)).compareTo(b.id + jitter.getValue(b))
        }
        boxListView.notifyDataSetChanged()
    }

    /**
     * Appends to both lists, and to edgePieces only while filtering. Unlike add, it skips the
     * validity check and the multi-choose update.
     */
    fun addForCorePlay(currentPiece: JigsawPieceView) {
        if (filterEdge && currentPiece.isSolo) {
            edgePieces.add(edgePieces.size, currentPiece)
        }
        pieceList.add(pieceList.size, currentPiece)
    }

    /**
     * toInsertPos is a position in the visible list. Invalid pieces are ignored, and a negative
     * position becomes 0.
     */
    fun add(
        toInsertPos: Int,
        currentPiece: JigsawPieceView,
    ) {
        if (!currentPiece.isValid) return
        var toInsertPos = toInsertPos
        if (toInsertPos < 0) toInsertPos = 0
        if (filterEdge) {
            if (toInsertPos > edgePieces.size) toInsertPos = edgePieces.size
            if (currentPiece.isSolo) {
                // handle edge pieces
                if (toInsertPos <= edgePieces.size) {
                    edgePieces.add(toInsertPos, currentPiece)
                } else {
                    edgePieces.add(edgePieces.size, currentPiece)
                }
            }
            // The full-list slot comes from the visible neighbour. For toInsertPos 2, prev is
            // edgePieces[1]; if that piece is at index 7 of pieceList, the new piece goes in at 8.
            // If prev is missing from pieceList, indexOf gives -1 and the piece goes in at 0.
            if (toInsertPos == 0) {
                pieceList.add(0, currentPiece)
            } else {
                // insert right after the preceding edge piece in the full list
                val prev = edgePieces[toInsertPos - 1]
                val realToInsertPos = pieceList.indexOf(prev) + 1
                if (realToInsertPos >= 0) {
                    if (realToInsertPos <= pieceList.size) {
                        pieceList.add(realToInsertPos, currentPiece)
                    } else {
                        pieceList.add(pieceList.size, currentPiece)
                    }
                }
            }
        } else {
            // With no filter, a position past the end appends.
            if (toInsertPos <= pieceList.size) {
                pieceList.add(toInsertPos, currentPiece)
            } else {
                pieceList.add(pieceList.size, currentPiece)
            }
        }
        handleMultiChooseBtn()
    }

    /**
     * Neither remove method notifies boxListView or updates the multi-choose button, so callers
     * must redraw.
     */
    fun remove(piece: JigsawPieceView) {
        edgePieces.remove(piece)
        pieceList.remove(piece)
    }

    /**
     * Gives the index in the visible list, or -1 if the piece is absent.
     */
    fun getPositionByPiece(piece: JigsawPieceView): Int {
        return currentList.indexOf(piece)
    }

    /**
     * posToRemove indexes the visible list; the piece found there is then removed from both lists.
     */
    fun removeAt(posToRemove: Int) {
        val piece = currentList[posToRemove]
        edgePieces.remove(piece)
        pieceList.remove(piece)
    }

    /**
     * Only pieceList is shuffled. While filtering, edgePieces is rebuilt from it so that the
     * visible order follows the new shuffle.
     */
    fun shuffleRandom() {
        // shuffle
        pieceList.shuffle()
        if (filterEdge) {
            edgePieces =
                pieceList.filter {
                    it.isEdge(gameController.selectEdges, gameController.gridWidth)
                }.toMutableList()
        }
        boxListView.notifyDataSetChanged()
    }

    fun handleMultiChooseBtn() {
        val activity = activity
        // Only a PuzzleNormalActivity gets the count, which is the size of the visible list.
        if (activity is PuzzleNormalActivity) {
            if (filterEdge) {
                activity.multiChoosePlugin?.handleMultiChooseBtnByAdapter(edgePieces.size)
            } else {
                activity.multiChoosePlugin?.handleMultiChooseBtnByAdapter(pieceList.size)
            }
        }
    }

    /**
     * A group view uses its own stored transform; any other piece is placed by
     * calculateTranslationInViewHolder.
     */
    fun onBindViewHolder(piece: JigsawPieceView) {
        val t =
            if (piece is PieceGroupView) {
                piece.innerViewHolderResult
            } else {
                calculateTranslationInViewHolder(activity, piece)
            }
        piece.translationX = t.translationX
        piece.translationY = t.translationY
        piece.scaleX = t.scale
        piece.scaleY = t.scale
        piece.visibility = View.VISIBLE
    }

    /**
     * Placement of a piece in its cell; the defaults leave a view unmoved and at full size.
     */
    class PieceTransform(
        var translationX: Float = 0f,
        var translationY: Float = 0f,
        var scale: Float = 1f,
    )

    class PieceViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    companion object {
        /**
         * The usable cell width is onePieceWidthInRcl minus insetOffset, and half the inset is
         * added to x.
         */
        fun calculateTranslationInViewHolder(
            activity: JigsawPuzzleActivityInterface,
            piece: JigsawPieceView,
        ): PieceTransform {
            val result = PieceTransform()
            with(activity.gameController.screenAdapter) {
                val insetOffset = this.insetOffset.toFloat()
                val boxOffset = insetOffset / 2f
                val onePieceWidth = this.onePieceWidthInRcl - insetOffset
                // Example: cell width 100, spanY 1 and maxChipHeight 200 give 0.5.
                val scaleRatio = piece.spanY * onePieceWidth / activity.gameController.maxChipHeight
                if (piece is PieceGroup) {
                    // A group is scaled so that its larger side fits the cell width: 120 by 80 in
                    // a 60 cell gives 0.5. It is centred using its unscaled size.
                    val groupScale = onePieceWidth / piece.pieceWidth.coerceAtLeast(piece.pieceHeight)
                    result.scale = groupScale
                    result.translationX = (onePieceWidth - piece.pieceWidth) / 2 + boxOffset
                    result.translationY = (oneBoxHeight - piece.pieceHeight) / 2f
                } else {
                    // The x offset comes from originOffsetY and the y offset from originOffsetX,
                    // each halved and scaled by cell width over maxChipHeight.
                    val offsetPieceX = onePieceWidth * piece.originOffsetY * 0.5f / activity.gameController.maxChipHeight
                    val offsetPieceY = onePieceWidth * piece.originOffsetX * 0.5f / activity.gameController.maxChipHeight
                    result.scale = scaleRatio / piece.pieceHeight * piece.scaleInHolder
                    // rotate the origin offset by the piece direction
                    val ty: Float
                    val tx: Float
                    // Only exactly 90, 180 and 270 rotate the offset. Any other remainder,
                    // including a negative one such as -90, uses the 0° mapping.
                    when ((piece.direction % 360)) {
                        90 -> {
                            ty = offsetPieceY
                            tx = -1 * offsetPieceX
                        }

                        180 -> {
                            ty = -1 * offsetPieceX
                            tx = -1 * offsetPieceY
                        }

                        270 -> {
                            ty = -1 * offsetPieceY
                            tx = offsetPieceX
                        }

                        else -> {
                            ty = offsetPieceX
                            tx = offsetPieceY
                        }
                    }
                    // Centres the unscaled piece in the cell, then adds the box offset and the
                    // rotated origin shift.
                    result.translationX = (onePieceWidth - piece.pieceWidth) / 2 + (boxOffset + tx)
                    result.translationY = (oneBoxHeight - piece.pieceHeight) / 2f + ty
                }
            }
            return result
        }
    }
}
