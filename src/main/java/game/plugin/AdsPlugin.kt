/*
 * Manages ads on the puzzle screen. A banner is requested when the screen is created and torn down
 * when the game completes or the activity is destroyed. Interstitials are requested at game start,
 * when locked pieces reach set counts, and when the app returns to the foreground. Every
 * interstitial request goes through showInterAds, which checks the cooldown, reports timing,
 * installs a close/show listener and then shows the ad, either at once or behind a short pre-ad
 * dialog. The piece-count and foreground paths share lastCompletedCount, which decides whether a
 * threshold has been crossed.
 */
package game.plugin

import app.modules.AdModule
import android.text.TextUtils
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.minovex.game.mobile.MyApplication
import com.minovex.game.mobile.bean.ColdStartInfo
import com.minovex.game.mobile.func.game.PuzzleNormalActivity
import com.minovex.game.mobile.utils.AdCloseListener
import com.minovex.game.mobile.utils.AdsUtil
import com.minovex.game.mobile.utils.AppForegroundState
import com.minovex.game.mobile.utils.EventReporter
import com.minovex.game.mobile.utils.TimeUtil as TimeUtils
import app.config2.AppPreferences
import app.config2.GameConfigManager
import app.dailytask.PreAdDialog
import app.grid.DeviceInfo2
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import log.Logger2
import app.base.PrefsStore
import app.res.ColorResources
import app.res.DrawableIds
import app.effect.ThemeSelectAbility
import app.dialog.action.BaseDialog

class AdsPlugin(val activity: PuzzleNormalActivity) : BasePlugin(activity) {
    /**
     * Keys are total piece counts (grid width squared), and values are the locked-piece counts at
     * which an interstitial may be requested. getValue throws for any piece count not listed here.
     * A 0 entry fires on the first lock, because lastCompletedCount starts at -1.
     */
    private val thresholdsByGridSize: HashMap<Int, IntArray> =
        hashMapOf(
            9 to intArrayOf(0),
            16 to intArrayOf(0),
            25 to intArrayOf(0),
            36 to intArrayOf(0),
            64 to intArrayOf(0),
            100 to intArrayOf(50),
            144 to intArrayOf(50, 100),
            225 to intArrayOf(50, 100, 150),
            400 to intArrayOf(75, 150, 225, 300)
        )
    /**
     * The locked-piece count seen at the previous check. A value of -1 means no check has happened
     * yet.
     */
    private var lastCompletedCount = -1
    /**
     * The first foreground emission seen while the activity is in front is ignored, so only later
     * returns request an ad.
     */
    private var skipNextForeground = true;

    /**
     * Set to true by the interstitial listener when an ad shows. Nothing here resets it.
     */
    var interAdsShown = false

    val isEverShowInterAds: Boolean
        get() = interAdsShown

    /**
     * Creates one UiShowExtra and hands that same instance to every plugin in pluginList that
     * implements EnterGameAdListener.
     */
    fun notifyEnterGameNoAds() {
        val uiShowExtra = UiShowExtra()
        activity.pluginList.forEach {
            if (it is EnterGameAdListener) it.onShowWhenEnterGameNoAdsOrAdsClosed(uiShowExtra)
        }
    }

    override fun onActivityCreate() {
        super.onActivityCreate()
        Logger2.e("tagOnCreate", "AdsPlugin onActivityCreate")
        // The banner is requested only while guidePlugin.startGameResult is null.
        if (activity.guidePlugin.startGameResult == null) {
            showBanner()
        }
    }


    override fun onActivityDestroy() {
        super.onActivityDestroy()
        // Clearing these slots means AdModule stops holding the listener built in showInterAds,
        // which captures this plugin and the caller's callbacks.
        AdModule.setADListener("interstitial", null)
        AdModule.setADListener("hint", null)
        AdModule.setADListener("mainPage", null)
        AdsUtil.destroyShowId()
        AdModule.destroy("mainPage")
        activity.binding.adBanner.removeAllViews()
    }

