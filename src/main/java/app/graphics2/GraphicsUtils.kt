package app.graphics2

import app.game.JigsawPieceView

/** Holds the graphics helpers that callers reach through the GraphicsUtils name. */
object GraphicsUtils {
    @JvmStatic
    fun separatePuzzles(pieces: List<JigsawPieceView>): MutableList<JigsawPieceView> = app.graphics2.separatePuzzles(pieces)
}
