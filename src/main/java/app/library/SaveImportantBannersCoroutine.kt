/*
 * Stores the data id of each given banner as a cache row under the IMPORTANT_BANNER key, one
 * insert per banner.
 */
package app.library

import com.minovex.game.mobile.data.entity.CacheEntity
import com.minovex.game.mobile.retrofit.bean.BannerBean
import app.collection.DatabaseManager

fun saveImportantBanners(list: ArrayList<BannerBean>): Unit {
    for (id in list.map { it.data.id }) {
        DatabaseManager.getInstance().getCacheDao().insertCache(CacheEntity("IMPORTANT_BANNER", id))
    }
}
