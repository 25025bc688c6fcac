/*
 * One journey event with start and end times in Int seconds, its resources, colour and config
 * entries; JourneyBeanV2 converts into it.
 */
package com.minovex.game.mobile.retrofit.bean

import java.io.Serializable

class JourneyBean(
    var event_id: String,
    var event_name: String,
    var start_time: Int,
    var end_time: Int,
    var background_resource: String,
    var guide_resource: String,
    var primary_color: String,
    var config_dict: List<ConfigDict>,
    var config_issue_reason: ConfigIsuueReason? = null
) : Serializable {
}
