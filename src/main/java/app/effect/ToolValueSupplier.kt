/*
 * Returns one layout or piece value for the owner, chosen by kind: a split of gridWidth - 1,
 * dimensions that depend on gridWidth, or the solo pieces in a fixed shuffled order. Any other
 * kind calls animateEdgePieces and yields Unit.
 */
package app.effect

import android.util.Pair
import app.game.JigsawPieceView
import app.res.DimenRes as DimenIds
import kotlin.random.Random

class ToolValueSupplier(
    private val owner: QuickEdgeAbility,
    private val kind: Int
) : () -> Any? {
    override fun invoke(): Any? {
        val owner = this.owner
        return when (kind) {
            0 -> {
                // Splits gridWidth - 1 into two halves; the first one takes the remainder
                val span = owner.gameController.gridWidth - 1
                val half = span / 2
                // gridWidth 6 gives span 5 and half 2, so the result is (3, 2); gridWidth 7 gives
                // span 6, so it is (3, 3).
                if (half * 2 == span) Pair(half, half) else Pair(half + 1, half)
            }
            1 -> owner.activity.resources.getDimension(DimenIds.dp_32)
            2 -> if (owner.gameController.gridWidth == 6) {
                -owner.activity.resources.getDimension(DimenIds.dp_24)
            } else {
                owner.activity.resources.getDimension(DimenIds.dp_6)
            }
            3 -> if (owner.gameController.gridWidth == 6) {
                -owner.activity.resources.getDimension(DimenIds.dp_24)
            } else {
                owner.activity.resources.getDimension(DimenIds.dp_6)
            }
            4 -> {
                val result = ArrayList<JigsawPieceView>()
                for (item in owner.gameController.checkPieces) {
                    if (item.isSolo) {
                        result.add(item)
                    }
                }
                // The fixed seed gives the same order for the same list on every call.
                result.shuffled(Random(10))
            }
            else -> {
                owner.animateEdgePieces()
                Unit
            }
        }
    }
}
