/*
 * Deferred step for RankStartDialog, run from post or from an animation end action: action 0
 * dismisses the dialog, and any other value shows guideRoot, fades it to full opacity and fades
 * the background to 0.4.
 */
package animation

import android.view.View

class DialogRunnable(private val dialog: RankStartDialog, private val action: Int) : Runnable {

    override fun run() {
        when (action) {
            0 -> {
                dialog.dismiss()
            }
            else -> {
                dialog.binding.guideRoot.visibility = View.VISIBLE
                dialog.binding.guideRoot.animate().alpha(1f).setDuration(300L).start()
                // fade the background in
                androidx.media3.extractor.SharedHelpers.animateAlpha(dialog.binding.bgView, 300L, 0.4f)
            }
        }
    }

}
