/*
 * Wraps View.scaleX as a named float property whose getValue and setValue read and write it.
 */
package com.minovex.game.mobile.widget

import android.view.View

object ScaleX : FloatProperty("scaleX") {
    override fun getValue(view: View): Float {
        return view.scaleX
    }

    override fun setValue(view: View, value: Float) {
        view.scaleX = value
    }
}
