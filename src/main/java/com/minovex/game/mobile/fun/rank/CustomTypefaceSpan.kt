/*
 * A text span that measures and draws text with a given Typeface. Both hooks call applyTypeface,
 * which fakes bold or italic that the old paint style had but the new typeface lacks.
 */
package com.minovex.game.mobile.`fun`.rank

import android.graphics.Paint
import android.graphics.Typeface
import android.text.TextPaint
import android.text.style.TypefaceSpan

class CustomTypefaceSpan(@JvmField val typeface: Typeface) : TypefaceSpan(null as String?) {
    override fun updateDrawState(ds: TextPaint) {
        applyTypeface(ds, typeface)
    }

    override fun updateMeasureState(paint: TextPaint) {
        applyTypeface(paint, typeface)
    }

    companion object {
        @JvmStatic
        fun applyTypeface(paint: Paint, typeface: Typeface) {
            // A paint without a typeface counts as style 0, so nothing is faked.
            val oldStyle: Int = (paint.getTypeface()?.let { it.style } ?: 0)
            // For example, old BOLD_ITALIC with new NORMAL leaves both bits, adding fake bold and
            // skew.
            val fake: Int = oldStyle and typeface.style.inv()
            if (fake and Typeface.BOLD != 0) {
                paint.isFakeBoldText = true
            }
            if (fake and Typeface.ITALIC != 0) {
                paint.textSkewX = -0.25f
            }
            paint.setTypeface(typeface)
        }
    }
}
