package app.dispatch6

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.graphics.Paint
import android.net.Uri
import android.view.AttachedSurfaceControl
import android.view.SurfaceView
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.ads4.AdError2
import app.ads4.LogUtil
import app.ads4.MainThread2
import app.adconfig.AdPriceManager
import app.animation.DismissTask
import app.base.StringUtils
import app.dailytask.PreAdDialog
import app.dispatch7.AdLoadCallback
import app.dispatch7.AdShowCallback
import app.dispatch7.GamAdPreloader
import app.dispatch7.GamAdWrapper
import app.dispatch7.GamShowableAd
import app.failure.AdFailure
import app.game.Counter
import app.game.JigsawPieceView
import app.logging.Logger2
import app.res.DimenRes
import app.tasks.AnimEndAction
import app.util.Checks
import adsdk.LoadCallback
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.QueryProductDetailsResult
import com.five_corp.ad.AdLoader
import com.inmobi.ads.InMobiAdRequestStatus
import com.inmobi.media.A3
import com.inmobi.media.Ao
import com.inmobi.media.Bj
import com.inmobi.media.Ik
import com.inmobi.media.Tk
import com.inmobi.media.core.config.models.AdConfig
import com.inmobi.media.g1_2
import com.inmobi.media.gi_2
import com.inmobi.media.ho_2
import com.inmobi.media.l1_2
import com.inmobi.media.la_2
import com.inmobi.media.xa_2
import com.inmobi.media.yj_2
import com.inmobi.unifiedId.InMobiUnifiedIdInterface
import com.drarania.purchase.google.listener.proxy.GoogleConsumePurchaseListenerProxy
import com.drarania.purchase.google.listener.proxy.GoogleProductDataListenerProxy
import com.drarania.purchase.google.listener.proxy.GooglePurchaseDataListenerProxy
import com.drarania.purchase.google.listener.proxy.GooglePurchasesUpdatedListenerProxy
import com.minovex.adsdk.common.MediationAdapter
import com.minovex.adsdk.core.config.model.AdPrice
import com.minovex.game.mobile.MyApplication
import com.minovex.game.mobile.retrofit.bean.BannerBean
import com.minovex.game.mobile.utils.AdsUtil
import com.minovex.game.mobile.widget.rank.AppStartupTask
import com.smaato.sdk.nativead.repository.NativeAdRepository
import com.vallania.sdk.flow.model.ComponentError
import ad.config.AdPriceClient
import featured.JigsawBannerAdapter
import io.bidmachine.AdsFormat
import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function1
import net.pubnative.lite.sdk.UserAgentProvider
import org.json.JSONObject
import game.plugin.RotateGestureListener

/**
 * Runs one of several deferred calls, selected by [kind], on the three captured arguments.
 */
