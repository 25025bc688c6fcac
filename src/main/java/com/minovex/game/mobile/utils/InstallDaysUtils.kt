package com.minovex.game.mobile.utils

import app.util2.DateUtils
import com.minovex.game.mobile.func.game.bean.GlobalState
import java.util.Calendar

/**
 * Days since the app was installed, and the calendar helpers the daily pages count with.
 */
object InstallDaysUtils {

    val installDays: Int
        @JvmName("installDays") get() = getInstallDays()

    @JvmStatic
    fun getInstallDays(): Int = DateUtils.calculateInstallDay(GlobalState.getAppInstallTime())

    /**
     * The start (local midnight) of the day n days before today.
     */
    @JvmStatic
    fun getNDaysAgoTimeStamp(n: Int): Long {
        val calendar = Calendar.getInstance()
        calendar.add(Calendar.DAY_OF_MONTH, -n)
        calendar.set(Calendar.HOUR_OF_DAY, 0)
        calendar.set(Calendar.MINUTE, 0)
        calendar.set(Calendar.SECOND, 0)
        calendar.set(Calendar.MILLISECOND, 0)
        return calendar.timeInMillis
    }

    /**
     * Number of days in the month; month counts from 0 as in Calendar.MONTH.
     */
    @JvmStatic
    fun getDayOfMonth(year: Int, month: Int): Int {
        val calendar = Calendar.getInstance()
        calendar.clear()
        calendar.set(Calendar.YEAR, year)
        calendar.set(Calendar.MONTH, month)
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH)
    }
}
