/*
 * Exposes a view's alpha as a named FloatProperty that reads and writes View.alpha directly.
 */
package com.minovex.game.mobile.widget

import android.view.View

object Alpha : FloatProperty("alpha") {
    override fun getValue(view: View): Float {
        return view.alpha
    }

    override fun setValue(view: View, value: Float) {
        view.alpha = value
    }

}
