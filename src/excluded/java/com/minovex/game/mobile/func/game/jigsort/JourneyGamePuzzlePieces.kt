/*
 * Shared piece base that adds an index and a current position to PuzzlePiece; toString shows only
 * the index, so piece 7 prints as "7".
 */
package com.minovex.game.mobile.func.game.jigsort

import android.content.Context
import com.minovex.game.mobile.func.game.PuzzlePiece

/**
 * 注意，这是两个游戏都会使用的一派分基类
 */
open class JourneyGamePuzzlePieces(context: Context) : PuzzlePiece(context, null) {
    var pieceIndex = 0

    var currentPosition = 0


    override fun toString(): String {
        return pieceIndex.toString()
    }


}
