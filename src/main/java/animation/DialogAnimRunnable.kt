/*
 * Runs one of two steps for RankChallengeStartDialog. Type 0 dismisses the dialog and serves as
 * the end action of its fade-out; any other type fades the guide in to full opacity and the
 * background to 0.4 over 300 ms.
 */
package animation

import android.view.View

class DialogAnimRunnable(
    private val dialog: RankChallengeStartDialog,
    private val type: Int,
) : Runnable {

    override fun run() {
        when (type) {

            0 -> {
                dialog.dismiss()
            }

            else -> {
                dialog.binding.guideRoot.visibility = View.VISIBLE
                dialog.binding.guideRoot.animate()
                    .alpha(1f)
                    .setDuration(300)
                    .start()

                dialog.binding.bgView.animate()
                    .alpha(0.4f)
                    .setDuration(300)
                    .start()
            }
        }
    }
}
