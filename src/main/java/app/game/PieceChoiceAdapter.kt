/*
 * Backs a RecyclerView grid of jigsaw pieces for a multi-choose picker. Pieces are filtered when
 * loaded. Each displayed position is rotated by a start index before a piece is looked up, so the
 * list can begin at any piece and wrap around. Optional footer cells pad the end of the grid.
 * Helpers also map grid order to column order and draw a piece view into a bitmap.
 */
package app.game

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.base.StringUtils
import app.reward.DispatchRunnable
import app.res.LayoutIds
import app.res.ViewIds

internal class PieceChoiceAdapter(
    private val spanCount: Int,
    private val hasFooter: Boolean,
    pieceList: List<JigsawPieceView>,
    mode: Int
) :
    RecyclerView.Adapter<PieceChoiceAdapter.PieceViewHolder>() {
    var maxPieceHeight: Int = 0
    var gridWidth: Int = 0

    var pieceList: MutableList<JigsawPieceView> = ArrayList()

    /**
     * Offset added to every displayed position before lookup; getMultiChooseRealPosition wraps the
     * sum around the end of the list.
     */
    var multiChooseFirstPieceIndex: Int = 0

    var ROW_NUM: Int = 4

    var multiChooseListener: NumChangeListener? = null

    init {
        initPieces(pieceList)
    }

    /**
     * Returns null for negative positions and for any position at or past the piece count, which
     * includes footer positions.
     */
    fun getItemAtPosition(position: Int): JigsawPieceView? {
        if (position < 0) {
            return null
        } else if (position >= pieceList.size) {
            return null
        }
        return pieceList.get(position)
    }

    /**
     * Converts a row-major grid position into an index in a list laid out column by column, where
     * the first remainder columns hold one extra piece. With 10 pieces, oldNum is 2 and the
     * remainder is 2. So pos 5 (row 1, column 1) gives 1 + 3*1 = 4, and pos 6 (column 2) gives 1 +
     * (2*2 + 2) = 7.
     */
    fun getMultiChooseDragPos(pos: Int): Int {
        var newPos: Int = 0
        val columnNum = ROW_NUM

        val oldNum: Int = pieceList.size / columnNum
        val lineNumRemainder: Int = pieceList.size % columnNum

        val temp = pos % 4
        if (temp > lineNumRemainder - 1) {
            newPos = (pos / 4) + ((oldNum) * temp + lineNumRemainder)
        } else {
            newPos = (pos / 4) + (oldNum + 1) * temp
        }

        return newPos
    }

    /**
     * With a footer, one full row of spanCount extra cells is appended after the pieces.
     */
    override fun getItemCount(): Int {
        if (hasFooter) {
            return pieceList.size + spanCount
        } else {
            return pieceList.size
        }
    }

    override fun getItemViewType(position: Int): Int {
        // The last spanCount positions are type 1 and use the footer layout, but only when
        // hasFooter is set.
        if (!hasFooter || position < (itemCount - spanCount)) {
            return 0
        } else {
            return 1
        }
    }

    /**
     * Keeps only pieces whose tileType is empty and drops the rest before display.
     */
    fun initPieces(pieceList: List<JigsawPieceView>) {
        this.pieceList.clear()
        val filterList: MutableList<JigsawPieceView> =
            ArrayList<JigsawPieceView>()
        for (piece: JigsawPieceView in pieceList) {
            if (StringUtils.isEmpty((piece.tileType))) {
                filterList.add(piece)
            }
        }
        this.pieceList.addAll(filterList)
        notifyDataSetChanged()
    }

    fun getMultiChooseRealPosition(position: Int): Int {
        val pos = position + multiChooseFirstPieceIndex
        // Wraps only once, so the result stays in range only while position and
        // multiChooseFirstPieceIndex are each below the list size. With 10 pieces and a start of
        // 7, position 5 maps to 2.
        if (pos > (pieceList.size - 1)) {
            return pos - pieceList.size
        }
        return pos
    }

    override fun onBindViewHolder(holder: PieceViewHolder, position: Int) {
        // Footer cells are left unbound. Piece cells bind through a runnable posted on the piece
        // view rather than inline.
        if (getItemViewType(position) == 0) {
            val pos = getMultiChooseRealPosition(position)
            val piece = pieceList.get(pos)
            piece.post(DispatchRunnable(piece, 12, holder, this))
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PieceViewHolder {
        val layoutId = if (viewType == 0) {
            LayoutIds.view_piece_item_for_multi_choose_align
        } else {
            LayoutIds.view_piece_item_footer
        }
        val inflater = LayoutInflater.from(parent.getContext())
        val view = inflater.inflate(layoutId, parent, false)
        return PieceViewHolder(view)
    }

    internal class PieceViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var imgPiece: ImageView? = null
        var flPieceItem: FrameLayout? = null
        var chosenImg: View? = null
        var imgElement: ImageView? = null

        init {
            imgPiece = itemView.findViewById<ImageView>(ViewIds.img_piece)
            flPieceItem = itemView.findViewById<FrameLayout>(ViewIds.fl_piece_item)
            chosenImg = itemView.findViewById<View>(ViewIds.chosen_bg)
            imgElement = itemView.findViewById<ImageView>(ViewIds.img_element)
        }
    }

    companion object {
        /**
         * createBitmap throws when the view's width or height is zero, so the view must already be
         * laid out. The bitmap matches the view's current size in ARGB_8888.
         */
        fun getBitmapFromView(view: JigsawPieceView): Bitmap {
            val grayPercent = view.pieceHeight
            val width = view.getWidth()
            val height = view.getHeight()

            // 创建 Bitmap 和 Canvas
            val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)

            // Step 1: 绘制背景（原始背景，不加滤镜）
            val bg = view.getBackground()
            if (bg != null) {
                bg.draw(canvas)
            } else {
                canvas.drawColor(Color.TRANSPARENT)
            }

            // Step 2: 绘制 View 内容（不加滤镜）
            // 注意：如果 View 是 ViewGroup，默认 draw(canvas) 会包含所有子 View
            view.draw(canvas)

            return bitmap
        }
    }
}
