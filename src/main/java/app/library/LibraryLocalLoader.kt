/*
 * Loads cached puzzle previews for the fragment's current category on the IO dispatcher. It then
 * updates the list adapter and the loading view from the result. The main library category reads
 * "LIBRARY", and any other category reads "CATEGORY_key" plus its desc. Every call ends by
 * finishing the refresh layout's load-more.
 */
package app.library

import android.view.View
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.minovex.game.mobile.retrofit.bean.PuzzlePreviewBean
import com.minovex.game.mobile.utils.ListFileUtils as CacheFileUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class LibraryLocalLoader(
    private val fragment: LibraryFragment,
    private val refresh: Boolean,
) {

    suspend fun load() {
        val cacheBeanList = withContext(Dispatchers.IO) {
            if (fragment.currentCategory == fragment.libraryListBean) {
                CacheFileUtil.readFromFile(
                    fragment.context, "LIBRARY"
                ) as? ArrayList<PuzzlePreviewBean>
            } else {
                CacheFileUtil.readFromFile(
                    fragment.context,
                    "CATEGORY_key" + fragment.currentCategory.desc
                ) as? ArrayList<PuzzlePreviewBean>
            }
        }

        if (cacheBeanList != null && fragment.needRefresh) {
            // The cache is used only when the adapter is empty. If it already holds previews, they
            // are kept and only redrawn.
            if (fragment.libraryItemAdapter.previewBeans.size == 0) {
                val list = fragment.libraryItemAdapter.mergeCurrentList(
                    cacheBeanList, false, !refresh
                )
                val layoutManager = fragment.gridManager
                if (layoutManager is StaggeredGridLayoutManager) {
                    // Span assignments are reset so that the staggered grid places the new items
                    // again.
                    layoutManager.invalidateSpanAssignments()
                }
                fragment.libraryItemAdapter.setData(list)
            } else {
                fragment.libraryItemAdapter.notifyAllChanged()
            }
            fragment.recordStartDuration()
            fragment.binding.loadingLayout.loading.visibility = View.GONE
        } else if (cacheBeanList == null && fragment.needRefresh) {
            // When there is no usable cache and a refresh is wanted, the loading view is shown. In
            // every other case it is hidden.
            fragment.binding.loadingLayout.loading.visibility = View.VISIBLE
        } else {
            fragment.binding.loadingLayout.loading.visibility = View.GONE
        }
        fragment.binding.smartRefreshLayout.finishLoadMore()
    }
}
