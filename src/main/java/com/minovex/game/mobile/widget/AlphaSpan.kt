/*
 * A character style that replaces the paint's alpha, from 0 to 255, for the spanned text.
 */
package com.minovex.game.mobile.widget

import android.text.TextPaint
import android.text.style.CharacterStyle

class AlphaSpan(private val alpha : Int) : CharacterStyle() {
    override fun updateDrawState(tp: TextPaint) {
        tp.alpha = alpha
    }
}
