/*
 * A shadowed frame layout whose visibility changes run through a 200 ms alpha animation, so
 * showing and hiding fade instead of switching at once.
 */
package com.minovex.game.mobile.func.game.gameFunc.guide

import android.content.Context
import android.util.AttributeSet
import com.minovex.game.mobile.widget.shadow.ShadowFrameLayout

class GuideBulbFl(context: Context, attributeSet: AttributeSet) : ShadowFrameLayout(context, attributeSet) {

    // Fades in on VISIBLE and out on GONE; INVISIBLE applies at once
    override fun setVisibility(visibility: Int) {
        when (visibility) {
            // The view becomes visible as the fade starts, and alpha animates from its current
            // value. After GONE that value is 0, but after INVISIBLE alpha is still 1.
            VISIBLE -> animate().alpha(1f).setDuration(200).withStartAction {
                super.setVisibility(visibility)
            }.start()
            INVISIBLE -> super.setVisibility(visibility)
            GONE -> animate().alpha(0f).setDuration(200).withEndAction {
                // Alpha is set to 0 explicitly so a later VISIBLE call fades in from zero.
                alpha = 0f
                super.setVisibility(visibility)
            }.start()
        }
    }

}
