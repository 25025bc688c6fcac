/*
 * Runs as the success handler of InProgressFragment's load with type 0, and as the empty-state
 * click handler with type 1. Type 0 ignores its argument and reads adapter.stageEntities, which
 * the load's map step has already filled. It hides the loading bar, shows either the empty state
 * or the list, and refreshes the adapter. Type 1 switches MainActivity to index 0 and logs a click
 * event.
 */
package app.library.pages

import android.view.View
import com.minovex.game.mobile.func.MainActivity
import com.minovex.game.mobile.utils.EventUtil
import app.graphics2.expandTouchArea
import app.graphics2.setCustomClickListener
import app.res.R

// Type 0 handles the loaded in-progress list; any other type handles a click on the empty-state play button
internal class InProgressCallback(private val fragment: InProgressFragment, private val type: Int) : (Any?) -> Unit {
    override fun invoke(it: Any?) {
        when(type){
            0 -> {
                fragment.binding.loadingBar.visibility = View.GONE
                // Set before notifyDataSetChanged below so the rebind sees the flag.
                fragment.adapter.fromInProgress = true
                if (fragment.adapter.stageEntities.isEmpty()) {
                    fragment.binding.emptyPart.layoutRoot.visibility = View.VISIBLE
                    fragment.binding.emptyPart.titleView.text =
                        fragment.resources.getString(R.string.no_puzzle_in_progress)
                    fragment.binding.playedRv.visibility = View.GONE
                    fragment.binding.emptyPart.contentLayout.run {
                        setCustomClickListener {
                            // Builds a type 1 callback and calls it at once on each tap.
                            InProgressCallback(fragment, 1)(it)
                        }
                        val density = fragment.resources.getDimensionPixelSize(R.dimen.dp_5)
                        expandTouchArea(density)
                    }
                } else {
                    fragment.binding.emptyPart.layoutRoot.visibility = View.GONE
                    fragment.binding.playedRv.visibility = View.VISIBLE
                }
                fragment.adapter.notifyDataSetChanged()

            }
            else -> {
                val mainActivity = (fragment.activity as MainActivity)
                mainActivity.setCurrentIndex(0, false, true)
                EventUtil.sendInProgressToLibraryClick()
            }
        }
    }
}
