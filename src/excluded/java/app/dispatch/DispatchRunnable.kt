/*
 * Wraps a deferred call in one Runnable: [kind] picks the method, and [target] and [argument] are
 * cast to that method's parameter types only when run() executes. A caller must pair each kind
 * code with objects of the matching types, because a mismatch fails with ClassCastException on the
 * thread that runs the task, not when it is built. Most kinds pass straight to a static helper.
 * Kinds 8, 9, 10 and 12 carry their own logic inline. Kinds 8, 9 and 12 report failures through a
 * handler instead of throwing.
 */
package app.dispatch

import android.app.job.JobParameters
import android.content.Context
import android.content.SharedPreferences
import android.graphics.SurfaceTexture
import android.media.AudioTrack
import android.os.Bundle

import com.amazon.aps.ads.util.adview.ApsAdViewImpl
import com.amazon.aps.ads.util.adview.ApsAdViewWebBridge
import com.applovin.adview.AppLovinFullscreenActivity
import com.applovin.impl.r2_2
import com.applovin.impl.sdk.nativeAd.AppLovinNativeAdImpl
import com.applovin.mediation.adapters.AppLovinAdapterAdViewListener
import com.applovin.sdk.AppLovinAd
import com.facebook.appevents.h_2
import com.facebook.appevents.i_2
import com.facebook.appevents.j_2
import com.facebook.appevents.k_2
import com.facebook.appevents.s_2
import com.facebook.internal.o_2
import com.facebook.internal.p_2
import com.five_corp.ad.internal.movie.exoplayer.m_2
import com.five_corp.ad.internal.movie.exoplayer.n_2
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService
import com.google.android.exoplayer2.audio.AudioRendererEventListener
import com.google.android.exoplayer2.audio.DefaultAudioSink
import com.google.android.exoplayer2.util.ConditionVariable
import com.google.android.exoplayer2.util.NetworkTypeObserver
import com.google.android.exoplayer2.video.VideoRendererEventListener
import com.google.android.exoplayer2.video.VideoSize
import com.google.android.exoplayer2.video.spherical.SphericalGLSurfaceView
import com.google.common.cache.RemovalListener
import com.google.common.cache.RemovalListeners
import com.google.common.cache.RemovalNotification
import com.google.firebase.crashlytics.internal.metadata.UserMetadata
import com.google.firebase.perf.config.DeviceCacheManager
import com.ironsource.environment.thread.IronSourceThreadManager
import com.ironsource.sdk.controller.v_2
import com.drarania.purchase.PurchaseData
import com.drarania.purchase.PurchaseInitParameter
import com.drarania.purchase.restore.BaseRestoreProcessor
import com.drarania.purchase.restore.IPurchaseRestoreQueryListener
import com.drarania.purchase.restore.PurchaseRestoreManager
import com.drarania.purchase.restore.db.RestorePurchaseEntity
import com.yandex.div.core.expression.variables.DivVariableController

import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

