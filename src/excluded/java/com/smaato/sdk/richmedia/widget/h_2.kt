package com.smaato.sdk.richmedia.widget

import app.animation.HintButtonAbility
import app.animation.StartAnimListener
import app.animation.StartAnimTask
import ads.loader.WaterfallAdGroupLoader
import app.analytics.AccountTracker
import app.analytics.EventNamePatterns
import android.animation.ObjectAnimator
import android.os.BaseBundle
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.animation.DecelerateInterpolator
import game.animation.CompletePageAnimator
import com.amazon.aps.ads.activity.ApsInterstitialActivity
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.minovex.game.mobile.func.game.PuzzleNormalActivity
import com.minovex.game.mobile.utils.ThreadPools as AppExecutors
import com.minovex.game.mobile.utils.DailyTaskReporter
import com.minovex.game.mobile.utils.EventReporter
import com.minovex.game.mobile.utils.EventTracker
import com.minovex.game.mobile.utils.InstallReferrerUtils
import com.minovex.game.mobile.utils.LoginDataManager
import com.minovex.game.mobile.utils.UserStateCache
import com.minovex.game.mobile.widget.rank.AppStartupTask
import com.my.tracker.campaign.CampaignService
import com.smaato.sdk.video.vast.vastplayer.VastVideoPlayer
import com.unity3d.ads.InitializationListener
import com.unity3d.ads.core.domain.InternalLoadListener
import com.unity3d.services.ads.UnityAdsImplementation
import com.unity3d.services.ads.gmascar.managers.BiddingBaseManager
import com.unity3d.services.ads.operation.show.ShowOperationState
import com.unity3d.services.banners.BannerView
import com.unity3d.services.banners.view.ScarBannerContainer
import com.unity3d.services.core.properties.SdkProperties
import com.vungle.ads.internal.VungleInitializer
import com.vungle.ads.internal.load.BaseAdLoader
import com.vungle.ads.internal.omsdk.OMInjector
import com.vungle.ads.internal.session.UnclosedAdDetector
import com.vallania.sdk.flow.api.LoggingApiProvider
import app.res.AppForegroundObserver
import com.minovex.game.mobile.MyApplication as AppInitializer
import app.res.DimenRes
import app.res.SessionStatusListener
import app.collection.DatabaseManager
import app.analytics.event.AnalyticsEvent
import logger.AnalyticsLogger
import loglevel.LogLevel
import app.modules.AdModule
import platform.SendPlatform
import app.base.PrefsStore
import start.AppStartManager
import app.config2.DailyTaskManager.DailyTask
import app.config2.DailyTaskManager.TaskType
import java.util.UUID

/**
 * Runnable that performs one of several actions on c_4, chosen by b. c_4 must be of the type that
 * the chosen branch casts to, or run() throws ClassCastException.
 */
class h_2(@JvmField val c_4: Any?, @JvmField val b: Int) : Runnable {

