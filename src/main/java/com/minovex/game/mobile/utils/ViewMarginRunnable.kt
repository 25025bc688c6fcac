/*
 * Sets targetView's top margin from location[1], adjusted by how far the anchor's height exceeds
 * anchorHeight and by the extra margin.
 */
package com.minovex.game.mobile.utils

import android.view.View

class ViewMarginRunnable(val anchorView: View,val targetView: View,val location: IntArray,val anchorHeight:Float,val extraMarginTop:Float) : Runnable {
    override fun run() {
        // For example, y 500, height 120, anchorHeight 100 and extra 10 give 500 − 20 − 10 = 470.
        val marginTop: Int = location[1] - (anchorView.getHeight() - anchorHeight.toInt()) - extraMarginTop.toInt()
        ViewUtils.setMarginTop(targetView, marginTop)
    }

}
