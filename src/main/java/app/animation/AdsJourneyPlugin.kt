/*
 * Connects ad display to the game activity's lifecycle. On create it shows the banner and tries a
 * level_start interstitial. On destroy it sets a flag and clears both ad listeners. showInterAds
 * decides whether an interstitial is due and ready, then installs an AdCloseListener so the
 * caller's callback runs when the ad closes, or runs it at once when no ad shows. Theme changes
 * swap the slogan logo and the background colours.
 */
package app.animation

import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import androidx.lifecycle.lifecycleScope
import app.base.PrefsStore
import app.config2.GameConfigManager
import app.dailytask.PreAdDialog
import app.effect.ThemeSelectAbility
import app.grid.DeviceInfo2
import log.Logger2
import app.modules.AdModule
import app.res.ColorResources
import app.res.DrawableIds
import com.minovex.game.mobile.MyApplication
import com.minovex.game.mobile.bean.ColdStartInfo
import com.minovex.game.mobile.func.game.gameFunc.GameActivityInterface
import com.minovex.game.mobile.utils.AdsUtil
import com.minovex.game.mobile.utils.EventReporter
import com.minovex.game.mobile.utils.TimeUtil
import game.plugin.GameActivityObserver
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class AdsJourneyPlugin(val activity: GameActivityInterface): GameActivityObserver(activity) {
    /**
     * Created on first use in showBanner and passed to AdsUtil.showBanner as the banner container.
     */
    private val adBanner by lazy {
        FrameLayout(activity)
    }

    override fun onActivityCreate() {
        super.onActivityCreate()
        Logger2.e("tesw","AdsPlugin onActivityCreate")
        showBanner()
        // The empty callback means nothing waits on this first interstitial.
        showInterAds("level_start") { }
    }

    /**
     * Set in onActivityDestroy and read by the delayed main-thread steps in showInterAds, which
     * return early once it is true.
     */
    private var activityDestroyed = false

    override fun onActivityDestroy() {
        super.onActivityDestroy()
        activityDestroyed = true
        AdModule.setADListener("interstitial", null)
        AdModule.setADListener("hint", null)
        AdsUtil.destroyShowId()
    }

    override fun onThemeChanged(themeIndex: Int) {
        super.onThemeChanged(themeIndex)
        // Low-memory devices get the small logo variants; light or dark is chosen by the theme
        // index either way.
        if (!DeviceInfo2.instance.isLowMemory()) {
            activity.ownBinding.jigsawSlogan.setImageResource(
                if (ThemeSelectAbility.isLightTheme(themeIndex)) DrawableIds.logo_in_light
                else DrawableIds.logo_in_dark
            )
        } else {
            activity.ownBinding.jigsawSlogan.setImageResource(
                if (ThemeSelectAbility.isLightTheme(themeIndex)) DrawableIds.logo_in_light_small
                else DrawableIds.logo_in_dark_small
            )
        }

        activity.ownBinding.flRcl?.setBgColor(
            ThemeSelectAbility.getLighterColorArray()[themeIndex]
        )
        activity.ownBinding.flRclBg?.setBackgroundColor(
            activity.resources.getColor(
                if (themeIndex < 3) {
                    ColorResources.black_004
                } else {
                    ColorResources.white_004
                }
            )
        )
    }

    fun showBanner() {
        // Outside the first day the banner always shows; on the first day it shows only when the
        // stored AF_STATUS is not Organic.
        if (!TimeUtil.isFirstDayTime()) {
            adBanner.visibility = View.VISIBLE
            AdsUtil.showBanner("mainPage", adBanner, "mainPage")
        } else {
            val mAFStatus = PrefsStore.getString("AF_STATUS", "")
            if (TextUtils.isEmpty(mAFStatus)) {
                // The status is read once more after the delay, and a status that is still empty
                // also shows the banner, since "" is not "Organic".
                activity.lifecycleScope.launch {
                    delay(11000)
                    //11秒师兄未找到AF_STATUS显示Banner
                    if ("Organic" != PrefsStore.getString("AF_STATUS", "")) {
                        adBanner.visibility = View.VISIBLE
                        AdsUtil.showBanner("mainPage", adBanner, "mainPage")
                    }
                }
            } else {
                if ("Organic" != mAFStatus) {
                    adBanner.visibility = View.VISIBLE
                    AdsUtil.showBanner("mainPage", adBanner, "mainPage")
                }
            }
        }
    }

    fun showInterAds(showPosition: String, onAdsCloseOrNoAds: () -> Unit) {
        val isLevelEndPattern = showPosition == "level_end"
        val interval = GameConfigManager.gameConfigEntity.cdTimeInterAdsForNormal
        // An interstitial that is not due shows no ad, so the caller goes on at once.
        if (!AdsUtil.shouldShowInterAds(isLevelEndPattern, interval)) {
            onAdsCloseOrNoAds()
            return
        }

        // Only the first interstitial attempt reports the time since ad SDK init; clearing the
        // flag makes later calls skip it.
        if (ColdStartInfo.firstShowInterAds) {
            EventReporter.sendAdCost(
                (System.currentTimeMillis() - ColdStartInfo.adsdkInitStartTime).toInt(),
                "first_inter_load_start"
            )
            ColdStartInfo.firstShowInterAds = false
        }
        val showId = AdModule.createShowId()
        EventReporter.sendIntersAdsShowTiming(showId, showPosition)
        if (AdsUtil.isReady("interstitial", showPosition, showId)) {
            // At level start a PreAdDialog shows first, the ad is shown 500 ms later, and the
            // dialog is dismissed 500 ms after that.
            if (showPosition == "level_start") {
                PreAdDialog(activity).apply {
                    show()
                }.also { dialog ->
                    MyApplication.mainHandler.postDelayed({
                        if (activityDestroyed) return@postDelayed
                        // The listener is set before the ad is shown so the close event reaches
                        // this caller's callback.
                        AdModule.setADListener(
                            "interstitial",
                            AdCloseListener(this@AdsJourneyPlugin, onAdsCloseOrNoAds)
                        )
                        AdsUtil.showInterAds("interstitial", showPosition, showId!!)
                        MyApplication.mainHandler.postDelayed({
                            if (!activityDestroyed) dialog.dismiss()
                        }, 500L)
                    }, 500L)
                }
            } else {
                AdModule.setADListener("interstitial", AdCloseListener(this, onAdsCloseOrNoAds))
                AdsUtil.showInterAds("interstitial", showPosition, showId!!)
            }
        } else {
            //广告没准备好
            onAdsCloseOrNoAds()
        }
    }
}
