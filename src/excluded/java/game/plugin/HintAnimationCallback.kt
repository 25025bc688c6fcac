/*
 * Two callbacks that cycle hints through a list of pieces, moving to the next index and wrapping
 * to 0 after the last. HintAnimationCallback hands each piece to PieceGuideHelper.
 * HintLoopCallback passes a new copy of itself to reallyHint, so the loop goes on as long as each
 * hint calls its callback back.
 */
package game.plugin

import app.game.JigsawPieceView

class HintAnimationCallback(private val index: Int, private val pieces: ArrayList<JigsawPieceView>, private val host: GuideAbilityNewExp,
                            private val handler: PieceGuideHelper) : () -> Unit {
    override fun invoke() {
        var cur = index + 1
        if (cur >= pieces.size) {
            cur = 0
        }
        // With 3 pieces and index 2, cur becomes 0, so the fixed animation is hidden first and
        // guidePieceAt runs only from hideFixPieceAnim's callback.
        if (cur == 0) {
            // wrapped around: hide the fixed-piece animation before starting over
            host.hideFixPieceAnim { handler.guidePieceAt(cur, pieces, host) }
        } else {
            handler.guidePieceAt(cur, pieces, host)
        }
    }
}

// Fixes the hinted piece, then hints the next one, starting over after the last.
class HintLoopCallback(private val hintGuide: PieceHintGuide, private val hinted: ArrayList<JigsawPieceView>, private val index: Int,
                       private val pieces: ArrayList<JigsawPieceView>) : () -> Unit {
    override fun invoke() {
        // hinted must hold at least one piece; only its first one is fixed.
        hintGuide.fixPiece(hinted[0])
        var next = 0
        if (index + 1 < pieces.size) {
            next = index + 1
        }
        if (next == 0) {
            hintGuide.hideFixed()
        }
        val list = ArrayList<JigsawPieceView>()
        list.add(pieces[next])
        hintGuide.reallyHint(list, HintLoopCallback(hintGuide, list, next, pieces))
    }
}
