package app.callbacks2

import android.app.Activity
import android.view.View

import com.five_corp.ad.AdLoader
import com.five_corp.ad.FiveAdErrorCode
import com.five_corp.ad.internal.view.G
import com.five_corp.ad.internal.z_2
import com.minovex.game.mobile.func.MainActivity
import com.minovex.game.mobile.func.setting.SettingActivity
import com.minovex.game.mobile.widget.bottomtab.CommonBottomBarView
import com.almevia.msp.api.MSPInitListener
import com.almevia.msp.api.MSPInitStatus
import com.yandex.div.core.view2.divs.widgets.DivPagerView
import com.yandex.div.internal.widget.indicator.PagerIndicatorView

import io.bidmachine.ContextProvider
import io.bidmachine.nativead.view.VideoPlayerActivity

import net.pubnative.lite.sdk.db.OnDatabaseResetListener
import net.pubnative.lite.sdk.prefs.SessionImpressionPrefs

import org.prebid.mobile.rendering.utils.broadcast.local.EventForwardingLocalBroadcastReceiver

import ad.audio.VolumeObserver
import ad.broadcast.EventHandler
import ad.display.AdEventListener
import ad.events.EventRelay
import ad.interstitial.BrowserAdView
import ad.interstitial.InterstitialDialog
import ad.interstitial.VideoAdView
import ad.logging.AdLogger
import ad.measurement.ObstructionInfo
import ad.measurement.VisibilityInfo
import ad.video.VideoAdController
import ad.visibility.VisibilityTracker
import adsdk.LoadCallback
import app.ads4.LogUtil
import app.ads4.MainThread2
import app.base.PrefsStore
import app.callbacks.Callback2
import app.complete.CompleteGamePresenter
import app.config5.ConfigFetcher
import usertag.ConfigResult
import app.config5.PendingTask
import app.effect.LargePicToggle
import app.effect.ThemeSelectAbility
import app.event.ThemeChangeEvent
import app.logging.MessageLogger
import app.logs.LogHelper
import app.msp.InitResultRunnable
import app.provider.ValueProvider
import app.remoteconfig.RemoteConfigLoader
import app.request.RequestTask
import app.resources.ViewIds
import app.sound2.SoundManager
import app.ui.UiAction
import app.util2.LogUtils
import media.cache.CacheFiller
import media.extractor.ExtractorProvider
import media.offline.RequirementsMonitor
import media.player.PlayerTag
import media.repository.RepositoryFactory
import media.source.ExtractorAdapter
import media.storage.MediaCacheProvider
import sdk.core.ActivityLifecycleTracker
import util.Strings

/**
 * Forwards each callback to [target]; [int_kind] picks the branch where one callback serves several sources.
 */
