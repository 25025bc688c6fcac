package com.minovex.game.mobile.func.game.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import app.animation.GameBasicInfo
import app.binding.ViewJourneyGameEntryToastBinding
import com.minovex.game.mobile.func.game.gameFunc.GameActivityInterface

/**
 * The toast shown on entering a journey game. Joined from the old copy
 * (fun/game/widget/JourneyGameEntryToastView.kt) on the new binding and game info.
 *
 * The three constructors cover creation in code, XML inflation, and inflation with a default style
 * attribute.
 */
class JourneyGameEntryToastView : FrameLayout {
    var binding: ViewJourneyGameEntryToastBinding? = null
    constructor(context: Context) : super(context)
    constructor(context: Context, attributeSet: AttributeSet?) : super(
        context,
        attributeSet
    )
    constructor(context: Context, attributeSet: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attributeSet,
        defStyleAttr
    )
    fun showEntryToast(basicInfo: GameBasicInfo, gai: GameActivityInterface?) {

    }


}
