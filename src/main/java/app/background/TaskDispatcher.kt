package app.background

import ads2.AdInstance
import ads.AdPriceInfo
import adloader.AdLoader
import app.ads5.AdUtils
import adloader2.AdLoader2
import adloader2.AdUtils2
import adview.BaseEventModel
import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.ImageView
import androidx.lifecycle.lifecycleScope
import anim.AnimUtils
import app.util.AppContext
import applog.Logger2
import app.attribution.DeepLinkData
import clicktracking.AutoLoggingTask
import clicktracking.ViewHierarchy
import clicktracking.ViewListenerHolder
import com.airbnb.lottie.LottieAnimationView
import com.ironsource.mediationsdk.ads.nativead.LevelPlayNativeAd
import com.drarania.usertag.debug.UserTagDebugActivity
import com.minovex.game.mobile.utils.DeferredSnapshotAction
import com.minovex.push.data.NotificationBean
import com.smaato.sdk.core.appbgdetection.AppBackgroundAwareHandler
import com.smaato.sdk.rewarded.view.RewardedAdDelegate
import com.smaato.sdk.rewarded.viewmodel.RewardedAdViewModel
import app.complete.CompleteGamePresenter
import app.config5.ConfigManager
import crashguard.CrashGuard
import debugmenu.ConfigSettings
import app.deeplink.DeepLinkListener2
import app.deeplink.DeepLinkManager
import app.effect.LargePicToggle
import app.util2.FileUtils2
import gamecomplete.CheckRemainDialogsTask
import gamecomplete.CompleteLayoutTask
import gamecomplete.GalviViaTask
import gamecomplete.ScoreCompleteTask
import gamecomplete.ShowDailyTaskTask
import gamecomplete.ShowGalviViaTask
import gamecomplete.ShowRecommendTask
import imaging.ImageHolder
import logging.ExceptionLogger
import mraid.MraidHost
import privacy.SensitiveDataChecker
import app.push.PushEnvironment
import pushdisplay.PushHandlerRegistry
import rank.AnimationEndListener
import rank.RankEndDialog
import app.rank.RankRewardDialog
import tasks.TaskManager
import app.threading.MainThreadDisposable
import viewroot.ViewRootResolver
import visibility.VisibilityTracker

/**
 * Runs one of several small tasks on [target], chosen by [type].
 */
class TaskDispatcher(@JvmField val target: Any?, @JvmField val type: Int) : Runnable {

    /**
     * Builds a type-19 dispatcher whose target is the listener. The configManager argument is not
     * stored, so run() only ever sees the listener.
     */
    constructor(configManager: ConfigManager, listener: ConfigManager.ConfigListener) : this(listener, 19)

