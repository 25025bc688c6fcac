package daily

import com.minovex.game.mobile.retrofit.bean.BaseResponse

/**
 * The step of the daily list request that groups a page of daily pictures into months; the daily
 * tab hands it to MultiplexFunction, whose last kind calls it with the response.
 */
class DailyFragmentAction(private val block: (BaseResponse<out Any?>) -> Any) {
    @Suppress("UNCHECKED_CAST")
    fun invoke(t: Any): Any = block(t as BaseResponse<out Any?>)
}
