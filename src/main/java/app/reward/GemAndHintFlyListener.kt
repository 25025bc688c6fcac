package app.reward

import android.view.View

/**
 * Target of gems and hints flying together: each kind lands on its own view and is counted on
 * landing. shimLight lights the icons, endAnim ends the whole flight and onGather comes when the
 * particles have gathered, before they fly.
 */
interface GemAndHintFlyListener {
    var gemView: View
    var hintView: View

    fun addGem(gemCount: Int)

    fun addHint(hintCount: Int)

    fun endAnim()

    fun shimLight()

    fun onGather() {}
}