    override fun onChipLock(data: ChipLinkData) {
        super.onChipLock(data)
        if (GameConfigManager.gameConfigEntity.showInterAdsWithCertainPcs) {
            // Despite its name, this is the total piece count; for example, a width of 12 gives
            // 144.
            val gridWidth = activity.gameController.gridWidth * activity.gameController.gridWidth
            // Checking stops once every piece is locked, so the final lock never requests this ad.
            if (activity.gameController.gameInfo.solidSequence.size < gridWidth) {
                val thresholds = thresholdsByGridSize.getValue(gridWidth)
                if (lastCompletedCount < thresholds[thresholds.size - 1]) {
                    for (ths in thresholds) {
                        // Because of the break, at most one ad is requested per lock. With 144
                        // pieces (thresholds 50 and 100), going from 30 to 52 locked crosses 50. A
                        // jump from 30 to 120 also fires only once, because 120 is then stored and
                        // 100 counts as passed.
                        if (lastCompletedCount < ths && activity.gameController.gameInfo.solidSequence.size >= ths) {
                            showInterAds("jigsaw_certain_pcs",{
                            },{
                            })
                            break

                        }
                    }
                }
                // Updated on every lock before completion, whether or not an ad was requested.
                lastCompletedCount = activity.gameController.gameInfo.solidSequence.size
            }
        }

    }

    override fun onCompleteGame() {
        super.onCompleteGame()
        activity.binding.adBanner.visibility = View.GONE
        AdModule.destroy("mainPage")
        // removeAllViews runs only when the banner container actually has children.
        if (activity.binding.adBanner.childCount > 0) {
            activity.binding.adBanner.removeAllViews()
        }
    }


    override fun onThemeChanged(themeIndex: Int) {
        super.onThemeChanged(themeIndex)

        // Low-memory devices get the smaller logo drawables. In both branches,
        // ThemeSelectAbility.isLightTheme picks the light or dark variant.
        val isLowMemory = DeviceInfo2.instance.isLowMemory
        if (!isLowMemory) {
            activity.binding.jigsawSlogan.setImageResource(
                if (ThemeSelectAbility.isLightTheme(
                        themeIndex
                    )
                )
                    DrawableIds.logo_in_light
                else
                    DrawableIds.logo_in_dark
            )

        } else {
            activity.binding.jigsawSlogan.setImageResource(
                if (ThemeSelectAbility.isLightTheme(
                        themeIndex
                    )
                )
                    DrawableIds.logo_in_light_small
                else
                    DrawableIds.logo_in_dark_small
            )
        }

        activity.binding.flRclBg.setBackgroundColor(
            activity.resources.getColor(
                if (ThemeSelectAbility.isLightTheme(
                        themeIndex
                    )
                )
                    ColorResources.black_004
                else
                    ColorResources.white_004
            )
        )
    }

    override fun onUIShow() {
        super.onUIShow()
        // Both outcomes notify the enter-game listeners. They therefore run after the ad closes,
        // when no ad is ready, or when the cooldown blocks the ad.
        showInterAds(
            "jigsaw_start",
            {
                notifyEnterGameNoAds()
            },
            {
                notifyEnterGameNoAds()
            }
        )
        if (GameConfigManager.gameConfigEntity.showInterAfterForeground) {
            // Sets the baseline to the pieces already locked. For example, when resuming with 60
            // of 144 locked, the next lock at 61 no longer counts as crossing 50 from -1.
            lastCompletedCount = activity.gameController.gameInfo.solidSequence.size
            Logger2.e("frontObserve", "add observer")
            activity.lifecycleScope.launch {
                AppForegroundState.appForegroundState.collect { current ->
                    Logger2.e("frontObserve", "current = $current")
                    // Emissions that arrive while the activity is not in front neither show an ad
                    // nor use up the skip flag.
                    delay(30)
                    if (activity.isActivityOnFront) {
                        Logger2.e("frontObserve", "ActivityOnFront")
                        if (skipNextForeground) {
                            skipNextForeground = false
                        } else {
                            if (current) {
                                showInterAds(
                                    "jigsaw_foreground",
                                    {
                                    },
                                    {
                                    }
                                )
                            }
                        }
                    }
                }
            }
        }
    }