// Runs one of several deferred calls, picked by [kind], with [target] and [argument] as its arguments.
class DispatchRunnable(@JvmField val kind: Int, @JvmField val target: Any?, @JvmField val argument: Any?) : Runnable {
    override fun run() {
        // Codes 0 through 28 each have their own branch. Any other value, including a negative
        // one, falls through to PurchaseRestoreManager.a at the end.
        when (kind) {
            0 -> (target as n_2).b(argument as m_2)
            // The argument must really be an Array<String>, because array casts are checked on the
            // JVM. An Array<Any> that holds only strings still fails here.
            1 -> DivVariableController.b(target as DivVariableController, argument as Array<String>)
            2 -> ApsAdViewImpl.e(target as ApsAdViewImpl, argument as String)
            3 -> ApsAdViewWebBridge.a(target as ApsAdViewWebBridge, argument as String)
            4 -> AppLovinFullscreenActivity.e(target as AppLovinFullscreenActivity, argument as Long)
            5 -> AppLovinFullscreenActivity.f(target as AppLovinFullscreenActivity, argument as r2_2)
            6 -> com.applovin.impl.sdk.nativeAd.b_2.e(
                target as com.applovin.impl.sdk.nativeAd.b_2,
                argument as AppLovinNativeAdImpl
            )
            7 -> AppLovinAdapterAdViewListener.a(target as AppLovinAdapterAdViewListener, argument as AppLovinAd)
            8 -> {
                val accessTokenAppId = target as com.facebook.appevents.a_2
                val appEvent = argument as com.facebook.appevents.d
                // When the guard on h_2's class reports true, the event is dropped silently:
                // nothing is added, flushed or scheduled.
                if (!h3.a_2.isObjectCrashing(h_2::class.java)) {
                    try {
                        h_2.c.addEvent(accessTokenAppId, appEvent)
                        // An immediate flush needs both a flush behavior other than EXPLICIT_ONLY
                        // and a count strictly above h_2.b. For example, if h_2.b were 100, a
                        // count of 100 would not flush and 101 would.
                        if (j_2.b.getFlushBehavior() != j_2.b_2.EXPLICIT_ONLY && h_2.c.getEventCount() > h_2.b) {
                            h_2.flushAndWait(com.facebook.appevents.n_2.EVENT_THRESHOLD)
                        } else if (h_2.e == null) {
                            h_2.e = h_2.d_3.schedule(h_2.f_3, 15L, TimeUnit.SECONDS)
                        }
                    } catch (throwable: Throwable) {
                        // A failure while adding, flushing or scheduling goes to handleThrowable
                        // with h_2's class instead of escaping run().
                        h3.a_2.handleThrowable(throwable, h_2::class.java)
                    }
                }
            }
            9 -> {
                val accessTokenAppId = target as com.facebook.appevents.a_2
                val appEvents = argument as s_2
                if (!h3.a_2.isObjectCrashing(h_2::class.java)) {
                    try {
                        // Uses the same guard and handler as kind 8, keyed to h_2's class even
                        // though the call is on i_2.
                        i_2.persistEvents(accessTokenAppId, appEvents)
                    } catch (throwable: Throwable) {
                        h3.a_2.handleThrowable(throwable, h_2::class.java)
                    }
                }
            }
            10 -> {
                val context = target as Context
                val logger = argument as k_2
                val params = Bundle()
                // classNames and keys are paired by index and each holds 11 entries, which the
                // loop range 0..10 relies on. Adding a kit means extending both arrays and the
                // range together.
                val classNames = arrayOf(
                    "com.facebook.core.Core", "com.facebook.login.Login", "com.facebook.share.Share",
                    "com.facebook.places.Places", "com.facebook.messenger.Messenger",
                    "com.facebook.applinks.AppLinks", "com.facebook.marketing.Marketing",
                    "com.facebook.gamingservices.GamingServices", "com.facebook.all.All",
                    "com.android.billingclient.api.BillingClient",
                    "com.android.vending.billing.IInAppBillingService"
                )
                val keys = arrayOf(
                    "core_lib_included", "login_lib_included", "share_lib_included",
                    "places_lib_included", "messenger_lib_included", "applinks_lib_included",
                    "marketing_lib_included", "gamingservices_lib_included", "all_lib_included",
                    "billing_client_lib_included", "billing_service_lib_included"
                )
                // One bit per kit class found on the classpath; logged again only when the set changes.
                var bitmask = 0
                for (index in 0..10) {
                    try {
                        // Each class that loads sets its key to 1 and its bit. For example, if
                        // only Core (index 0) and BillingClient (index 9) load, the bitmask is 1
                        // or 512, which gives 513. A missing class leaves no key in params at all,
                        // rather than a 0.
                        Class.forName(classNames[index])
                        params.putInt(keys[index], 1)
                        bitmask = bitmask or (1 shl index)
                    } catch (ignored: ClassNotFoundException) {
                    }
                }
                // Mode 0 is Context.MODE_PRIVATE.
                val sharedPreferences: SharedPreferences =
                    context.getSharedPreferences("com.facebook.sdk.appEventPreferences", 0)
                // The stored value defaults to 0, so on a first run where no kit class is found,
                // nothing is stored and the event is not logged.
                if (sharedPreferences.getInt("kitsBitmask", 0) != bitmask) {
                    // The new mask is written with apply(), which commits asynchronously, and this
                    // happens before logging. So the event goes out once for each change in the
                    // set of kits, not on every run.
                    sharedPreferences.edit().putInt("kitsBitmask", bitmask).apply()
                    logger.logEventImplicitly("fb_sdk_initialize", null, params)
                }
            }
            11 -> (target as p_2.b_2).onSuccess(argument as o_2)
            12 -> {
                val loginLogger = target as com.facebook.login.p_2
                val bundle = argument as Bundle
                // Guarded by the login class's own crash check. The bundle is passed as it is,
                // under a fixed event name.
                if (!h3.a_2.isObjectCrashing(com.facebook.login.p_2::class.java)) {
                    try {
                        loginLogger.b.logEventImplicitly("fb_mobile_login_heartbeat", bundle)
                    } catch (throwable: Throwable) {
                        h3.a_2.handleThrowable(throwable, com.facebook.login.p_2::class.java)
                    }
                }
            }
            13 -> JobInfoSchedulerService.a(target as JobInfoSchedulerService, argument as JobParameters)
            14 -> AudioRendererEventListener.EventDispatcher.c(
                target as AudioRendererEventListener.EventDispatcher,
                argument as String
            )
            // This helper receives the AudioTrack itself, not a DefaultAudioSink, along with the
            // ConditionVariable.
            15 -> DefaultAudioSink.a(target as AudioTrack, argument as ConditionVariable)
            16 -> NetworkTypeObserver.a(target as NetworkTypeObserver, argument as NetworkTypeObserver.Listener)
            17 -> VideoRendererEventListener.EventDispatcher.f(
                target as VideoRendererEventListener.EventDispatcher,
                argument as VideoSize
            )
            18 -> VideoRendererEventListener.EventDispatcher.j(
                target as VideoRendererEventListener.EventDispatcher,
                argument as String
            )
            19 -> VideoRendererEventListener.EventDispatcher.b(
                target as VideoRendererEventListener.EventDispatcher,
                argument as Exception
            )
            20 -> SphericalGLSurfaceView.b(target as SphericalGLSurfaceView, argument as SurfaceTexture)
            21 -> RemovalListeners.a(
                target as RemovalListener<Any?, Any?>,
                argument as RemovalNotification<Any?, Any?>
            )
            22 -> UserMetadata.b(target as UserMetadata, argument as List<Nothing>)
            23 -> DeviceCacheManager.a(target as DeviceCacheManager, argument as Context)
            // Here target is a Runnable, not a manager instance, and it goes to the helper
            // together with the CountDownLatch.
            24 -> IronSourceThreadManager.b(target as Runnable, argument as CountDownLatch)
            25 -> v_2.f(target as v_2, argument as String)
            // Kind 26 passes a listener as target, while kind 27 passes the processor itself.
            26 -> BaseRestoreProcessor.b(target as IPurchaseRestoreQueryListener, argument as RestorePurchaseEntity)
            27 -> BaseRestoreProcessor.a(target as BaseRestoreProcessor, argument as PurchaseData)
            // Kind 28 and the default branch both go to PurchaseRestoreManager. This branch takes
            // a PurchaseInitParameter, while every unmatched kind takes PurchaseData.
            28 -> PurchaseRestoreManager.c(target as PurchaseRestoreManager, argument as PurchaseInitParameter)
            else -> PurchaseRestoreManager.a(target as PurchaseRestoreManager, argument as PurchaseData)
        }
    }
}
