/*
 * Shows one adapter view at a time inside the container and slides between pages horizontally.
 * Setting currentPage clamps the index and adds the new view. It then slides the old view out,
 * removing it when the animation ends, and reports the index. nextPage and previousPage go through
 * the same setter, so they stop at the first and last page.
 */
package com.almevia.android.ads.internal.rendering.fullscreen.html

import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.Adapter

internal class PageController(
    private val container: ViewGroup,
    private val adapter: Adapter,
    private val onPageSelected: ((Int) -> Unit)? = null,
) {
    /**
     * -1 means nothing is shown yet, so the first valid assignment always differs and adds a view
     * without animating, since there is no old view.
     */
    private var currentIndex: Int = -1
    private var currentView: View? = null

    var currentPage: Int
        get() = currentIndex
        set(index) {
            // With an empty adapter every assignment is ignored and currentPage stays -1.
            if (adapter.isEmpty) return
            // With count 5, index 7 becomes 4 and -3 becomes 0. This is why nextPage on the last
            // page returns at the next check.
            val clampedIndex = index.coerceIn(0, adapter.count - 1)
            if (clampedIndex == currentIndex) return

            val oldView = currentView
            // Passing null as convertView builds a fresh view. It is added before the old one is
            // removed, so both are attached during the slide.
            val newView: View? = adapter.getView(clampedIndex, null, container)?.also { container.addView(it) }

            oldView?.let { outgoing ->
                runSlideAnimation(outgoing, newView, goingForward = clampedIndex > currentIndex) {
                    container.removeView(outgoing)
                }
            }

            currentIndex = clampedIndex
            currentView = newView
            onPageSelected?.invoke(clampedIndex)
        }

    fun nextPage() {
        currentPage = currentIndex + 1
    }

    fun previousPage() {
        currentPage = currentIndex - 1
    }

    private fun runSlideAnimation(
        outgoing: View,
        incoming: View?,
        goingForward: Boolean,
        onDone: () -> Unit,
    ) {
        // With width 1080 going forward, the incoming view moves from 1080 to 0 and the outgoing
        // view moves from 0 to -1080. Going back flips both signs.
        val slide = container.width.toFloat()
        val direction = if (goingForward) 1f else -1f

        incoming?.translationX = direction * slide
        incoming
            ?.animate()
            ?.translationX(0f)
            ?.setDuration(250)
            ?.setInterpolator(AccelerateDecelerateInterpolator())
            ?.start()

        outgoing
            .animate()
            .translationX(-slide * direction)
            .setDuration(250)
            .setInterpolator(AccelerateDecelerateInterpolator())
            .withEndAction(onDone)
            .start()
    }
}
