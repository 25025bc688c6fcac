/*
 * Plays a light burst over an ImageView. Construction takes the image view's place in its parent
 * with a custom View that redraws the image's drawable and composites a scaled, fading light
 * bitmap over it. A two-animator set grows scale from 0 to 2 and runs alpha 0→1→0 over 2 seconds,
 * invalidating the view on each frame. start and stop share the running flag, so repeated calls
 * are ignored. stop fades any remaining light out over 300 ms, and release swaps the original
 * ImageView back in at the same child index.
 */
package com.minovex.game.mobile.func.game.widget

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.RectF
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.widget.ImageView

import androidx.annotation.DrawableRes
import androidx.core.graphics.drawable.toBitmap

class FinalPieceLightEffectAnimator(
    private val imageView: ImageView,
    @DrawableRes drawableRes: Int,
) {
    companion object {
        private const val TOTAL_DURATION = 2000L
    }

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    /**
     * The drawable must resolve, or the !! throws; the copy is a mutable ARGB_8888 bitmap owned by
     * this instance.
     */
    private val bitmap = imageView.context.getDrawable(drawableRes)?.toBitmap()
        ?.copy(Bitmap.Config.ARGB_8888, true)!!

    init {
        // This paint is passed both to saveLayer and to drawBitmap, so its DST_ATOP mode and alpha
        // govern how the light bitmap is drawn and merged over the image.
        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_ATOP)
    }

    private var scale = 0f
    private var alpha = 0f
    private var running = false
    /**
     * Kept so start can cancel a fade-out still in progress.
     */
    private var fadeAnimator: ValueAnimator? = null

    private val customView = object : View(imageView.context) {
        private val rect = Rect()
        private val rectF = RectF()

        // Define a Paint object for clearing, used to clear the canvas at the beginning of each draw.
        private val clearPaint = Paint().apply {
            // Set the Xfermode to CLEAR for this Paint, specifying the mode of the paint during drawing.
            xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
        }

        override fun onDraw(canvas: Canvas) {
            // Clear the canvas to transparent before drawing the new frame.
            canvas.drawPaint(clearPaint)

            // Draws the detached ImageView's drawable directly with its existing bounds, without
            // going through ImageView's own draw.
            val image = imageView.drawable
            image?.draw(canvas)

            // The light pass is skipped while alpha is 0, which is the case before start and after
            // the fade-out finishes.
            if (this@FinalPieceLightEffectAnimator.alpha > 0) {
                val count = canvas.saveLayer(
                    0f,
                    0f,
                    width.toFloat(),
                    height.toFloat(),
                    paint,
                    Canvas.ALL_SAVE_FLAG
                )
                val centerX = width / 2f
                val centerY = height / 2f
                // Example: a 100×100 bitmap at scale 1.5 in a 200×200 view gives a 150×150 rect
                // from (25,25) to (175,175). At the end scale is 2, so the light is drawn at twice
                // its pixel size.
                val h = bitmap.width * scale
                val v = bitmap.height * scale
                rectF.set(centerX - h / 2f, centerY - v / 2, centerX + h / 2, centerY + v / 2)
                // Maps alpha from 0–1 to 0–255; for example, 0.5 gives 127.
                paint.alpha = (this@FinalPieceLightEffectAnimator.alpha * 255).toInt()
                rect.set(0, 0, bitmap.width, bitmap.height)
                canvas.drawBitmap(bitmap, rect, rectF, paint)
                canvas.restoreToCount(count)
            }
        }
    }.apply {
        // Reuses the image view's layout params so the replacement occupies the same slot.
        layoutParams = imageView.layoutParams
    }

    /**
     * This block runs after customView is initialised because initialisers run in declaration
     * order. If the image view has no parent, nothing is swapped and customView is never attached.
     */
    init {
        // Put the custom view in the image view's place within its parent
        (imageView.parent as? ViewGroup)?.apply {
            val index = indexOfChild(imageView)
            removeView(imageView)
            addView(customView, index)
        }
    }

    private val animatorSet = AnimatorSet().apply {
        playTogether(
            ValueAnimator.ofFloat(0f, 2f).apply {
                duration = TOTAL_DURATION
                addUpdateListener {
                    scale = it.animatedValue as Float
                    customView.invalidate()
                }
            },
            ValueAnimator.ofFloat(0f, 1f, 0f).apply {
                duration = TOTAL_DURATION
                interpolator = AccelerateInterpolator()
                addUpdateListener {
                    alpha = it.animatedValue as Float
                    customView.invalidate()
                }
            },
        )

        addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                // stop also cancels this set, which calls this listener again. By then running is
                // already false, so the nested stop returns immediately.
                stop()
            }
        })
    }

    fun release() {
        stop()
        // Once the bitmap is recycled, this instance must not be started again.
        bitmap.recycle()
        (customView.parent as? ViewGroup)?.apply {
            val index = indexOfChild(customView)
            removeView(customView)
            addView(imageView, index)
        }
    }

    fun start() {
        if (!running) {
            running = true
            fadeAnimator?.cancel()
            // Resets the burst so it always begins at zero size and full transparency.
            scale = 0f
            alpha = 0f
            customView.invalidate()
            animatorSet.start()
        }
    }

    fun stop() {
        if (running) {
            running = false

            animatorSet.cancel()

            // Fades out from wherever alpha currently is. For example, stopping at 0.6 fades 0.6→0
            // in 300 ms.
            fadeAnimator = ValueAnimator.ofFloat(alpha, 0f).apply {
                duration = 300L
                interpolator = AccelerateInterpolator()
                addUpdateListener {
                    alpha = it.animatedValue as Float
                    customView.invalidate()
                }
                addListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        // This also runs when start cancels the fade; start then resets the same
                        // values itself.
                        alpha = 0f
                        scale = 0f
                        customView.invalidate()
                    }
                })

                start()
            }
        }
    }
}
