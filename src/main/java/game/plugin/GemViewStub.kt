/*
 * No-op GemFlyListener that ignores every event; gemView must be set before it is read.
 */
package game.plugin

import android.view.View
import app.reward.GemFlyListener

class GemViewStub : GemFlyListener {
    override lateinit var gemView: View

    override fun addGem(gemCount: Int) {

    }

    override fun addHint(hintCount: Int) {

    }

    override fun callback() {

    }

}
