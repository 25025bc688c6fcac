/*
 * Picks a daily target number of completed stages from the player's last 30 days. Completion
 * timestamps from the database are bucketed into days, and each non-empty day's count is tallied
 * into countMap as count→number of days. One count is then drawn, weighted by its frequency.
 * calTodayFinishGames redraws only when the install-day count has grown past the stored one,
 * saving the result to preferences and shouldFinishTimes, and separately refreshes
 * todayFinishCount. startRewardMulti and checkInDoubleTime manage the reward window through
 * HAS_SHOW_GUIDE and END_TIME. countMap is guarded by synchronizing on itself, while the other
 * vars are written from IO coroutines without a lock.
 */
package com.minovex.game.mobile.utils

import app.base.PrefsStore
import app.collection.DatabaseManager
import com.google.firebase.crashlytics.FirebaseCrashlytics
import log.Logger2 as AppLogger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.util.Calendar
import kotlin.random.Random

object MultiRewardUtil {
    val INSTALL_DAY_NOW = "MULTI_REWARD_INSTALL_DAY_NOW"
    val FINISH_COUNT = "MULTI_REWARD_FINISH_COUNT"
    val HAS_SHOW_GUIDE = "MULTI_REWARD_HAS_SHOW_GUIDE"
    val END_TIME = "MULTI_REWARD_END_TIME"

    /**
     * This is either a fresh draw, which is -1 when the draw fails, or the stored FINISH_COUNT,
     * which is Int.MAX_VALUE if none was saved.
     */
    var shouldFinishTimes = 1
    var todayFinishCount = 0
    var allCount: Int = 0

    val countMap = mutableMapOf<Int, Int>()


    /**
     * Returns local midnight 30 calendar days before today; the time fields are zeroed after the
     * day shift.
     */
    fun getTimestamp30DaysAgo(): Long {
        val calendar = Calendar.getInstance().apply {
            // 往前推30天
            add(Calendar.DAY_OF_YEAR, -30)
            set(Calendar.HOUR_OF_DAY, 0)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }
        return calendar.timeInMillis
    }

    fun getTimestampToday0(): Long {
        val calendar = Calendar.getInstance().apply {
            // 设置为今天的0点
            set(Calendar.HOUR_OF_DAY, 0)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }
        return calendar.timeInMillis
    }

    fun calCountMap() {
        var timestamp30Days: Long = getTimestamp30DaysAgo()
        val timeStampNow = System.currentTimeMillis()
        val completeStagesByTime = DatabaseManager.getInstance().stageDao.getCompleteStagesByTime(
            timestamp30Days
        )
        val daysDoubleCount = mutableListOf<Int>()
        // Steps forward in fixed 86,400,000 ms windows from that midnight. Completions of 3 on one
        // day, 1 on another and none elsewhere give [3, 1]. Empty days are skipped, so 0 never
        // becomes a key.
        while (timestamp30Days < timeStampNow) {
            var count = 0
            completeStagesByTime.forEach {
                if (it < timestamp30Days + 24 * 3600 * 1000 && it >= timestamp30Days) {
                    count++
                }
            }
            if (count > 0) {
                daysDoubleCount.add(count)
            }
            timestamp30Days += 24 * 3600 * 1000
        }
        // Rebuilds the histogram: day counts [3, 1, 3] become {3=2, 1=1}.
        synchronized(countMap) {
            countMap.clear()
            daysDoubleCount.forEach { item ->
                countMap[item] = countMap.getOrDefault(item, 0) + 1
            }
        }
    }

    fun calTodayFinishGames() {
        val installDayNow = InstallDaysUtils.getInstallDays()
        val installDayWhenCal = PrefsStore.getInt(INSTALL_DAY_NOW, 0)
        // A new draw happens only when the install days have grown past the stored value.
        // Otherwise the stored target is reused.
        if (installDayNow > installDayWhenCal) {
            GlobalScope.launch(Dispatchers.IO) {
                var timestamp30Days: Long = getTimestamp30DaysAgo()
                val timeStampNow = System.currentTimeMillis()
                val completeStagesByTime = DatabaseManager.getInstance().stageDao.getCompleteStagesByTime(
                    timestamp30Days
                )

                val daysDoubleCount = mutableListOf<Int>()
                while (timestamp30Days < timeStampNow) {
                    var count = 0
                    completeStagesByTime.forEach {
                        if (it < timestamp30Days + 24 * 3600 * 1000 && it >= timestamp30Days) {
                            count++
                        }
                    }
                    if (count > 0) {
                        daysDoubleCount.add(count)
                    }
                    timestamp30Days += 24 * 3600 * 1000
                }

                // The rebuild, the total and the draw share one lock, so the draw always sees a
                // complete map.
                val finishNum = synchronized(countMap) {
                    countMap.clear()
                    daysDoubleCount.forEach { item ->
                        countMap[item] = countMap.getOrDefault(item, 0) + 1
                    }
                    allCount = completeStagesByTime.size
                    selectElementByProbability(countMap)
                }
                // A new target resets the reward window by turning the guide flag off and setting
                // the end time to 0.
                PrefsStore.setBoolean(HAS_SHOW_GUIDE, false)
                PrefsStore.setLong(END_TIME, 0)
                PrefsStore.setInt(INSTALL_DAY_NOW, installDayNow)
                PrefsStore.setInt(FINISH_COUNT, finishNum)
                shouldFinishTimes = finishNum
                AppLogger.e("multiResard", "cal result installDayNow = $installDayNow finishNum = $finishNum")
            }

        } else {
            shouldFinishTimes = PrefsStore.getInt(FINISH_COUNT, Int.MAX_VALUE)
            AppLogger.e("multiResard","has cal installDayNow = $installDayNow finishNum = $shouldFinishTimes")
        }


        GlobalScope.launch(Dispatchers.IO) {
            //等待前面那个协程逻辑执行完
            delay(1000)
            try {
                val timestampToday0 = getTimestampToday0()
                todayFinishCount = DatabaseManager.getInstance().stageDao.getCompleteStagesByTime(timestampToday0).size
                // Fills countMap when no recalculation ran in this process, such as on a later
                // launch of the same install day.
                if (countMap.isEmpty()) {
                    calCountMap()
                }
            } catch (e: Exception) {
                FirebaseCrashlytics.getInstance().recordException(e)
            }
        }
    }



    fun startRewardMulti(duration: Long) {
        PrefsStore.setBoolean(HAS_SHOW_GUIDE, true)
        PrefsStore.setLong(END_TIME, System.currentTimeMillis() + duration)
    }

    fun checkInDoubleTime(): Boolean {
        val hasGuide = PrefsStore.getBoolean(HAS_SHOW_GUIDE, false)
        val endTime = PrefsStore.getLong(END_TIME, 0)
        // True only while the guide flag is set and the current time is before END_TIME. An
        // END_TIME of 0 gives false.
        return hasGuide && System.currentTimeMillis() < endTime
    }

    // 随机抽取的函数
    fun selectElementByProbability(probabilityMap: Map<Int, Int>): Int {
        // Weighted draw in map iteration order, which is insertion order here. With {3=2, 1=1},
        // the total is 3: randomValue 0 or 1 returns 3, and 2 returns 1. An empty map makes
        // nextInt(0) throw, which is recorded and yields -1.
        try {
            val totalRange = probabilityMap.values.sum()
            val randomValue = Random.nextInt(totalRange)
            var cumulativeProbability = 0
            for ((key, value) in probabilityMap) {
                cumulativeProbability += value
                if (randomValue < cumulativeProbability) {
                    return key
                }
            }
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
        }
        return -1
    }
}
