/*
 * Updates a jigsaw piece on each animator frame: scaleX becomes startScaleF and scaleY becomes
 * endScaleF, each times the current Float value. The type code is not consulted.
 */
package com.minovex.game.mobile.widget

import android.animation.ValueAnimator
import android.view.View
import app.game.JigsawPieceView

class ScaleUpdateListener(val target: View, val startScaleF: Float, val endScaleF: Float, val type:Int) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(it: ValueAnimator) {
        when(type){
            else->{
                (target as JigsawPieceView).scaleX = startScaleF* it.getAnimatedValue() as Float
                target.scaleY = endScaleF* it.getAnimatedValue() as Float
            }
        }

    }

}
