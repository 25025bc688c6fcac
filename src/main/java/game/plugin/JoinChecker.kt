/*
 * Decides whether a dragged jigsaw piece lies close enough to its home position or to a
 * surrounding piece to snap, and records the outcome in a MergeResult. checkJoinNeighbour measures
 * the piece's distance from its base position, then calls checkPieceConnect for each surrounding
 * piece. checkPieceConnect compares the actual offset between two pieces with the offset their
 * base positions imply, rotating the expected point when the pieces are turned, and on a match
 * writes opposite linkOffsetX/Y values onto both pieces. When a matched neighbour is not free and
 * merging is requested, mergePieces unions the two pieces' join sets and stores that one set in
 * joinMap under every member id.
 */
package game.plugin

import android.view.View
import com.minovex.game.mobile.func.game.gameFunc.JigsawPuzzleActivityInterface
import com.minovex.game.mobile.utils.DebugInfoHelper
import app.game.JigsawPieceView
import app.game.ShapeBitmapUtils
import log.Logger2
import app.base.StringUtils
import kotlin.math.abs
import kotlin.math.pow
import kotlin.math.sqrt

class JoinChecker(val activity: JigsawPuzzleActivityInterface) {

    val gameController = activity.gameController

    /**
     * Only sets flags and adds to mergedResult and never clears it, so a reused instance should
     * get reset() first. toranceRate scales every tolerance, and shouldMerge false lets a caller
     * probe without changing joinMap.
     */
    fun checkJoinNeighbour(
        selectPiece: JigsawPieceView,
        shouldMerge: Boolean = true,
        toranceRate: Float = 1f,
        mergedResult: MergeResult = MergeResult(),
        directLock: Boolean = false
    ): MergeResult {
        val selectX: Float
        val selectY: Float
        //加入拼图后直接移动将拼图的父PNLView转变为draggingFL，此时应该使用坐标转换后的值。
        if (selectPiece.parent == activity.ownBinding.draggingFl) {
            val pair = CoordinateConverter.transferCoordFromScreenToGame(selectPiece, activity.ownBinding.zoomLayout)
            selectX = pair.first
            selectY = pair.second
        } else {
            selectX = selectPiece.translationX
            selectY = selectPiece.translationY
        }
        // Distance from the home position, e.g. base (100,200) and current (103,204) give rowDiff
        // 3, colDiff 4 and distance 5.
        val rowDiff = abs(selectPiece.baseX - selectX)
        val colDiff = abs(selectPiece.baseY - selectY)
        val distance = sqrt(rowDiff.toDouble().pow(2.0) + colDiff.toDouble().pow(2.0))

        // The tolerance is scaled by toranceRate, so a tolerance of 20 with a rate of 0.5 becomes
        // 10.
        val tolerance2 = selectPiece.getTolerance2(
            gameController, activity.ownBinding.zoomLayout,
            gameController.toleranceExpandFactor
        ) * toranceRate
        if (DebugInfoHelper.isShowDebugInfo()) {
            Logger2.e("attachment distance", "outer $distance x= ${selectX} y = $selectY, tolerance=${tolerance2}")
        }
        // The moved piece is always listed first and is dropped again only if it ends up as
        // pieceToBeConnect.
        mergedResult.allZenmeTroPieces.add(selectPiece)
        // Snapping to the board needs an upright piece; direction 720 passes the modulo test, 90
        // does not.
        if ((selectPiece.isSolo || directLock) && selectPiece.direction % 360 == 0) {
            if (distance <= tolerance2) {
                mergedResult.isConnectToSolid = true
            }
        }
        var connectCount = 0
        for (pieceMaybe in selectPiece.getSurroundPieces(gameController)) {
            if (checkPieceConnect(pieceMaybe, selectPiece, toranceRate)) {
                // A matched neighbour that is not free always overrides any earlier free target,
                // so a solid connection wins whatever the loop order.
                if (!pieceMaybe.isFree) {
                    mergedResult.isConnectToSolid = true
                    mergedResult.pieceToBeConnect = pieceMaybe
                    if (shouldMerge) {
                        mergePieces(selectPiece, pieceMaybe)
                    }
                } else {
                    // A free neighbour becomes the target only while no solid connection has been
                    // found.
                    mergedResult.isConnectToLink = true
                    if (!mergedResult.isConnectToSolid) {
                        mergedResult.pieceToBeConnect = pieceMaybe
                    }
                    mergedResult.allZenmeTroPieces.add(pieceMaybe)
                }
                connectCount++
            }
            // Set for any neighbour that is not free, even one outside the tolerance.
            if (!pieceMaybe.isFree) {
                mergedResult.hasNeiborConnected = true
            }
        }
        if (mergedResult.isConnectToSolid && !mergedResult.allZenmeTroPieces.contains(selectPiece)) {
            mergedResult.allZenmeTroPieces.add(selectPiece)
        }
        // Two or more free matches make the moved piece itself the target, e.g. two matched free
        // neighbours leave connectCount 2 and the list holding just those neighbours after the
        // removal below.
        if (!mergedResult.isConnectToSolid && connectCount > 1) {
            mergedResult.pieceToBeConnect = selectPiece
        }
        // Removes nothing when no target was chosen.
        mergedResult.allZenmeTroPieces.remove(mergedResult.pieceToBeConnect)
        return mergedResult
    }


