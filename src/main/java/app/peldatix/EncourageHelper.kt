package app.peldatix

import android.view.View
import androidx.media3.exoplayer.audio.f
import com.minovex.game.mobile.func.game.PuzzleNormalActivity

class EncourageHelper(val activity: PuzzleNormalActivity) {

    fun showEncourage(showKonfettie: Boolean, showBg: Boolean) {
        val flParticles = activity.binding.flParticles
        val gameController = activity.gameController
        // The particle layer is made visible before the posted task runs on its thread.
        if (showKonfettie) {
            flParticles.visibility = View.VISIBLE
            flParticles.post(f(this, 6, flParticles, gameController))
        }
        if (showBg) {
            activity.binding.bgPuzzle.startStrictTimingAnimation()
        }
    }

    /**
     * Wide grids step one level per 5 links; narrower grids jump 1, 3, 5. Example: linkSize 12
     * gives 2 at width 15, 3 at width 10.
     */
    fun getLevel(linkSize: Int, gridWidth: Int): Int{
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
