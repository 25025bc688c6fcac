package com.minovex.game.mobile.retrofit.bean

import java.io.Serializable
import java.text.SimpleDateFormat
import java.util.Locale

class RankBean(
    var id: String, var name: String, var status: String, var start_date: String, var end_date: String,
    var config: RankConfigBean, var config_issue_reason: ConfigIsuueReason
) : Serializable {
    /**
     * Parses as local midnight in the device's default time zone. A malformed string makes
     * SimpleDateFormat.parse throw rather than return null.
     */
    fun dateStringToTimestamp(dateString: String): Long {
        val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
        val date = dateFormat.parse(dateString)
        return date?.time ?: 0
    }

    // The end date counts as a whole day, so the rank ends one day after it starts.
    fun getEndDateTimeStamp(): Long {
        // Adds 86,400,000 ms, which is 24 hours, so the returned time is midnight after end_date.
        return dateStringToTimestamp(end_date) + 24 * 60 * 60 * 1000
    }

    fun getStartDateTimeStamp(): Long {
        return dateStringToTimestamp(start_date)
    }
}