class CallbackAdapter(
    val target: Any,
    val int_kind: Int
) : ValueProvider,
    EventForwardingLocalBroadcastReceiver.a_2, com.five_corp.ad.j_2, CommonBottomBarView.OnTabSelectedListener,
    OnDatabaseResetListener, com.five_corp.ad.internal.ad_report.b_2, com.five_corp.ad.internal.view.a_2,
    com.five_corp.ad.internal.view.b_2, ConfigFetcher.OnSuccessListener, MessageLogger, RequirementsMonitor.Listener,
    CacheFiller.ProgressListener, VolumeObserver.Listener, com.vallania.sdk.flow.model.c, AdEventListener,
    VisibilityTracker.Listener, Callback2, DivPagerView.OnItemsUpdatedCallback,
    io.bidmachine.media3.exoplayer.source.p_2.a_2, EventRelay.Listener, com.five_corp.ad.internal.context.k_2,
    com.five_corp.ad.internal.time.b_2, MSPInitListener, RequestTask.ErrorListener {

    /**
     * Every method casts target to the one type its callback serves; a target of another type
     * throws ClassCastException when that callback fires.
     */
    override fun a(completion: Int): Int {
        val changeAllBack = target as z_2
        return changeAllBack.a(completion)
    }

    override fun callback() {
        val ability = target as ThemeSelectAbility
        // Falls back to -1 when no theme is stored, and that value is still applied and recorded.
        val theme = PrefsStore.getInt("SP_GAME_THEME_BG", -1)
        ability.gameView.notifyThemeChange(theme)
        ability.setSelect(false)
        val recorder = ability.gameView.recorder
        // With no recorder the event is not recorded, but the theme change and deselect above
        // still happen. toShort keeps only the low 16 bits, so -1 stays -1.
        recorder?.appendEvent(ThemeChangeEvent(theme.toShort()))
    }

    override fun createProgressiveMediaExtractor(playerTag: PlayerTag): io.bidmachine.media3.exoplayer.source.p_2 {
        val playerFactory = target as ExtractorProvider
        return ExtractorAdapter(playerFactory)
    }

    override fun get(): Any? {
        // Kind 0 builds a repository over the application-context cache manager; every other kind
        // returns the appended string.
        return when (int_kind) {
            0 -> {
                val context = target as ContextProvider
                val appContext = context.applicationContext
                val cacheManager = MediaCacheProvider.getMediaFileCacheManager(appContext)
                RepositoryFactory.INSTANCE.createRepository(cacheManager)
            }
            else -> Strings.append((target as VideoPlayerActivity).b, "VideoPlayerActivity started, position: ")
        }
    }

    override fun log(config: String?) {
        val task = target as RemoteConfigLoader
        LogUtils.log("GRT_ConfigLoader", "getRemoteConfig: $config")
    }

    override fun onComplete(status: MSPInitStatus, message: String?) {
        val callback = target as LoadCallback
        // Success posts its result to the UI thread; failure goes to the IO thread carrying the
        // message, which may be null.
        if (status == MSPInitStatus.SUCCESS) {
            LogUtil.i("ADSDK_MspAdapter", "init msp success: ")
            MainThread2.runOnUiThread(InitResultRunnable(callback, 1))
        } else {
            // The joined failure text is built only when logging is shown.
            if (LogUtil.isShowLog()) {
                LogHelper.logJoined("init msp fail: ", message, "ADSDK_MspAdapter")
            }
            MainThread2.runOnIOThread(PendingTask(1, callback, message))
        }
    }

    override fun onDatabaseReset() {
        val containerState = target as SessionImpressionPrefs
        containerState.nukePrefs()
    }

    override fun onDeviceVolumeChanged(volume: Float?) {
        val adapter = target as VideoAdController
        adapter.executeAudioVolumeChange(volume)
    }

    override fun onError(p: FiveAdErrorCode) {
        // Kinds 2, 3 and 4 pick reward, native and interstitial; any other kind, including 0, is
        // treated as a banner callback.
        when (int_kind) {
            2 -> (target as AdLoader.LoadRewardAdCallback).onError(p)
            3 -> (target as AdLoader.LoadNativeAdCallback).onError(p)
            4 -> (target as AdLoader.LoadInterstitialAdCallback).onError(p)
            else -> {
                val reloadAd = target as AdLoader.LoadBannerAdCallback
                reloadAd.onError(p)
            }
        }
    }

    override fun onEvent(event: AdEventListener.Event) {
        val adActivity = target as InterstitialDialog
        // On SHOWN the overlay views are registered as obstructions: close and skip as CLOSE_AD,
        // the rest as OTHER with a description.
        if (event == AdEventListener.Event.SHOWN) {
            val controller = adActivity.adController
            val closeView = adActivity.findViewById<View>(ViewIds.iv_close_interstitial)
            val skipView = adActivity.findViewById<View>(ViewIds.iv_skip)
            val countDownView = adActivity.findViewById<View>(ViewIds.rl_count_down)
            val learnMoreView = adActivity.findViewById<View>(ViewIds.tv_learn_more)
            // The navigation bar sits outside the dialog content, so it is looked up from the root
            // view.
            val navigationBar = closeView.rootView.findViewById<View>(android.R.id.navigationBarBackground)
            val obstructions = arrayOf(
                ObstructionInfo(closeView, ObstructionInfo.Purpose.CLOSE_AD, null),
                ObstructionInfo(skipView, ObstructionInfo.Purpose.CLOSE_AD, null),
                ObstructionInfo(countDownView, ObstructionInfo.Purpose.OTHER, "CountDownTimer"),
                ObstructionInfo(learnMoreView, ObstructionInfo.Purpose.OTHER, "Action button"),
                ObstructionInfo(navigationBar, ObstructionInfo.Purpose.OTHER, "Bottom navigation bar")
            )
            controller.addObstructions(*obstructions)
            return
        }
        if (event == AdEventListener.Event.CLOSED) {
            // An already closed interstitial only tracks the close; otherwise the transaction
            // state is reset before the listener hears of it.
            if (adActivity.adController.isInterstitialClosed()) {
                adActivity.adController.trackCloseEvent()
                return
            }
            adActivity.adController.resetTransactionState()
            adActivity.listener.onAdClosed(adActivity)
            return
        }
        if (event == AdEventListener.Event.MUTE) {
            adActivity.adController.mute()
            return
        }
        if (event == AdEventListener.Event.UNMUTE) {
            adActivity.adController.unmute()
        }
    }

    override fun onItemsUpdated() {
        val pagerIndicatorView = target as PagerIndicatorView
        PagerIndicatorView.a(pagerIndicatorView)
    }

    override fun onProgress(contentLength: Long, bytesDownloaded: Long, bytesCached: Long) {
        // Without a progress callback the update is dropped.
        val callback = (target as io.bidmachine.media3.exoplayer.offline.d).f ?: return
        // Unknown (-1) or zero length reports -1.0 and avoids dividing by zero; 250 of 1000 bytes
        // gives 25.0.
        callback.onProgress(
            contentLength,
            bytesDownloaded,
            if (contentLength != -1L && contentLength != 0L) bytesDownloaded * 100.0f / contentLength else -1.0f
        )
    }

    override fun onRequirementsStateChanged(watcher: RequirementsMonitor, i: Int) {
        val manager = target as io.bidmachine.media3.exoplayer.offline.b_2
        manager.b(watcher, i)
    }

    override fun onSuccess(config: ConfigResult, info: ConfigFetcher.FetchInfo) {
        val storage = target as ActivityLifecycleTracker
        storage.setConfig(config, info)
    }

    /**
     * The click sound plays and true is returned whether or not byUser is set.
     */
    override fun onTabSelected(k: Int, byUser: Boolean): Boolean {
        val main = target as MainActivity
        SoundManager.getInstance().playClick()
        main.setCurrentIndex(k, false)
        main.currentTab = k
        return true
    }

    override fun onVisibilityChanged(info: VisibilityInfo) {
        val enabledCallback = target as VideoAdView
        val visible = info.isVisible()
        // The first visible report while playback has not started starts playback and skips
        // applyVisibility; every other report forwards visibility.
        if (visible && enabledCallback.isInState(VideoAdView.State.PLAYBACK_NOT_STARTED)) {
            enabledCallback.play()
            AdLogger.debug("d", "handleVisibilityChange: auto show " + enabledCallback.adState)
            return
        }
        enabledCallback.applyVisibility(visible)
    }

    override fun a() {
        // Kinds 8 and 10 call their own controllers; any other kind passes target to the static
        // l_2.a.
        when (int_kind) {
            8 -> {
                val controller = target as com.five_corp.ad.internal.ad.j_2
                controller.a()
            }
            10 -> {
                val controller = target as G
                controller.a()
            }
            else -> {
                val callback = target as com.five_corp.ad.internal.context.k_2
                com.five_corp.ad.internal.context.l_2.a(callback)
            }
        }
    }

    override fun onError() {
        val activity: Activity = target as SettingActivity
        // The action runs on the settings activity's UI thread.
        activity.runOnUiThread(UiAction(9))
    }

    override fun a(report: com.five_corp.ad.internal.l_2) {
        val callback = target as com.five_corp.ad.internal.context.c
        callback.a(report)
    }

    override fun a(s: String, o: Any?) {
        val holder = target as com.vallania.sdk.flow.components.endcard.e_2
        holder.a(s, o)
    }

    override fun callback(state: Boolean) {
        // Kind 12 fades the overlay to fully transparent over 800 ms; any other kind deselects the
        // toggle.
        when (int_kind) {
            12 -> androidx.media3.extractor.a_2.t(
                (target as CompleteGamePresenter).activity.binding.overlay.animate().alpha(0.0f).setDuration(800L)
            )
            else -> {
                val endCardView = target as LargePicToggle
                endCardView.setSelect(false)
            }
        }
    }

    override fun onEvent(event: String?) {
        when (int_kind) {
            1 -> (target as EventHandler).handle(event)
            else -> {
                val browserAdView = target as BrowserAdView
                // Only the browser-close event acts; other strings are ignored, and a null event
                // never matches because the constant is on the left.
                if ("org.prebid.mobile.rendering.browser.close" == event) {
                    browserAdView.onBrowserClosed()
                }
            }
        }
    }
}
