/*
 * Keeps a daily count of audio ad showings in preferences and decides whether another showing is
 * allowed. canShowAd resets the count whenever the stored timestamp is not the current local
 * midnight. addShowCount raises the count after each showing, and clearCache makes the next check
 * start from zero.
 */
package app.game

import app.base.PrefsStore
import log.Logger2
import java.util.Calendar

object AudioAdLimiter {
    private const val SP_AUDIO_ADS_TODAY_COUNT_KEY = "audio_ads_today_count"
    private const val SP_AUDIO_ADS_LAST_TIMESTAMP_KEY = "audio_ads_last_timestamp"

    fun addShowCount() {
        PrefsStore.setInt(SP_AUDIO_ADS_TODAY_COUNT_KEY, PrefsStore.getInt(SP_AUDIO_ADS_TODAY_COUNT_KEY, 0) + 1)
    }

    fun canShowAd(maxCount: Int): Boolean {
        // Any stored value other than today's midnight resets the count, including the default 0
        // and a clock set back to an earlier day.
        var lastWeekTimestamp = PrefsStore.getLong(SP_AUDIO_ADS_LAST_TIMESTAMP_KEY, 0)
        var showCount = PrefsStore.getInt(SP_AUDIO_ADS_TODAY_COUNT_KEY, 0)
        val calendar = Calendar.getInstance()
        calendar.set(Calendar.HOUR_OF_DAY, 0)
        calendar.set(Calendar.MINUTE, 0)
        calendar.set(Calendar.SECOND, 0)
        calendar.set(Calendar.MILLISECOND, 0)
        val weekFirstDay = calendar.timeInMillis
        if (lastWeekTimestamp != weekFirstDay) {
            lastWeekTimestamp = weekFirstDay
            PrefsStore.setLong(SP_AUDIO_ADS_LAST_TIMESTAMP_KEY, lastWeekTimestamp)
            showCount = 0
            PrefsStore.setInt(SP_AUDIO_ADS_TODAY_COUNT_KEY, showCount)
        }
        Logger2.e("AUDIO_ADS_INFO","today show count = $showCount, limit=$maxCount")
        // With maxCount 3, counts 0 to 2 allow a showing and 3 does not; a maxCount of 0 or less
        // never allows one.
        return showCount < maxCount
    }

    fun clearCache() {
        PrefsStore.setLong(SP_AUDIO_ADS_LAST_TIMESTAMP_KEY, 0)
        PrefsStore.setInt(SP_AUDIO_ADS_TODAY_COUNT_KEY, 0)
    }
}
