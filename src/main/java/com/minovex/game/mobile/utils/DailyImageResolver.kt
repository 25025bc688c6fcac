/*
 * Maps a day of the month to a drawable resource id, zero-padding days below 10 so that day 7
 * looks up img_tag_daily_07. getIdentifier returns 0 when no such drawable exists.
 */
package com.minovex.game.mobile.utils

import android.content.Context
import com.minovex.game.mobile.MyApplication

object DailyImageResolver {
    fun getDailyImage(context: Context, dayOfMonth: Int): Int {
        var imageName = "img_tag_daily_$dayOfMonth"
        if (dayOfMonth < 10) {
            imageName = "img_tag_daily_0$dayOfMonth"
        }
        return context.resources.getIdentifier(
            imageName,
            "drawable",
            MyApplication.getContext().packageName
        )
    }
}
