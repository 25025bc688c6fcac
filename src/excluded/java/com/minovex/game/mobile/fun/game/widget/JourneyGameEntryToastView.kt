/*
 * A frame layout exposing the three standard view constructors, a nullable binding that starts as
 * null, and an entry method taking the game's basic info and an optional activity interface.
 */
package com.minovex.game.mobile.`fun`.game.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.minovex.game.mobile.`fun`.game.gameFunc.GameActivityInterface
import databinding.JourneyGameEntryToastBinding
import info.BasicGameInfo

class JourneyGameEntryToastView : FrameLayout {
    /**
     * None of the constructors assign this, so callers must null-check it before use.
     */
    var binding:JourneyGameEntryToastBinding?=null
    constructor(context: Context) : super(context)
    constructor(context: Context, attributeSet: AttributeSet?) : super(
        context,
        attributeSet
    )
    constructor(context: Context, attributeSet: AttributeSet?, i: Int) : super(
        context,
        attributeSet,
        i
    )
    fun showEntryToast(basicInfo: BasicGameInfo, gai: GameActivityInterface?) {

    }


}
