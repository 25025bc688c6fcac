/*
 * A shadow frame layout that fades over 200 ms when set to GONE or VISIBLE instead of switching at
 * once; any other value, such as INVISIBLE, is applied immediately.
 */
package com.minovex.game.mobile.`fun`.game.gameFunc.guide

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.minovex.game.mobile.widget.shadow.ShadowFrameLayout

class GuideBulbFl(context: Context, attributeSet: AttributeSet) :ShadowFrameLayout(context,attributeSet) {
    override fun setVisibility(visibility: Int) {
        when(visibility){
            View.GONE ->{
                // The view keeps its space and stays drawn while its alpha drops, and becomes GONE
                // only in the end action.
                animate().alpha(0f)
                    .setDuration(200)
                    .withEndAction { applyVisibility(visibility) }
                    .start()

            }
            View.VISIBLE ->{
                // The start action sets alpha to 0 and shows the view before the fade starts, so
                // it rises from transparent instead of popping in.
                animate().alpha(1f)
                    .setDuration(200)
                    .withStartAction { applyVisibilityAfterFade(visibility) }
                    .start()
            }
            else -> super.setVisibility(visibility)
        }
    }
    fun applyVisibilityAfterFade(visibility: Int){
        alpha = 0f
        super.setVisibility(visibility)
    }
    fun applyVisibility(visibility: Int){
        super.setVisibility(visibility)
    }
}
