/*
 * Fetches this month's daily painting list from the game API and stores its first entry on the
 * dialog, with the calendar fields taken from the entry's date. The month string, formatted as
 * yyyy-MM in the US locale, is sent as both query arguments. Any exception is printed and
 * swallowed.
 */
package app.dailytask

import app.api.GameApiService
import app.network3.ApiClient
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

internal class RenneLixLoader(private val dialog: DailyGoalDialog) {
    suspend fun getRenneLixBean() {
        try {
            val date = Calendar.getInstance()
            val month = SimpleDateFormat(
                "yyyy-MM",
                Locale.US
            )
            val monthStr = month.format(date.time)

            val api = ApiClient.getInstance().create(GameApiService::class.java)
            val dailyRes = api.getDailyListByJob(monthStr, monthStr)

            if (dailyRes != null) {
                if (dailyRes.data.paints.size > 0) {
                    dialog.dayBean = dailyRes.data.paints[0]

                    // The yyyy-MM pattern reads only the year and month of daily and ignores any
                    // trailing text, so the day comes out as 1; Calendar.MONTH is zero-based.
                    date.time = month.parse(dialog.dayBean!!.daily)

                    dialog.dayBean?.year = date.get(Calendar.YEAR)
                    dialog.dayBean?.month = date.get(Calendar.MONTH)
                    dialog.dayBean?.day = date.get(Calendar.DAY_OF_MONTH)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
