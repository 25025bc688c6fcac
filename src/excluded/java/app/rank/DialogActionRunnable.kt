/*
 * Runs one action on a RankGuideDialog chosen by actionId: 0 dismisses the dialog, and any other
 * value reveals its guide.
 */
package app.rank

import android.view.View
import androidx.media3.extractor.SharedHelpers

class DialogActionRunnable(
    private val dialog: RankGuideDialog,
    private val actionId: Int
) : Runnable {

    override fun run() {
        when (actionId) {
            0 -> dialog.dismiss()
            else -> {
                dialog.binding.guideRoot.visibility = View.VISIBLE
                dialog.binding.guideRoot.animate().alpha(1f).setDuration(300).start()
                // The background dims to 0.4 alpha alongside the 300 ms fade-in of the guide.
                SharedHelpers.animateAlpha(dialog.binding.bgView, 300L, 0.4f)
            }
        }
    }
}
