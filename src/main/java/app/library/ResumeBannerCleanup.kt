/*
 * Removes from the banner adapter's data the first event banner whose event is downloaded and has
 * no uncompleted stages left.
 */
package app.library

import com.minovex.game.mobile.retrofit.bean.BannerBean
import com.minovex.game.mobile.utils.isEventDownloaded
import app.collection.DatabaseManager

fun LibraryFragment.resumeBannerCleanup() {
    // pos mirrors the iterator's index so removal can go by position.
    var pos = 0
    val iterator: Iterator<BannerBean> = jigsawBannerAdapter.getData().iterator()
    while (iterator.hasNext()) {
        val bean: BannerBean = iterator.next()
        if ("EVENT" == bean.type) {
            if (isEventDownloaded(bean.data.id)) {
                val eventCompleteCount: Int = DatabaseManager.getInstance().getStageDao().getEventUnCompleteCount(bean.data.getId())
                if (eventCompleteCount == 0) {
                    // The loop breaks straight after removing, so the iterator never advances over
                    // the changed list.
                    jigsawBannerAdapter.getData().removeAt(pos)
                    break
                }
            }
        }
        pos++
    }
}
