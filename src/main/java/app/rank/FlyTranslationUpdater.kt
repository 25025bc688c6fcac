/*
 * Moves a view along a flight path relative to its start point.
 */
package app.rank

import android.view.View

class FlyTranslationUpdater(
    private val endXFinalRef: Float,
    private val startXf: Float,
    private val endYFinalRef: Float,
    private val startYf: Float,
) : Function2<View, Pair<Float, Float>, Unit> {
    override fun invoke(view: View, pair: Pair<Float, Float>) {
        // Example: point x 150, start 100, end offset 20 gives translationX 70.
        view.translationX = pair.first - startXf + endXFinalRef
        view.translationY = pair.second - startYf + endYFinalRef
    }
}
