package velmetro

import app.ui.NullSafeAction
import adflow.AdFlow
import adflow.AdFlowRequest
import app.ads4.LogUtil
import adresult.AdError2
import app.adrevenue.MaxAdHelper
import adview.AdContainerView
import android.app.Activity
import android.app.Application
import android.content.IntentSender
import android.view.View
import androidx.fragment.app.FragmentActivity
import game.animation.CompletePageAnimator
import auth2.AuthLog
import bannerview.BannerAdView
import bidding.BidCompleteListener
import bidding.BidLoader
import bidding.BidPayload
import bidding.CacheStore
import bidding.NativeBidRequester
import bidresult.BidError
import callbacks.ValueConsumer
import app.core.ClickCallback
import codeless.CodelessController
import codeless.ViewTrigger
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdRevenueListener
import com.chartboost.sdk.events.ShowEvent
import com.chartboost.sdk.impl.bl_2
import com.chartboost.sdk.impl.f2_2
import com.chartboost.sdk.impl.m0_2
import com.chartboost.sdk.impl.x2_2
import com.five_corp.ad.AdLoader
import com.five_corp.ad.internal.context.b_2
import com.five_corp.ad.internal.context.h_2
import com.five_corp.ad.internal.context.j_2
import com.five_corp.ad.internal.context.p_2
import com.five_corp.ad.internal.context.s_2
import com.google.android.gms.auth.api.identity.BeginSignInResult
import com.google.android.gms.tasks.OnSuccessListener
import com.drarania.auth.google.LxGoogleAuthProvider
import com.minovex.adsdk.common.MediationAdapter
import com.minovex.adsdk.mediation.applovinmax.MaxAdapter
import com.minovex.game.mobile.MyApplication
import com.minovex.game.mobile.data.entity.StageBasicEntity
import com.minovex.game.mobile.data.entity.StageEntity
import com.minovex.game.mobile.func.MainActivity
import com.minovex.game.mobile.func.game.PuzzleNormalActivity
import com.minovex.game.mobile.func.game.bean.GlobalState
import com.minovex.game.mobile.widget.ScoreCompleteView
import com.my.target.c3_2
import com.my.target.h3_2
import com.my.target.l_2
import com.my.target.w3_2
import com.yandex.div.core.view2.BindingContext
import com.yandex.div.core.view2.divs.tabs.DivTabsBinder
import com.yandex.div.internal.widget.tabs.TabTitlesLayoutView
import com.vallania.sdk.base.common.executor.o_2
import com.vallania.sdk.base.common.mraid.t0_2
import crashguard.CrashGuard
import creative.VideoCreative
import extract.ParserFactory
import extract.StreamParser
import filters.Condition
import app.dispatch7.GamAdWrapper
import gamecomplete.DismissScoreRunnable
import gamecomplete.ScoreCompleteTask
import app.dailytask.EnterGameLoader
import io.bidmachine.NetworkAdUnit
import io.bidmachine.media3.exoplayer.source.d
import io.bidmachine.media3.exoplayer.source.m_2
import java.io.File
import mapping.ElementMapper
import mediadata.LoadInfo
import messages.MessageSupplier
import mraid.ExpandListener
import mraid.MraidPresenter
import mraid.VideoLauncher
import multisource.MultiSource
import multisource.MultiSourceAdapter
import nativead.NativeAdData
import nativecallback.NativeLoadCallback
import net.pubnative.lite.sdk.HyBid
import net.pubnative.lite.sdk.InterstitialActionBehaviour
import net.pubnative.lite.sdk.api.SDKConfigAPiClient
import net.pubnative.lite.sdk.vpaid.InvalidCTAUrlListener
import net.pubnative.lite.sdk.vpaid.vast.ViewControllerVast
import refresh.AutoRefresher
import ruledownload.RuleDownloader
import rules.RuleLoader
import rules.RuleModel
import sdkcore.SdkSettings
import app.task4.StageUnlockTask
import streams.StreamReceiver
import textparse.TextTrackParser
import app.executor.TaskExecutors
import upstream.UpstreamSource
import versioncheck.VersionChecker
import versions.VersionInfo
import visibility.VisibilityTracker
import waterfall.WaterfallLoader

/**
 * Forwards a callback to the captured [target] and [arg]; [kind] selects the
 * behaviour where one interface method is shared by several call sites.
 */
