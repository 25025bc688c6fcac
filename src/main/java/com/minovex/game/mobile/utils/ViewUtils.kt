package com.minovex.game.mobile.utils

import android.view.View
import androidx.lifecycle.LifecycleOwner

/**
 * The view helpers of ViewExt.kt for callers that pass the view (or lifecycle owner) first.
 */
object ViewUtils {

    @JvmStatic
    fun setMarginTop(view: View, margin: Int) = view.setMarginTop(margin)

    @JvmStatic
    fun setMarginBottom(view: View, margin: Int) = view.setMarginBottom(margin)

    @JvmStatic
    fun removeSelf(view: View) = view.removeSelf()

    @JvmStatic
    fun postDelay(owner: LifecycleOwner, time: Long, block: () -> Any?) = owner.postDelay(time) { block() }

    @JvmStatic
    fun safePostDelay(view: View, delay: Long, block: () -> Any?) = view.safePostDelay(delay) { block() }
}
