/*
 * Moves a daily task progress bar from startProgress to endProgress while a float animator runs.
 */
package com.minovex.game.mobile.utils

import android.animation.ValueAnimator
import app.binding.DailyTaskProgressBinding

class ProgressAnimatorListener(
    val startProgress: Int,
    val endProgress: Int,
    val progressHolder: DailyTaskProgressBinding
) :
    ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        // With start 20, end 80 and value 0.5 this gives 50; any fraction is dropped by toInt.
        val value = startProgress.toFloat() + (endProgress - startProgress) * (animation.animatedValue as Float)
        progressHolder.progressBar.progress = value.toInt()
    }
}
