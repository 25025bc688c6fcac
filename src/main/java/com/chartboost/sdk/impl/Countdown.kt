/*
 * Parses a countdown from JSON, where a missing duration becomes 30 and a missing delay 0.
 */
package com.chartboost.sdk.impl

import org.json.JSONObject

internal data class Countdown(val duration: Long, val delay: Long) {
    companion object {
        fun parse(jsonObject: JSONObject): Countdown {
            return Countdown(jsonObject.optLong("duration", 30), jsonObject.optLong("delay"))
        }
    }
}
