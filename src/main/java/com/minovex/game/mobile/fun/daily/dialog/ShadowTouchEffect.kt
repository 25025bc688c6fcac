/*
 * Press feedback for a ShadowFrameLayout that dims its shadow view to 0.3 alpha on press and
 * restores full opacity on release or cancel; a null layout does nothing.
 */
package com.minovex.game.mobile.`fun`.daily.dialog

import android.view.MotionEvent
import com.minovex.game.mobile.widget.shadow.ShadowFrameLayout

class ShadowTouchEffect(private val layout: ShadowFrameLayout?) : (MotionEvent) -> Unit {
    override fun invoke(event: MotionEvent) {
        if (event.action == MotionEvent.ACTION_DOWN) {
            layout?.shadowView?.alpha = 0.3f
        } else if (event.action == MotionEvent.ACTION_UP || event.action == MotionEvent.ACTION_CANCEL) {
            layout?.shadowView?.alpha = 1f
        }
    }

}
