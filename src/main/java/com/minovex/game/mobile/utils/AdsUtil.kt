/*
 * Gates and starts ad loading and display through AdModule, and keeps the show ids that tie a
 * reward ad's timing report to its later show. The interstitial check runs in a fixed order: VIP,
 * the rating prompt, whether any game was entered or finished, a cooldown from AppPreferences,
 * then the session and completion counts from GameConfigManager. showInterAds sets a stored flag
 * that later lets the session check pass at once. showRewardVideo shows the hint ad, or a toast on
 * failure, and starts a coroutine that completes the reward itself when the listener never gets a
 * callback.
 */
package com.minovex.game.mobile.utils

import android.text.TextUtils
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.modules.AdModule
import app.base.PrefsStore
import app.base.StringUtils
import billing.subscribe.VipManager
import com.minovex.game.mobile.MyApplication
import com.minovex.game.mobile.func.game.bean.GlobalState
import com.minovex.game.mobile.widget.IToast
import app.config2.AppPreferences
import app.config2.GameConfigManager
import app.grid.DeviceInfo2
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.res.R

object AdsUtil {
    /**
     * Shared by createNewId, the two timing methods and showRewardVideo, which passes it to
     * AdModule for every kind except "daily_reward"; destroyShowId clears it so the next timing
     * call makes a fresh id.
     */
    @JvmField var hintShowId: String? = null
    @JvmField var dailyBonusShowId: String? = null

    @JvmStatic
    fun createDailyBonusId(): String? {
        dailyBonusShowId = AdModule.createShowId()
        return dailyBonusShowId
    }

    @JvmStatic
    fun createNewId(): String? {
        hintShowId = AdModule.createShowId()
        return hintShowId
    }

    @JvmStatic
    fun destroyShowId() {
        hintShowId = null
    }

    /**
     * Makes an id and reports the "hint_0_click" timing only when no id is held, so repeated calls
     * before destroyShowId report once.
     */
    @JvmStatic
    fun handleCoverHint0Timing() {
        if (StringUtils.isEmpty(hintShowId)) {
            hintShowId = AdModule.createShowId()
            EventReporter.sendAdShowTiming(hintShowId, "hint", "reward", "hint_0_click")
        }
    }

    /**
     * Same steps and same event values as handleCoverHint0Timing.
     */
    @JvmStatic
    fun handleHint0Timing() {
        if (StringUtils.isEmpty(hintShowId)) {
            hintShowId = AdModule.createShowId()
            EventReporter.sendAdShowTiming(hintShowId, "hint", "reward", "hint_0_click")
        }
    }

    @JvmStatic
    fun isReady(placementId: String?, position: String?, showId: String?): Boolean {
        return AdModule.isReady(placementId, position, showId)
    }

    @JvmStatic
    fun isValid(placementId: String?, position: String?): Boolean {
        return AdModule.isValid(placementId, position)
    }

    @JvmStatic
    fun loadBannerAds() {
        if (DeviceInfo2.getInstance().isNotShowBannerAdsDevice) {
            return
        }
        // On the first day the load depends on the stored attribution status. An empty status
        // retries after 12 s, and that delayed call loads without checking the status again.
        // "Organic" skips the load, and any other value loads at once. Later days always load.
        if (TimeUtil.isFirstDayTime()) {
            val afUid = PrefsStore.getString("AF_STATUS", "")
            if (TextUtils.isEmpty(afUid)) {
                // Attribution status not known yet, try again later
                MyApplication.mainHandler.postDelayed(::loadMainPageBanner, 12000)
            } else if ("Organic" != afUid) {
                AdModule.load("mainPage")
            }
        } else {
            AdModule.load("mainPage")
        }
    }

    private fun loadMainPageBanner() {
        AdModule.load("mainPage")
    }

    @JvmStatic
    fun shouldShowInterAds(from: Boolean): Boolean {
        return shouldShowInterAds(from, GameConfigManager.gameConfigEntity.cdTimeInterAdsForNormal)
    }

