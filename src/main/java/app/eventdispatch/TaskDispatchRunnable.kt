package app.eventdispatch

import android.os.Bundle
import android.util.Log
import androidx.compose.material.ripple.RippleHostView
import androidx.constraintlayout.helper.widget.Carousel
import androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector
import androidx.media3.exoplayer.video.CompositingVideoSinkProvider
import androidx.room.InvalidationTracker
import androidx.work.CoroutineWorker
import app.claim.DailyTaskDialog
import app.crashshield.CrashShieldHandler
import app.dailytask.ChallengeBonusDialog
import app.dailytask.DailyBonusDialog
import app.dailytask.DailyRewardDialog
import app.network.NetworkTypeObserver
import com.applovin.adview.AppLovinFullscreenActivity
import com.applovin.impl.communicator.CommunicatorMessageImpl
import com.applovin.impl.communicator.MessagingServiceImpl
import com.applovin.impl.sdk.g
import com.applovin.mediation.nativeAds.MaxNativeAdView
import com.applovin.mediation.nativeAds.adPlacer.MaxAdPlacer
import com.appsflyer.AFLogger
import com.facebook.appevents.h_2
import com.facebook.appevents.n_2
import com.facebook.appevents.u_2
import com.facebook.internal.i0_2
import com.facebook.internal.k_2
import com.facebook.internal.p_2
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkInitializer
import com.my.target.common.views.StarsRatingView
import com.smaato.sdk.richmedia.mraid.interactor.MraidInteractor
import com.yandex.div.internal.widget.tabs.ViewPagerFixedSizeLayout

/**
 * Runs one of several deferred actions on [payload], selected by [opcode].
 */
class TaskDispatchRunnable(
    val payload: Any?,
    val opcode: Int,
) : Runnable {

    /**
     * Each opcode casts payload to one fixed type, so a payload of any other type throws
     * ClassCastException before any work is done. Opcodes outside 0..28, negatives included, take
     * the else branch.
     */
    override fun run() {
        when (opcode) {
            0 -> {
                val em = payload as EventManager
                // A throw from one listener ends the loop, so the listeners after it are not
                // called. The throwable is only printed and not rethrown, so the thread that runs
                // this keeps going.
                try {
                    for (i in em.listeners) {
                        i.onEngagement()
                    }
                } catch (e: Throwable) {
                    e.printStackTrace()
                }
            }
            1 -> {
                (payload as StarsRatingView).a();
            }
            2 -> {
                RippleHostView.a(payload as RippleHostView)
            }
            3 -> {
                Carousel.a(payload as Carousel)
            }
            4 -> {
                DefaultAnalyticsCollector.Q(payload as DefaultAnalyticsCollector)
            }
            5 -> {
                CompositingVideoSinkProvider.a(payload as CompositingVideoSinkProvider)
            }
            6 -> {
                InvalidationTracker.a(payload as InvalidationTracker)
            }
            7 -> {
                CoroutineWorker.a(payload as CoroutineWorker)
            }
            8 -> {
                (payload as DailyTaskDialog).dismiss()
            }
            9 -> {
                (payload as ViewPagerFixedSizeLayout).requestLayout()
            }
            10 -> {
                val rbr = payload as NetworkTypeObserver.WeakListener
                // The listener is held weakly. If it has already been collected, this change is
                // dropped without notice.
                val listener = rbr.listenerRef.get()
                if (listener != null) {
                    // networkType is read when this runs, not when it was posted, so the listener
                    // gets the value current at delivery.
                    listener.onNetworkTypeChanged(rbr.outer.networkType)
                }
            }
            11 -> {
                (payload as DailyRewardDialog).dismiss()
            }
            12 -> {
                (payload as DailyBonusDialog).dismiss()
            }
            13 -> {
                (payload as ChallengeBonusDialog).dismiss()
            }
            14 -> {
                (payload as MraidInteractor).handleVisibilityParamsCheck()
            }
            15 -> {
                AppLovinFullscreenActivity.d(payload as AppLovinFullscreenActivity)
            }
            16 -> {
                MessagingServiceImpl.d(payload as CommunicatorMessageImpl)
            }
            17 -> {
                com.applovin.impl.sdk.b_2.a(payload as com.applovin.impl.sdk.b_2)
            }
            18 -> {
                g.a(payload as g)
            }
            19 -> {
                com.applovin.impl.sdk.network.b_2.d(payload as com.applovin.impl.sdk.network.b_2)
            }
            20 -> {
                MaxNativeAdView.c(payload as MaxNativeAdView)
            }
            21 -> {
                MaxAdPlacer.c(payload as MaxAdPlacer)
            }
            22 -> {
                AFLogger.a(payload as Function1<*, *>)
            }
            23 -> {
                val flushContainer = payload as n_2
                // Once CrashShieldHandler marks h_2 as crashing, the flush is skipped entirely.
                // Any throwable from the flush goes to CrashShieldHandler under h_2 and is not
                // rethrown.
                if (!CrashShieldHandler.isObjectCrashing(h_2::class.java)) {
                    try {
                        h_2.flushAndWait(flushContainer)
                    } catch (e: Throwable) {
                        CrashShieldHandler.handleThrowable(e, h_2::class.java)
                    }
                }
            }
            24 -> {
                val userData = payload as Bundle
                val u = u_2.a
                if (!CrashShieldHandler.isObjectCrashing(u_2::class.java)) {
                    try {
                        // If the flag is unset, the code logs a warning and still goes on after
                        // calling u.b(), so setUserData never fails for being called too early.
                        if (!u_2.d.get()) {
                            Log.w(u_2.b, "initStore should have been called before calling setUserData")
                            u.b()
                        }

                        u.d(userData)

                        // Both maps are serialized to JSON strings under fixed keys, and only
                        // after u.d(userData) has run. Renaming a key stops this path from writing
                        // to the old one.
                        u.e("com.facebook.appevents.UserDataStore.userData",
                            i0_2.mapToJsonStr(u_2.e));
                        u.e("com.facebook.appevents.UserDataStore.internalUserData",
                            i0_2.mapToJsonStr(u_2.f));

                    } catch (e: Throwable) {
                        // This is the same guard as opcode 23, keyed to u_2.
                        CrashShieldHandler.handleThrowable(e, u_2::class.java)
                    }
                }
            }
            25 -> {
                k_2.e(payload as k_2)
            }
            26 -> {
                (payload as com.facebook.internal.n_2.a_2).onCompleted()
            }
            27 -> {
                (payload as p_2.b_2).onError()
            }
            28 -> {
                WorkInitializer.b(payload as WorkInitializer)
            }
            else -> {
                // The payload must be the exoplayer2 collector, which is a different type from the
                // media3 collector used by opcode 4.
                com.google.android.exoplayer2.analytics.DefaultAnalyticsCollector.h0(
                    payload as com.google.android.exoplayer2.analytics.DefaultAnalyticsCollector
                )
            }
        }
    }
}
