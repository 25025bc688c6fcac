/*
 * Deferred step for RankRulesDialog: action 0 dismisses it at the end of its fade-out, and any
 * other value makes bgView visible and fades it to 0.8.
 */
package animation

import android.view.View

class RulesDialogRunnable (private val dialog: RankRulesDialog, private val action: Int) : Runnable {

    override fun run() {
        when (action) {
            0 -> {
                dialog.dismiss()
            }
            else -> {
                dialog.binding.bgView.visibility = View.VISIBLE
                // fade the background in
                androidx.media3.extractor.SharedHelpers.animateAlpha(dialog.binding.bgView, 300L, 0.8f)
            }
        }
    }

}
