/*
 * Decides when to hide the element counter container after a collection, based on the isAnimating
 * flags of the pooled item views. Mode 0 either fades the container to alpha 0 over 300 ms and
 * then chains a mode-1 instance that calls hideElementView(), or posts a mode-2 instance 500 ms
 * later. Mode 2 hides the container only if it is still visible and idle.
 */
package app.game.effects

import android.view.View
import app.grid.PuzzleGame

// mode 0: hide once no item animates, 1: hide now, 2: delayed re-check
class HideElementRunnable(
    private val collectView: CollectBarView,
    private val gameController: PuzzleGame,
    private val mode: Int
) : Runnable {
    override fun run() {
        if (mode == 0) {
            // An empty pool counts as having no animating items.
            val ready =
                collectView.itemViews.isNotEmpty() && collectView.itemViews.any { it.isAnimating }
            if (!ready && !collectView.uiBound) {
                collectView.elementTopLayout.animate().alpha(0f)
                    .setDuration(300)
                    .withEndAction(
                        HideElementRunnable(
                            collectView,
                            gameController,
                            1
                        )
                    )
            } else {
                collectView.elementTopLayout.postDelayed(
                    HideElementRunnable(
                        collectView,
                        gameController,
                        2
                    ), 500
                )
            }
        } else if (mode == 2) {
            // Mode 2 checks only once and posts nothing further, so if an item is still animating,
            // the container is not hidden from here.
            if (collectView.elementTopLayout.getVisibility() == View.VISIBLE) {
                val ready =
                    collectView.itemViews.isNotEmpty() && collectView.itemViews.any { it.isAnimating }
                if (!ready) {
                    collectView.hideElementView(gameController.isGameOver)
                }
            }
        } else {
            collectView.hideElementView(gameController.isGameOver)
        }
    }
}
