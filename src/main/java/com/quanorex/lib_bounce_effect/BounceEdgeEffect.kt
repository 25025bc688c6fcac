/*
 * Replaces a scroll view's edge glow with a horizontal bounce. Pulls shift the view's translationX
 * directly, and a release or fling hands that offset to a spring that settles it back to 0.
 * isFinished follows the spring, so the effect counts as active only while the spring runs. draw
 * never paints anything, and direction 2 flips the sign of both pulls and flings.
 */
package com.quanorex.lib_bounce_effect

import android.graphics.Canvas
import android.view.View
import android.widget.EdgeEffect

import androidx.dynamicanimation.animation.DynamicAnimation
import androidx.dynamicanimation.animation.SpringAnimation
import androidx.dynamicanimation.animation.SpringForce
import androidx.lifecycle.LifecycleObserver

import com.minovex.game.mobile.widget.box.HorizontalNestedScrollView

internal class BounceEdgeEffect(recyclerView: HorizontalNestedScrollView, private val direction: Int) : EdgeEffect(recyclerView.context), LifecycleObserver {

    private val view: View = recyclerView

    /**
     * 拉动系数，越大，拉动越多
     */
    private val pullFactor = 0.5f

    /**
     * 释放的时候弹性的系数，越大距离越大，回弹越快
     */
    private val absorbFactor = 0.5f

    /**
     * No-bounce damping with a low stiffness of 200 eases translationX back to 0 without
     * overshoot.
     */
    private val springAnimation: SpringAnimation = SpringAnimation(recyclerView, DynamicAnimation.TRANSLATION_X).apply {
        spring = SpringForce().apply {
            finalPosition = 0f
            dampingRatio = SpringForce.DAMPING_RATIO_NO_BOUNCY
            stiffness = 200f
        }
    }

    override fun draw(canvas: Canvas?): Boolean {
        // Returning false means the effect never requests another frame for drawing, since all
        // motion comes from translationX and the spring.
        return false
    }

    override fun isFinished(): Boolean {
        return !springAnimation.isRunning
    }

    override fun onAbsorb(velocity: Int) {
        super.onAbsorb(velocity)
        // 方向为 2 时速度反向
        val direction = if (direction == 2) -1 else 1
        // For example, velocity 1000 with direction 2 gives a start velocity of -1 × 1000 × 0.5 =
        // -500 px/s.
        val finalVelocity = direction * velocity * absorbFactor
        springAnimation.setStartVelocity(finalVelocity).start()
    }

    override fun onPull(deltaDistance: Float) {
        super.onPull(deltaDistance)
        // The shift is a share of the view's height, e.g. height 400, delta 0.1 and direction 2 give -20 px.
        val sign = if (direction == 2) -1 else 1
        val finalDelta = sign * view.height * deltaDistance * pullFactor
        // The shift is added to the current value, so successive pulls build up the offset.
        view.translationX += finalDelta
        // 开始下拉的时候就停止动画
        springAnimation.cancel()
    }

    /**
     * This gives the same shift as the one-argument overload, and the displacement value is
     * ignored.
     */
    override fun onPull(deltaDistance: Float, displacement: Float) {
        super.onPull(deltaDistance, displacement)
        val sign = if (direction == 2) -1f else 1f
        val finalDelta = sign * view.height * deltaDistance * pullFactor
        view.translationX += finalDelta
        springAnimation.cancel()
    }

    override fun onRelease() {
        super.onRelease()
        // 每次下拉都会调用这里，并没有下拉的时候不用处理
        if (view.translationX != 0f) {
            springAnimation.start()
        }
    }
}
