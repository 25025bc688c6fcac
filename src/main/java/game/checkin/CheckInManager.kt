/*
 * Builds the current seven-day check-in window from a stored first-display time and the device
 * clock, then loads that window's check-ins from the database. getCheckInDetails stores the
 * first-display time on its first call. It then walks today back to that weekday to find the
 * window start, and derives the end date and today's offset from that start. The result is cached
 * in sCheckInDetail along with whether today already has a check-in. All helpers use the
 * yyyy-MM-dd format that the query and the date comparison rely on.
 */
package game.checkin

import com.google.firebase.crashlytics.FirebaseCrashlytics
import app.collection.DatabaseManager
import app.base.PrefsStore
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit

object CheckInManager {

    var sCheckInDetail: CheckInState? = null

    fun getCheckInDetails(): CheckInState {
        var firstShowCheckInTime = PrefsStore.getLong(
            "SP_FIRST_SHOW_CHECK_IN_TIME",
            -1
        )
        // A stored value of zero or less, including the -1 default when nothing is stored, counts
        // as unset. Saving now means later calls anchor to the same weekday.
        if (firstShowCheckInTime <= 0) {
            firstShowCheckInTime = System.currentTimeMillis()
            PrefsStore.setLong(
                "SP_FIRST_SHOW_CHECK_IN_TIME",
                firstShowCheckInTime
            )
        }
        val checkInDetail = CheckInState()
        try {
            val currentTime = System.currentTimeMillis()

            checkInDetail.currentDate = getCurrentTimeFormatted(currentTime)
            val calendar = Calendar.getInstance()
            calendar.timeInMillis = currentTime
            val firstCalendar = Calendar.getInstance()
            firstCalendar.timeInMillis = firstShowCheckInTime
            val firstShowDay = firstCalendar[Calendar.DAY_OF_WEEK]
            // The check-in week starts on the weekday of the first display.
            while (calendar[Calendar.DAY_OF_WEEK] != firstShowDay) {
                // Steps back at most six days. For example, if the first display was on a
                // Wednesday and today is Friday, the start is two days back.
                calendar.add(Calendar.DAY_OF_YEAR, -1)
            }
            val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US)
            checkInDetail.startDate =
                dateFormat.format(calendar.time)
            // The end is the start plus six days, so the window covers seven dates inclusive.
            checkInDetail.endDate =
                getDateAfterDaysLegacy(checkInDetail.startDate, 6)

            val start = checkInDetail.startDate
            val end = checkInDetail.currentDate
            var days: Int
            try {
                val formatter = SimpleDateFormat("yyyy-MM-dd", Locale.US)
                // Both strings are parsed in UTC so their difference is a whole number of days,
                // unaffected by daylight-saving shifts. For example, a start two dates before
                // today gives 2, and the result stays in the range 0 to 6.
                formatter.timeZone = TimeZone.getTimeZone("UTC")
                val startDate = formatter.parse(start)
                days =
                    TimeUnit.MILLISECONDS.toDays(formatter.parse(end).time - startDate.time).toInt()
            } catch (e: Exception) {
                FirebaseCrashlytics.getInstance().recordException(e);
                // If parsing fails, today is treated as the first day of the window.
                days = 0
            }
            checkInDetail.currentDayOfWeek = days
            checkInDetail.checkedInEntities = DatabaseManager.getInstance().checkInDao.getCheckInsBetweenDates(
                checkInDetail.startDate,
                checkInDetail.endDate
            ).toMutableList()
            // The cache is set before the loop, so sCheckInDetail and the returned object are the
            // same instance and both see the flag.
            sCheckInDetail = checkInDetail
            for (entity in checkInDetail.checkedInEntities) {
                if (entity.date == checkInDetail.currentDate) {
                    sCheckInDetail?.isCurrentDayCheckedIn = true
                }
            }
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        return checkInDetail
    }

    /**
     * Formats in the device's default time zone, the same zone the Calendar walk in
     * getCheckInDetails uses.
     */
    fun getCurrentTimeFormatted(currentTime: Long): String {
        val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US)
        return dateFormat.format(Date(currentTime))
    }

    @Throws(ParseException::class)
    fun getDateAfterDaysLegacy(inputDate: String, days: Int): String {
        val sdf = SimpleDateFormat("yyyy-MM-dd", Locale.US)
        val cd = Calendar.getInstance()

        // Throws ParseException when the text doesn't parse as yyyy-MM-dd. Adding DAY_OF_YEAR
        // rolls over month and year ends.
        cd.time = sdf.parse(inputDate)
        cd.add(Calendar.DAY_OF_YEAR, days)
        return sdf.format(cd.time)
    }

}
