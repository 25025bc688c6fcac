package com.minovex.game.mobile.widget

import android.animation.ValueAnimator
import android.view.View
import app.game.JigsawPieceView

class ScaleUpdateListener(val target: View, val startScaleF: Float, val endScaleF: Float, val type:Int) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(it: ValueAnimator) {
        when(type){
            0->{
                // Type 0 passes the work to ShimmerEffectView, so target must be one or the cast
                // throws.
                ShimmerEffectView.onShimmerAnimationUpdate(target as ShimmerEffectView, startScaleF, endScaleF, it)
            }
            else->{
                (target as JigsawPieceView).scaleX = startScaleF* it.getAnimatedValue() as Float
                target.scaleY = endScaleF* it.getAnimatedValue() as Float
            }
        }

    }

}
