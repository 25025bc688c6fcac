/*
 * An image view that wipes its picture in or out by clipping the canvas before the image draws.
 * visibleFraction and revealDirection place the clip boundary, and isHiding chooses which side of
 * the boundary stays drawn. reveal animates the fraction from 0 to 1 with the kept part growing.
 * By default it then chains hide, which animates from 0 to 1 again but keeps the opposite side, so
 * the image is erased in the same direction and the view ends GONE.
 */
package com.minovex.game.mobile.widget

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.animation.LinearInterpolator
import androidx.appcompat.widget.AppCompatImageView

class GameStrokeImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) :
    AppCompatImageView(context, attrs, defStyle) {

    var visibleFraction: Float = 1F   // 0 = 隐藏，1 = 完全显示
        set(value) {
            field = value
            invalidate()
        }

    /**
     * When true, onDraw keeps the region past the boundary instead of before it, so a rising
     * fraction erases the image rather than revealing it.
     */
    private var isHiding = false

    var revealDirection: RevealDirection = RevealDirection.LEFT_TO_RIGHT
        set(value) {
            field = value
            invalidate()
        }

    enum class RevealDirection {
        LEFT_TO_RIGHT,
        TOP_TO_BOTTOM,
        RIGHT_TO_LEFT,
        BOTTOM_TO_TOP
    }

    override fun onDraw(canvas: Canvas) {
        // The canvas state is saved so the clip affects only this draw and is undone by
        // restoreToCount.
        val count = canvas.save()

        when (revealDirection) {
            RevealDirection.LEFT_TO_RIGHT -> {
                // For example, width 200 and fraction 0.25 give a boundary of 50: revealing draws
                // x 0..50, and hiding draws x 50..200.
                val visibleWidth = width * visibleFraction
                if (isHiding) {
                    canvas.clipRect(visibleWidth, 0F, width.toFloat(), height.toFloat())
                } else {
                    canvas.clipRect(0F, 0F, visibleWidth, height.toFloat())
                }
            }

            RevealDirection.TOP_TO_BOTTOM -> {
                val visibleHeight = height * visibleFraction
                if (isHiding) {
                    canvas.clipRect(0F, visibleHeight, width.toFloat(), height.toFloat())
                } else {
                    canvas.clipRect(0F, 0F, width.toFloat(), visibleHeight)
                }
            }

            RevealDirection.RIGHT_TO_LEFT -> {
                val visibleWidth = width * visibleFraction
                if (isHiding) {
                    canvas.clipRect(0F, 0F, width - visibleWidth, height.toFloat())
                } else {
                    // Mirrored case: the revealed band is anchored to the right edge and grows
                    // leftward.
                    canvas.clipRect(width - visibleWidth, 0F, width.toFloat(), height.toFloat())
                }
            }

            RevealDirection.BOTTOM_TO_TOP -> {
                val visibleHeight = height * visibleFraction
                if (isHiding) {
                    canvas.clipRect(0f, 0f, width.toFloat(), height - visibleHeight)
                } else {
                    canvas.clipRect(0f, height - visibleHeight, width.toFloat(), height.toFloat())
                }
            }
        }

        // The image is drawn inside whichever clip was set above.
        super.onDraw(canvas)
        canvas.restoreToCount(count)
    }

    @JvmOverloads
    fun hide(duration: Long, direction: RevealDirection = RevealDirection.LEFT_TO_RIGHT) {
        revealDirection = direction
        isHiding = true
        // Hiding also counts up from 0 to 1. With isHiding set, a rising fraction shrinks the kept
        // part, so no reversed animation is needed.
        ValueAnimator.ofFloat(0F, 1F).apply {
            this.duration = duration
            interpolator = LinearInterpolator()
            addUpdateListener {
                visibleFraction = it.animatedValue as Float
            }
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    // The flag is reset so later draws clip in reveal mode, and GONE takes the
                    // view out of layout.
                    isHiding = false
                    visibility = GONE
                }
            })
        }.start()
    }

    @JvmOverloads
    fun reveal(duration: Long, direction: RevealDirection = RevealDirection.LEFT_TO_RIGHT, autoHide: Boolean = true) {
        revealDirection = direction
        isHiding = false
        ValueAnimator.ofFloat(0F, 1F).apply {
            this.duration = duration
            interpolator = LinearInterpolator()
            addUpdateListener {
                visibleFraction = it.animatedValue as Float
            }
            // The end listener is attached right after start(). On completion it calls hide with
            // the same duration and direction.
            start()
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    if (autoHide) {
                        // hide restarts the fraction at 0 with isHiding true, so the wipe carries
                        // on in the same direction and erases from the edge the reveal began at.
                        hide(duration, direction)
                    }
                }
            })
        }
    }
}
