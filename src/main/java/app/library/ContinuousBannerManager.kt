/*
 * Counts the consecutive days that pass without a banner click and keeps the state in
 * `PrefsStore`. `process` advances the count by at most one per day, `clickBanner` clears it, and
 * `needHideBanner` reports true once it passes 3. When no click happened today, `process` compares
 * now against the stored increment day. On the following natural day the count goes up by one, on
 * the same day it is left alone, and after a longer gap it restarts at 1. For example, days 3 with
 * yesterday stored and no click today becomes 4, and the banner is then hidden.
 */
package app.library

import app.base.PrefsStore
import com.minovex.game.mobile.utils.TimeUtil as TimeUtils
import log.Logger2

object ContinuousBannerManager {
    fun process() {
        // On the first call ever, all counters are zeroed and the flag is stored, so this runs
        // once.
        if(!PrefsStore.getBoolean("SP_CONTINUOUS_NOT_CLICK_BANNER_EXP_FIRST", false)) {
            PrefsStore.setBoolean("SP_CONTINUOUS_NOT_CLICK_BANNER_EXP_FIRST", true)
            reset()
        }
        PrefsStore.setBoolean("SP_CONTINUOUS_NOT_CLICK_BANNER_COMPARE_FIRST", false)
        // Once hidden, the count is frozen until `clickBanner` or `reset` runs.
        if (needHideBanner()) {
            return
        }
        val days = PrefsStore.getInt("SP_CONTINUOUS_NOT_CLICK_BANNER_DAYS", 0)
        val timeDays =
            PrefsStore.getLong("SP_CONTINUOUS_NOT_CLICK_BANNER_DAYS_INCREASE_TIME", 0L)
        val now = System.currentTimeMillis()
        val latestBannerClickTime =
            PrefsStore.getLong("SP_CONTINUOUS_LATEST_BANNER_CLICK_TIME", 0L)
        // A banner click today leaves the count untouched.
        if (!TimeUtils.isSameDay(now, latestBannerClickTime)) {
            if (!TimeUtils.isNextNaturalDay(now, timeDays)) {
                if(TimeUtils.isSameDay(now, timeDays)) {
                    Logger2.d("haoran", "today opened days = $days")
                } else {
                    // A gap of two or more days restarts the streak at 1, not 0, because today
                    // counts as a day without a click.
                    val newDays = 1
                    PrefsStore.setInt("SP_CONTINUOUS_NOT_CLICK_BANNER_DAYS", newDays)
                    PrefsStore.setLong("SP_CONTINUOUS_NOT_CLICK_BANNER_DAYS_INCREASE_TIME", now)
                    Logger2.d("haoran", "new days = $newDays")
                }
            } else {
                val newDays = days + 1
                PrefsStore.setInt("SP_CONTINUOUS_NOT_CLICK_BANNER_DAYS", newDays)
                PrefsStore.setLong("SP_CONTINUOUS_NOT_CLICK_BANNER_DAYS_INCREASE_TIME", now)
                Logger2.d("haoran", "next day, days = $newDays")
            }
        }
    }

    fun clickBanner() {
        reset()
        PrefsStore.setLong("SP_CONTINUOUS_LATEST_BANNER_CLICK_TIME", System.currentTimeMillis())
    }

    /**
     * True from 4 days on.
     */
    fun needHideBanner() = PrefsStore.getInt("SP_CONTINUOUS_NOT_CLICK_BANNER_DAYS", 0) > 3

    /**
     * A stored time of 0 stands for "no day recorded", so the next `process` starts a new streak
     * at 1.
     */
    fun reset() {
        PrefsStore.setInt("SP_CONTINUOUS_NOT_CLICK_BANNER_DAYS", 0)
        PrefsStore.setLong("SP_CONTINUOUS_NOT_CLICK_BANNER_DAYS_INCREASE_TIME", 0L)
        PrefsStore.setLong("SP_CONTINUOUS_LATEST_BANNER_CLICK_TIME", 0L)
    }
}