    @JvmStatic
    fun shouldShowInterAdsInSession(from: Boolean): Boolean {
        // The stored SP_EVER_SHOW_INTER_ADS flag skips both counts. Otherwise, with
        // sessionCountForInterAds = 3, two sessions give false, and three sessions need at least
        // gameCompleteCountForInterAds finished games.
        if (GlobalState.everFinishCount >= 1 || GlobalState.everEntryGame) {
            if (PrefsStore.getBoolean("SP_EVER_SHOW_INTER_ADS", false)) {
                return true
            }
            val totalSessionCount = GameConfigManager.totalSessionCount
            val gameConfigEntity = GameConfigManager.gameConfigEntity
            if (totalSessionCount < gameConfigEntity.sessionCountForInterAds) {
                return false
            } else {
                val everFinishCount = GlobalState.everFinishCount
                val gameConfigEntity2 = GameConfigManager.gameConfigEntity
                return everFinishCount >= gameConfigEntity2.gameCompleteCountForInterAds
            }
        }
        return false
    }

    @JvmStatic
    fun showRewardVideo(
        activity: AppCompatActivity,
        listener: RewardVideoAdListener,
        from: String
    ): Job? {
        // VIP users get the reward and close callbacks at once, and no job is returned, so callers
        // must allow null.
        if (VipManager.getInstance().isVIP) {
            listener.onRewardedVideoCompleted(from)
            listener.onADClose(from)
            return null
        }
        var realType = from
        if (from == "unlock_pic") {
            realType = "pic_unlock"
        }

        // Only "daily_reward" uses the daily bonus id; every other source uses the hint id.
        val showId = if (from == "daily_reward") dailyBonusShowId else hintShowId
        var flag = false
        // Falls back to completing the reward if the ad platform never calls back
        val job = activity.lifecycleScope.launch {
            delay(3000)
            // The observer is added only if no callback came within 3 s. It removes itself on the
            // first resume either way, so the fallback gets one chance.
            if (!listener.hasCallback) {
                activity.lifecycle.addObserver(object : DefaultLifecycleObserver {
                    override fun onResume(owner: LifecycleOwner) {
                        super.onResume(owner)
                        activity.lifecycleScope.launch {
                            delay(1000)
                            // flag turns true 30 s after launch, so the fallback fires only when
                            // that resume's 1 s check comes at least 30 s in. Cancelling the
                            // returned job before then also stops flag from being set.
                            if (!listener.hasCallback && flag) {
                                EventReporter.sendT30RewardAds(
                                    listener.hasCallback,
                                    listener.isRewardVideoComplete
                                )
                                if (!listener.isRewardVideoComplete) {
                                    listener.onRewardedVideoCompleted("platform")
                                }
                                listener.onADClose("platform")
                            }
                        }
                        activity.lifecycle.removeObserver(this)
                    }
                })
            }
            delay(27000)
            flag = true
        }

        AdModule.setADListener("hint", listener)
        // When the ad is not ready, "claim_bonus" is still rewarded and closed, and other sources
        // only see a toast. A reload of "hint" is then requested in both cases.
        if (AdModule.isReady("hint", realType, showId)) {
            EventTracker.watchAds(1)
            AdModule.show("hint", realType, showId)
        } else {
            if (realType == "claim_bonus") {
                listener.onRewardedVideoCompleted(realType)
                listener.onADClose(realType)
            } else {
                IToast.showLong(R.string.connect_error)
            }
            AdModule.load("hint")
        }
        return job
    }

    fun showBanner(sceneName: String?, adContainer: ViewGroup?, type: String?) {
        if (DeviceInfo2.getInstance().isNotShowBannerAdsDevice) return
        if (VipManager.getInstance().isVIP) return
        AdModule.showBanner(sceneName, adContainer, type)
    }

    fun showInterAds(placementId: String, position: String?, showId: String) {
        AdModule.show(placementId, position, showId)
        // Once this flag is set, shouldShowInterAdsInSession returns true for any later session
        // after a game was entered or finished.
        if (!PrefsStore.getBoolean("SP_EVER_SHOW_INTER_ADS", false)) {
            PrefsStore.setBoolean("SP_EVER_SHOW_INTER_ADS", true)
        }
    }

    @JvmStatic
    fun shouldShowInterAds(from: Boolean, cd: Long): Boolean {
        // The checks are ordered cheapest first, and any failing gate returns false before the
        // cooldown and session counts are read.
        if (VipManager.getInstance().isVIP) {
            return false
        }
        if (from && GlobalState.shouldRateSecond) {
            return false
        }
        if (!GlobalState.everEntryGame && GlobalState.everFinishCount == 0) {
            return false
        }
        if (!AppPreferences.isValidInterAdsTime(cd)) {
            return false
        }
        return shouldShowInterAdsInSession(from)
    }
}