    fun showBanner() {
        Logger2.e("tagAds", "show banner")
        // When isFirstDayTime is true, the banner depends on the stored AF_STATUS value. Otherwise
        // it is shown unconditionally.
        val isCurrentDayFirstTime = TimeUtils.isFirstDayTime()
        if (isCurrentDayFirstTime) {
            var status = PrefsStore.getString("AF_STATUS", "")
            if (TextUtils.isEmpty(status)) {
                // Polls once per second until the value is non-empty. Because it runs in
                // lifecycleScope, polling stops if the activity is destroyed first.
                activity.lifecycleScope.launch {
                    // Wait until the attribution status is known, then show the banner for non-organic users
                    var afStatus = PrefsStore.getString("AF_STATUS", "")
                    while (TextUtils.isEmpty(afStatus)) {
                        delay(1000)
                        afStatus = PrefsStore.getString("AF_STATUS", "")
                    }
                    // Any value other than exactly "Organic" shows the banner.
                    if ("Organic" != afStatus) {
                        activity.binding.adBanner.visibility = View.VISIBLE
                        AdsUtil.showBanner(
                            "mainPage",
                            activity.binding.adBanner,
                            "mainPage"
                        )
                    }
                }
            } else {
                if ("Organic" != status) {
                    activity.binding.adBanner.visibility = View.VISIBLE
                    AdsUtil.showBanner(
                        "mainPage",
                        activity.binding.adBanner,
                        "mainPage"
                    )
                }
            }
        } else {
            activity.binding.adBanner.visibility = View.VISIBLE
            AdsUtil.showBanner(
                "mainPage",
                activity.binding.adBanner,
                "mainPage"
            )
        }
    }

    fun showInterAds(
        showPosition: String,
        onAdsCloseOrNoAds: () -> Unit,
        onAdsNotShouldShow: () -> Unit
    ) {
        // The first argument is true only for jigsaw_end. The cooldown passed in depends on
        // whether the stage is a journey game. When AdsUtil refuses, only onAdsNotShouldShow runs.
        if (AdsUtil.shouldShowInterAds(
                showPosition == "jigsaw_end",
                if (activity.gameController.stage.isJourneyGame()) GameConfigManager.gameConfigEntity.cdTimeInterAdsForJourney else GameConfigManager.gameConfigEntity.cdTimeInterAdsForNormal
            )
        ) {
            // Reports the milliseconds elapsed since the ad SDK init started, then clears the flag
            // so later requests skip this report.
            if (ColdStartInfo.firstShowInterAds) {
                EventReporter.sendAdCost(
                    (System.currentTimeMillis() - ColdStartInfo.adsdkInitStartTime).toInt(),
                    "first_inter_load_start"
                )
                ColdStartInfo.firstShowInterAds = false
            }
            // The same show id is used for the timing report, the readiness check and the show
            // call.
            val showId = AdModule.createShowId()
            EventReporter.sendIntersAdsShowTiming(showId, showPosition)
            // An ad that is not ready is handled like a closed ad, so the caller continues through
            // onAdsCloseOrNoAds.
            if (AdsUtil.isReady("interstitial", showPosition, showId)) {
                AdModule.setADListener(
                    "interstitial",
                    object : AdCloseListener() {
                        override fun onADClose(platform: String) {
                            super.onADClose(platform)
                            // The interstitial time is recorded on close, not on show, before the
                            // caller's continuation runs.
                            AppPreferences.updateInterAdsTime()
                            onAdsCloseOrNoAds()
                        }

                        override fun onADShow(platform: String) {
                            super.onADShow(platform)
                            interAdsShown = true
                        }
                    }
                )
                // Start, piece-count and foreground positions show PreAdDialog and wait 500 ms
                // before the ad. Any other position, such as jigsaw_end, shows the ad at once.
                when (showPosition) {
                    "jigsaw_certain_pcs", "jigsaw_start", "jigsaw_foreground" -> {
                        //Complete not show loading ad
                        try {
                            val dialog: BaseDialog = PreAdDialog(activity)
                            dialog.show()
                            MyApplication.mainHandler.postDelayed({
                                if (activity.isFinishing || activity.isDestroyed) return@postDelayed
                                AdsUtil.showInterAds(
                                    "interstitial",
                                    showPosition,
                                    showId!!
                                )
                                dialog.dismiss()
                            }, 500)
                        } catch (e: Exception) {
                            // The try covers only showing the dialog and posting the delayed
                            // block. A failure there is logged and the caller continues as if no
                            // ad were ready. Errors inside the delayed block occur later, outside
                            // this try.
                            FirebaseCrashlytics.getInstance().recordException(e)
                            onAdsCloseOrNoAds()
                        }
                    }
                    else -> {
                        AdsUtil.showInterAds(
                            "interstitial",
                            showPosition,
                            showId!!
                        )
                    }
                }
            } else {
                onAdsCloseOrNoAds()
            }
        } else {
            onAdsNotShouldShow()
        }
    }

}
