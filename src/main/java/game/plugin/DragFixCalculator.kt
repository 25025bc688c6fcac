/*
 * Computes an extra offset that moves a dragged piece relative to the finger. The vertical part
 * grows with distance moved, and the horizontal part follows the sideways drift since touch down.
 * A drag calls initFixXY or initFixXYNoCover2 once to set anchors and limits. It then calls
 * calculateFixXY on each move while shouldUseFixXY is true, which nothing here sets. resetFixXY
 * clears the offsets.
 */
package game.plugin

import android.content.Context
import android.view.MotionEvent
import app.abtest.GameSettings
import app.game.JigsawPieceView
import kotlin.math.abs

open class DragFixCalculator(touchBaseActivity: Context) {
    var isDoingAnimation = false
    /**
     * A quarter inch in vertical pixels, e.g. 100 px at 400 dpi.
     */
    val fixDisY: Float = touchBaseActivity.resources.displayMetrics.ydpi / 4f
    var startDetY = 0f
    var startDetX = 0f
    var oneHolderItemHeight = 0f

    var shouldUseFixXY = false

    var minFixXInBoard = 0f
    var maxFixXInBoard = 0f
    val addRateX = 0.404f

    var maxFixYInBoard = 0f
    var fixYInBoard = 0f

    var fixXInBoard = 0f

    var lockFixX = false
    var lockFixY = false

    var initMotionX: Float = 0f
    var lastMotionY: Float = 0f
    val addUpYRate: Float = if (GameSettings.getInstance().noCoverFingerType == GameSettings.NoCoverType.NoCover1) 0.134f else 0.18f

    val addDownYRate: Float = 0.242f

    var isForceTouchUp: Boolean = false

    fun calculateFixXY(motionEvent: MotionEvent, piece: JigsawPieceView?, scale: Float) {
        if (shouldUseFixXY) {
            // Both axes stop once Y reaches its limit: the clamp below sets it just past
            // maxFixYInBoard, so this strict test then fails.
            if (fixYInBoard < maxFixYInBoard) {
                // fix Y
                val deltaY = motionEvent.rawY - lastMotionY
                val rate = if (deltaY < 0) addUpYRate else addDownYRate
                // Either direction adds; only the rate differs: 50 px up at rate 0.18 adds 9, and
                // 50 px down adds 12.1.
                fixYInBoard += (abs(deltaY) * rate)
                if (fixYInBoard >= maxFixYInBoard) {
                    fixYInBoard = maxFixYInBoard + 0.00001f
                }
                lastMotionY = motionEvent.rawY

                // fix X
                val moveDeltaX = motionEvent.rawX - initMotionX
                // X is recomputed from total drift, not accumulated, and only while strictly
                // inside the bounds, so a clamped value freezes it; from 0 it needs min < 0 < max.
                if (fixXInBoard < maxFixXInBoard && fixXInBoard > minFixXInBoard) {
                    fixXInBoard = moveDeltaX * addRateX
                    if (fixXInBoard >= maxFixXInBoard) {
                        fixXInBoard = maxFixXInBoard + 0.00001f
                    } else if (fixXInBoard <= minFixXInBoard) {
                        fixXInBoard = minFixXInBoard - 0.00001f
                    }
                }
            }
        }
    }

    open fun destroy() {}

    fun forceTouchUp() {
        isForceTouchUp = true
    }

    open fun getCurrentSelectPiece(): JigsawPieceView? {
        return null
    }

    fun initFixXY(
        motionEvent: MotionEvent,
        piece: JigsawPieceView,
        scale: Float,
    ) {
        // 记录鼠标y坐标
        val rawY = motionEvent.rawY
        val rawX = motionEvent.rawX
        val location = intArrayOf(0, 0)
        // 计算piece移动下限
        piece.getLocationOnScreen(location)
        initMotionX = rawX
        lastMotionY = rawY

        // Touch-to-scaled-bottom distance plus fixDisY: top 500, touch 540, scaled height 120 and
        // fixDisY 100 give 180.
        val moveBottomYInBoard = location[1] - rawY + fixDisY + piece.baseScaleY * piece.height * scale
        maxFixYInBoard = moveBottomYInBoard

        // Touch offsets from the piece's left and right edges: left 100, touch 160, scaled width
        // 120 give max 60 and min -60, so a 100 px drift right gives 40.4.
        val moveLeftXInBoard = rawX - location[0]
        maxFixXInBoard = moveLeftXInBoard
        val moveRightXInBoard = rawX - location[0] - piece.baseScaleX * piece.width * scale
        minFixXInBoard = moveRightXInBoard
    }

    fun initFixXYNoCover2(
        motionEvent: MotionEvent,
        piece: JigsawPieceView,
        scale: Float,
    ) {
        // 记录鼠标y坐标
        val rawY = motionEvent.rawY
        val rawX = motionEvent.rawX
        val location = intArrayOf(0, 0)
        // 计算piece移动下限
        piece.getLocationOnScreen(location)
        initMotionX = rawX
        lastMotionY = rawY
        val pieceHalfWidth = piece.baseScaleX * piece.width * scale
        // Widens both X bounds by how far 1.8 fixDisY exceeds the scaled width, at least 0:
        // fixDisY 100 and width 120 add 60 on each side.
        var xLimitAddValue = fixDisY * 1.8f - pieceHalfWidth
        xLimitAddValue = if (xLimitAddValue > 0) xLimitAddValue else 0f
        val moveBottomYInBoard = location[1] - rawY + fixDisY + piece.baseScaleY * piece.height * scale
        maxFixYInBoard = moveBottomYInBoard

        val moveLeftXInBoard = rawX - location[0] + xLimitAddValue
        maxFixXInBoard = moveLeftXInBoard
        val moveRightXInBoard = rawX - location[0] - pieceHalfWidth - xLimitAddValue
        minFixXInBoard = moveRightXInBoard
    }

    open fun isInRclNoCovered(piece: JigsawPieceView, zoom: Float, rvTop: Int): Boolean {
        val locationXy = intArrayOf(0, 0)
        piece.getLocationInWindow(locationXy)
        // Window y of the piece's center; 90 and 270 use the width as rotated height, and 180 and
        // 270 shift it up by a full extent.
        var noCoverY = locationXy[1] + 0.5f * piece.height * zoom
        if (piece.direction != 0) {
            if (piece.direction % 360 == 180) {
                noCoverY -= piece.height * zoom
            } else if (piece.direction % 360 == 90) {
                noCoverY = locationXy[1] + 0.5f * piece.width * zoom
            } else if (piece.direction % 360 == 270) {
                noCoverY = locationXy[1] + 0.5f * piece.width * zoom - piece.width * zoom
            }
        }
        return noCoverY > rvTop
    }

    fun mergeJoinMap(
        joinMap: HashMap<Int, HashSet<Int>>,
        gridWidth: Int,
        pieceGroup: MutableList<JigsawPieceView>,
    ) {
        // Every member's index maps to this one shared instance, replacing any set it had.
        val pieceIndex = HashSet<Int>()
        pieceGroup.forEach {
            pieceIndex.add(it.getIndex(gridWidth))
        }
        pieceGroup.forEach {
            joinMap[it.getIndex(gridWidth)] = pieceIndex
        }
    }

    fun resetFixXY() {
        shouldUseFixXY = false
        fixXInBoard = 0f
        fixYInBoard = 0f
        lockFixX = false
        lockFixY = false
    }
}
