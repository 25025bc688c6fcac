/*
 * Base for a named float attribute that a keyframe writes and reads on a view.
 */
package com.minovex.game.mobile.widget

import android.view.View

sealed class FloatProperty(val name: String) {
    abstract fun setValue(view: View, value: Float)
    abstract fun getValue(view: View): Float
}
