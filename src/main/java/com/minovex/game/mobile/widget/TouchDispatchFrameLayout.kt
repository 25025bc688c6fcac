/*
 * FrameLayout that offers each touch to all visible children rather than only the one under the
 * finger, with normal dispatch as the fallback.
 */
package com.minovex.game.mobile.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout

class TouchDispatchFrameLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    // Hands the event to every visible child, topmost first
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        var handled = false
        for (i in childCount - 1 downTo 0) {
            val child = getChildAt(i)

            if (child.visibility == View.VISIBLE) {
                // Child dispatch comes first in the condition, so every child still gets the event
                // after another one has handled it.
                if (child.dispatchTouchEvent(ev) || handled) handled = true
            }
        }

        return handled || super.dispatchTouchEvent(ev)
    }
}
