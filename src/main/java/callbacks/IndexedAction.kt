package callbacks

import com.minovex.game.mobile.retrofit.bean.BannerBean
import com.minovex.game.mobile.retrofit.bean.BaseListResponse

/**
 * One-argument action chosen by index. 24: the library's banner answer keeps only the banners
 * that BannerBean.filterBanner lets through (the list stays an ArrayList, as the banner cache
 * stores it).
 */
class IndexedAction(private val index: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (index) {
            24 -> {
                val response = value as BaseListResponse<BannerBean>
                response.data = response.data.filterTo(ArrayList()) { it.filterBanner() }
            }
        }
    }
}
