/*
 * Reads the banner list cached under "BANNER" on the IO dispatcher and, if the fragment still
 * needs banners, loads it into the banner adapter.
 */
package app.library

import com.minovex.game.mobile.retrofit.bean.BannerBean
import com.minovex.game.mobile.utils.ListFileUtils as CacheFileUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class BannerLoader(private val fragment: LibraryFragment) {

    suspend fun load() {
        val list = withContext(Dispatchers.IO) {
            CacheFileUtil.readFromFile(
                fragment.context, "BANNER"
            ) as? ArrayList<BannerBean>
        }
        // A missing cache, or one that is not an ArrayList, gives null here, and the banner is
        // left as it was.
        if (list != null && fragment.needLoadBanner) {
            fragment.jigsawBannerAdapter.setDatas(list)
            fragment.jigsawBannerAdapter.notifyDataSetChanged()
            // The pager is moved to item 1 after the refresh.
            fragment.binding.banner.currentItem = 1
        }
    }
}
