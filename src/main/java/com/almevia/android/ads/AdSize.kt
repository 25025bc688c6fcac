/*
 * Holds an ad size in dp along with preset sizes. It converts each side to pixels using the
 * display density of a context.
 */
package com.almevia.android.ads

import android.content.Context
import android.util.TypedValue

data class AdSize(val width: Int, val height: Int) {

    companion object {
        @JvmStatic
        val INVALID = AdSize(0, 0)
        @JvmStatic
        val BANNER = AdSize(320, 50)
        @JvmStatic
        val MEDIUM_RECTANGLE = AdSize(300, 250)
    }

    fun getHeightInPixels(context: Context): Int {
        // A negative height is returned as it is, without scaling. For example, 50 dp at density
        // 2.0 gives 100 px, and any fraction is cut off by toInt.
        return if (height < 0) height else TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
            height.toFloat(), context.resources.displayMetrics).toInt()
    }

    fun getWidthInPixels(context: Context): Int {
        return if (width < 0) width else TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
            width.toFloat(), context.resources.displayMetrics).toInt()
    }

}
