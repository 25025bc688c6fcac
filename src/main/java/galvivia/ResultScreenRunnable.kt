/*
 * Runs timed RankDialog2 steps: action 0 checks whether the rank list will animate, action 1
 * dismisses, and any other action hides bgCover.
 */
package galvivia

import android.view.View

// The action value selects which of the dialog's deferred steps this runnable performs
internal class ResultScreenRunnable(private val dialog: RankDialog2, private val action: Int) : Runnable {
    override fun run(
    ) {
        when (action) {
            0 -> {
                // When the list animates, bgCover goes 800 ms later and confetti waits for the
                // list's finish callback; otherwise bgCover goes at once.
                if (dialog.binding.rankListView.shouldAnimate) {
                    dialog.binding.bgView.postDelayed(
                        ResultScreenRunnable(
                            dialog,
                            2
                        ), 800
                    )
                    dialog.binding.rankListView.finishCallback =
                        ResultScreenCallback(dialog, 1)
                } else {
                    dialog.binding.bgCover.visibility = View.GONE
                }
            }

            1 -> {
                dialog.dismiss()
            }

            else -> {
                dialog.binding.bgCover.visibility = View.GONE
            }
        }
    }
}
