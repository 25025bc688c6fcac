package app.compare

import android.content.Context
import android.graphics.Bitmap
import android.os.AsyncTask
import android.provider.Settings
import android.text.TextUtils
import android.util.Log
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import adview.AdViewHandler
import app.ads4.LogUtil
import algorithm.AdShowManager
import app.game.JigsawPieceView
import app.login.callback.LoginFailureCallback
import app.puzzle.box.BoxScrollView
import com.android.billingclient.api.BillingResult
import com.facebook.AccessToken
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.drarania.auth.result.AuthError
import com.drarania.purchase.google.listener.proxy.GoogleAcknowledgePurchaseListenerProxy
import com.drarania.purchase.google.listener.proxy.GoogleBillingClientStateListenerProxy
import com.minovex.adsdk.common.MediationAdapter
import com.minovex.game.mobile.func.journey.widget.JourneyViewGroup
import com.smaato.sdk.core.violationreporter.AdQualityViolationReporter
import com.smaato.sdk.video.vast.widget.element.VastElementView
import io.bidmachine.media3.exoplayer.drm.DefaultDrmSessionManager
import io.oblatec.internal.d.g
import j2.i_2
import java.util.Timer
import java.util.TimerTask
import net.pubnative.lite.sdk.utils.HyBidAdvertisingId
import net.pubnative.lite.sdk.utils.PNBitmapDownloader
import net.pubnative.lite.sdk.views.endcard.HyBidEndCardView
import net.pubnative.lite.sdk.vpaid.CloseButtonListener
import util.DeviceInfo2
import log.Logger2
import adsdk.AdIdProvider
import adsdk.LoadCallback
import adsdk.SharedPrefsProxy
import yads.j5
import yads.l4_2
import yads.n7_2
import yads.rq2
import yads.x02
import yads.x22
import yads.xk2
import yads.yz1
import com.vallania.sdk.base.common.executor.p_2

/**
 * Runs one of several deferred actions on [target] with [argument]; [kind] selects the action.
 */
