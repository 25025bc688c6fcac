package collection

import android.view.View
import androidx.lifecycle.lifecycleScope
import com.minovex.game.mobile.func.category.collection.CollectionListActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Clicks of the list screen: 0 back, 1 retry after a failed load, 2 the debug control that stores
 * every listed puzzle as finished.
 */
class ActivityClickListener(private val activity: CollectionListActivity, private val kind: Int) : (View) -> Unit {
    override fun invoke(view: View) {
        when (kind) {
            0 -> activity.onBackPressed()
            1 -> {
                activity.binding.noNetPart.container?.visibility = View.GONE
                activity.binding.noNetPart.loading?.visibility = View.VISIBLE
                activity.loadData()
            }
            else -> activity.lifecycleScope.launch(Dispatchers.IO) { activity.savePreviews(this) }
        }
    }
}
