/*
 * Keeps guide-related flags, timestamps and counters in PrefsStore.
 */
package com.minovex.game.mobile.utils

import app.base.PrefsStore
import log.Logger2

object OldUserGuideStrategy {

    fun setLimitRewardBannerClickClosed() {
        PrefsStore.setBoolean("GUIDE_PLAY_TOP_BANNER_CLICK_CLOSE", true)
    }

    fun getLimitRewardBannerClickClosed(): Boolean =
        PrefsStore.getBoolean("GUIDE_PLAY_TOP_BANNER_CLICK_CLOSE", false)

    /**
     * Defaults to 0 when no time is stored. No code here writes this key.
     */
    fun getLastShowLimitRewardBannerTime(): Long =
        PrefsStore.getLong("GUIDE_PLAY_TOP_BANNER_SHOW_TIME", 0)

   val continueNotClickLibraryGuideCount: Int
        get() = PrefsStore.getInt("SP_CONTINUE_NOT_CLICK_LIBRARY_GUIDE_COUNT", 0)

    /**
     * Counts how many times in a row this has been called with no library-guide click in the last
     * 5 minutes; any click within that window resets the count to 0. If no click time is stored,
     * the default 0 makes the gap huge, so the count increments. Example: a click 3 minutes before
     * the call resets the count, and a click 6 minutes before raises it by 1.
     */
    fun updateNotClickLibraryGuideCount() {
        val lastClickTime = PrefsStore.getLong("SP_LAST_CLICK_LIBRARY_GUIDE_TIME", 0)
        if (System.currentTimeMillis() - lastClickTime > 5.toLong() * 60 * 1000) { // 5m
            PrefsStore.setInt("SP_CONTINUE_NOT_CLICK_LIBRARY_GUIDE_COUNT", continueNotClickLibraryGuideCount + 1)
        } else {
            PrefsStore.setInt("SP_CONTINUE_NOT_CLICK_LIBRARY_GUIDE_COUNT", 0)
        }
        Logger2.e("OldUserGuideStrategy: ","unClickCount: ${continueNotClickLibraryGuideCount}")
    }


    fun setLastClickLibraryGuideTime() {
        PrefsStore.setLong("SP_LAST_CLICK_LIBRARY_GUIDE_TIME", System.currentTimeMillis())
        Logger2.e("OldUserGuideStrategy: ","lastClickTime: ${PrefsStore.getLong("SP_LAST_CLICK_LIBRARY_GUIDE_TIME", 0)}")
    }
}
