/*
 * Hides an ImageView when its URL is null or empty; otherwise shows it and loads the URL with
 * Glide, skipping the load for a null context or a destroyed or finishing Activity.
 */
package com.almevia.android.ads.internal.rendering.util

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.ImageView
import com.bumptech.glide.Glide

internal object ImageUtils {
    private fun isValidContextForGlide(context: Context?): Boolean {
        if (context == null) {
            return false
        }
        if (context is Activity) {
            return !context.isDestroyed && !context.isFinishing
        }
        return true
    }

    fun ImageView.loadUrlOrGone(url: String?) {
        if (url.isNullOrEmpty()) {
            visibility = View.GONE
            // Clearing the drawable keeps a reused view from holding a stale image.
            setImageDrawable(null)
            return
        }
        visibility = View.VISIBLE
        val context = context
        if (!isValidContextForGlide(context)) {
            return
        }
        Glide.with(context).load(url).into(this)
    }
}
