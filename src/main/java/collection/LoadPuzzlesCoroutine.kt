package collection

import android.view.View
import com.minovex.game.mobile.func.category.collection.CollectionListActivity
import com.minovex.game.mobile.retrofit.bean.PuzzlePreviewBean
import com.minovex.game.mobile.utils.ListFileUtils as CacheFileUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Shows the puzzles stored for this category ("CATEGORY_" + its title, as loadMoreCoroutine
 * stores them) while its first page loads. Nothing is shown once a page arrived.
 */
class LoadPuzzlesCoroutine(private val activity: CollectionListActivity, private val picId: String) {
    suspend operator fun invoke() {
        @Suppress("UNCHECKED_CAST")
        val cached = withContext(Dispatchers.IO) {
            CacheFileUtil.readFromFile(activity, "CATEGORY_$picId") as? ArrayList<PuzzlePreviewBean>
        }
        if (cached.isNullOrEmpty() || !activity.isFirstLoad) return
        activity.categoryDetailItemAdapter.setData(cached)
        activity.binding.collectionList.visibility = View.VISIBLE
    }
}
