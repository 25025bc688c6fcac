/*
 * Implements GemFlyListener with empty add and callback methods; gemView throws until it is
 * assigned.
 */
package app.claim

import android.view.View
import app.reward.GemFlyListener

class GemViewStub : GemFlyListener {
    override lateinit var gemView: View

    override fun addGem(gem: Int) {

    }

    override fun addHint(hint: Int) {

    }

    override fun callback() {
    }
}
