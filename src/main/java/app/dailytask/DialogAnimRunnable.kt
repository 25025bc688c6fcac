/*
 * Runs a delayed dialog step chosen by the action code: 0 dismisses, 1 hides the bubble, and any
 * other code slides the task panel in while the cover fades.
 */
package app.dailytask

import android.view.View

class DialogAnimRunnable(private val dialog: DailyTaskDialog, private val action: Int) : Runnable {
    override fun run() {

            when (action) {
                0 -> {
                    dialog.dismiss()
                }
                1 -> {
                    dialog.toggleBubble(false)
                }
                else -> {
                    dialog.binding.run {
                        val duration = dialog.animDuration
                        // Placing the panel one full height below its spot lets the animation to 0
                        // slide it up into view.
                        taskFl.translationY = taskFl.height.toFloat()
                        taskFl.visibility = View.VISIBLE
                        taskFl.animate().translationY(0f).setDuration(duration).start()
                        dialogCover.animate().alpha(0.6f).setDuration(duration).setListener(
                            BubbleAnimListener(dialog)
                        ).start()
                    }
                }
            }
        }
}