    /**
     * Returns true when pieceMaybe sits within tolerance of where its base layout places it
     * relative to pieceToConnect. On success it writes linkOffsetX/Y on both pieces and brings
     * both to the front, pieceToConnect last.
     */
    fun checkPieceConnect(
        pieceMaybe: JigsawPieceView, pieceToConnect: JigsawPieceView, toranceRate: Float
    ): Boolean {
        //如果都是外框拼图且未固定（未组合的外框拼图）且是同种外框拼图则无法组合
        if (pieceMaybe.isOutAdapter && pieceToConnect.isOutAdapter && pieceMaybe.isFree && pieceToConnect.isFree) {
            // Frame pieces with an empty tileType are never rejected by this check.
            if (!StringUtils.isEmpty(pieceMaybe.tileType) && !StringUtils.isEmpty(pieceToConnect.tileType)) {
                //同种不能够组合
                if (pieceMaybe.tileType == pieceToConnect.tileType)
                    return false
            }
        }

        if (pieceMaybe.isOutAdapter && pieceMaybe != pieceToConnect && pieceMaybe.visibility == View.VISIBLE
        ) {
            // Rotations are compared modulo 360, so 90 and 450 match.
            if (pieceMaybe.direction % 360 != pieceToConnect.direction % 360) {
                return false
            }
            val y1 = pieceMaybe.translationY
            var distance: Float
            val x2: Float
            val y2: Float
            //如果此时两个拼图是加入拼图后的dragging。
            if (pieceToConnect.parent == activity.ownBinding.draggingFl) {
                val pair = CoordinateConverter.transferCoordFromScreenToGame(
                    pieceToConnect, activity.ownBinding.zoomLayout
                )
                x2 = pair.first
                y2 = pair.second
            } else {
                x2 = pieceToConnect.translationX
                y2 = pieceToConnect.translationY
            }

            // Expected offset minus actual offset, e.g. baseX 100 and 50 expect 50; translations
            // 160 and 108 give 52, so distance is -2 and pieceMaybe.linkOffsetX becomes 2.
            distance = pieceMaybe.baseX - pieceToConnect.baseX - (pieceMaybe.translationX - x2)
            val distanceY = pieceMaybe.baseY - pieceToConnect.baseY - (y1 - y2)

            // For a turned piece, tempX/tempY is pieceMaybe's centre as the unrotated layout
            // places it next to pieceToConnect. It goes to niRotate with pieceToConnect's centre
            // and direction, and the result is compared with pieceMaybe's actual centre.
            if (pieceMaybe.direction % 360 != 0) {
                val toTX = pieceToConnect.width / 2f
                val toTY = pieceToConnect.height / 2f
                val fromTX = pieceMaybe.width / 2f
                val fromTY = pieceMaybe.height / 2f
                val connectX = x2 + pieceToConnect.width / 2f
                val connectY = y2 + pieceToConnect.height / 2f
                val selectX = pieceMaybe.translationX + pieceMaybe.width / 2f
                val selectY = y1 + pieceMaybe.height / 2f
                val tempX = connectX - toTX + fromTX - pieceToConnect.baseX + pieceMaybe.baseX
                val tempY = connectY - toTY + fromTY - pieceToConnect.baseY + pieceMaybe.baseY
                val rotated =
                    ShapeBitmapUtils.niRotate(tempX, tempY, connectX, connectY, pieceToConnect.direction)
                val newX = rotated[0]
                val newY = rotated[1]
                // Same sign convention as the upright case: expected position minus actual.
                distance = -(selectX - newX)
                val distanceY2 = -(selectY - newY)
                val mTolerance2 = pieceToConnect.getTolerance2(
                    gameController, activity.ownBinding.zoomLayout, gameController.toleranceExpandFactor
                ) * toranceRate
                if (sqrt(distance.toDouble().pow(2.0) + distanceY2.toDouble().pow(2.0)) <= mTolerance2) {
                    pieceMaybe.linkOffsetX = -distance
                    pieceMaybe.linkOffsetY = -distanceY2
                    pieceToConnect.linkOffsetX = distance
                    pieceToConnect.linkOffsetY = distanceY2
                    pieceMaybe.bringToFront()
                    pieceToConnect.bringToFront()
                    return true
                }
                return false
            }
            // Upright case, using the straight offsets from above.
            val mTolerance2 = pieceToConnect.getTolerance2(
                gameController, activity.ownBinding.zoomLayout, gameController.toleranceExpandFactor
            ) * toranceRate
            if (sqrt(
                    distance.toDouble().pow(2.0) + distanceY.toDouble().pow(2.0)
                ) <= mTolerance2
            ) {
                pieceMaybe.linkOffsetX = -distance
                pieceMaybe.linkOffsetY = -distanceY
                pieceToConnect.linkOffsetX = distance
                pieceToConnect.linkOffsetY = distanceY
                pieceMaybe.bringToFront()
                pieceToConnect.bringToFront()
                return true
            }
        }
        return false
    }


