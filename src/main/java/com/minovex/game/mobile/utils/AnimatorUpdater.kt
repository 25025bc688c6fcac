/*
 * Applies a ValueAnimator's Float value to a view on each frame, picked by kind. Kind 0 fades and
 * slides together: a value of 0.25 gives alpha 0.25 and a translationY of 0.75 times dp_m_8. Every
 * other kind scales X and Y equally, and a non-Float value throws ClassCastException.
 */
package com.minovex.game.mobile.utils

import android.animation.ValueAnimator
import android.view.View
import app.res.R

internal class AnimatorUpdater(
    private val view: View,
    private val kind: Int
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(it: ValueAnimator) {
        when (kind) {
            0 -> {
                val alpha = it.animatedValue as Float
                val translationH =
                    (1 - it.animatedValue as Float) * view.context.resources.getDimension(R.dimen.dp_m_8)
                view.alpha = alpha
                view.translationY = translationH
            }

            2 -> {
                val scale = it.animatedValue as Float
                view.scaleX = scale
                view.scaleY = scale
            }

            3 -> {
                val scale = it.animatedValue as Float
                view.scaleX = scale
                view.scaleY = scale
            }

            else -> {
                val scale = it.animatedValue as Float
                view.scaleX = scale
                view.scaleY = scale
            }
        }
    }
}
