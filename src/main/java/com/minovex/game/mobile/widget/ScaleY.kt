/*
 * Wraps View.scaleY as a named float property whose getValue and setValue read and write it.
 */
package com.minovex.game.mobile.widget

import android.view.View

object ScaleY : FloatProperty("scaleY") {
    override fun getValue(view: View): Float {
        return view.scaleY
    }

    override fun setValue(view: View, value: Float) {
        view.scaleY = value
    }
}