class CallbackDispatcher(
    @JvmField val kind: Int,
    @JvmField val target: Any?,
    @JvmField val arg: Any?
) : TabTitlesLayoutView.OnScrollChangedListener,
    ViewTrigger.ShakeListener,
    NullSafeAction,
    SDKConfigAPiClient.AtomConfigListener,
    InvalidCTAUrlListener,
    OnSuccessListener<Any?>,
    o_2,
    MessageSupplier,
    ClickCallback,
    bl_2.b_2,
    RuleDownloader.Callback,
    MultiSource,
    BidCompleteListener,
    b_2,
    p_2,
    MraidPresenter.DisplayListener,
    ExpandListener,
    CompletePageAnimator.AnimationEndListener,
    Condition,
    AutoRefresher.RefreshGate,
    MaxAdRevenueListener,
    ParserFactory,
    ValueConsumer,
    j_2,
    l_2.b_2 {

    /**
     * Every method casts target and arg to the types its call site was built with; a mismatch
     * throws ClassCastException.
     */
    override fun a_6(): Any? {
        return (target as t0_2).b(arg as String)
    }

    override fun accept(o1: Any?) {
        val dispatcher = target as m_2.a_2
        val loadInfo = arg as LoadInfo
        (o1 as m_2).onDownstreamFormatChanged(dispatcher.a, dispatcher.b, loadInfo)
    }

    override fun callback(z: Boolean) {
        val task = target as StageUnlockTask
        val item: StageBasicEntity = arg as StageEntity
        // Does nothing while GlobalState reports a game entry less than 500 ms ago.
        if (GlobalState.isEnterGameLessThan500ms()) {
            return
        }
        // requireActivity throws if the fragment is detached, and the cast throws unless the host
        // is MainActivity.
        val activity: FragmentActivity = task.fragment.requireActivity()
        val mainActivity = activity as MainActivity
        EnterGameLoader.startBackGroundTask(item.resource, mainActivity, item)
    }

    override fun canPerformRefresh(): Boolean {
        val adView = target as BannerAdView
        val tracker = arg as VisibilityTracker
        // A pending refresh request is one-shot: it is cleared and allows refresh even when hidden
        // or the screen is off.
        if (adView.refreshRequested) {
            adView.refreshRequested = false
            return true
        }
        // Without a pending request, refresh needs both visibility and a screen that is on.
        val screenOn = adView.powerManager.isScreenOn()
        return tracker.isVisibleForRefresh(adView) && screenOn
    }

    override fun createExtractors(): Array<StreamParser> {
        val source = target as d
        val format = arg as io.bidmachine.media3.common.a_2
        // Always exactly one parser, chosen by whether the factory supports this format.
        return arrayOf<StreamParser>(
            if (source.c.supportsFormat(format)) TextTrackParser(source.c.create(format), null) else d.b_2(format)
        )
    }

    override fun endAnimation() {
        when (kind) {
            // Kind 21 dismisses 40 ms later on the main handler; any other kind dismisses at once
            // on the calling thread.
            21 -> {
                val task = target as ScoreCompleteTask
                val activity = arg as PuzzleNormalActivity
                MyApplication.mainHandler.postDelayed(DismissScoreRunnable(task, activity), 40L)
            }
            else -> {
                val task = target as ScoreCompleteTask
                val view = arg as ScoreCompleteView
                task.accessDismissScore(view)
            }
        }
    }

    override fun execute(o1: Any?) {
        val flow = target as AdFlow
        val request = arg as AdFlowRequest
        val error = o1 as AdError2
        flow.resultHandler.onResult(request, error)
    }

    override fun expandDialogShown() {
        val presenter = target as MraidPresenter
        val listener = arg as MraidPresenter.DisplayListener?
        if (listener != null) {
            listener.onDisplayCompleted()
            presenter.adView.htmlCreative.mraidAdExpanded()
        }
    }

    override fun get(): Any? {
        when (kind) {
            // Kind 7 and 17 build their own log text; every other kind is treated as a version
            // downgrade.
            7 -> {
                val unit = target as NetworkAdUnit
                val wrapper = arg as GamAdWrapper
                // String.format uses the default locale.
                return String.format("reserveGAMAd (networkAdUnitId - %s, %s)", unit.id, wrapper)
            }
            17 -> {
                val loader = target as WaterfallLoader
                val message = arg as String
                return "(" + loader.tag + ") onWaterfallRequestFail - " + message
            }
            else -> {
                val from = target as VersionInfo
                val to = arg as VersionInfo
                val status = VersionChecker.status
                return "Downgrade detected: " + from + " -> " + to
            }
        }
    }

    override fun invalidCTAUrl() {
        ViewControllerVast.f(target as ViewControllerVast, arg as InterstitialActionBehaviour)
    }

    override fun onAdRevenuePaid(ad: MaxAd?) {
        val adapter: MediationAdapter = target as MaxAdapter
        val adUnitId = arg as String
        if (LogUtil.isShowLog()) {
            LogUtil.i(
                "ADSDK_ApplovinMax",
                "AppOpenAd onAdRevenuePaid " + adUnitId + " adValue\uff1a" + ad!!.revenue +
                    " Precision\uff1a" + ad.revenuePrecision
            )
        }
        // Runs whether or not logging is on; the log line above only adds detail.
        adapter.notifyADAction(1, adUnitId, adapter.placementFor(adUnitId), MaxAdHelper.getMediationCallbackBundle(ad, null))
    }

    override fun onAtomValueFetched(fetched: Boolean?) {
        HyBid.a(target as Application, arg as HyBid.InitialisationListener, fetched)
    }

    override fun onComplete(file: File) {
        val slave = target as RuleLoader.Slave
        val model = arg as RuleModel
        // Model and file are both set before onReady runs, so the callback sees a complete slave.
        slave.setModel(model)
        slave.setRuleFile(file)
        // A null onReady makes completion a silent store.
        val runnable = slave.onReady ?: return
        runnable.run()
    }

    override fun onDisplayCompleted() {
        val creative = target as VideoCreative
        val view: View = arg as AdContainerView
        VideoLauncher().playVideo(creative.videoUrl, view.context)
    }

    override fun onScrolled() {
        DivTabsBinder.c(target as DivTabsBinder, arg as BindingContext)
    }

    override fun onShake() {
        val settings = target as com.facebook.internal.o_2?
        val appId = arg as String?
        if (!CrashGuard.isObjectCrashing(CodelessController::class.java)) {
            try {
                // Null settings count as codeless events disabled.
                val codelessEnabled = settings != null && settings.codelessEventsEnabled
                val setupEnabled = SdkSettings.getCodelessSetupEnabled()
                if (codelessEnabled && setupEnabled) {
                    val controller = CodelessController.INSTANCE
                    if (!CrashGuard.isObjectCrashing(controller)) {
                        try {
                            // The flag makes the session task go to the executor at most once
                            // while it stays true.
                            if (!CodelessController.sessionCheckStarted) {
                                CodelessController.sessionCheckStarted = true
                                SdkSettings.getExecutor().execute(com.facebook.appevents.b_2(appId, 12))
                            }
                        } catch (e: Throwable) {
                            // Inner failures are recorded against the controller instance, not the
                            // class, so only that guard trips.
                            CrashGuard.handleThrowable(e, controller)
                        }
                    }
                }
            } catch (e: Throwable) {
                CrashGuard.handleThrowable(e, CodelessController::class.java)
                return
            }
        }
    }

    override fun onSuccess(o1: Any?) {
        val provider = target as LxGoogleAuthProvider
        val activity = arg as Activity
        val result = o1 as BeginSignInResult
        try {
            // The result returns to the activity under request code 2018, which its result handler
            // must match.
            activity.startIntentSenderForResult(result.pendingIntent.intentSender, 2018, null, 0, 0, 0)
        } catch (e: IntentSender.SendIntentException) {
            AuthLog.e("Couldn't start One Tap UI: " + e.localizedMessage)
            // A launch failure is reported to the provider as error 1002 with the exception
            // message.
            provider.notifyLoginFailed(1002, e.localizedMessage)
        }
    }

    override fun subscribe(receivers: Array<StreamReceiver>) {
        val upstream = target as UpstreamSource
        val mapper = arg as ElementMapper
        MultiSourceAdapter(upstream, mapper).subscribe(receivers)
    }

    @Suppress("UNCHECKED_CAST")
    override fun test(o1: Any?): Boolean {
        // True when o1 ranks at or above arg; with natural integer order and arg 5, 5 and 7 pass
        // and 4 fails.
        return (target as Comparator<Any?>).compare(o1, arg) >= 0
    }

    override fun a() {
        // Kinds 9 and 10 pick their handler; any other kind goes to the context handler.
        when (kind) {
            9 -> f2_2.a(target as f2_2, arg as ShowEvent)
            10 -> m0_2.a(target as m0_2, arg as x2_2)
            else -> com.five_corp.ad.internal.context.d.a(target as b_2, arg as h_2)
        }
    }

    override fun a(state: h_2) {
        (target as AdLoader).a(arg as com.five_corp.ad.i_2, state)
    }

    override fun a(signals: s_2) {
        (target as AdLoader).b(arg as AdLoader.CollectSignalCallback, signals)
    }

    override fun a(section: com.my.target.t_2, error: com.my.target.m_2) {
        (target as c3_2).b(arg as w3_2, section as h3_2, error)
    }

    override fun onComplete(payload: BidPayload, message: String?, error: BidError?) {
        when (kind) {
            // Kind 13 hands the result to the main thread; other kinds finish synchronously on the
            // calling thread.
            13 -> {
                val loader = target as BidLoader
                val params = arg as HashMap<*, *>
                TaskExecutors.getInstance()
                    .executeOnMainThread(androidx.media3.exoplayer.audio.i_2(loader, payload, params, message, error, 16))
            }
            else -> {
                val requester = target as NativeBidRequester
                val callback = arg as NativeLoadCallback
                val adData = NativeAdData.create(payload, requester.adUnitId, requester.config)
                // The cache id is stored under the requester's key before the callback runs.
                CacheStore.saveCacheId(adData.nativeCacheId, requester.cacheKey)
                callback.onComplete(adData, message, error)
            }
        }
    }
}
