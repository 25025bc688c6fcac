/*
 * Holds the puzzle pieces that a hidden-pieces round covers.
 */
package com.minovex.game.mobile.`fun`.game.bean

import hint.HintPiece

class CoverHintInfo{
    // 隐藏拼图要覆盖的位置
    var hintPieces: List<HintPiece> ?= null
}
