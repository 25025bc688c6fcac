/*
 * Kotlin extensions for views, text and lifecycle owners: resource lookup, text gradients,
 * lifecycle-bound posting, and setters for a single margin or padding side. The safePost helpers
 * route work through a lifecycle owner's coroutine scope when one can be found, so pending blocks
 * are dropped once that lifecycle is destroyed. When no owner is found, they fall back to the
 * view's own message queue.
 */
package com.minovex.game.mobile.utils

import android.content.res.Resources
import android.graphics.LinearGradient
import android.graphics.Shader
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.minovex.game.mobile.MyApplication
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Uses the given Resources, or else the application's, so it works without a Context at hand.
 */
fun Int.getString(resources: Resources? = null): String {
    val res = resources ?: MyApplication.instance.resources
    return res.getString(this)
}

/**
 * The gradient spans the width read at call time, so call it after layout; a later resize does not
 * update the shader.
 */
fun TextView.linearGradientLeftRight(startColor: Int, endColor: Int) {
    val paint = this.paint
    val shader = LinearGradient(0f,0f,this.width.toFloat(),
        0f,
        intArrayOf(startColor, endColor),
        null,
        Shader.TileMode.CLAMP)
    paint.shader = shader
    this.invalidate()
}

fun TextView.linearGradientTopBottom(startColor: Int, endColor: Int) {
    val paint = this.paint
    val shader = LinearGradient(0f,0f,0f,
        this.height.toFloat(),
        intArrayOf(startColor, endColor),
        null,
        Shader.TileMode.CLAMP)
    paint.shader = shader
    this.invalidate()
}

/**
 * Runs block on the main dispatcher inside lifecycleScope, which cancels it when the lifecycle is
 * destroyed, so block may never run.
 */
fun LifecycleOwner.post(block: () -> Unit) {
    lifecycleScope.launch(Dispatchers.Main) { block() }
}

fun LifecycleOwner.postDelay(time: Long, block: () -> Unit) {
    lifecycleScope.launch {
        delay(time)
        block()
    }
}

/**
 * 把自己从父控件中移除
 */
fun View.removeSelf() {
    (this.parent as? ViewGroup?)?.removeView(this)
}

/**
 * The context is tried first and the view tree owner second; with neither, View.post runs block
 * with no tie to a lifecycle.
 */
fun View.safePost(block: () -> Unit) {
    var lifecycleOwner: LifecycleOwner? = this.context as? LifecycleOwner
    if (lifecycleOwner == null) {
        lifecycleOwner = this.findViewTreeLifecycleOwner()
    }
    if (lifecycleOwner != null) {
        lifecycleOwner.post { block() }
    } else {
        post { block() }
    }
}

fun View.safePostDelay(delay: Long, block: () -> Unit) {
    var lifecycleOwner: LifecycleOwner? = this.context as? LifecycleOwner
    if (lifecycleOwner == null) {
        lifecycleOwner = this.findViewTreeLifecycleOwner()
    }
    if (lifecycleOwner != null) {
        lifecycleOwner.postDelay(delay) { block() }
    } else {
        postDelayed({ block() }, delay)
    }
}

fun View.setMarginLeft(margin: Int) {
    // Throws ClassCastException when the layout params are not MarginLayoutParams; reassigning
    // them requests a new layout.
    val param = this.layoutParams as ViewGroup.MarginLayoutParams
    param.leftMargin = margin
    this.layoutParams = param
}

fun View.setMarginRight(margin: Int) {
    val param = this.layoutParams as ViewGroup.MarginLayoutParams
    param.rightMargin = margin
    this.layoutParams = param
}

fun View.setMarginTop(margin: Int) {
    val param = this.layoutParams as ViewGroup.MarginLayoutParams
    param.topMargin = margin
    this.layoutParams = param
}

fun View.setMarginBottom(margin: Int) {
    val param = this.layoutParams as ViewGroup.MarginLayoutParams
    param.bottomMargin = margin
    this.layoutParams = param
}

fun View.setPaddingTop(margin: Int) {
    // Keeps the other three padding sides as they are.
    this.setPadding(paddingLeft, margin, paddingRight, paddingBottom)
}

fun View.setPaddingLeft(margin: Int) {
    this.setPadding(margin, paddingTop, paddingRight, paddingBottom)
}

fun View.setPaddingRight(margin: Int) {
    this.setPadding(paddingLeft, paddingTop, margin, paddingBottom)
}

fun View.setPaddingBottom(margin: Int) {
    this.setPadding(paddingLeft, paddingTop, paddingRight, margin)
}
