/*
 * Span that forces one Typeface onto text for both drawing and measuring, so the measured width
 * matches what is drawn.
 */
package com.minovex.game.mobile.func.rank

import android.graphics.Typeface
import android.text.TextPaint
import android.text.style.TypefaceSpan

class CustomTypefaceSpan(family: String?, private val newType: Typeface) : TypefaceSpan(family) {
    override fun updateDrawState(ds: TextPaint) {
        applyTypeface(ds, newType)

    }

    override fun updateMeasureState(paint: TextPaint) {
        applyTypeface(paint, newType)
    }

    companion object {
        private fun applyTypeface(paint: TextPaint, tf: Typeface) {
            val oldStyle: Int
            val old = paint.typeface
            oldStyle = old?.style ?: 0

            // Styles the old typeface had but the new one lacks are faked: old BOLD_ITALIC (3)
            // with new ITALIC (2) gives 3 and not 2 = 1, so only bold is faked.
            val fake = oldStyle and tf.style.inv()
            if (fake and Typeface.BOLD != 0) {
                paint.isFakeBoldText = true
            }
            if (fake and Typeface.ITALIC != 0) {
                paint.textSkewX = -0.25f
            }

            paint.typeface = tf
        }
    }
}
