/*
 * Converts piece positions between the zoom layout's screen space and game space, where game =
 * (scroll + screen) / zoom and screen = game * zoom - scroll, and adds grid helpers for a board
 * whose cells are indexed row * gridWidth + col. Both neighbour lists are shuffled, so
 * findConnectedRegion grows its region in a random order on each call. It also holds the lock
 * check, gem count, group bounds, visible-area test and a local-midnight timestamp.
 */
package game.plugin

import android.view.View
import android.widget.FrameLayout
import app.difficulty.DailyRewardTable
import app.game.JigsawPieceView
import app.grid.PuzzleGame
import com.minovex.game.mobile.utils.MultiRewardUtil
import com.minovex.game.mobile.zoom.JigsawZoomLayout2
import java.util.Calendar

object CoordinateConverter {

    class PiecesGroupInfo(val startX: Float, val startY: Float, val viewWidth: Float, val viewHeight: Float)

    /**
     * A free solo piece returns true at once, and a piece that is not free always returns false.
     */
    fun checkCanBeLocked(gameController: PuzzleGame, piece: JigsawPieceView): Boolean {
        if (piece.isSolo && piece.isFree) return true
        return if (piece.isFree) {
            // lockable as soon as one nearest piece is not free
            val nearestPieces = gameController.getNearestPieces(piece)
            nearestPieces.any { !it.isFree }
        } else false
    }

    fun getGemLeast(gameController: PuzzleGame): Int {
        // The double-time factor applies only to the table value, not to extraGems: gem number 5,
        // double time and extraGems 3 give 5 * 2 + 3 = 13.
        val times = if (MultiRewardUtil.checkInDoubleTime()) 2 else 1
        return DailyRewardTable.getGemNum(gameController.gridWidth) * times + gameController.stage.extraGems
    }

    fun transferCoordFromScreenToGame(piece: JigsawPieceView, zoomLayout: JigsawZoomLayout2): Pair<Float, Float> {
        val zoom = zoomLayout.zoom
        // Half of (zoom - baseScale) times the size is taken off the translation to reach the
        // scaled piece's left or top edge before that edge is mapped into game space.
        val gamePosX = getPosXInGame(piece.translationX - 0.5f * (zoom - piece.baseScaleX) * piece.width - 0, zoomLayout)
        val gamePosY = getPosYInGame(piece.translationY - 0.5f * (zoom - piece.baseScaleY) * piece.height, zoomLayout)
        return Pair(gamePosX, gamePosY)
    }

    fun transferScreenPosToGamePosX(screenPosX: Float, zoomLayout: JigsawZoomLayout2, piece: JigsawPieceView): Float {
        val params = piece.layoutParams as FrameLayout.LayoutParams
        // The result is made relative to the piece's left margin; the cast throws
        // ClassCastException if the piece's layout params are not FrameLayout params.
        return (zoomLayout.scrollX + screenPosX) / zoomLayout.zoom - params.leftMargin
    }

    fun transferScreenPosToGamePosY(screenPosY: Float, zoomLayout: JigsawZoomLayout2, piece: JigsawPieceView): Float {
        val params = piece.layoutParams as FrameLayout.LayoutParams
        return (zoomLayout.scrollY + screenPosY) / zoomLayout.zoom - params.topMargin
    }

    fun transferGameXToScreen(
        piece: View,
        zoomLayout: JigsawZoomLayout2,
        gameX: Float = piece.translationX
    ): Float {
        // The last term adds half of the growth of a view scaled about its centre: gameX 100, zoom
        // 2, scrollX 50 and width 40 give 200 - 50 + 20 = 170.
        return gameX * zoomLayout.zoom - zoomLayout.scrollX + (zoomLayout.zoom - 1) * 0.5f * piece.width
    }

    fun transferGameYToScreen(
        piece: View,
        zoomLayout: JigsawZoomLayout2,
        gameY: Float = piece.translationY
    ): Float {
        return gameY * zoomLayout.zoom - zoomLayout.scrollY + (zoomLayout.zoom - 1) * 0.5f * piece.height
    }

    /**
     * This overload has no centre correction and gives the same result as getPosXInScreen.
     */
    fun transferGameXToScreen(gameX: Float, zoomLayout: JigsawZoomLayout2): Float {
        return zoomLayout.zoom * gameX - zoomLayout.scrollX
    }

    fun transferGameYToScreen(gameY: Float, zoomLayout: JigsawZoomLayout2): Float {
        return zoomLayout.zoom * gameY - zoomLayout.scrollY
    }

    /**
     * Breadth-first search for maxCount cells that are 4-connected to startIndex and pass isValid.
     * It returns null if the start cell is invalid or the region holds fewer than maxCount cells,
     * and it always returns null for a maxCount below 1.
     */
    fun findConnectedRegion(
        startIndex: Int,
        gridWidth: Int,
        isValid: (index: Int) -> Boolean,
        maxCount: Int
    ): List<Int>? {
        if (!isValid(startIndex)) return null
        val resList = mutableListOf(startIndex)
        val visited = mutableSetOf(startIndex)
        val queue = ArrayDeque<Int>()
        queue.add(startIndex)
        while (queue.isNotEmpty() && resList.size < maxCount) {
            val index = queue.removeFirst()
            for (neighbor in getDirectNeighbors(index, gridWidth)) {
                if (neighbor !in visited && isValid(neighbor)) {
                    resList.add(neighbor)
                    visited.add(neighbor)
                    queue.add(neighbor)
                    // Returning here keeps the result at exactly maxCount indices, even when more
                    // valid cells lie in the queue.
                    if (resList.size == maxCount) {
                        return resList
                    }
                }
            }
        }
        return if (resList.size == maxCount) {
            resList
        } else null
    }

