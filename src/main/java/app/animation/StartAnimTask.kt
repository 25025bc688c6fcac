package app.animation

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.view.View
import android.view.animation.DecelerateInterpolator
import app.game.binding.GameViewHolder
import app.res.DimenRes
import com.minovex.game.mobile.func.game.PuzzleNormalActivity
import com.minovex.game.mobile.func.game.gameFunc.GameActivityInterface
import game.animation.CompletePageAnimator
import game.plugin.WindowLayoutPlugin

/**
 * Opening animation of a game screen: the top bar starts hidden; once the screen is laid out the
 * start part slides up from below the box list while the top bar fades in. Screens other than
 * PuzzleNormalActivity learn from StartAnimListener that the UI is shown.
 */
class StartAnimTask(val puzzleView: GameActivityInterface) : WindowLayoutPlugin(puzzleView) {

    val viewHolder: GameViewHolder
        get() = puzzleView.ownBinding

    override fun onActivityCreate() {
        super.onActivityCreate()
        viewHolder.flTopBar.alpha = 0.0f
        viewHolder.startAnimPart.visibility = View.INVISIBLE
        viewHolder.startAnimPart.post { run() }
    }

    fun run() {
        val holder = viewHolder
        holder.startAnimPart.translationY = activity.resources.getDimension(DimenRes.dp_86) + puzzleView.ownBinding.boxViewHeight
        holder.startAnimPart.visibility = View.VISIBLE
        val duration = ObjectAnimator.ofFloat(holder.flTopBar, "alpha", 1.0f).setDuration(600L)
        CompletePageAnimator.setInterpolator(duration, DecelerateInterpolator()).start()
        val partStart = ObjectAnimator.ofFloat(holder.startAnimPart, "translationY", 0.0f).setDuration(600L)
        if (activity !is PuzzleNormalActivity) {
            partStart.addListener(StartAnimListener(this))
        }
        CompletePageAnimator.setInterpolator(partStart, DecelerateInterpolator()).start()
    }
}

class StartAnimListener(private val task: StartAnimTask) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        task.notifyUiShow()
    }
}