    /**
     * The target must be of the class that the type's branch casts to, or the cast throws
     * ClassCastException. Any type not listed, including 29 and negatives, takes the else branch.
     */
    override fun run() {
        when (this.type) {
            0 -> {
                AppBackgroundAwareHandler.c(this.target as AppBackgroundAwareHandler)
                return
            }
            1 -> {
                val disposable = this.target as MainThreadDisposable
                disposable.onDispose()
                return
            }
            2 -> {
                val adInstance = this.target as AdInstance
                // Any Throwable from start() is logged and not rethrown, so run() still returns
                // normally.
                try {
                    adInstance.start()
                } catch (t: Throwable) {
                    Logger2.w(t)
                }

                return
            }
            3 -> {
                val eventModel = this.target as BaseEventModel
                try {
                    val igniteView = eventModel.view
                    if (igniteView.useCustomIcon) {
                        igniteView.closeIcon.visibility = View.VISIBLE
                    } else {
                        igniteView.changeCloseViewVisibility(View.VISIBLE)
                    }
                } catch (e: Exception) {
                    // A rendering failure is logged with a prefix and not rethrown, so the close
                    // icon may stay hidden.
                    ExceptionLogger.logWithPrefix(
                        e,
                        StringBuilder("Failed to render custom close icon: "),
                        "f"
                    )
                }

                return
            }
            4 -> {
                val loggingTask = this.target as AutoLoggingTask
                val activityRef = loggingTask.activityRef
                // Nothing runs while CrashGuard flags AutoLoggingTask as crashing. An Exception
                // inside is swallowed with a plain return, and only other Throwables reach
                // CrashGuard.handleThrowable.
                if (!CrashGuard.isObjectCrashing(AutoLoggingTask::class.java)) {
                    try {
                        try {
                            // activityRef.get() is read twice, and either read may yield null.
                            // Listeners are attached only when the root view and the activity are
                            // both non-null.
                            val rootView = ViewRootResolver.getRootView(activityRef.get() as Activity?)
                            val activity = activityRef.get() as Activity?
                            if (rootView != null && activity != null) {
                                val clickableViews = ViewHierarchy.getAllClickableViews(rootView)
                                clickableViews.forEach {
                                    // Views flagged as sensitive user data are skipped before
                                    // their text is read.
                                    if (SensitiveDataChecker.isSensitiveUserData(it)) return@forEach
                                    val text = ViewHierarchy.getTextOfViewRecursively(it)
                                    // Only text of 1 to 300 characters qualifies. Empty text or a
                                    // 301-character label gets no listener.
                                    if (text.length > 0 && text.length <= 300) ViewListenerHolder.attachListener(
                                        it,
                                        rootView,
                                        activity.localClassName
                                    )
                                }

                                return
                            } else {
                                return
                            }
                        } catch (exception: Exception) {
                            return
                        }
                    } catch (ex: Throwable) {
                        CrashGuard.handleThrowable(ex, AutoLoggingTask::class.java)
                    }
                }

                return
            }
            5 -> {
                LevelPlayNativeAd.c(this.target as LevelPlayNativeAd)
                return
            }
            6 -> {
                DeepLinkManager.get().setDeepLinkData(this.target as DeepLinkData)
                return
            }
            7 -> {
                DeepLinkManager.get().setDeepLinkListener(this.target as DeepLinkListener2)
                return
            }
            8 -> {
                TaskManager.get().addDisObserveActivity(this.target as Array<Class<*>>)
                return
            }
            9 -> {
                val activity = this.target as Activity
                activity.startActivity(
                    Intent(
                        activity,
                        UserTagDebugActivity::class.java
                    )
                )
                return
            }
            10 -> {
                val presenter = this.target as CompleteGamePresenter
                val tasks = presenter.taskList
                // Clearing first keeps a repeated run from queueing every task twice.
                tasks.clear()
                val taskQueue = presenter.taskManager
                // The add order is the queue order: layout, gem reward, score, gem reward display,
                // daily task, remaining dialogs, then recommendations.
                tasks.add(CompleteLayoutTask(taskQueue, presenter, presenter.getActivity()))
                tasks.add(GalviViaTask(taskQueue, presenter, presenter.getActivity()))
                tasks.add(ScoreCompleteTask(taskQueue, presenter, presenter.getActivity()))
                tasks.add(ShowGalviViaTask(taskQueue, presenter, presenter.getActivity()))
                tasks.add(
                    ShowDailyTaskTask(
                        presenter.taskManager,
                        presenter,
                        presenter.getActivity(),
                        false,
                        true
                    )
                )
                tasks.add(CheckRemainDialogsTask(taskQueue, presenter, presenter.getActivity()))
                tasks.add(ShowRecommendTask(taskQueue, presenter, presenter.getActivity()))
                // Tasks must be registered before the queue executes. Running in the activity's
                // lifecycleScope ties execution to that activity's lifecycle.
                taskQueue.initTasks(tasks)
                taskQueue.executeQueue(presenter.getActivity().lifecycleScope)
                taskQueue.checkAllTasks()
                return
            }
            11 -> {
                (this.target as RankRewardDialog).dismiss()
                return
            }
            12 -> {
                (this.target as DeferredSnapshotAction).invoke()
                return
            }
            13 -> {
                (this.target as DeferredSnapshotAction).invoke()
                return
            }
            14 -> {
                val rankEndDialog = this.target as RankEndDialog
                // The layout starts one full height below its resting place and slides up to 0
                // over 300 ms. For example, a height of 600 starts it at translationY 600. The
                // offset is set before the view becomes visible.
                rankEndDialog.binding.rankEndLayout.setTranslationY(rankEndDialog.binding.rankEndLayout.height.toFloat())
                rankEndDialog.binding.rankEndLayout.visibility = View.VISIBLE
                val slideInAnimator =
                    rankEndDialog.binding.rankEndLayout.animate().translationY(0.0f)
                slideInAnimator.setDuration(300L)
                slideInAnimator.start()
                // The background view is animated with the same 300 ms duration, and
                // AnimationEndListener is attached.
                com.google.firebase.remoteconfig.a_2.c(rankEndDialog.binding.bgView, 300L, 0.8f)
                    .setListener(AnimationEndListener()).start()
                return
            }
            15 -> {
                (this.target as Array<LottieAnimationView>)[2].playAnimation()
                return
            }
            16 -> {
                val bean = this.target as NotificationBean
                PushHandlerRegistry.getInstance()
                    .show(PushEnvironment.get().context, "online", bean)
                return
            }
            17 -> {
                (this.target as com.vallania.sdk.flow.components.banner.e_2).k()
                return
            }
            18 -> {
                val imageView = (this.target as ImageHolder).view
                // Non-ImageView views are left untouched.
                if (imageView is ImageView) imageView.setImageResource(android.R.color.transparent)
                return
            }
            19 -> {
                (this.target as ConfigManager.ConfigListener).onSuccess(
                    ConfigManager.parseEvents(
                        FileUtils2.readAssetFileContent(
                            AppContext.get().application,
                            ConfigSettings.get().testConfigPath
                        )
                    )
                )
                return
            }
            20 -> {
                val puzzleBinding = this.target as PuzzleActivityBindingHolder.Binding
                // solidLayout and layout both fade to alpha 0 over the same 400 ms.
                val fadeOutAnimator = puzzleBinding.solidLayout.animate().alpha(0.0f)
                fadeOutAnimator.setDuration(400L)
                AnimUtils.start(fadeOutAnimator)
                val layoutAnimator = AnimUtils.animateAlpha(puzzleBinding.layout, 0.0f, 400L)
                AnimUtils.start(layoutAnimator)
                return
            }
            21 -> {
                val layoutTask = this.target as CompleteLayoutTask
                // Resources are recycled before the task completes and removes itself.
                layoutTask.plugin.recycleResources()
                layoutTask.completeAndRemove()
                return
            }
            22 -> {
                val rankEndDialog = this.target as animation.RankEndDialog
                // Same slide-in as type 14, but for animation.RankEndDialog with
                // animation.AnimationEndListener.
                rankEndDialog.binding.rankEndLayout.setTranslationY(rankEndDialog.binding.rankEndLayout.height.toFloat())
                rankEndDialog.binding.rankEndLayout.visibility = View.VISIBLE
                val slideInAnimator =
                    rankEndDialog.binding.rankEndLayout.animate().translationY(0.0f)
                slideInAnimator.setDuration(300L)
                slideInAnimator.start()
                com.google.firebase.remoteconfig.a_2.c(rankEndDialog.binding.bgView, 300L, 0.8f)
                    .setListener(animation.AnimationEndListener()).start()
                return
            }
            23 -> {
                RewardedAdDelegate.l(this.target as RewardedAdDelegate)
                return
            }
            24 -> {
                val holder = this.target as AdLoader.Holder
                val adLoader = holder.loader
                val adView = adLoader.adView
                // priceInfo stays null when there is no adView, or when both the price and the
                // response text are null.
                var priceInfo: AdPriceInfo? = null
                if (adView != null) {
                    val estimatedPrice = AdUtils.findEstimatedPrice(
                        adView,
                        arrayOf("zza", "zzj", "zza", "a", "a", "k", "ae")
                    )
                    val responseText: String?
                    val responseInfo = adView.responseInfo
                    if (responseInfo != null) {
                        responseText = responseInfo.toString()
                    } else {
                        responseText = null
                    }
                    // One present field is enough; the other is passed as null.
                    if (estimatedPrice != null || responseText != null) priceInfo = AdPriceInfo(estimatedPrice, responseText)
                }
                // The loader is notified before the holder's listener, and both receive the same
                // priceInfo.
                adLoader.onAdLoaded(priceInfo)
                holder.listener.onAdLoaded(adLoader, priceInfo)
                return
            }
            25 -> {
                val tracker = (this.target as VisibilityTracker.Callback).`this$0`
                tracker.listener.onBidResponse(tracker)
                return
            }
            26 -> {
                val mraidHost = this.target as MraidHost
                try {
                    val webView = mraidHost.webView
                    // The MRAID interface is checked for null before onReadyExpanded is called.
                    // Failures are logged with the host's tag and not rethrown.
                    if (webView != null && webView.getMRAIDInterface() != null) {
                        mraidHost.webView.getMRAIDInterface().onReadyExpanded()
                    }
                } catch (e: Exception) {
                    ExceptionLogger.logWithPrefix(
                        e,
                        StringBuilder("initMraidExpanded failed: "),
                        mraidHost.tag
                    )
                }
                return
            }
            27 -> {
                val toggle = this.target as LargePicToggle
                toggle.largePicView.visibility = View.GONE
                // The view and its state flag are updated together so they stay in agreement.
                toggle.state.isVisible = false
                return
            }
            28 -> {
                (this.target as RewardedAdViewModel.a).`this$0`.rewardedAdDelegate.showAd()
                return
            }
            else -> {
                // Mirrors type 24, using AdLoader2 and AdUtils2.
                val holder = this.target as AdLoader2.Holder
                val adLoader = holder.loader
                val adView = adLoader.adView
                var priceInfo: AdPriceInfo? = null
                if (adView != null) {
                    val estimatedPrice = AdUtils2.findEstimatedPrice(
                        adView,
                        arrayOf("zza", "zzj", "zza", "a", "a", "k", "ae")
                    )
                    val responseText: String?
                    val responseInfo = adView.responseInfo
                    if (responseInfo != null) {
                        responseText = responseInfo.toString()
                    } else {
                        responseText = null
                    }
                    if (estimatedPrice != null || responseText != null) priceInfo = AdPriceInfo(estimatedPrice, responseText)
                }
                adLoader.onAdLoaded(priceInfo)
                holder.listener.onAdLoaded(adLoader, priceInfo)
                return
            }
        }
    }
}
