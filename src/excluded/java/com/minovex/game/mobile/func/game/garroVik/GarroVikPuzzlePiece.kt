/*
 * Puzzle piece that adds two full-size image layers, shadowInnerIv and then shadowOutIv, on top of
 * the base piece's children when init runs.
 */
package com.minovex.game.mobile.func.game.garroVik

import android.content.Context
import android.widget.ImageView
import com.minovex.game.mobile.func.game.jigsort.JourneyGamePuzzlePieces

class GarroVikPuzzlePiece(context: Context) : JourneyGamePuzzlePieces(context) {

    lateinit var shadowInnerIv: ImageView
    lateinit var shadowOutIv: ImageView

    override fun init(context: Context) {
        super.init(context)
        shadowInnerIv = ImageView(context)
        shadowOutIv = ImageView(context)
        // -1 is MATCH_PARENT, so each image fills the piece; shadowOutIv is added last and draws
        // above shadowInnerIv.
        addView(shadowInnerIv, -1, -1)
        addView(shadowOutIv, -1, -1)

    }


}
