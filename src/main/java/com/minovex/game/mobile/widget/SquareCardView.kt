/*
 * Card-style FrameLayout that can force its height to match its width and gives press feedback by
 * shrinking while touched and returning to full size on release. Attributes read once in init set
 * the shrink factor, whether shrinking is on and whether the square measure is used, and setters
 * can later switch shrinking and touch handling. Touch first passes dispatchTouchEvent, which can
 * drop it entirely, then onTouchEvent, which starts the shrink animation and asks the nearest
 * RecyclerView ancestor not to steal multi-finger gestures; performClick then snaps the scale
 * back.
 */
package com.minovex.game.mobile.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewPropertyAnimator
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import app.core.ScaleListener
import app.res.StyleableRes

open class SquareCardView : FrameLayout {
    /**
     * Last press animation started by doScale, kept so performClick can cancel it before resetting
     * the scale.
     */
    var anim: ViewPropertyAnimator? = null
    /**
     * Posted from performClick to set the scale straight back to 1 with no animation.
     */
    private val resetScaleRunnable = Runnable {
        scaleX = 1f
        scaleY = 1f
    }
    private var autoMeasure : Boolean = false
    private var scale : Float = 0f
    private var detector: JigsawScaleGestureDetector? = null
    private var scaleCallback: ScaleListener? = null
    private var scaleAvailable : Boolean = false
    private var showLargePicByZoom: Boolean = false
    private var touchable = true

    constructor(context: Context) : super(context) {
        init(context, null)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        init(context, attrs)
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // Returning false refuses the event, so neither this view nor its children see the gesture
        // while touchable is false.
        if (!touchable) return false
        return super.dispatchTouchEvent(ev)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        try {
            // Square mode replaces the height spec with EXACTLY the width size, so a 300 px wide
            // slot yields a 300 by 300 card whatever height was asked.
            if (autoMeasure) {
                val w = MeasureSpec.getSize(widthMeasureSpec)
                super.onMeasure(
                    widthMeasureSpec,
                    MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY)
                )
            } else super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        } catch (e: OutOfMemoryError){
            if(autoMeasure){
                val w = MeasureSpec.getSize(widthMeasureSpec)
                super.onMeasure(
                    widthMeasureSpec,
                    MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY)
                )
            }else{
                super.onMeasure(widthMeasureSpec, heightMeasureSpec)
            }
        }

    }

    private fun init(context: Context, attributeSet: AttributeSet?) {
        // Views built from code without attributes skip the defaults below, which leaves shrinking
        // off, scale at 0 and autoMeasure false.
        attributeSet?: return

        context.obtainStyledAttributes(
            attributeSet, StyleableRes.SquareCardView
        ).apply {
            scaleAvailable = getBoolean(StyleableRes.SquareCardView_enableScale, true)
            scale = getFloat(StyleableRes.SquareCardView_scale, 0.96f)
            autoMeasure = getBoolean(StyleableRes.SquareCardView_autoMeasure, true)
            // Read but not used
            getBoolean(StyleableRes.SquareCardView_autoElevate, false)
            // The typed array must be recycled once read and is not touched afterwards.
            recycle()
        }
    }

    fun setScaleCallback(scaleCallback: ScaleListener) {
        this.scaleCallback = scaleCallback
    }

    fun setScaleAvailable(scaleAvailable: Boolean) {
        this.scaleAvailable = scaleAvailable
    }

    fun setTouchable(touchable: Boolean) {
        this.touchable = touchable
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {

        detector?.onTouchEvent(event)

        // Press feedback runs only on fully opaque cards; at alpha 0.5 the card neither shrinks
        // nor springs back.
        if (alpha == 1f) {
            if (event.action == MotionEvent.ACTION_DOWN) {
                scale(true)
            } else if ((event.action == MotionEvent.ACTION_UP || event.action == MotionEvent.ACTION_CANCEL)) {
                scale(false)
            }
        }

        if (event.action == MotionEvent.ACTION_UP || event.action == MotionEvent.ACTION_CANCEL) {
            showLargePicByZoom = false
        }

        when (event.actionMasked) {
            MotionEvent.ACTION_POINTER_DOWN -> {
                // A second finger asks the enclosing RecyclerView to stop intercepting so the
                // gesture is not taken as a scroll; an up or cancel releases that request.
                if (event.pointerCount >= 2) {
                    disallowParentInterceptTouchEvent(true)
                }

            }

            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                disallowParentInterceptTouchEvent(false)
            }

            else -> {}
        }
        // The FrameLayout handling still runs, so click detection and performClick work as usual.
        return super.onTouchEvent(event)
    }

    private fun disallowParentInterceptTouchEvent(disallow: Boolean) {
        // Walks up to the first RecyclerView ancestor; with none found, the call does nothing.
        var parent = parent
        while (parent != null) {
            if (parent is RecyclerView) {
                break
            }
            parent = parent.parent
        }
        if (parent is RecyclerView) {
            parent.requestDisallowInterceptTouchEvent(disallow)
        }
    }

    private fun scale(isScale: Boolean) {
        // With shrinking off, neither press nor release animates.
        if (!scaleAvailable) return
        // A new press drops the scale reset posted by performClick; other views' posts stay.
        if (isScale) removeCallbacks(resetScaleRunnable)
        doScale(isScale)
    }

    private fun doScale(isScale: Boolean) {
        // A 50 ms animation toward the pressed scale on press or toward 1 on release.
        anim = animate()
            .scaleX(if (isScale) scale else 1f)
            .scaleY(if (isScale) scale else 1f)
            .setDuration(50)
        anim?.start()
    }

    override fun performClick(): Boolean {
        val doClick = super.performClick()
        // For opaque cards the running animation is cancelled and the reset posted, so the card
        // ends at full size after the click handler returns even if the release animation was cut
        // short.
        if (alpha == 1f) {
            anim?.cancel()
            post(resetScaleRunnable)
        }
        return doClick
    }
}
