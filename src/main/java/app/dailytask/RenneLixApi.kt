package app.dailytask

import app.api.GameApiService
import app.network3.ApiClient
import com.minovex.game.mobile.retrofit.bean.RenneLixDayBean
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * Daily puzzles of one month from the server, as RenneLixLoader asks for them.
 */
object RenneLixApi {
    /** [month] is "yyyy-MM"; it is sent as both ends of the range. */
    suspend fun loadPuzzlesByYearAndMonth(month: String): List<RenneLixDayBean> {
        val api = ApiClient.getInstance().create(GameApiService::class.java)
        return api.getDailyListByJob(month, month).data?.paints ?: emptyList()
    }

    suspend fun getCurrentMonthPuzzleList(): List<RenneLixDayBean> =
        loadPuzzlesByYearAndMonth(SimpleDateFormat("yyyy-MM", Locale.US).format(Calendar.getInstance().time))
}
