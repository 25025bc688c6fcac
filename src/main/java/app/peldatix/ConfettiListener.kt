/*
 * Hides the confetti view once a particle system from the given parties ends, so the view stops
 * covering the screen after its burst.
 */
package app.peldatix

import android.view.View
import nl.dionsegijn.konfetti.core.Party
import nl.dionsegijn.konfetti.xml.KonfettiView
import nl.dionsegijn.konfetti.xml.listeners.OnParticleSystemUpdateListener

class ConfettiListener(
    private val parties: List<Party>,
    private val konfettiView: KonfettiView
) : OnParticleSystemUpdateListener {
    override fun onParticleSystemStarted(konfettiView: KonfettiView, party: Party, activeSystems: Int) {
    }

    override fun onParticleSystemEnded(konfettiView: KonfettiView, party: Party, activeSystems: Int) {
        // Ends of systems not in parties leave the view visible; the started callback does
        // nothing.
        if (parties.contains(party)) {
            this.konfettiView.visibility = View.GONE
        }
    }
}
