/*
 * Reads the cached list stored under the DAILY key on the IO dispatcher, then hands it to the
 * fragment's adapter and hides the no-network container.
 */
package daily

import android.view.View
import com.minovex.game.mobile.utils.ListFileUtils as CacheFileUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class DailyLoadFromLocal(private val fragment: DailyFragment) {
    companion object {
        private const val KEY_DAILY_PACKAGE = "DAILY"
    }

    suspend fun load() {
        val daily = withContext(Dispatchers.IO) {
            CacheFileUtil.readFromFile(fragment.context, KEY_DAILY_PACKAGE)
        }

        // Nothing changes when the cache read gave null or initialLoad is false.
        if (daily != null && fragment.initialLoad) {
            fragment.binding.noNetPart.container.visibility = View.GONE
            fragment.adapter.setData(daily as ArrayList<rennelix.RenneLixBean>)
        }
    }
}