    /**
     * e.g. sets {1,2} and {5} give newSet {1,2,5}, and joinMap then maps 1, 2 and 5 to that one
     * HashSet instance, so a later change made through one id is seen by all three.
     */
    fun mergePieces(piece1: JigsawPieceView, piece2: JigsawPieceView) {
        val jigsawGame = gameController
        //取得2个片段的id声明并添加到newSet
        val pieces = jigsawGame.gameInfo.joinMap
        // Both old sets are read before setNewSet runs on either piece.
        val oldSet1 = piece1.getCurrentJoinSet(jigsawGame)
        val oldSet2 = piece2.getCurrentJoinSet(jigsawGame)
        val newSet = HashSet<Int>()
        newSet.addAll(oldSet1)
        newSet.addAll(oldSet2)
        // The `!!` throws if joinMap is null.
        piece1.setNewSet(newSet, pieces!!, jigsawGame.gridWidth)
        piece2.setNewSet(newSet, pieces, jigsawGame.gridWidth)
        //根据newSet的内容来重建每个id对应的组合集合
        for (id in newSet) {
            pieces[id] = newSet
        }
    }

    /**
     * Mutable outcome of checkJoinNeighbour. reset() restores every field to its constructor
     * default so one instance can serve repeated checks.
     */
    data class MergeResult(
        var isConnectToSolid: Boolean = false,
        var isConnectToLink: Boolean = false,
        var allZenmeTroPieces: ArrayList<JigsawPieceView> = ArrayList(),
        var pieceToBeConnect: JigsawPieceView? = null,
        var hasNeiborConnected: Boolean = false
    ) {
        fun reset() {
            isConnectToSolid = false
            isConnectToLink = false
            allZenmeTroPieces.clear()
            pieceToBeConnect = null
            hasNeiborConnected = false
        }
    }
}
