/*
 * Draws three small anti-aliased dots in a horizontal row centred in the view, using a colour
 * resource given at construction that defaults to text_08.
 */
package com.minovex.game.mobile.widget.rank

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import app.res.ColorResources
import app.res.DimenRes

class RankDotView constructor(
    context: Context,
    attributeSet: AttributeSet?,
    initColor: Int = ColorResources.text_08
) : View(context, attributeSet) {
    val paint = Paint()

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        paint.isAntiAlias = true
        canvas.drawCircle(
            width / 2.0f,
            height / 2.0f,
            context.resources.getDimension(DimenRes.dp_2),
            paint
        )
        // The side dots sit dp_8 left and right of the centre with the same dp_2 radius, so the
        // row spans twice dp_8 plus twice dp_2 and can clip if the view is narrower.
        canvas.drawCircle(
            width / 2.0f - context.resources.getDimension(DimenRes.dp_8),
            height / 2.0f,
            context.resources.getDimension(DimenRes.dp_2),
            paint
        )
        canvas.drawCircle(
            width / 2.0f + context.resources.getDimension(DimenRes.dp_8),
            height / 2.0f,
            context.resources.getDimension(DimenRes.dp_2),
            paint
        )
    }

    init {
        // initColor is a resource id, resolved to a colour once here; the same paint is reused on
        // every draw.
        paint.color = context.getColor(initColor)
    }
}
