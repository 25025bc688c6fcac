/*
 * Exposes a view's rotation as a named FloatProperty by reading and writing View.rotation
 * directly.
 */
package com.minovex.game.mobile.widget

import android.view.View

object Rotation : FloatProperty("rotation") {
    override fun getValue(view: View): Float = view.rotation

    override fun setValue(view: View, value: Float) {
        view.rotation = value
    }
}
