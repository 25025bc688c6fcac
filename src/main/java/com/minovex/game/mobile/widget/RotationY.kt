/*
 * Exposes a view's rotationY as a named FloatProperty by reading and writing View.rotationY
 * directly.
 */
package com.minovex.game.mobile.widget

import android.view.View

object RotationY : FloatProperty("rotationY") {
    override fun getValue(view: View): Float = view.rotationY

    override fun setValue(view: View, value: Float) {
        view.rotationY = value
    }
}
