package app.claim

import android.view.View
import app.reward.GemFlyListener

/**
 * GemFlyListener whose callbacks all do nothing. gemView must be assigned before it is read.
 */
class GemViewStub : GemFlyListener {
    override lateinit var gemView: View

    override fun addGem(i: Int) {

    }

    override fun addHint(i: Int) {

    }

    override fun callback() {
    }
}
