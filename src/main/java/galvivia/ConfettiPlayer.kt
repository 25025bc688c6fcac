package galvivia

import android.view.View
import log.Logger2
import app.res.DrawableIds
import com.minovex.game.mobile.utils.RefreshRateHelper
import nl.dionsegijn.konfetti.xml.KonfettiView
import java.util.concurrent.TimeUnit

object ConfettiPlayer {

    fun play(view: KonfettiView) {
        val parties = ArrayList<xy.b_2>()
        // The same size, color and shape lists are shared by all six parties.
        val sizes: MutableList<zy.b_2> = ArrayList()
        sizes.add(zy.b_2(7))
        sizes.add(zy.b_2(10))
        sizes.add(zy.b_2(12))

        val colors = mutableListOf<Int>(0x43b8ff, 0xfce18a, 0xff6262)

        val rect = view.context.resources.getDrawable(DrawableIds.explode_shape_rect)

        val shapes = mutableListOf<zy.a_2>(
            zy.a_2.b_2(
                rect,
                true
            ),
            zy.a_2.a_3
        )
        val refreshRate = RefreshRateHelper.getCurrentRefreshRate(view.context)
        // Frame-rate ratio, only logged. For example, 120 Hz gives 0.5 and 60 Hz gives 1.0.
        val ratio = 60f / refreshRate
        Logger2.d("jdoe", "refreshRate=$refreshRate, ratio=$ratio")
        // Six emitters spread evenly across the top edge.
        for (i in 0 until 6) {
            // x takes 0, 1/6 … 5/6, so no emitter sits at exactly 1.0.
            val position = xy.e_2.b_2(i / 6.0, -0.2)
            parties.add(
                xy.b_2(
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
                    emitter = yy.d(1600, TimeUnit.MILLISECONDS).max(24),
                    config = yy.c(
                        velocity = 1000,
                        targetFrameRate = refreshRate,
                        enableMirror = true,
                        cachedFrameLimit = 10
                    )
                )
            )
        }
        // Made visible before starting. ConfettiPlayerListener hides it again.
        view.visibility = View.VISIBLE
        view.start(parties)
        view.setOnParticleSystemUpdateListener(ConfettiPlayerListener(parties))
    }

    private class ConfettiPlayerListener(val parties: ArrayList<xy.b_2>) : bz.a_2 {
        override fun onParticleSystemStarted(view: KonfettiView, party: xy.b_2, activeSystems: Int) {
        }

        override fun onParticleSystemEnded(view: KonfettiView, party: xy.b_2, activeSystems: Int) {
            // The first of these parties to end hides the view, even if others are still running;
            // parties from other calls are ignored.
            if (parties.contains(party)) {
                view.visibility = View.GONE
            }
        }
    }
}
