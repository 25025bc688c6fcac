/*
 * A puzzle piece view with two extra full-size image layers for inner and outer shadows, added
 * after the base views so that the outer one is drawn on top.
 */
package app.garrovik

import android.content.Context
import android.widget.ImageView
import app.puzzle.SortPiece

class ShadowPieceView(context: Context) : SortPiece(context) {
    lateinit var shadowInnerIv: ImageView
    lateinit var shadowOutIv: ImageView

    override fun initViews(context: Context) {
        super.initViews(context)
        shadowInnerIv = ImageView(context)
        shadowOutIv = ImageView(context)
        addView(shadowInnerIv, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        addView(shadowOutIv, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
    }
}
