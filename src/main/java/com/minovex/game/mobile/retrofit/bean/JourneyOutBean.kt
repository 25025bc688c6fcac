/*
 * Wraps the list of JourneyBean entries held under activity_config.
 */
package com.minovex.game.mobile.retrofit.bean

class JourneyOutBean(
    var activity_config: MutableList<JourneyBean>
) {
}
