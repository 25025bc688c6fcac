/*
 * Checks that the cached daily list starts with today's puzzle and, if so, opens difficulty choice
 * for it. The first preview date is compared with today's date as a string. On a match it launches
 * with the day of the month as reward info; on a mismatch it posts DailyMismatchEvent instead. A
 * missing or empty cache does nothing, and any exception is sent to Crashlytics.
 */
package app.dailytask

import app.data.DailyMismatchEvent
import app.difficulty.DailyRewardInfo
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.minovex.game.mobile.func.daily.bean.RenneLixBean
import com.minovex.game.mobile.func.difficultyChoose.DifficultyChooseLauncher
import com.minovex.game.mobile.utils.ListFileUtils as CacheFileUtil
import org.greenrobot.eventbus.EventBus
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

suspend fun DailyTaskDetailTestDialog.jumpDailyDst() {
    try {
        // The first cached element must be a RenneLixBean whose first preview is today's
        // puzzle. A failed cast or an empty list is caught below and reported.
        val readFromFile = CacheFileUtil.readFromFile(context, "DAILY")
        if (readFromFile != null && readFromFile.isNotEmpty()) {
            val monthDailyData = readFromFile[0] as RenneLixBean
            val dailyBeans = monthDailyData.previewBeans
            val todayBean = dailyBeans[0]
            val calendar = Calendar.getInstance()
            // Locale.US keeps the digits ASCII and zero-padded, so todayBean.daily must be stored
            // in exactly this yyyy-MM-dd form for the equality test to match.
            val today = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(calendar.time)
            // On a mismatch nothing is launched; the event is posted and the function returns.
            if (today != todayBean.daily) {
                EventBus.getDefault().post(DailyMismatchEvent())
                return
            }
            val rewardInfo = DailyRewardInfo().apply {
                // Reusing the same calendar keeps dayOfMonth consistent with the date string
                // compared above.
                dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH)
            }
            DifficultyChooseLauncher.startActivity(activity, todayBean, rewardInfo = rewardInfo)
        }
    } catch (e: Exception) {
        FirebaseCrashlytics.getInstance().recordException(e)
    }
}
