/*
 * Plays the puzzle screen's reward effects and grades a link's size into a level. showEncourage
 * can show the particle layer and fire one centred confetti burst, whose listener hides the layer
 * again when it ends. Separately, it can start the background's strict-timing animation. getLevel
 * maps link length to a level from 1 to 5, with thresholds that depend on grid width.
 */
package app.peldatix

import android.view.View
import com.minovex.game.mobile.func.game.PuzzleNormalActivity
import nl.dionsegijn.konfetti.core.Party
import nl.dionsegijn.konfetti.core.Position
import nl.dionsegijn.konfetti.core.emitter.Emitter
import nl.dionsegijn.konfetti.core.models.Size
import java.util.concurrent.TimeUnit

class EncourageHelper(val activity: PuzzleNormalActivity) {

    fun showEncourage(showKonfettie: Boolean, showBg: Boolean) {
        val flParticles = activity.binding.flParticles
        val gameController = activity.gameController
        if (showKonfettie) {
            flParticles.visibility = View.VISIBLE
            // post queues the burst on the view's message queue, so it runs after the visibility
            // change has been handled.
            flParticles.post {
                // One burst from the centre, as the encourage plugin's big-link list.
                val parties = listOf(Party(angle = 0, spread = 360, speed = 6f, maxSpeed = 30f, damping = 0.9f,
                    size = listOf(Size(8), Size(12), Size(16)), colors = listOf(0x43b8ff, 0xfce18a, 0xff6262),
                    timeToLive = 1200L, position = Position.Relative(0.5, 0.5),
                    emitter = Emitter(220L, TimeUnit.MILLISECONDS).max(60)))
                flParticles.start(parties)
                // The listener is given the same list passed to start, so this burst's end hides
                // flParticles.
                flParticles.onParticleSystemUpdateListener = ConfettiListener(parties, flParticles)
            }
        }
        if (showBg) {
            activity.binding.bgPuzzle.startStrictTimingAnimation()
        }
    }

    fun getLevel(linkSize: Int, gridWidth: Int): Int{
        // Example: linkSize 12 gives 2 on a 15-wide grid but 3 on a 10-wide grid; narrower grids
        // only return 1, 3 or 5.
        return if(gridWidth >= 15){
            when {
                linkSize >= 25 -> 5
                linkSize >= 20 -> 4
                linkSize >= 15 -> 3
                linkSize >= 10 -> 2
                else -> 1
            }
        } else{
            when {
                linkSize >= 15 -> 5
                linkSize >= 10 -> 3
                else -> 1
            }
        }
    }
}
