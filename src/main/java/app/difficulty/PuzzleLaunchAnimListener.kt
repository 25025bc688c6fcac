/*
 * When the launch animation ends, opens the puzzle screen for the chosen image and closes the
 * chooser. The edit activity is used when loaded is true, and the normal one otherwise. Nothing
 * happens if the screen was left through back.
 */
package app.difficulty

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Intent
import com.minovex.game.mobile.func.difficultyChoose.DifficultyChooseActivity
import com.minovex.game.mobile.func.game.PuzzleNormalActivity
import com.minovex.game.mobile.func.game.debug.PuzzleEditActivity

class PuzzleLaunchAnimListener(
    private val loading: DifficultyChooseActivity
) : AnimatorListenerAdapter() {

    override fun onAnimationEnd(animation: Animator) {
        super.onAnimationEnd(animation)
        val screen = loading
        if (screen.isDestroyedByPressBack) {
            return
        }
        val next = if (screen.loaded) PuzzleEditActivity::class.java else PuzzleNormalActivity::class.java
        val launch = Intent(screen, next).apply {
            putExtra("pic_id", screen.imgId)
        }
        screen.startActivity(launch)
        // Zero animations right after startActivity suppress the default window transition.
        screen.overridePendingTransition(0, 0)
        screen.finish()
    }
}
