/*
 * Serves PlayedFragment as the success handler of its load with type 0 and as the empty-state
 * click handler with type 1. Type 0 ignores its argument and hides the loading bar. It then shows
 * the empty state or the list depending on adapter.stageEntities, and refreshes the adapter. Type
 * 1 jumps MainActivity to index 0 and logs a click.
 */
package app.library.pages

import android.view.View
import com.minovex.game.mobile.func.MainActivity
import com.minovex.game.mobile.utils.EventUtil
import app.graphics2.expandTouchArea
import app.graphics2.setCustomClickListener
import app.res.R

// Type 0 handles the loaded played list; any other type handles a click on the empty-state play button
internal class PlayedCallback(private val owner: PlayedFragment, private val type: Int) : (Any?) -> Unit {
    override fun invoke(it: Any?) {
        when(type){
            0 -> {
                owner.binding.loadingBar.visibility = View.GONE
                if (owner.adapter.stageEntities.isEmpty()) {
                    owner.binding.emptyPart.layoutRoot.visibility = View.VISIBLE
                    owner.binding.playedRv.visibility = View.GONE
                    owner.binding.emptyPart.contentLayout.run {
                        setCustomClickListener {
                            PlayedCallback(owner, 1)(it)
                        }
                        val density = owner.resources.getDimensionPixelSize(R.dimen.dp_5)
                        expandTouchArea(density)
                    }
                } else {
                    owner.binding.emptyPart.layoutRoot.visibility = View.GONE
                    owner.binding.playedRv.visibility = View.VISIBLE
                }
                // Runs in both branches so the list reflects the new entities.
                owner.adapter.notifyDataSetChanged()
            }
            else -> {
                // The cast throws if the fragment is detached or hosted by another activity.
                val mainActivity = (owner.activity as MainActivity)
                mainActivity.setCurrentIndex(0, false, true)
                EventUtil.sendPlyedPuzzleToLibraryClick()
            }
        }
    }
}
