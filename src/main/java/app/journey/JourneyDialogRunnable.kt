/*
 * A Runnable bound to a JourneyGuideDialog: actionType 0 dismisses the dialog, and any other value
 * fades guideRoot in over 300 ms while bgView fades to 0.4 alpha.
 */
package app.journey

import android.view.View
import androidx.media3.extractor.SharedHelpers

internal class JourneyDialogRunnable(
    private val dialog: JourneyGuideDialog,
    private val actionType: Int,
) : Runnable {
    override fun run() {
        when (actionType) {
            0 -> dialog.dismiss()
            else -> {
                val actionBinding = dialog.binding
                // guideRoot is made visible first, or its fade to alpha 1 would not be seen.
                actionBinding.guideRoot.visibility = View.VISIBLE
                actionBinding.guideRoot.animate().alpha(1f).setDuration(300).start()
                SharedHelpers.animateAlpha(dialog.binding.bgView, 300L, 0.4f)
            }
        }
    }
}
