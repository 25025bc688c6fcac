/*
 * Wraps the list of V2 journeys read from activity_config.
 */
package com.minovex.game.mobile.retrofit.bean

class JourneyOutBeanV2 (
    var activity_config: List<JourneyBeanV2>
)
