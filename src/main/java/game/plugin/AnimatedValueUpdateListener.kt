/*
 * Applies each animation frame's Float value to the host's moveHand view: targetProperty 0 sets
 * alpha, and any other value sets rotation.
 */
package game.plugin

import android.animation.ValueAnimator

class AnimatedValueUpdateListener(
    private val host: GuideAbilityNewExp, // 持有外部组件引用
    private val targetProperty: Int
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        when (targetProperty) {
            0 -> { // 对应 ALPHA
                // The cast assumes a Float-valued animator; an Int animator would throw
                // ClassCastException.
                val alphaValue = animation.animatedValue as Float
                host.binding.moveHand.alpha = alphaValue // 直接访问外部组件
            }
            else -> { // 对应 ROTATE 及其他
                val rotationValue = animation.animatedValue as Float
                host.binding.moveHand.rotation = rotationValue // 直接访问外部组件
            }
        }
    }
}
