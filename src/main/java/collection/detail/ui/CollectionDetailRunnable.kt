/*
 * Runs a deferred step on the collection detail screen: types 0 and 1 hide the share panel, and
 * any other type checks whether to show the guide.
 */
package collection.detail.ui

import android.view.View
import com.minovex.game.mobile.func.category.collectionDetail.CollectionDetailActivity

class CollectionDetailRunnable(
    @JvmField val activity: CollectionDetailActivity,
    @JvmField val type: Int
) : Runnable {

    override fun run() {
        when(type) {
            0 -> {
                activity.binding.layoutShare.root.visibility = View.GONE
            }
            1 -> {
                activity.binding.layoutShare.root.visibility = View.GONE
            }
            else -> {
                activity.checkShowGuide()
            }
        }
    }

}
