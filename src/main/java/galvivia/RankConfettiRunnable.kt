package galvivia

import android.view.View
import com.minovex.game.mobile.utils.ScreenUtils
import confetti.PartyFactory
import nl.dionsegijn.konfetti.xml.KonfettiView

/**
 * Bursts confetti on the rank dialogs' particle view once the player's row has settled: centred
 * horizontally, at the row's screen y. Kind 28 is RankDialog's, any other kind RankDialog2's; each
 * hides the view again with its dialog's listener.
 */
internal class RankConfettiRunnable(
    private val dialog: Any,
    private val particlesView: View,
    private val y: Int,
    private val kind: Int
) : Runnable {
    override fun run() {
        val konfettiView = particlesView as KonfettiView
        val x = konfettiView.width / 2f
        val parties = if (ScreenUtils.isPad(konfettiView.context)) {
            PartyFactory.explodeInRankPad(x, y.toFloat())
        } else {
            PartyFactory.explodeInRank(x, y.toFloat())
        }
        konfettiView.start(parties)
        konfettiView.onParticleSystemUpdateListener = if (kind == 28) {
            RankDialog.ConfettiListener(parties, konfettiView)
        } else {
            RankDialog2.RankConfettiListener(parties, konfettiView)
        }
    }
}
