/*
 * Drives the bottom-panel animations of `CategoryDialog` by action code. Show starts the panel one
 * full height below its place, slides it up over 300 ms and fades the background to 0.4. Dismiss
 * slides the panel back down and fades the background to 0. It then chains a new instance with
 * `ACTION_ON_ANI_END`, which performs the actual dismiss.
 */
package app.library

import androidx.core.view.isVisible
import androidx.media3.extractor.SharedHelpers

class DialogAnimRunnable(private val dialog: CategoryDialog, private val action: Int) :
    Runnable {

    override fun run() {
        when (action) {
            ACTION_SHOW -> {
                dialog.binding.bottomPart.apply {
                    // Setting the offset before making the panel visible keeps it from flashing at
                    // its final position.
                    translationY = height.toFloat()
                    isVisible = true
                    animate().translationY(0f).setDuration(ANI_DURATION).start()
                    SharedHelpers.animateAlpha(dialog.binding.bgView, ANI_DURATION, 0.4f)
                }
            }

            ACTION_DISMISS -> {
                dialog.binding.bottomPart.animate()
                    .translationY(dialog.binding.bottomPart.height.toFloat())
                    .setDuration(ANI_DURATION)
                    .withEndAction(DialogAnimRunnable(dialog, DialogAnimRunnable.ACTION_ON_ANI_END))
                    .start()
                SharedHelpers.animateAlpha(dialog.binding.bgView, ANI_DURATION, 0f)
            }

            else -> {
                dialog.dismiss()
            }
        }
    }

    companion object {
        const val ACTION_SHOW = 1
        const val ACTION_DISMISS = 0
        const val ACTION_ON_ANI_END = 2
        private const val ANI_DURATION = 300L
    }
}
