/*
 * Pairs a display name and optional photo URL with an optional RankFakeBean. It adds mutable
 * per-entry counters and an isMe flag for the UI.
 */
package com.minovex.game.mobile.retrofit.bean

import app.res.ColorResources

class RankOtherPeopleUIBean(
    val name: String, var photoUrl: String?, val fakeBean: RankFakeBean?,
) {
    companion object {
        /**
         * One six-color palette shared by all instances, and it can be replaced.
         */
        var colorList = intArrayOf(
            ColorResources.rank_color1,
            ColorResources.rank_color2,
            ColorResources.rank_color3,
            ColorResources.rank_color4,
            ColorResources.rank_color5,
            ColorResources.rank_color6
        )
    }

    var frame = 0
    var frameCount = 0
    var currentCollect = 0
    var isMe = false
}
