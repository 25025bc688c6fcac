/*
 * Inflates a debug panel from a stub; its only active button toggles the index labels on every
 * piece.
 */
package app.puzzle

import android.view.View
import app.binding.LayoutGameDebugBinding
import com.minovex.game.mobile.func.game.jigsort.PuzzleSortActivity

class SortHintPanel(activity: PuzzleSortActivity) {
    val binding = LayoutGameDebugBinding.bind(activity.binding.stubDebug.inflate())

    var showHotRect = false

    init {
        // Each click applies the opposite of the flag's current value and then flips it, so the
        // first click shows the labels and the second hides them.
        binding.btnHideIndex.setOnClickListener {
            activity.gameController.checkPieces.forEach {
                it.tvIndex?.let { textView ->
                    textView.visibility = if (showHotRect) View.GONE else View.VISIBLE
                }
            }
            showHotRect = !showHotRect
        }
        binding.btnSortStupid.visibility = View.GONE
        binding.btnSolidPieces.visibility = View.GONE
        binding.btnFastComplete.visibility = View.GONE
        binding.btnSolidPieces.setOnClickListener {
        }
        binding.btnFastComplete.setOnClickListener {
        }

        binding.btnSortStupid.setOnClickListener {
        }
    }
}
