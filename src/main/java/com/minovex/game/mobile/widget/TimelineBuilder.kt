/*
 * Collects view and keyframe pairs in call order; build returns a copy, so later on calls leave
 * lists already handed out unchanged.
 */
package com.minovex.game.mobile.widget

import android.view.View

class TimelineBuilder {
    private val scheduled = mutableListOf<Pair<View, Keyframe<*>>>()

    fun on(target: View, block: KeyframeBuilder.() -> Unit) {
        KeyframeBuilder(target).apply(block).build().forEach {
            scheduled += target to it
        }
    }
    internal fun build(): List<Pair<View, Keyframe<*>>> = scheduled.toList()
}
