package confetti

import java.util.concurrent.TimeUnit
import nl.dionsegijn.konfetti.core.Party
import nl.dionsegijn.konfetti.core.Position
import nl.dionsegijn.konfetti.core.emitter.Emitter
import nl.dionsegijn.konfetti.core.models.Size

/**
 * Confetti bursts for the ranking score panel: one burst of up to 100 particles from the given
 * absolute point (px). The pad variant uses larger pieces and a faster spread.
 */
object PartyFactory {
    fun explodeInRank(x: Float, y: Float): List<Party> = listOf(explode(x, y, 30f, listOf(Size(8), Size(12))))

    fun explodeInRankPad(x: Float, y: Float): List<Party> = listOf(explode(x, y, 45f, listOf(Size(12), Size(16))))

    private fun explode(x: Float, y: Float, maxSpeed: Float, size: List<Size>) = Party(
        angle = 0,
        spread = 360,
        speed = 0f,
        maxSpeed = maxSpeed,
        damping = 0.9f,
        size = size,
        colors = listOf(0xfce18a, 0xff726d, 0xf4306d, 0xb48def),
        timeToLive = 1200L,
        position = Position.Absolute(x, y),
        emitter = Emitter(100L, TimeUnit.MILLISECONDS).max(100)
    )
}
