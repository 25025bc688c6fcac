/*
 * Animatable float property that reads and writes a view's vertical translation under the name
 * translationY.
 */
package com.minovex.game.mobile.widget

import android.view.View

object TranslationY : FloatProperty("translationY") {
    override fun setValue(view: View, value: Float) {
        view.translationY = value
    }

    override fun getValue(view: View): Float = view.translationY
}