class DispatchRunnable(
    val receiver: Any?,
    val kind: Int,
    val firstArg: Any?,
    val secondArg: Any?
) : Runnable {

    /**
     * Generic casts such as List<Purchase>? and Function0/Function1 are unchecked because of
     * erasure, so a wrong element or function type fails later, at first use.
     */
    @Suppress("UNCHECKED_CAST")
    override fun run() {
        // The meaning of each argument depends on kind. A kind that does not match its arguments
        // fails with ClassCastException only when run() executes, not when the task is built. Any
        // kind above 28 falls through to the last branch.
        when (kind) {
            0 -> {
                val self = receiver as LoadRequest
                val listener = firstArg as FailureListener
                // The failure is reported against the enclosing object, not the request itself.
                listener.onFailure(self.outer, secondArg as Throwable)
            }
            1 -> {
                val self = receiver as MediationAdapter.a
                val callback = firstArg as LoadCallback
                val error = secondArg as AdError2
                callback.onError(error)
                // The external callback receives the error before the adapter's own handling is
                // invoked with false.
                MediationAdapter.a(self.outer, false, error)
            }
            2 -> {
                UserAgentProvider.a(
                    receiver as UserAgentProvider,
                    firstArg as Context,
                    secondArg as SharedPreferences
                )
            }
            3 -> {
                GoogleConsumePurchaseListenerProxy.a(
                    receiver as GoogleConsumePurchaseListenerProxy,
                    firstArg as BillingResult,
                    secondArg as String
                )
            }
            4 -> {
                GoogleProductDataListenerProxy.a(
                    receiver as GoogleProductDataListenerProxy,
                    firstArg as BillingResult,
                    secondArg as QueryProductDetailsResult
                )
            }
            5 -> {
                GooglePurchaseDataListenerProxy.a(
                    receiver as GooglePurchaseDataListenerProxy,
                    firstArg as BillingResult,
                    secondArg as List<Purchase>?
                )
            }
            6 -> {
                GooglePurchasesUpdatedListenerProxy.a(
                    receiver as GooglePurchasesUpdatedListenerProxy,
                    firstArg as BillingResult,
                    secondArg as List<Purchase>?
                )
            }
            7 -> {
                val dispatcher = receiver as io.bidmachine.media3.exoplayer.drm.b_2.a_2
                val listener = firstArg as io.bidmachine.media3.exoplayer.drm.b_2
                val error = secondArg as Exception
                // The error is forwarded together with the two values held by the dispatcher.
                listener.onDrmSessionManagerError(dispatcher.a, dispatcher.b, error)
            }
            8 -> {
                io.oblatec.internal.f.g.a_2.c(
                    receiver as io.oblatec.internal.f.g.a_2,
                    firstArg as io.oblatec.internal.f.g,
                    secondArg as Exception
                )
            }
            9 -> {
                val bean = receiver as BannerBean
                val adapter = firstArg as JigsawBannerAdapter
                val holder = secondArg as JigsawBannerAdapter.BannerHolder
                if (!StringUtils.isEmpty(bean.desc)) {
                    val titleTv: TextView = (holder as JigsawBannerAdapter.TitleHolder).titleTv
                    val desc: String = bean.desc
                    val dimension = titleTv.resources.getDimension(DimenRes.dp_24)
                    titleTv.setTextSize(0, dimension)
                    val paint: Paint = titleTv.paint
                    // The paint gets the base size and typeface before measuring, because
                    // measureText depends on both.
                    paint.textSize = dimension
                    if (MyApplication.getInstance() != null) {
                        paint.typeface = MyApplication.getInstance().rubikFont.rubikMedium
                    }
                    val width = titleTv.width.toFloat()
                    if (!StringUtils.isEmpty(desc)) {
                        // Shrink the text so that its widest word still fits on one line
                        var widest = width
                        // Words are split on single spaces. Repeated spaces yield empty words that
                        // measure 0 and never win.
                        for (word in desc.split(" ")) {
                            val measured = paint.measureText(word)
                            // Because widest starts at the view width, shrinking happens only when
                            // some word is wider than the view.
                            if (measured > widest) {
                                widest = measured
                            }
                        }
                        if (widest > width) {
                            // Unit 0 is TypedValue.COMPLEX_UNIT_PX. Example: a 300 px view, a 400
                            // px widest word and a 72 px base size give 300 * 0.98 / 400 * 72 =
                            // 52.92 px. The 0.98 factor leaves a 2% margin.
                            titleTv.setTextSize(0, width * 0.98f / widest * dimension)
                        }
                    }
                }
            }
            10 -> {
                val cache = receiver as GamAdPreloader.AdCache
                val callback = firstArg as GamAdPreloader.OnAdLoadedCallback
                val adFormat = secondArg as AdsFormat
                // The callback runs before its entry is removed. The removal holds cache.lock, and
                // a format with no entry list is skipped.
                callback.run()
                val key = callback.key
                synchronized(cache.lock) {
                    val entries = cache.adsByFormat[adFormat]
                    if (entries != null) {
                        entries.remove(key)
                    }
                }
            }
            11 -> {
                val wrapper = receiver as GamAdWrapper
                val context = firstArg as Context
                val listener: AdLoadCallback = secondArg as GamAdPreloader.OnAdLoadedCallback.LoadListener
                try {
                    // The state is set before the call, so it already reads Loading if loadAd
                    // throws. The exception is reported to the listener rather than thrown out of
                    // run().
                    wrapper.state = GamAdWrapper.State.Loading
                    wrapper.loadAd(context, listener)
                } catch (t: Throwable) {
                    Logger2.w(t)
                    listener.onAdLoadFailed(wrapper, AdFailure.throwable("Exception loading InternalGAM object", t))
                }
            }
            12 -> {
                val ad = receiver as GamShowableAd
                val activity = firstArg as Activity
                val callback = secondArg as AdShowCallback
                try {
                    // The state is set before showing, and any throwable goes to
                    // callback.onAdShowFailed instead of escaping.
                    ad.state = GamAdWrapper.State.Showing
                    ad.showAd(activity, callback)
                } catch (t: Throwable) {
                    Logger2.w(t)
                    callback.onAdShowFailed(AdFailure.throwable("Exception showing InternalGAM object", t))
                }
            }
            13 -> {
                val manager = receiver as AdPriceManager
                val configJson = firstArg as String
                val callback = secondArg as AdPriceManager.PriceFailCallback?
                try {
                    val prices: Map<String, AdPrice> = AdPriceClient(manager.adSdkConfig).requestConfig(configJson)
                    // The fetched prices are handed to the UI thread through AnimEndAction kind 8.
                    // A request or parse failure is only logged when callback is null.
                    MainThread2.runOnUiThread(AnimEndAction(8, manager, prices))
                } catch (t: Throwable) {
                    LogUtil.logInfo("ADSDK_AdPriceManager", "getRemoteAdPrice fail: $t")
                    callback?.onFail(t)
                }
            }
            14 -> {
                val level = receiver as String?
                val type = firstArg as String?
                val dialog = secondArg as PreAdDialog
                // type must be non-null here, while level may be null.
                AdsUtil.showInterAds("interstitial", level, type!!)
                // The dialog is dismissed on a fixed 300 ms delay after the interstitial is
                // requested, independent of when the ad closes.
                MyApplication.mainHandler.postDelayed(DismissTask(dialog, 1), 300L)
            }
            15 -> {
                val counter = receiver as Counter
                val view: View = firstArg as JigsawPieceView
                val listener = secondArg as RotateGestureListener
                // Cleanup happens only once the count is zero or below. Clearing the animation
                // listener and resetting the rotating flag share the counter's monitor.
                if (counter.count <= 0) {
                    synchronized(counter) {
                        view.animate().setListener(null)
                        listener.setRotating(false)
                    }
                }
            }
            16 -> {
                val syncHelper = receiver as io.bidmachine.media3.ui.d.e_2
                val surfaceView = firstArg as SurfaceView
                val frameInvoker = secondArg as Runnable
                val surfaceControl: AttachedSurfaceControl? = surfaceView.rootSurfaceControl
                // Without an attached root surface control, nothing in this branch runs, including
                // frameInvoker.
                if (surfaceControl != null) {
                    val syncGroup = androidx.media3.ui.l_2.a()
                    syncHelper.a = syncGroup
                    // checkState throws if the surface control cannot be added to the new sync
                    // group.
                    Checks.checkState(syncGroup.add(surfaceControl, AppStartupTask(20)))
                    // The frame callback runs only after the surface control has joined the sync
                    // group.
                    frameInvoker.run()
                    androidx.media3.ui.m_2.b(surfaceControl, androidx.media3.ui.a_2.a())
                }
            }
            17 -> {
                A3.a(receiver as A3, firstArg as ViewGroup, secondArg as Ao)
            }
            18 -> {
                Ik.a(receiver as l1_2, firstArg as Ik, secondArg as InMobiAdRequestStatus)
            }
            19 -> {
                Tk.b(receiver as InMobiUnifiedIdInterface, firstArg as JSONObject?, secondArg as Error?)
            }
            20 -> {
                ho_2.a(receiver as AdConfig.WebAssetCacheConfig, firstArg as ho_2, secondArg as Context)
            }
            21 -> {
                l1_2.a(receiver as l1_2, firstArg as Function0<Unit>, secondArg as Function1<Any?, Unit>)
            }
            22 -> {
                la_2.a(receiver as la_2, firstArg as gi_2, secondArg as Context)
            }
            23 -> {
                la_2.a(receiver as la_2, firstArg as g1_2, secondArg as Context)
            }
            24 -> {
                xa_2.a(receiver as gi_2, firstArg as xa_2, secondArg as String)
            }
            25 -> {
                yj_2.a(receiver as Bj, firstArg as ImageView, secondArg as Pair<*, *>)
            }
            26 -> {
                (receiver as AdLoader).b(
                    firstArg as com.five_corp.ad.i_2,
                    secondArg as com.five_corp.ad.internal.context.h_2
                )
            }
            27 -> {
                NativeAdRepository.s(receiver as NativeAdRepository, firstArg as Uri, secondArg as ImageView)
            }
            28 -> {
                (receiver as com.vallania.sdk.flow.i_2).a(firstArg as String, secondArg as ComponentError)
            }
            else -> {
                (receiver as com.five_corp.ad.internal.s_2).a(
                    firstArg as com.five_corp.ad.internal.context.g,
                    secondArg as com.five_corp.ad.internal.l_2
                )
            }
        }
    }
}
