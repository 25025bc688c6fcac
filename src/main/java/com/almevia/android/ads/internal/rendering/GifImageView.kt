/*
 * Renders image resources as GIFs through Glide, both for android:src set in XML and for
 * setImageResource calls. Animation is tied to the window: attaching starts a GifDrawable that is
 * not running, and detaching stops one that is. Neither happens when the view's context is an
 * Activity.
 */
package com.almevia.android.ads.internal.rendering

import android.app.Activity
import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.gif.GifDrawable

class GifImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    init {
        if (attrs != null) {
            with(context) {
                // Reads android:src by hand so a resource declared in XML is loaded as a GIF
                // through Glide.
                obtainStyledAttributes(attrs, intArrayOf(android.R.attr.src)).apply {
                    val resourceId = getResourceId(0, 0)
                    // The id has already been copied, so the typed array is recycled before Glide
                    // is called.
                    recycle()
                    if (resourceId != 0) {
                        loadResourceWithGlide(resourceId)
                    }
                }
            }
        }
    }

    private fun loadResourceWithGlide(resId: Int) {
        Glide.with(this).asGif().load(resId).into(this)
    }

    private fun start(drawable: Drawable) {
        // Only a drawable of type GifDrawable is toggled, and never when the context is an Activity;
        // attach starts it and detach stops it.
        if (drawable is GifDrawable && !drawable.isRunning && context !is Activity) {
            drawable.start()
        }
    }

    private fun stop(drawable: Drawable) {
        if (drawable is GifDrawable && drawable.isRunning && context !is Activity) {
            drawable.stop()
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        drawable?.run { start(this) }
    }

    override fun onDetachedFromWindow() {
        // Stops the animation before the platform detach runs.
        drawable?.run { stop(this) }
        super.onDetachedFromWindow()
    }

    override fun setImageResource(resId: Int) {
        // An id of 0 is passed to the platform method instead of being sent to Glide.
        if (resId != 0) {
            loadResourceWithGlide(resId)
        } else {
            super.setImageResource(resId)
        }
    }

}
