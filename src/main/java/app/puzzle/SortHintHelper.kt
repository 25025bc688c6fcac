/*
 * Performs one hint move in the slot-sorting puzzle. It takes the first free piece and swaps it
 * with whichever piece occupies that piece's home slot, passing the pair to the touch handler's
 * swap and then charging one hint.
 */
package app.puzzle

import app.animation.HintButtonAbility
import app.sound2.SoundManager
import com.minovex.game.mobile.func.game.jigsort.PuzzleSortActivity
import com.minovex.game.mobile.utils.UserWallet as GemManager
import com.minovex.game.mobile.widget.CommonRoundBtn

class SortHintHelper(
        val activity: PuzzleSortActivity,
        icon: CommonRoundBtn,
    ) : HintButtonAbility(activity, icon, activity.binding.topBarInclude) {
    val gameController = activity.gameController
    val binding = activity.binding

    override fun doHint() {
        super.doHint()
        reallyHint()
    }

    fun reallyHint() {
        if (gameController.isCompleted) {
            return
        }
        val firstFreeOne = gameController.checkPieces.firstOrNull {
            (it as SortPieceView).isFree
        } as SortPieceView?
        if (firstFreeOne != null) {
            // The target is the piece whose current slot equals the free piece's home index, so
            // after the swap the free piece is home.
            val endOne = gameController.checkPieces.firstOrNull {
                (it as SortPieceView).currentPosition == firstFreeOne.pieceIndex
            } as SortPieceView?
            if (endOne != null) {
                // If either piece is still animating, nothing happens and no hint is consumed.
                if (!firstFreeOne.isAnimating && !endOne.isAnimating) {
                    firstFreeOne.startViewX = firstFreeOne.translationX
                    firstFreeOne.startViewY = firstFreeOne.translationY
                    val pieceTouchHandler =
                        activity.mainRoutinePlugin.gameTouchPlugin as PieceTouchHandler
                    pieceTouchHandler.change2Pieces(firstFreeOne, endOne)
                    GemManager.consumeHint()
                    SoundManager.instance.playHint()
                    refreshHintView()
                }
            }
        }
    }
}
