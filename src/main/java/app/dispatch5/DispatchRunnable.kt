package app.dispatch5

import android.view.View

import androidx.appcompat.app.AppCompatActivity

import com.facebook.GraphRequest
import com.facebook.internal.i0_2
import com.facebook.internal.z_2
import com.minovex.game.mobile.widget.shadow.CombinedShadowView
import com.smaato.sdk.core.util.Objects
import com.smaato.sdk.video.vast.model.VastBeaconEvent
import com.smaato.sdk.video.vast.vastplayer.VastVideoPlayerModel
import com.yandex.div.core.view2.animations.DivTransitionHandler
import com.vallania.sdk.base.common.f1_2

import io.bidmachine.media3.exoplayer.audio.DefaultAudioSink

import j2.p_2

import bitmap.BitmapUtils
import bitmap.ResultCallback

import app.game.StarShadowView

import checker.VisibilityChecker
import exposure.IExposureInfo
import tracking.VisibilityTrackerOption
import tracking.VisibilityTrackerState

import kotlin.UninitializedPropertyAccessException
import kotlin.jvm.internal.y0_2
import kotlin.ranges.IntRange

import org.json.JSONArray
import org.json.JSONObject

import game.plugin.Haptics

import tx.w_2

import app.auth.LoginDialog
import app.analytics.event.BarrageShowEvent
import app.game.effects.BarrageView
import app.game.effects.CollectBarView
import app.modules.AnalyzeModule
import app.sound2.SoundManager

import yads.bc2
import yads.dd0
import yads.e43
import yads.ek0
import yads.ep1
import yads.f43
import yads.fd0
import yads.fp1
import yads.if_
import yads.kb0
import yads.l23
import yads.oh0
import yads.oh3
import yads.rb3
import yads.sp2
import yads.t62
import yads.u61
import yads.v62
import yads.zc0

/**
 * [Runnable] that performs one of several actions on [target], chosen by [kind].
 */
