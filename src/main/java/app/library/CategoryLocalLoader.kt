/*
 * Builds the fragment's tabs from the categories cached under "CATEGORY", which are read on the IO
 * dispatcher.
 */
package app.library

import com.minovex.game.mobile.retrofit.bean.CategoryItemBean
import com.minovex.game.mobile.utils.ListFileUtils as CacheFileUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CategoryLocalLoader(private val fragment: LibraryFragment) {

    suspend fun load() {
        val categoryCache = withContext(Dispatchers.IO) {
            CacheFileUtil.readFromFile(
                fragment.context, "CATEGORY"
            ) as? ArrayList<CategoryItemBean>
        }
        // initTabs runs either way: a missing cache, or one that is not an ArrayList, gives an
        // empty tab list.
        if (categoryCache != null) {
            fragment.initTabs(categoryCache)
        } else {
            fragment.initTabs(ArrayList())
        }
    }
}
