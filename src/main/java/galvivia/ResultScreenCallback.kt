/*
 * Performs two RankDialog2 steps. Action 0 fades the root out over 300 ms, then runs
 * ResultScreenRunnable action 1, which dismisses the dialog. Any other action casts its argument
 * to Int and posts RankConfettiRunnable with it and 29 on the now-visible particlesView.
 */
package galvivia

import android.view.View

// The action value selects which of the dialog's deferred steps this callback performs
internal class ResultScreenCallback(private val dialog: RankDialog2, private val action: Int) : (Any?) -> Unit {
    override fun invoke(
        current: Any?
    ) {
        when (action) {
            0 -> {
                val view: View = current as View
                dialog.binding.root.animate()
                    .alpha(0f)
                    .setDuration(300)
                    .withEndAction(
                        ResultScreenRunnable(
                            dialog,
                            1
                        )
                    )
                    .start()
            }

            else -> {
                // ResultScreenRunnable installs this branch as the rank list's finishCallback, so
                // that caller must pass an Int.
                val increment: Int = current as Int
                val particlesView: View = dialog.binding.particlesView
                particlesView.visibility = View.VISIBLE
                particlesView.post(
                    RankConfettiRunnable(
                        dialog,
                        particlesView,
                        increment,
                        29
                    )
                )
            }
        }
    }
}
