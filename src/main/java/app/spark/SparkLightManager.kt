/*
 * A singleton holding the spark-light state, worked out from the last light time compared with the
 * current clock. lastSparkLightTime reads as 0, and the update, first-light and red-point setters
 * have empty bodies. getSparkLightShowInfo, isTodaySparkLight and isNewDay compare that time with
 * System.currentTimeMillis() through TimeUtil's day checks. isFirstLight and needShowRedPoint
 * return true.
 */
package app.spark

import com.minovex.game.mobile.utils.TimeUtil as TimeUtils
object SparkLightManager {

    val lastSparkLightTime: Long
        get() = 0

    fun isFirstLight(): Boolean = true

    fun updateSparkLightTime(timestamp: Long) {}

    fun updateSparkLightCount(count: Int) {}

    fun setFirstLighted() {}

    fun needShowRedPoint(): Boolean {
        return true
    }

    fun clearRedPoint() {}

    fun getSparkLightShowInfo(): SparkLightInfo {
        val lastSparkLightTime: Long = lastSparkLightTime
        val nowTime: Long = System.currentTimeMillis()
        val nextDay = TimeUtils.isNextNaturalDay(nowTime, lastSparkLightTime)
        val isSameDay = TimeUtils.isSameDay(lastSparkLightTime, nowTime)

        // The next-day check comes before the same-day check. lighted is true only in the same-day
        // branch, and days is 0 in all three.
        return if (nextDay) {
            //明天了，解锁熄灭状态的
            SparkLightInfo(0, false)
        } else if (isSameDay) {
            //今天且已经点亮
            SparkLightInfo(0, true)
        } else {
            //今天且没点亮
            SparkLightInfo(0, false)
        }

    }


    /**
     * A mutable flag that other code can set and read; nothing in this object changes it.
     */
    var showLightAnimOnLibrary = false

    fun processWhenGameComplete() {}

    fun isTodaySparkLight(): Boolean {
        return TimeUtils.isSameDay(lastSparkLightTime, System.currentTimeMillis())
    }

    fun getLightContinuousDays(): Int {
        TimeUtils.isNextNaturalDay(System.currentTimeMillis(), lastSparkLightTime)
        return 0
    }

    /**
     * A new day needs now to be strictly later than last and on a different calendar day, so a
     * last time in the future never counts.
     */
    fun isNewDay(): Boolean {
        val last = lastSparkLightTime
        val now = System.currentTimeMillis()
        val today = TimeUtils.isSameDay(last, now)
        val isNewDay = now > last && !today;
        return isNewDay
    }

}