class DispatchRunnable(@JvmField val target: Any?, @JvmField val kind: Int) : Runnable {
    /**
     * Kind values outside 0 to 28 all fall to the last branch. In every branch, target must be of
     * the cast type or a ClassCastException is thrown.
     */
    override fun run() {
        when (kind) {
            0 -> {
                val runnable = target as VisibilityTracker
                val isImmediately = runnable.isImmediately
                val view = runnable.viewReference.get()
                // Once the view is gone, polling stops for good.
                if (view == null) {
                    runnable.stopVisibilityCheck()
                    return
                }
                if (!runnable.isTrackingFinished() || isImmediately) {
                    val trackers = runnable.visibilityCheckers
                    var trackerObj: VisibilityChecker
                    var exposureInfo: IExposureInfo?
                    var isViewVisible: Boolean
                    var visibilityTrackerOption: VisibilityTrackerOption
                    var visibilityTrackerState: VisibilityTrackerState
                    var trackerImpressionImmediately: Boolean
                    for (element in trackers) {
                        trackerObj = element
                        trackerImpressionImmediately = false
                        // The scheduled flag is cleared on every pass so the check after the loop
                        // posts exactly one follow-up run.
                        runnable.isVisibilityScheduled = false
                        exposureInfo = trackerObj.checkViewExposure(view)
                        isViewVisible = trackerObj.isVisible(view, exposureInfo)
                        visibilityTrackerOption = trackerObj.getVisibilityTrackerOption()
                        if (isViewVisible) {
                            // The start time is recorded only on the first visible pass, so later
                            // visible passes do not restart the timer.
                            if (!trackerObj.hasBeenVisible()) {
                                trackerObj.setStartTimeMillis()
                            }
                            if (trackerObj.hasRequiredTimeElapsed()) {
                                // The impression is reported as immediate only on the first pass
                                // after the required time has elapsed. The tracked flag set next
                                // makes later passes report false.
                                trackerImpressionImmediately = !visibilityTrackerOption.isImpressionTracked()
                                visibilityTrackerOption.setImpressionTracked(true)
                            }
                        }
                        visibilityTrackerState = VisibilityTrackerState(
                            visibilityTrackerOption.getEventType(),
                            exposureInfo,
                            isViewVisible,
                            trackerImpressionImmediately
                        )
                        if (runnable.visibilityTrackerListener != null) {
                            runnable.visibilityTrackerListener!!.onVisibilityChanged(visibilityTrackerState)
                        }
                    }
                    // The condition is evaluated again after the listeners run, rather than
                    // reusing the earlier result. Polling repeats every 200 ms while it holds.
                    if (!runnable.isTrackingFinished() || isImmediately) {
                        if (!runnable.isVisibilityScheduled) {
                            runnable.isVisibilityScheduled = true
                            runnable.handler.postDelayed(runnable.visibilityRunnable, 200L)
                        }
                    }
                }
            }
            1 -> (target as PeldaTixPlugin).getCreativeModel().trackDisplayAdEvent(BoardClearTextAnimatorListener.CLICK)
            2 -> {
                LoginDialog(
                    target as AppCompatActivity,
                    com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.n_2(25),
                    com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.n_2(26),
                    1,
                ).show()
            }
            3 -> {
                val model = target as VastVideoPlayerModel
                // The viewable-impression beacon is fired before the listener is told. With no
                // listener, only the beacon fires.
                model.c(VastBeaconEvent.SMAATO_VIEWABLE_IMPRESSION)
                Objects.onNotNull(model.c.get()) { eventListener ->
                    eventListener.onImpression(null)
                }
            }
            4 -> DivTransitionHandler.a(target as DivTransitionHandler)
            5 -> (target as f1_2).a()
            6 -> {
                val utils = target as BitmapUtils
                val filePath = utils.getFilePath()
                utils.submit(filePath, 1028, ResultCallback(filePath, 5))
                // The resource is released only after submit has been called with the file path.
                utils.resource.release()
            }
            7 -> {
                val scv = target as CombinedShadowView
                scv.setVisibility(View.GONE)
            }
            8 -> {
                for (star in (target as StarShadowView).starList) {
                    // The stars are faded to transparent over 500 ms, not removed, so they keep
                    // their place in starList.
                    star.animate().alpha(0f).setDuration(500).start()
                }
            }
            9 -> {
                val bv = target as BarrageView
                // The show flag is cleared before the view is hidden, and the end_show event
                // carries the picture and text ids of the barrage being ended.
                bv.show = false
                bv.binding.getRoot().setVisibility(View.GONE)
                val event = BarrageShowEvent()
                event.setType("end_show")
                event.setPicId(bv.picId)
                event.setTextId(bv.textId)
                AnalyzeModule.sendEvent(event)
            }
            10 -> {
                val bar = target as CollectBarView
                // The increment is guarded by the bar's monitor so concurrent runs do not lose
                // counts. The count text is refreshed afterwards so it shows the new value.
                synchronized(bar) { bar.ownedCount++ }
                SoundManager.getInstance().playCollect()
                Haptics.instance.vibrate(Haptics.VibrateStyle.VERY_WEK)
                bar.setTvCount()
            }
            11 -> (target as com.vallania.sdk.base.common.banner.j_2).h()
            12 -> {
                val sink = target as DefaultAudioSink
                // Once j0 reaches 300000 the listener is notified once and the count restarts at
                // zero. A value of 299999 triggers nothing.
                if (sink.j0 >= 300000) {
                    sink.t.onSilenceSkipped()
                    sink.j0 = 0
                }
            }
            13 -> (target as io.oblatec.internal.c.a_2).e()
            14 -> {
                val graphRequest = target as GraphRequest
                val logTag = p_2.DEVELOPER_ERRORS
                val cloudBridgeEnabledConsent = p_2.APP_EVENTS
                val cloudBridge = l2.f.a
                var capiJsonRequestEvents: List<Map<String, Any>>? = null
                val graphPathComponents = graphRequest.getGraphPath()?.split("/")
                // The graph path must split into exactly two parts. Anything else, or a null path,
                // is logged and nothing is appended or sent.
                if (graphPathComponents == null || graphPathComponents.size != 2) {
                    z_2.d.log(logTag, "CAPITransformerWebRequests", "\n GraphPathComponents Error when logging: \n%s", graphRequest)
                    return
                }
                val capiJsonRequestUrl: String
                // If the credentials are not initialized yet, the request is logged and dropped
                // before any event reaches the buffer.
                run {
                    try {
                        capiJsonRequestUrl = cloudBridge.`getCredentials$facebook_core_release`().getCloudBridgeURL() + "/capi/" + cloudBridge.`getCredentials$facebook_core_release`().getDatasetID() + "/events"
                    } catch (e: UninitializedPropertyAccessException) {
                        z_2.d.log(logTag, "CAPITransformerWebRequests", "\n Credentials not initialized Error when logging: \n%s", e)
                        return
                    }
                }
                val dataDictionary = graphRequest.getGraphObject()
                if (dataDictionary != null) {
                    val dataMap: MutableMap<String, Any?> = i0_2.convertJSONObjectToHashMap(dataDictionary).toMutableMap()
                    // The request tag becomes the custom_events entry. A missing tag throws
                    // instead of being sent as null.
                    val customEvents = graphRequest.getTag()
                        ?: throw NullPointerException("null cannot be cast to non-null type kotlin.Any")
                    dataMap["custom_events"] = customEvents
                    val requestDataString = StringBuilder()
                    for (key in dataMap.keys) {
                        requestDataString.append(key).append(" : ").append(dataMap[key]).append(System.getProperty("line.separator"))
                    }
                    z_2.d.log(
                        cloudBridgeEnabledConsent,
                        "CAPITransformerWebRequests",
                        "\nGraph Request data: \n\n%s \n\n",
                        requestDataString,
                    )
                    capiJsonRequestEvents = l2.e_2.a.`conversionsAPICompatibleEvent$facebook_core_release`(dataMap)
                }
                // Nothing is appended or sent when there is no graph object or the conversion
                // yields null.
                if (capiJsonRequestEvents == null) {
                    return
                }
                cloudBridge.`appendEvents$facebook_core_release`(capiJsonRequestEvents)
                // At most 10 buffered events go out per request. With 23 buffered, indices 0 to 9
                // are sent and 13 stay; with 4 buffered, all 4 are sent and the buffer empties.
                var cutOffIndex = 10
                if (cloudBridge.`getTransformedEvents$facebook_core_release`().size < 10) {
                    cutOffIndex = cloudBridge.`getTransformedEvents$facebook_core_release`().size
                }
                val cutoffEvents = cloudBridge.`getTransformedEvents$facebook_core_release`().slice(IntRange(0, cutOffIndex - 1))
                // The sent events are cleared from the front of the shared buffer only after being
                // copied by slice, so each event is sent once and later ones keep their order.
                cloudBridge.`getTransformedEvents$facebook_core_release`().subList(0, cutOffIndex).clear()
                val _capiJSON = JSONArray(cutoffEvents)
                val capiJSON = JSONObject(
                    mapOf(
                        "data" to _capiJSON,
                        "accessKey" to cloudBridge.`getCredentials$facebook_core_release`().getAccessKey(),
                    ),
                )
                // The access key is masked in the logged copy of the request body
                val loggedCapiJSON = JSONObject(capiJSON.toString())
                loggedCapiJSON.put("accessKey", "***")
                z_2.d.log(
                    cloudBridgeEnabledConsent,
                    "CAPITransformerWebRequests",
                    "\nTransformed_CAPI_JSON:\nURL: %s\nFROM=========\n%s\n>>>>>>TO>>>>>>\n%s\n=============\n",
                    capiJsonRequestUrl,
                    graphRequest,
                    loggedCapiJSON.toString(2),
                )
                cloudBridge.`makeHttpRequest$facebook_core_release`(
                    capiJsonRequestUrl,
                    "POST",
                    capiJSON.toString(),
                    mapOf("Content-Type" to "application/json"),
                    60000,
                    l2.g(cutoffEvents),
                )
            }
            15 -> bc2.a(target as bc2)
            16 -> (target as dd0).a()
            17 -> e43.a(target as f43)
            18 -> ek0.a(target as ek0)
            19 -> ep1.a(target as fp1)
            20 -> fd0.a(target as zc0)
            21 -> if_.a(target as w_2)
            22 -> (target as kb0).d()
            23 -> (target as l23).a()
            24 -> oh0.b(target as y0_2)
            25 -> oh3.a(target as oh3)
            26 -> rb3.a(target as rb3)
            27 -> (target as sp2).b()
            28 -> t62.a(target as v62)
            else -> u61.a(target as u61)
        }
    }
}
