/*
 * Holds the board state for a slot-sorting puzzle, where every piece in checkPieces has a home
 * index and a current slot. Saved progress is parsed into those slots, and the layouter fills
 * regionList with one touch region per slot. Touch lookups then map a point to the piece whose
 * current slot region holds it, and groupMap decides which pieces share a group.
 */
package app.puzzle

import android.graphics.Bitmap
import android.graphics.Path
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Region
import app.animation.BaseJourneyGameController
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.minovex.game.mobile.base.BaseActivity
import com.minovex.game.mobile.func.game.bean.journey.JourneyPlayInfo
import log.Logger2

class SortGameController : BaseJourneyGameController() {

    lateinit var originPlayInfo: JourneyPlayInfo
    var imageWidth: Int = 0

    var backImage: Bitmap? = null

    /**
     * image's hotspot path points. region is list
     */
    var verticesPosArray: ArrayList<PieceSplitter.PieceInfo2> = arrayListOf()

    // path region list
    val regionList = arrayListOf<Region>()

    // group mode
    val groupList = arrayListOf<ArrayList<SortPiece>>()
    val groupMap = hashMapOf<Int, ArrayList<SortPiece>>()

    override fun getJourneyType(): Int {
        return 200
    }

    override fun splitPiecesAndImage(
            activity: BaseActivity,
            playInfo: JourneyPlayInfo,
        ) {
        PieceSplitter.setPicFromNewOptAsset(activity, playInfo.picId, playInfo, this)
    }

    /**
     * Expects checkPieces to be indexed by pieceIndex; for [2,0,1], piece 2 sits in slot 0, piece
     * 0 in slot 1, and piece 1 in slot 2.
     */
    override fun parseProgressingGame(gameContent: String) {
        try {
            val gson = Gson()
            val pieceIndexJourneyArrayType = object : TypeToken<ArrayList<Int>>() {}.type
            val pieceIndexArray =
                gson.fromJson<ArrayList<Int>>(gameContent, pieceIndexJourneyArrayType)
            // list index : current position
            // list value : piece index (origin position)
            pieceIndexArray.forEachIndexed { index, pieceIndex ->
                checkPieces[pieceIndex].currentPosition = index
                // A piece in its own slot is fixed; with [0,2,1], only piece 0 stops being free.
                if (index == pieceIndex) {
                    checkPieces[pieceIndex].isFree = false
                }
            }
        } catch (e: Exception) {
            Logger2.e("babadsv", "error $e")
        }
    }

    fun getPieceByXY(x: Int, y: Int): SortPieceView? {
        for (piece in checkPieces) {
            piece as SortPieceView
            // Dragged or animating pieces are skipped, and the first other piece in checkPieces
            // order whose current slot region contains the point wins.
            if (!piece.isDragging && !piece.isAnimating
                    && regionList[piece.currentPosition].contains(x, y)
            ) {
                return piece
            }
        }
        return null
    }

    fun initPathRegion(path: Path): Region {
        // 获取路径的边界矩形
        val bounds = RectF()
        path.computeBounds(bounds, true)
        val rectBounds = Rect()
        bounds.round(rectBounds)
        // 根据边界矩形创建整个路径图形的区域
        val region = Region()
        // Clipping to the rounded bounds lets the region take the path's full fill area.
        region.setPath(path, Region(rectBounds))
        return region
    }

    /**
     * check is the same group
     */
    fun checkIsSameGroup(
            piece1: SortPiece,
            piece2: SortPiece,
        ): Boolean {
        // Two pieces that are both missing from groupMap each give null, so they count as one
        // group.
        return groupMap[piece1.pieceIndex] == groupMap[piece2.pieceIndex]
    }

}
