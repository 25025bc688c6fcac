/*
 * Touch listener that turns vertical flings into swipe-up and swipe-down callbacks. A
 * VelocityTracker lives from ACTION_DOWN until ACTION_UP or ACTION_CANCEL and gives the release
 * speed, and a swipe also needs the finger to have moved past the system touch slop from the y
 * recorded on down.
 */
package com.minovex.game.mobile.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Rect
import android.view.MotionEvent
import android.view.VelocityTracker
import android.view.View
import android.view.ViewConfiguration

class SwipeUpDownListener(context: Context, private val onSwipeUp: () -> Unit,
                          private val onSwipeDown: () -> Unit) : View.OnTouchListener {
    private var startY: Float = 0f
    /**
     * Slop and minimum fling speed come from the system per-density values, so the thresholds
     * scale with screen density.
     */
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private val minimumVelocity = ViewConfiguration.get(context).scaledMinimumFlingVelocity
    private var velocityTracker: VelocityTracker? = null
    private val viewRect = Rect()

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(view: View, motionEvent: MotionEvent): Boolean {
        when (motionEvent.action) {
            MotionEvent.ACTION_DOWN -> {
                startY = motionEvent.y
                // A new tracker for each gesture; it is recycled and nulled on up or cancel so a
                // recycled one is never reused.
                velocityTracker = VelocityTracker.obtain()
                velocityTracker?.addMovement(motionEvent)
            }
            MotionEvent.ACTION_MOVE -> {
                val endY = motionEvent.y
                velocityTracker?.addMovement(motionEvent)
                val deltaY = Math.abs(endY - startY)
            }
            MotionEvent.ACTION_UP -> {
                velocityTracker?.apply {
                    // With 1000 the velocity is in pixels per second, the same unit as the minimum
                    // fling velocity.
                    computeCurrentVelocity(1000) //px/s
                    val yVelocity = yVelocity
                    // Up needs both speed and distance: with slop 24, start y 500, release y 400
                    // and speed -800 against a minimum of 150, the up callback fires, while a slow
                    // drag over the same distance does not.
                    if (yVelocity < -minimumVelocity && motionEvent.y - startY < -touchSlop) {
                        onSwipeUp()
                    } else if (yVelocity > minimumVelocity && motionEvent.y - startY > touchSlop) {
                        viewRect.set(0, 0, view.width, view.height)
                        // A swipe down counts only if the release x and the start y fall inside
                        // the view's local bounds.
                        if (viewRect.contains(motionEvent.x.toInt(), startY.toInt())) {
                            onSwipeDown()
                        }
                    }
                    recycle()
                }
                velocityTracker = null
            }
            MotionEvent.ACTION_CANCEL -> {
                velocityTracker?.recycle()
                velocityTracker = null
            }
        }
        // Every event is consumed, so the view's own touch handling does not run while this
        // listener is set.
        return true
    }
}
