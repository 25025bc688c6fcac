package app.rank

import android.view.View
import androidx.media3.extractor.SharedHelpers
import com.minovex.game.mobile.func.rank.RankGuideDialog

/**
 * Type 0 dismisses the dialog. Any other type shows the guide, fades it in over 300 ms and runs
 * SharedHelpers.animateAlpha on bgView with 300 ms and 0.4f.
 */
class RankDialogRunnable(private val dialog: RankGuideDialog, private val type: Int) : Runnable {
    override fun run() {
        when (type) {
            0 -> {
                dialog.dismiss()
            }
            else -> {
                val binding = dialog.binding
                binding.guideRoot.visibility = View.VISIBLE
                binding.guideRoot.animate().alpha(1f).setDuration(300).start()
                SharedHelpers.animateAlpha(dialog.binding.bgView, 300L, 0.4f)
            }
        }
    }
}
