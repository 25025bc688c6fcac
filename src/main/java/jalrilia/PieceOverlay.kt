/*
 * Prepares each piece in the controller's checkPieces, visiting them in ascending mergeCount
 * order. When debug info is on, each piece's index label is shown. Pieces with a positive
 * anchorIndex get the element bitmap together with boardScale; layout supplies only the context
 * for loading that bitmap.
 */
package jalrilia

import android.graphics.Bitmap
import android.view.View
import android.widget.FrameLayout
import app.game.JigsawPieceView
import app.grid.PuzzleGame
import com.minovex.game.mobile.func.rank.RankManager
import com.minovex.game.mobile.utils.DebugInfoHelper
import java.util.Collections

class PieceOverlay(val imageView: View,
                   val layout: FrameLayout,
                   val solidLayout: FrameLayout,
                   val gameController: PuzzleGame)
    : PieceLocator {

    override fun locatePieces() {
        val pieces: MutableList<JigsawPieceView> = ArrayList(gameController.checkPieces)
        Collections.sort(pieces, PieceOrderComparator())

        // The element bitmap is fetched at most once per call, and only if some piece needs it.
        var elementSrc: Bitmap? = null
        for (view in pieces) {
            if (DebugInfoHelper.isShowDebugInfo()) {
                view.tvIndex.visibility = View.VISIBLE
            }
            if (view.anchorIndex > 0) {
                if (elementSrc == null) {
                    elementSrc = RankManager.getOriginBitmap(layout.context, RankManager.PicType.ELEMENT_PIC)
                }
                view.initElement(elementSrc, gameController.boardScale)
            }
        }
    }

    /**
     * Orders by ascending mergeCount; Collections.sort is stable, so equal counts keep their
     * checkPieces order, and sorting a copy leaves that list untouched.
     */
    class PieceOrderComparator : Comparator<JigsawPieceView> {
        override fun compare(o1: JigsawPieceView, o2: JigsawPieceView): Int {
            return o1.mergeCount - o2.mergeCount
        }
    }
}
