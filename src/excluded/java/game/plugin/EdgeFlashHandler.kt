/*
 * Shows a tinted outline overlay of a single dragged piece, faded in while that piece would join
 * solid pieces and faded out otherwise. Touch-start callbacks count how many drags in a row used
 * the same solo piece. Only from the sixth such drag does onPieceMoving ask JoinChecker about
 * joins. The overlay views are built once per drag into edgeFlashContainer and switched through
 * edgeState. onTouchUp discards them and resets the state.
 */
package game.plugin

import android.widget.ImageView
import app.game.JigsawPieceView
import app.graphics2.separatePuzzles
import log.Logger2
import app.res.ColorResources
import board.listener.PieceTouchListener
import com.minovex.game.mobile.func.game.PuzzleNormalActivity
import com.minovex.game.mobile.utils.EventReporter

class EdgeFlashHandler(val activity: PuzzleNormalActivity):BasePlugin(activity),PieceTouchListener
{
    // Drags in a row on lastPiece, minus one: the first drag of a piece sets 0, so the gate of 5
    // opens on its sixth drag.
    private var sameCount = 0
    private var lastPiece: JigsawPieceView? = null
    // 0 after touch up, 1 once faded out, 2 once faded in; this keeps each fade and the show event
    // to one per change of join state.
    private var edgeState = 0
    private var themeIndex = 0
    var pieceList: ArrayList<ImageView> = ArrayList()
    private val joinChecker = JoinChecker(activity)

    // One overlay tint per theme, picked by themeIndex, so that index must stay within 0 to 11.
    private val colors = IntArray(12).also {
        it[0] = activity.getColor(ColorResources.white)
        it[1] = activity.getColor(ColorResources.light_02)
        it[2] = activity.getColor(ColorResources.light_03)
        it[3] = activity.getColor(ColorResources.dark_01)
        it[4] = activity.getColor(ColorResources.dark_02)
        it[5] = activity.getColor(ColorResources.dark_03)
        it[6] = activity.getColor(ColorResources.new_01)
        it[7] = activity.getColor(ColorResources.new_02)
        it[8] = activity.getColor(ColorResources.new_03)
        it[9] = activity.getColor(ColorResources.new_04)
        it[10] = activity.getColor(ColorResources.new_05)
        it[11] = activity.getColor(ColorResources.new_06)
    }

    override fun onMoving(dx: Float, dy: Float)
    {
        super.onMoving(dx, dy)
    }

    override fun onPieceMoveEnd(piece: JigsawPieceView) = super.onPieceMoveEnd(piece)

    override fun onPieceMoving(piece: JigsawPieceView)
    {
        super.onPieceMoving(piece)
        if (!piece.isSolo || sameCount < 5) return
        val info = joinChecker.checkJoinNeighbour(piece, false)
        if (info.isConnectToSolid)
        {
            if (pieceList.isEmpty())
            {
                val list = ArrayList<JigsawPieceView>()
                list.add(piece)
                for (splitPiece in separatePuzzles(list))
                {
                    Logger2.e("pieceMove", "piece connected")
                    // Each split part becomes a tinted silhouette sized to the part and placed at
                    // its base position, so the overlay lines up with the piece.
                    val bitmap = splitPiece.copyAlphaBitmap(colors[themeIndex])
                    val imageView = ImageView(activity)
                    imageView.setImageBitmap(bitmap)
                    imageView.scaleType = ImageView.ScaleType.FIT_XY
                    activity.binding.edgeFlashContainer.addView(imageView, splitPiece.pieceWidth.toInt(), splitPiece.pieceHeight.toInt())
                    pieceList.add(imageView)
                    imageView.translationX = splitPiece.baseX
                    imageView.translationY = splitPiece.baseY
                }
            }
            if (edgeState != 2)
            {
                for (pieceView in pieceList)
                {
                    pieceView.animate().alpha(1f).setDuration(200).start()
                }
                EventReporter.sendAnimShow(activity.gameController.gameInfo.puzzleId, "edge_weak_flash_at")
                edgeState = 2
            }
        } else
        {
            if (edgeState != 1)
            {
                for (pieceView in pieceList)
                {
                    pieceView.animate().alpha(.0f).setDuration(200).start()
                }
                edgeState = 1
            }
        }
    }

    override fun onThemeChanged(index: Int)
    {
        super.onThemeChanged(index)
        themeIndex = index
    }

    override fun onTouchDown(piece: JigsawPieceView?, x: Float, y: Float) = super.onTouchDown(piece, x, y)

    override fun onTouchStartMove(piece: JigsawPieceView)
    {
        super.onTouchStartMove(piece)
        if (piece != lastPiece)
        {
            sameCount = 0
            // A non-solo piece resets the count but is not remembered, so the next solo piece also
            // starts from 0.
            if (piece.isSolo)
            {
                lastPiece = piece
            }
        } else
        {
            sameCount++
        }
    }

    override fun onTouchUp(screenX: Float, screenY: Float)
    {
        super.onTouchUp(screenX, screenY)
        pieceList.clear()
        activity.binding.edgeFlashContainer.removeAllViews()
        edgeState = 0
    }

    override fun onTouchUpOnPiece(piece: JigsawPieceView)
    {
        super.onTouchUpOnPiece(piece)
    }
}
