package com.minovex.game.mobile.retrofit.bean

/**
 * Wraps the activity_config list of RankBean entries received together.
 */
class RankOutBean(
    var activity_config: List<RankBean>
)
