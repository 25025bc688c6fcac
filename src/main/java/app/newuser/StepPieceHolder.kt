/*
 * A puzzle game that holds the piece lists for the second and third steps.
 */
package app.newuser

import app.game.JigsawPieceView
import app.grid.PuzzleGame

class StepPieceHolder : PuzzleGame() {

    var secondStepPieces = arrayListOf<JigsawPieceView>()

    var thirdStepPieces = arrayListOf<JigsawPieceView>()
}
