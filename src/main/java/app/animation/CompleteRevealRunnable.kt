package app.animation

import android.animation.ObjectAnimator
import android.view.animation.DecelerateInterpolator
import app.game.binding.GameViewHolder

/**
 * CompletePresenter's delayed step after the board is finished: the top bar fades out and hides,
 * the finished puzzle slides into place, and once both are done the reward sequence starts.
 */
class CompleteRevealRunnable(
    private val viewHolder: GameViewHolder,
    private val presenter: CompletePresenter
) : Runnable {
    override fun run() {
        val fade = ObjectAnimator.ofFloat(viewHolder.activity.ownBinding.flTopBar, "alpha", 0f).setDuration(800)
        fade.interpolator = DecelerateInterpolator()
        fade.addListener(CompletePresenter.TopBarHideListener(viewHolder))
        fade.start()
        presenter.animationCompletePuzzle(viewHolder.zoomLayout)
        presenter.binding.flCompleteCover.postDelayed(PanelAnimationTask(presenter, 2), 800)
    }
}
