/*
 * Hints pieces one at a time, starting each next hint from the completion callback of the previous
 * one. guidePieceAt recurses while index + 1 < size, so three pieces are hinted as 0, 1, 2 and
 * then it stops.
 */
package game.plugin

import app.game.JigsawPieceView
import app.newuser.HintController

object PieceGuideHelper {
    fun guidePieceAt(
        index: Int,
        pieces: ArrayList<JigsawPieceView>,
        guideAbility: HintAnimator,
    ) {
        if (index == 0) {
            guideAbility.hideFixed()
        }
        val toHintPieceView = ArrayList<JigsawPieceView>()
        toHintPieceView.add(pieces[index])
        // A throw from reallyHint is swallowed, which also ends the chain at that piece.
        runCatching {
            guideAbility.reallyHint(toHintPieceView) {
                if (index + 1 < pieces.size) {
                    guidePieceAt(index + 1, pieces, guideAbility)
                }
            }
        }
    }


    fun guidePiecesFixed(piecesList: ArrayList<JigsawPieceView>, guideAbility: GuideAbilityNewExp) {
        guidePieceAt(0, piecesList, guideAbility)
    }
    
    fun guidePiecesNewUser(piecesList: ArrayList<JigsawPieceView>, guideAbility: HintController) {
        val curToHintIndex = 0
        val toHintPieceView1 = ArrayList<JigsawPieceView>()
        toHintPieceView1.add(piecesList[curToHintIndex])
        guideAbility.reallyHint(toHintPieceView1) {
            // Once the hint for piece 0 finishes, the chain restarts at index 0 through
            // guidePieceAt, which calls hideFixed first.
            guidePieceAt(curToHintIndex, piecesList, guideAbility)
        }
    }

    fun guidePiecesFixed(
        piecesList: ArrayList<JigsawPieceView>,
        guideAbility: HintAnimator
    ) {
        guideAbility.hideFixed()
        // 第 i 次引导下标
        val curToHintIndex = 0
        val toHintPieceView1 = ArrayList<JigsawPieceView>()
        toHintPieceView1.add(piecesList[curToHintIndex])
        guideAbility.reallyHint(toHintPieceView1) {
            // The same list is reused: it is cleared and then refilled with only the second piece,
            // so at most two pieces are hinted.
            toHintPieceView1.clear()
            if (curToHintIndex + 1 < piecesList.size) {
                toHintPieceView1.add(piecesList[curToHintIndex + 1])
                guideAbility.reallyHint(toHintPieceView1) {}
            }
        }
    }
}