class BoundTask(val kind: Int, val target: Any, val argument: Any?) :
    Runnable {
    /**
     * The kind selects a branch, and target and argument are cast per branch. Any kind outside 0
     * to 28 falls to the DRM acquire branch.
     */
    override fun run() {
        when (kind) {
            0 -> x02.a(target as x02, argument as List<*>)
            1 -> x02.a(target as x02, argument as x22)
            2 -> x02.a(target as x02, argument as l4_2)
            3 -> xk2.a(target as xk2, argument as j5)
            4 -> xk2.a(target as n7_2, argument as xk2)
            5 -> xk2.a(target as xk2, argument as rq2)
            6 -> yz1.a(target as yz1, argument as j5)
            7 -> (target as LoginFailureCallback).onFailed(argument as AuthError)
            8 -> (target as AdShowManager).database.updateClickInfo(argument as String?)
            9 -> {
                val pieceView = target as JigsawPieceView
                val pieceHolder: RecyclerView.ViewHolder = argument as BoxScrollView.PieceViewHolder
                // Animator settings persist on a view across animate() calls. Clearing the delay
                // and listener keeps the reused holder's next animation from inheriting them.
                pieceView.isAnimating = false
                pieceHolder.itemView.animate().startDelay = 0L
                pieceHolder.itemView.animate().setListener(null)
            }

            10 -> lh.a_2.a(target as lh.a_2, argument)
            11 -> {
                val adViewHandler = target as AdViewHandler
                val callback = argument as Runnable?
                adViewHandler.inProgress.set(false)
                callback?.run()
            }

            12 -> g.a_2.d(target as g.a_2, argument as String?)
            13 -> {
                val viewIndexer = target as m2.e_2
                val indexingTask: TimerTask = argument as m2.e_2.c
                // Any previous timer is cancelled so that only one indexing timer runs. Clearing d
                // makes the next tree hash compare as new. The task runs at once and then every
                // 1000 ms. The inner catch logs Exceptions, and the outer one passes any other
                // Throwable to handleThrowable.
                if (!h3.a_2.isObjectCrashing(m2.e_2::class.java)) {
                    try {
                        try {
                            val previousTimer: Timer? = viewIndexer.c
                            previousTimer?.cancel()
                            viewIndexer.d = null
                            val timer = Timer()
                            timer.scheduleAtFixedRate(indexingTask, 0L, 1000L)
                            viewIndexer.c = timer
                        } catch (e: Exception) {
                            Log.e(m2.e_2.f_3, "Error scheduling indexing job", e)
                        }
                    } catch (e: Throwable) {
                        h3.a_2.handleThrowable(e, m2.e_2::class.java)
                    }
                }
            }

            14 -> {
                // Kind 14 reverses the roles of kind 13: target is the tree String and argument is
                // the indexer.
                val tree = argument.let { target as String }
                val viewIndexer = argument as m2.e_2
                if (!h3.a_2.isObjectCrashing(m2.e_2::class.java)) {
                    try {
                        val treeHash = com.facebook.internal.i0_2.md5hash(tree)
                        val currentAccessToken = AccessToken.n.getCurrentAccessToken()
                        // A request is built only when the hash is null or differs from d, so an
                        // unchanged tree is not sent again.
                        if (treeHash == null || treeHash != viewIndexer.d) {
                            viewIndexer.processRequest(
                                m2.e_2.e.buildAppIndexingRequest(
                                    tree, currentAccessToken, i_2.getApplicationId(), "app_indexing"
                                ), treeHash
                            )
                        }
                    } catch (e: Throwable) {
                        h3.a_2.handleThrowable(e, m2.e_2::class.java)
                    }
                }
            }

            15 -> AdQualityViolationReporter.a(target as AdQualityViolationReporter, argument as String?);
            16 -> VastElementView.g(target as VastElementView, argument as String?);
            17 -> {
                val fetchTask = target as n10.a_2.a_3
                val fetchListener = argument as h00.a_2
                // Cancellation and the failure callback happen only while the fetch is unfinished.
                // A completed fetch is never reported as failed.
                if(fetchTask.getStatus() != AsyncTask.Status.FINISHED) {
                    sz.i_2.debug("a", "Canceling advertising id fetching")
                    fetchTask.cancel(true)
                    fetchListener.adIdFetchFailure()
                }
            }

            18 -> {
                val context = target as Context
                val callback = argument as DeviceInfo2.GaidListener?
                val packageName = context.packageName
                // Packages ending in ".amz" read the id and the limit flag from secure settings,
                // and any nonzero limit value means tracking is limited. If a setting is missing,
                // the callback gets "unset" with the limit set to true.
                if (!TextUtils.isEmpty(packageName) && packageName.endsWith(".amz")) {
                    try {
                        val resolver = context.contentResolver
                        val enableDnt =
                            Settings.Secure.getInt(resolver, "limit_ad_tracking") != 0
                        val gaid = Settings.Secure.getString(resolver, "advertising_id")
                        callback?.onGaidGain(gaid, enableDnt)
                    } catch (e: Settings.SettingNotFoundException) {
                        e.printStackTrace()
                        callback?.onGaidGain("unset", true)
                    }
                } else {
                    try {
                        // getAdvertisingIdInfo blocks and throws if called on the main thread. Any
                        // failure reports "unset" with the limit set to true. If adInfo or
                        // callback is null, nothing is reported.
                        val adInfo = AdvertisingIdClient.getAdvertisingIdInfo(context)
                        if (adInfo != null && callback != null) {
                            callback.onGaidGain(adInfo.getId(), adInfo.isLimitAdTrackingEnabled())
                        }
                    } catch (e: Exception) {
                        Logger2.printStackTrace(e)
                        callback?.onGaidGain("unset", true)
                    }
                }
            }

            19 -> {
                val adIdProvider = target as AdIdProvider
                val context = argument as Context;

                try {
                    val adInfo = AdvertisingIdClient.getAdvertisingIdInfo(context)
                    // The id is always fetched, but it is stored and persisted under "adsdk_gaid"
                    // only when gaid is empty. An existing value is never overwritten.
                    if (TextUtils.isEmpty(adIdProvider.gaid))  {
                        adIdProvider.gaid = adInfo.getId()
                        LogUtil.logInfo("ADSDK_AdGaid", "requestGaid() update sp = " + adIdProvider.gaid);
                        // add to shared prefs
                        SharedPrefsProxy.getAdSdkSharedProxy(context).setString("adsdk_gaid", adIdProvider.gaid);
                    }
                } catch (ex: Exception) {
                    ex.printStackTrace()
                    LogUtil.logInfo("ADSDK_AdGaid", "getGaid()   excepion = " + ex.toString());
                }

            }

            20 -> {
                val initListener = target as MediationAdapter.InitListener
                val loadCallback = argument as LoadCallback
                // The load callback is told of success before the init result is sent.
                loadCallback.onSuccess();
                MediationAdapter.notifyInitResult(initListener.`this$0`, true, null);
            }

            21 -> {
                val journeyViewGroup = target as JourneyViewGroup
                val view = argument as View
                journeyViewGroup.updateView(view)
            }

            22 -> HyBidAdvertisingId.b(target as HyBidAdvertisingId, argument as HyBidAdvertisingId.Listener)

            23 -> PNBitmapDownloader.a(target as PNBitmapDownloader, argument as Bitmap?)
            24 -> PNBitmapDownloader.b(target as PNBitmapDownloader, argument as Exception)
            25 -> HyBidEndCardView.b(target as HyBidEndCardView, argument as CloseButtonListener)
            26 -> (target as p_2).a(argument)
            27 -> GoogleAcknowledgePurchaseListenerProxy.a(
                target as GoogleAcknowledgePurchaseListenerProxy,
                argument as BillingResult
            )

            28 -> GoogleBillingClientStateListenerProxy.b(
                target as GoogleBillingClientStateListenerProxy,
                argument as BillingResult
            )

            else -> {
                val drmSessionReference = target as DefaultDrmSessionManager.d
                val format = argument as io.bidmachine.media3.common.a_2
                val owner = drmSessionReference.`this$0`
                // A session is acquired only when owner.p is nonzero and the reference has not
                // been released through e. The reference is then added to n, the set that kind 22
                // in DispatchTask removes it from. checkNotNull throws if owner.t is null.
                if (owner.p != 0 && !drmSessionReference.e) {
                    drmSessionReference.c = owner.a(
                        bo.a_2.checkNotNull(owner.t),
                        drmSessionReference.b,
                        format,
                        false
                    )
                    owner.n.add(drmSessionReference)
                }
            }
        }
    }
}
