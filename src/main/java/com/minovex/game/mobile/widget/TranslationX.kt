/*
 * Animatable float property that reads and writes a view's horizontal translation under the name
 * translationX.
 */
package com.minovex.game.mobile.widget

import android.view.View

object TranslationX : FloatProperty("translationX") {
    override fun setValue(view: View, value: Float) {
        view.translationX = value
    }

    override fun getValue(view: View): Float = view.translationX
}
