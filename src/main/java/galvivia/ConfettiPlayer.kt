/*
 * Fires a confetti burst on a KonfettiView from six emitters placed above its top edge, then hides
 * the view again. play builds one shared list each of sizes, colours and shapes and creates one
 * Party per emitter. It then shows the view, starts all parties, and attaches a listener holding
 * that same party list. The listener hides the view when a party from that list ends.
 */
package galvivia

import android.view.View
import log.Logger2
import app.res.DrawableIds
import com.minovex.game.mobile.utils.RefreshRateHelper
import nl.dionsegijn.konfetti.core.Party
import nl.dionsegijn.konfetti.core.Position
import nl.dionsegijn.konfetti.core.emitter.Emitter
import nl.dionsegijn.konfetti.core.models.Shape
import nl.dionsegijn.konfetti.core.models.Size
import nl.dionsegijn.konfetti.xml.KonfettiView
import nl.dionsegijn.konfetti.xml.listeners.OnParticleSystemUpdateListener
import java.util.concurrent.TimeUnit

object ConfettiPlayer {

    fun play(view: KonfettiView) {
        val parties = ArrayList<Party>()
        val sizes: MutableList<Size> = ArrayList()
        sizes.add(Size(7))
        sizes.add(Size(10))
        sizes.add(Size(12))

        val colors = mutableListOf<Int>(0x43b8ff, 0xfce18a, 0xff6262)

        // The drawable is passed with tint true, so its particles take their colours from the list
        // just like the circles.
        val rect = view.context.resources.getDrawable(DrawableIds.explode_shape_rect)

        val shapes = mutableListOf<Shape>(
            Shape.DrawableShape(
                rect,
                true
            ),
            Shape.Circle
        )
        val refreshRate = RefreshRateHelper.getCurrentRefreshRate(view.context)
        val ratio = 60f / refreshRate
        Logger2.d("jdoe", "refreshRate=$refreshRate, ratio=$ratio")
        // Six emitters spread evenly across the top edge.
        for (i in 0 until 6) {
            // x steps through 0, 1/6 … 5/6 of the width; y of -0.2 puts every emitter a fifth of
            // the view's height above the top edge.
            val position = Position.Relative(i / 6.0, -0.2)
            // Positional Konfetti arguments: angle 90 with a full 360 spread, speed 12 to 18,
            // damping 0.95, a lifetime of 1800 ms with fade-out, and no start delay. Each emitter
            // releases at most 24 particles over 1600 ms, so the six together give up to 144.
            parties.add(
                Party(
                    90,
                    360,
                    12f,
                    18f,
                    0.95f,
                    sizes,
                    colors,
                    shapes,
                    1800,
                    true,
                    position,
                    0,
                    emitter = Emitter(1600, TimeUnit.MILLISECONDS).max(24)
                )
            )
        }
        view.visibility = View.VISIBLE
        view.start(parties)
        view.onParticleSystemUpdateListener = ConfettiPlayerListener(parties)
    }

    private class ConfettiPlayerListener(val parties: ArrayList<Party>) : OnParticleSystemUpdateListener {
        override fun onParticleSystemStarted(view: KonfettiView, party: Party, activeSystems: Int) {
        }

        override fun onParticleSystemEnded(view: KonfettiView, party: Party, activeSystems: Int) {
            // The end of any one party from this call hides the view. activeSystems is not
            // checked, and parties from other calls are ignored.
            if (parties.contains(party)) {
                view.visibility = View.GONE
            }
        }
    }
}
