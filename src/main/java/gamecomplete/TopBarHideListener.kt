/*
 * Sets the top bar to GONE once CompleteLayoutTask's fade-out animation ends, so it no longer
 * takes up layout space.
 */
package gamecomplete

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View

class TopBarHideListener(val task: CompleteLayoutTask) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        super.onAnimationEnd(animation)
        task.activity.ownBinding.flTopBar.visibility = View.GONE
    }
}
