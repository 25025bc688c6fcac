/*
 * A container that the user can drag downwards to dismiss. It takes over the touch stream only
 * after a downward drag beyond the touch slop, and only while the scroll view inside cannot scroll
 * up. While dragging, the layout's translationY follows the finger. On release, it either slides
 * off and calls closeListener or springs back to 0.
 */
package com.minovex.game.mobile.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.VelocityTracker
import android.view.ViewConfiguration
import android.widget.FrameLayout
import android.widget.ScrollView
import app.res.ViewIds

/* 把 ScrollView 放在它下面即可；否则整页手势消费。 */
class DragToCloseLayout @JvmOverloads constructor(
    ctx: Context, attrs: AttributeSet? = null
) : FrameLayout(ctx, attrs) {

    /** 关闭回调 */
    var closeListener: (() -> Unit)? = null

    private val slop = ViewConfiguration.get(context).scaledTouchSlop
    private val velocityTracker = VelocityTracker.obtain()
    /**
     * Half the system minimum fling velocity, in pixels per second.
     */
    private val minFling = ViewConfiguration.get(context).scaledMinimumFlingVelocity / 2

    private var downRawY = 0f
    private var isDragging = false
    private var totalDy = 0f

    /** 判断底下 ScrollView 是否能继续往上滚，若能就不劫持 */
    private fun canScrollUp(): Boolean =
        findViewById<ScrollView>(ViewIds.scroll_view)?.canScrollVertically(-1) == true

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        velocityTracker.addMovement(ev)
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downRawY = ev.rawY
                isDragging = false
                totalDy = 0f
            }
            MotionEvent.ACTION_MOVE -> {
                val dy = ev.rawY - downRawY
                // 只在向下拖 & ScrollView 已到顶 时拦截
                if (!isDragging && dy > slop && !canScrollUp()) {
                    isDragging = true
                    // Keeps ancestors from taking the gesture back while this layout is dragging.
                    parent.requestDisallowInterceptTouchEvent(true)
                }
            }
        }
        // Returning true takes over the gesture, so the following events go to onTouchEvent.
        return isDragging
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        velocityTracker.addMovement(ev)
        when (ev.actionMasked) {
            MotionEvent.ACTION_MOVE -> {
                // Measured from the original touch-down point, and never negative, so dragging
                // above the start keeps the layout at 0.
                totalDy = (ev.rawY - downRawY).coerceAtLeast(0f)
                translationY = totalDy               // 跟随手指
                return true
            }
            MotionEvent.ACTION_UP,
            MotionEvent.ACTION_CANCEL -> {
                velocityTracker.computeCurrentVelocity(1000)
                val v = velocityTracker.yVelocity
                // Closes when the drag passes a third of the height (for a 900 px layout, more
                // than 300 px) or when the downward speed exceeds minFling.
                val shouldClose = totalDy > height / 3f || v > minFling

                if (shouldClose) {
                    // Slides the layout down by its full height, then calls the listener once the
                    // animation ends.
                    animate()
                        .translationY(height.toFloat())
                        .setDuration(200)
                        .withEndAction { closeListener?.invoke() }
                        .start()
                } else {
                    // 回弹
                    animate().translationY(0f).setDuration(200).start()
                }
                // Resets the tracker and drag state for the next gesture.
                velocityTracker.clear()
                isDragging = false
                return true
            }
        }
        return super.onTouchEvent(ev)
    }
}
