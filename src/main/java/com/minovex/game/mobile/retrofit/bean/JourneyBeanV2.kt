/*
 * Models a V2 journey with yyyy-MM-dd date strings and a nested config. It converts into
 * JourneyBean by turning the dates into second timestamps and flattening the config fields.
 */
package com.minovex.game.mobile.retrofit.bean

import java.io.Serializable
import java.text.SimpleDateFormat
import java.util.Locale

class JourneyBeanV2(
    var id: String,
    var name: String,
    var status: String,
    var start_date: String,
    var end_date: String,
    var config: JourneyConfigBeanV2,
    var config_issue_reason: ConfigIsuueReason
) : Serializable {
    //transfer json date to milliseconds
    private fun dateStringToTimestamp(dateString: String): Long {
        // SimpleDateFormat uses the default time zone, so the result is local midnight of that
        // date in epoch milliseconds.
        val dateFormatter = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
        val date = dateFormatter.parse(dateString)
        return date?.time ?: 0L
    }

    //end of the end date, i.e. the start of the following day
    private fun getEndDateTimeStamp() = dateStringToTimestamp(end_date)
        .plus(86400000)

    private fun getStartDateTimeStamp() = dateStringToTimestamp(start_date)

    /**
     * Milliseconds are divided by 1000 and truncated to Int, so 90,061,500 ms becomes 90,061 s.
     */
    fun convertToJourneyBeanV1(): JourneyBean {
        return JourneyBean(
            id,
            name,
            (getStartDateTimeStamp() / 1000).toInt(),
            (getEndDateTimeStamp() / 1000).toInt(),
            config.background_resource,
            config.guide_resource,
            config.primary_color,
            config.config_dict,
            config_issue_reason
        )
    }
}
