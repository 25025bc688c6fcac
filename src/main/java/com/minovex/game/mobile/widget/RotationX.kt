/*
 * Exposes a view's rotationX as a named FloatProperty by reading and writing View.rotationX
 * directly.
 */
package com.minovex.game.mobile.widget

import android.view.View

object RotationX : FloatProperty("rotationX") {
    override fun getValue(view: View): Float = view.rotationX

    override fun setValue(view: View, value: Float) {
        view.rotationX = value
    }
}
