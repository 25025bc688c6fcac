/*
 * Shows a bubble tip next to an anchor view in an overlay on the activity's window, then brings it
 * in, holds it and hides it. show adds a full-size container with alpha 0 to the window's root
 * FrameLayout. It sizes the content view, sets a BubbleDrawable background and places the bubble
 * from the anchor's window position, then passes the container to the showAnimation the caller
 * supplies. bubbleShowAnimation matches that parameter's signature: it runs a 400 ms animator,
 * waits showDuration, then calls bubbleHideAnimation for a 400 ms fade to alpha 0. With the
 * defaults the tip lasts about 400 + 3000 + 400 ms.
 */
package com.minovex.game.mobile.utils

import android.animation.Animator
import android.animation.ValueAnimator
import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.view.OneShotPreDrawListener
import com.minovex.game.mobile.widget.ArrowPosition
import com.minovex.game.mobile.widget.BezierInterpolator
import com.minovex.game.mobile.widget.BubbleDrawable

object BubbleTipPopup{

    fun show(
        activity: Activity,
        anchor: View,
        bubbleView: View,
        bubbleContentView: View,
        contentWidth: Int,
        contentHeight: Int,
        borderRadius: Float,
        triangleWidth: Float,
        paddingHorizontal: Float,
        paddingVertical: Float,
        gapValue: Float,
        arrowPosition: ArrowPosition,
        showDuration: Long = 3000L,
        preDrawCallBack: (() -> Unit)? = null,
        endCallBack: (() -> Unit)? = null,
        showAnimation: (Long, View, (() -> Unit)?, (() -> Unit)?) -> Unit
    ){
        val decorView = activity.window.decorView
        // If the decor view is not a FrameLayout, nothing is added and no callback runs.
        val rootView = decorView as? FrameLayout ?: return
        val container = FrameLayout(activity).apply {
            clipChildren = false
            alpha = 0f
        }
        // -1 is MATCH_PARENT, so the container covers the whole window and its margins can be
        // taken as window coordinates.
        rootView.addView(container, FrameLayout.LayoutParams(-1, -1))

        val anchorLocation = IntArray(2)
        // Window coordinates match the container's origin because the container fills the decor
        // view.
        anchor.getLocationInWindow(anchorLocation)
        (bubbleContentView.layoutParams as ViewGroup.MarginLayoutParams).apply {
            width = contentWidth
            height = contentHeight
            when (arrowPosition) {
                ArrowPosition.RIGHT -> rightMargin = triangleWidth.toInt()
                ArrowPosition.LEFT -> leftMargin = triangleWidth.toInt()
                ArrowPosition.TOP -> topMargin = triangleWidth.toInt()
                ArrowPosition.BOTTOM -> bottomMargin = triangleWidth.toInt()
            }
        }.also {
            bubbleContentView.layoutParams = it
        }

        // Side arrows (LEFT, RIGHT) pass vertical padding to the drawable, and top and bottom
        // arrows pass horizontal padding.
        val paddingValue = if (arrowPosition == ArrowPosition.LEFT || arrowPosition == ArrowPosition.RIGHT) {
            paddingVertical
        } else {
            paddingHorizontal
        }

        bubbleView.background =
            BubbleDrawable(paddingValue,
                -0x1,
                gapValue,
                borderRadius,
                triangleWidth,
                arrowPosition)

        // -2 is WRAP_CONTENT, so only the margins below fix the bubble's position.
        val layoutParams = ViewGroup.MarginLayoutParams(-2, -2)
        if (arrowPosition == ArrowPosition.TOP) {
            // Worked example: anchor at (100, 200), size 80x40, paddingHorizontal 12,
            // paddingVertical 8. Then leftMargin = 100 + 40 - 12 = 128 and topMargin = 200 + 40 +
            // 8 = 248, just below the anchor.
            layoutParams.leftMargin =
                anchorLocation[0] + anchor.width / 2 - paddingHorizontal.toInt()
            layoutParams.topMargin =
                anchorLocation[1] + anchor.height + paddingVertical.toInt()
        } else if (arrowPosition == ArrowPosition.BOTTOM) {
            layoutParams.leftMargin =
                anchorLocation[0] + anchor.width / 2 - paddingHorizontal.toInt()
            // A negative contentHeight, such as a wrap value, can't be used for placement above
            // the anchor. A one-shot pre-draw ViewMarginRunnable is added, while the margin below
            // is still computed from that negative number.
            if (contentHeight < 0) {
                OneShotPreDrawListener.add(bubbleView, ViewMarginRunnable(bubbleView,bubbleView,anchorLocation,triangleWidth,paddingVertical))
            }
            // With contentHeight 60 and the example above, topMargin = 200 - 60 - 8 = 132, so the
            // bubble sits above the anchor.
            layoutParams.topMargin =
                (anchorLocation[1] - contentHeight) - paddingVertical.toInt()
        } else if (arrowPosition == ArrowPosition.LEFT) {
            layoutParams.leftMargin =
                anchorLocation[0] + anchor.width + paddingHorizontal.toInt()
            layoutParams.topMargin =
                anchorLocation[1] + anchor.height/2 - paddingVertical.toInt()
        } else {
            // This branch covers RIGHT. It places the bubble to the left of the anchor by
            // subtracting contentWidth, so a negative width gives a wrong offset.
            layoutParams.leftMargin =
                (anchorLocation[0] - contentWidth) - paddingHorizontal.toInt()
            layoutParams.topMargin =
                anchorLocation[1] + anchor.height/2 - paddingVertical.toInt()
        }
        container.addView(bubbleView, layoutParams)
        // The container is what gets animated, so the showAnimation and the hide fade act on the
        // whole overlay.
        showAnimation(showDuration, container, preDrawCallBack, endCallBack)
    }


    /**
     * bubbleView here receives the container from show.
     */
    fun bubbleShowAnimation(
        showDuration: Long,
        bubbleView: View,
        preDrawCallBack: (() -> Unit)?,
        endCallBack: (() -> Unit)?
    ) {
        ValueAnimator.ofFloat(0f, 1f).apply {
            duration = 400L
            interpolator = BezierInterpolator.easeOut()
            addUpdateListener(AnimatorUpdater(bubbleView, 0))
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(p0: Animator) {

                }

                // The hold time only starts after the 400 ms animator ends. A cancelled animator
                // still ends, so it also schedules the hide.
                override fun onAnimationEnd(p0: Animator) {
                    bubbleView.safePostDelay(showDuration) {
                        bubbleHideAnimation(bubbleView, endCallBack)
                    }
                }

                override fun onAnimationCancel(p0: Animator) {

                }

                override fun onAnimationRepeat(p0: Animator) {

                }

            })
        }.start()
        // This runs right after start(), before the animator has finished, not when the animation
        // ends.
        preDrawCallBack?.invoke()
    }

    private fun bubbleHideAnimation(view: View, endCallBack: (() -> Unit)?) {
        view.animate()
            .alpha(0f)
            .setInterpolator(BezierInterpolator.linear())
            .setDuration(400L)
            .withEndAction(ViewRunnable(view,0,endCallBack))
            .start()
    }
}
