package app.reward

import android.view.View

/**
 * Target of flying gems (or hints): [gemView] is where they land; addGem/addHint count each landing
 * and callback runs when all have landed.
 */
interface GemFlyListener {
    var gemView: View

    fun addGem(gem: Int)

    fun addHint(hint: Int)

    fun callback()
}