    /**
     * Rows are bounded by gridWidth too, so the board is treated as square. With gridWidth 4,
     * index 5 (row 1, col 1) gives 0, 2, 8 and 10 in random order.
     */
    fun getDiagonalNeighbors(index: Int, gridWidth: Int): List<Int> {
        val neighbors = mutableListOf<Int>()
        val col = index % gridWidth
        val row = index / gridWidth
        if (row > 0 && col > 0) // 左上
            neighbors += index - gridWidth - 1
        if (row > 0 && col < gridWidth - 1) // 右上
            neighbors += index - gridWidth + 1
        if (row < gridWidth - 1 && col > 0) // 左下
            neighbors += index + gridWidth - 1
        if (row < gridWidth - 1 && col < gridWidth - 1)  // 右下
            neighbors += index + gridWidth + 1
        return neighbors.shuffled()
    }

    /**
     * With gridWidth 3, index 3 (row 1, col 0) gives 0, 6 and 4; the left neighbour is skipped
     * because col is 0.
     */
    fun getDirectNeighbors(index: Int, gridWidth: Int): List<Int> {
        val neighbors = mutableListOf<Int>()
        val col = index % gridWidth
        val row = index / gridWidth
        if (row > 0) // up
            neighbors += index - gridWidth
        if (row < gridWidth - 1) // down
            neighbors += index + gridWidth
        if (col > 0)  // left
            neighbors += index - 1
        if (col < gridWidth - 1)  // right
            neighbors += index + 1
        return neighbors.shuffled()
    }

    fun getPosXInGame(xInScreen: Float, zoomLayout: JigsawZoomLayout2): Float {
        return (zoomLayout.scrollX + xInScreen) / zoomLayout.zoom
    }

    fun getPosXInScreen(xInGame: Float, zoomLayout: JigsawZoomLayout2): Float {
        return xInGame * zoomLayout.zoom - zoomLayout.scrollX
    }

    fun getPosYInGame(yInScreen: Float, zoomLayout: JigsawZoomLayout2): Float {
        return (zoomLayout.scrollY + yInScreen) / zoomLayout.zoom
    }

    fun getPosYInScreen(yInGame: Float, zoomLayout: JigsawZoomLayout2): Float {
        return yInGame * zoomLayout.zoom - zoomLayout.scrollY
    }

    /**
     * The start comes from the smallest, rotation-corrected translations, while the size comes
     * from the smallest baseX and baseY plus unscaled piece sizes. An empty list gives a start of
     * Float.MAX_VALUE and a size of 0.
     */
    fun getPiecesGroupInfo(pieces: List<JigsawPieceView>): PiecesGroupInfo {
        var gamePosX = Float.MAX_VALUE
        var gamePosY = Float.MAX_VALUE
        var screenPosX = Float.MAX_VALUE
        var screenPosY = Float.MAX_VALUE
        pieces.forEach { piece ->
            if (piece.baseX < gamePosX) {
                gamePosX = piece.baseX
            }
            if (piece.baseY < gamePosY) {
                gamePosY = piece.baseY
            }
            val (tpX, tpY) = if (piece.direction % 360 == 0 || piece.direction % 360 == 180) Pair(piece.translationX, piece.translationY) else {
                // 宽高不一样的方向，translate的也要特殊修正
                val w = piece.pieceWidth * piece.baseScaleX
                val h = piece.pieceHeight * piece.baseScaleY
                // With w 100 and h 60, the translation moves 20 right and 20 up.
                Pair(piece.translationX + (w - h) / 2f, piece.translationY - (w - h) / 2f)
            }
            if (tpX < screenPosX) {
                screenPosX = tpX
            }
            if (tpY < screenPosY) {
                screenPosY = tpY
            }
        }
        var viewWidth = 0f
        var viewHeight = 0f
        pieces.forEach { piece ->
            val width = piece.baseX - gamePosX + piece.pieceWidth
            if (width > viewWidth) {
                viewWidth = width
            }
            val height = piece.baseY - gamePosY + piece.pieceHeight
            if (height > viewHeight) {
                viewHeight = height
            }
        }
        return PiecesGroupInfo(screenPosX, screenPosY, viewWidth, viewHeight)
    }

    /**
     * Returns local midnight n days before today in the default time zone. An n of 0 gives today's
     * midnight, and a negative n moves forward.
     */
    fun getTimestampNDaysAgo(n: Int): Long {
        val calendar = Calendar.getInstance()
        calendar.add(Calendar.DAY_OF_YEAR, -n)
        calendar.set(Calendar.HOUR_OF_DAY, 0)
        calendar.set(Calendar.MINUTE, 0)
        calendar.set(Calendar.SECOND, 0)
        calendar.set(Calendar.MILLISECOND, 0)
        return calendar.timeInMillis
    }

    fun isInVisibleArea(piece: JigsawPieceView, zoomLayout: JigsawZoomLayout2): Boolean {
        val pieceScreenPosX = getPosXInScreen(piece.translationX, zoomLayout)
        val pieceScreenPosY = getPosYInScreen(piece.translationY, zoomLayout)
        val pieceScreenWidth = piece.pieceWidth * piece.scaleX
        val pieceScreenHeight = piece.pieceHeight * piece.scaleY
        // The comparisons are strict, so a piece touching any edge, or partly off screen, counts
        // as not visible. Its size uses the view's own scale, not the zoom.
        return pieceScreenPosX > 0 && pieceScreenPosY > 0 && pieceScreenPosX + pieceScreenWidth < zoomLayout.width
                && pieceScreenPosY + pieceScreenHeight < zoomLayout.height
    }
}