    override fun run() {
        // Any b outside 0..28 falls through to the last branch, which casts c_4 to a2_2.
        when (b) {
            0 -> RichMediaAdContentView.h(c_4 as RichMediaAdContentView?)
            1 -> (c_4 as RichMediaWebView).destroy()
            2 -> (c_4 as VastVideoPlayer).onCloseClicked()
            3 -> UnityAdsImplementation.b(c_4 as InternalLoadListener?)
            4 -> BiddingBaseManager.c(c_4 as BiddingBaseManager?)
            5 -> ShowOperationState.a(c_4 as ShowOperationState?)
            6 -> BannerView.a(c_4 as BannerView?)
            7 -> ScarBannerContainer.a(c_4 as ScarBannerContainer?)
            8 -> SdkProperties.e(c_4 as InitializationListener?)
            9 -> VungleInitializer.b(c_4 as VungleInitializer?)
            10 -> BaseAdLoader.a(c_4 as BaseAdLoader?)
            11 -> OMInjector.a(c_4 as OMInjector?)
            12 -> UnclosedAdDetector.c(c_4 as UnclosedAdDetector?)
            13 -> (c_4 as LoggingApiProvider).a()
            14 -> {
                val eventToDispatch = c_4 as AnalyticsEvent
                // The id is written on every run, so dispatching the same event object again
                // replaces its unique_event_id with a new UUID.
                if (eventToDispatch.bundle == null) {
                    eventToDispatch.bundle = Bundle()
                }
                eventToDispatch.bundle!!.putString("unique_event_id", UUID.randomUUID().toString())
                val namePattern = EventNamePatterns.namePattern
                // Event name and parameters are only validated when debug logging is on
                if (AnalyticsLogger.showDebugLog()) {
                    val name = eventToDispatch.name
                    if (TextUtils.isEmpty(name)) {
                        throw IllegalArgumentException("The name cannot be empty")
                    }
                    // Length bounds are inclusive: a 2-character name passes, and a 41-character
                    // name throws.
                    if (name.length < 2 || name.length > 40) {
                        throw IllegalArgumentException("The event name length must be between [2,40]. error event name:$name")
                    }
                    if (!namePattern.matcher(name).matches()) {
                        throw IllegalArgumentException("The event name starts with a letter and can contain only letters and numbers and underscores. error event name:$name")
                    }
                    val bundle: BaseBundle? = eventToDispatch.bundle
                    // By this point the bundle always holds unique_event_id, so that key is
                    // checked against the same rules as caller keys.
                    if (bundle != null && bundle.size() != 0) {
                        // Up to 100 entries are accepted, counting unique_event_id.
                        if (bundle.size() > 100) {
                            throw IllegalArgumentException("The maximum number of parameters is 50 pairs. error event name:$name")
                        }
                        for (key in bundle.keySet()) {
                            if (key.length < 2 || key.length > 40) {
                                throw IllegalArgumentException("The event parameter key length must be between [2,40]. event name:$name error key:$key")
                            }
                            if (!namePattern.matcher(key).matches()) {
                                throw IllegalArgumentException("The event key starts with a letter and can contain only letters and numbers and underscores. event name:$name error key:$key")
                            }
                            // A null value skips the type and length checks.
                            val value = bundle.get(key) ?: continue
                            val isString = value is String
                            // Any other value type, such as Long or Boolean, throws.
                            if (!isString && value !is Int && value !is Double && value !is Float) {
                                throw IllegalArgumentException("The parameter value must in String\u3001double\u3001int\u3001float. event name:$name error key:$key")
                            }
                            // An over-long string is only logged and is still sent. The cutoff is
                            // 50000 characters.
                            if (isString && (value as String).length > 50000) {
                                val message = "The event param value length must less than 500. error name:$name"
                                AnalyticsLogger.log(LogLevel.ERROR, message)
                            }
                        }
                    }
                }
                // The session id is attached after validation, so an event that throws above never
                // receives one.
                AppStartManager.getInstance().setEventSesId(eventToDispatch)
                // ad_impression always goes to Firebase only, even if sendPlatform is set.
                if ("ad_impression" == eventToDispatch.name) {
                    AccountTracker.dispatch(SendPlatform.FIREBASE.getName(), eventToDispatch)
                } else {
                    val smList = eventToDispatch.sendPlatform
                    // With no platform list, grt_ events go straight to every sender and skip
                    // dispatch(). All other events go to LEARNINGS.
                    if (smList == null || smList.isEmpty()) {
                        if (!TextUtils.isEmpty(eventToDispatch.name) && eventToDispatch.name!!.startsWith("grt_")) {
                            for (device in AccountTracker.senders) {
                                device.sendEvent(eventToDispatch)
                            }
                        } else {
                            AccountTracker.dispatch(SendPlatform.LEARNINGS.getName(), eventToDispatch)
                        }
                    } else {
                        // Each listed platform gets its own dispatch, so a duplicate entry sends
                        // the event twice.
                        for (mediaSouce in smList) {
                            AccountTracker.dispatch(mediaSouce.getName(), eventToDispatch)
                        }
                    }
                }
            }
            15 -> (c_4 as WaterfallAdGroupLoader).loadFormFirstAdUnit()
            16 -> {
                val appInitializer = c_4 as AppInitializer
                // Both calls run in order on this thread. The install referrer is read only after
                // the list and image setup returns.
                DatabaseManager.getInstance().initInitialListAndImage()
                InstallReferrerUtils.getInstallMsg(appInitializer.application)
            }
            17 -> {
                val listener = c_4 as SessionStatusListener
                val chipLockCount = UserStateCache.chipLockCount
                // Counts are stored only when positive, so a zero never overwrites an earlier
                // saved value.
                if (chipLockCount > 0) {
                    PrefsStore.setInt("SP_CHIP_LOCK_COUNT", chipLockCount)
                }
                val chipLinkCount = UserStateCache.chipLinkCount
                if (chipLinkCount > 0) {
                    PrefsStore.setInt("SP_CHIP_LINK_COUNT", chipLinkCount)
                }
                val appInitializer = listener.appInitializer
                // The difference is divided by 1000 and truncated. For example, 90500 gives 90.
                EventTracker.recordTimeWhenBack(((appInitializer.endTime - appInitializer.startTime) / 1000L).toInt())
            }
            18 -> {
                // Same persistence and timing as case 17, plus the daily-task goal and login state
                // reports.
                val observer = c_4 as AppForegroundObserver
                val chipLockCount = UserStateCache.chipLockCount
                if (chipLockCount > 0) {
                    PrefsStore.setInt("SP_CHIP_LOCK_COUNT", chipLockCount)
                }
                val chipLinkCount = UserStateCache.chipLinkCount
                if (chipLinkCount > 0) {
                    PrefsStore.setInt("SP_CHIP_LINK_COUNT", chipLinkCount)
                }
                DailyTaskReporter.instance.sendDailyTaskGoal()
                if (LoginDataManager.instance.isLogin()) {
                    EventReporter.sendLoginStates("yes")
                } else {
                    EventReporter.sendLoginStates("no")
                }
                val application = observer.application
                // Same truncating division as case 17, applied to the application's start and end
                // times.
                EventTracker.recordTimeWhenBack(((application.endTime - application.startTime) / 1000L).toInt())
            }
            19 -> (c_4 as com.vallania.sdk.okhttp3.internal.connection.h_2).a()
            20 -> (c_4 as com.five_corp.ad.internal.time.c).a()
            21 -> {
                // Both tasks are queued on the global pool, and this runnable returns without
                // waiting for them.
                AppExecutors.getInstance().globalThreadPool.execute(AppStartupTask(10))
                AppExecutors.getInstance().globalThreadPool.execute(AppStartupTask(11))
            }
            22 -> {
                val task = c_4 as DailyTask
                // A task type that matches none of these leaves the database untouched.
                when (task.taskType) {
                    TaskType.FINISH_DIVIDE.value -> DatabaseManager.getInstance().userDao.updateFinishCountRewardClaimed()
                    TaskType.FINISH_DAILY.value -> DatabaseManager.getInstance().userDao.updateFinishDailyRewardClaimed()
                    TaskType.CHIP_LOCK.value -> DatabaseManager.getInstance().userDao.updateChipLockRewardClaimed()
                    TaskType.GET_GEMS.value -> DatabaseManager.getInstance().userDao.updateGemsRewardClaimed()
                }
            }
            23 -> (c_4 as CampaignService).stopSelf()
            24 -> (c_4 as com.vallania.sdk.track.db.a_2).b()
            25 -> {
                val handler = c_4 as io.bidmachine.media3.exoplayer.video.c
                handler.q--
            }
            26 -> ApsInterstitialActivity.b(c_4 as ApsInterstitialActivity?)
            27 -> {
                val hb = c_4 as HintButtonAbility
                try {
                    // The hint count is examined only while its view is visible.
                    if (hb.tvHintNum.visibility == View.VISIBLE) {
                        val hintNumStr: String = hb.tvHintNum.text.toString()
                        // Trims leading and trailing characters up to ' ' from the hint text
                        var i2 = 0
                        var d = false
                        var x = hintNumStr.length - 1
                        while (i2 <= x) {
                            val z = hintNumStr[if (!d) i2 else x] <= ' '
                            if (!d) {
                                if (z) {
                                    i2++
                                } else {
                                    d = true
                                }
                            } else if (!z) {
                                break
                            } else {
                                x--
                            }
                        }
                        // The view is hidden only when the trimmed text is exactly "0" and
                        // AdModule allows hint_0_click. For example, " 0 " hides it, but "00" does
                        // not.
                        if ("0" == hintNumStr.subSequence(i2, x + 1).toString() && AdModule.isValid("hint", "hint_0_click")) {
                            hb.tvHintNum.visibility = View.GONE
                        }
                    }
                } catch (th: Exception) {
                    // Failures are recorded and not rethrown, so a bad hint view cannot crash the
                    // caller.
                    FirebaseCrashlytics.getInstance().recordException(th)
                }
            }
            28 -> {
                val thi = c_4 as StartAnimTask
                val holder = thi.viewHolder
                // The start part is first pushed down by dp_86 plus the box view height. It then
                // slides back to 0 below.
                holder.startAnimPart.translationY = thi.activity.resources.getDimension(DimenRes.dp_86) + thi.puzzleView.ownBinding.boxViewHeight
                holder.startAnimPart.visibility = View.VISIBLE
                // The top bar fades to full alpha over the same 600 ms as the slide.
                val duration = ObjectAnimator.ofFloat(holder.flTopBar, "alpha", 1.0f).setDuration(600L)
                CompletePageAnimator.setInterpolator(duration, DecelerateInterpolator()).start()
                val partStart = ObjectAnimator.ofFloat(holder.startAnimPart, "translationY", 0.0f).setDuration(600L)
                val normalPlayingActivity = thi.activity
                // StartAnimListener is attached only when the activity is not a
                // PuzzleNormalActivity.
                if (normalPlayingActivity !is PuzzleNormalActivity) {
                    partStart.addListener(StartAnimListener(thi))
                }
                CompletePageAnimator.setInterpolator(partStart, DecelerateInterpolator()).start()
            }
            else -> com.ogury.ad.internal.a2_2.a(c_4 as com.ogury.ad.internal.a2_2?)
        }
    }
}
