package com.minovex.game.mobile.utils

import android.content.Context
import android.view.WindowManager

object RefreshRateHelper {
    /** The default display's refresh rate in Hz, rounded; 60 when it can't be read. */
    @JvmStatic
    fun getCurrentRefreshRate(context: Context): Int {
        val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as? WindowManager
        val rate = windowManager?.defaultDisplay?.refreshRate ?: 0f
        return if (rate > 0f) Math.round(rate) else 60
    }
}
