/*
 * Wraps a call to the host's bubbleHideAnimation, keeping its view and extra, so the call can be
 * posted later.
 */
package app.effect

import android.view.View
import game.plugin.UiShowExtra

class HideBubbleAction(
    private val host: QuickEdgeAbility,
    private val view: View?,
    private val extra: UiShowExtra?
) : () -> Unit {

    override fun invoke() {
        host.bubbleHideAnimation(view, extra)
    }
}
