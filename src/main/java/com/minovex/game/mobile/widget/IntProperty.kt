/*
 * Sealed set of named integer properties that each read and write one value on a view.
 */
package com.minovex.game.mobile.widget

import android.view.View

sealed class IntProperty(val name: String) {
    abstract fun getValue(view: View): Int

    abstract fun setValue(view: View, value: Int)
}
