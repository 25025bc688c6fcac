/*
 * Shows the splash screen and forwards to MainActivity once startup is ready. A stored slogan
 * string picks the layout: if it is empty, a Lottie animation plays; otherwise the page fades in,
 * followed by the slogan text. Several callers reach tryNavigate: the two animation end listeners,
 * a timer that fires about 1500 ms after construction, and EventBus handlers for A/B test init and
 * startup readiness. tryNavigate waits for all readiness flags unless the activity is not task
 * root, and the navigated flag makes the hand-off run once. A sticky luid event also starts a
 * background fetch of share records, and the ones not yet awarded are appended to GlobalState.
 */
package com.minovex.game.mobile.`fun`

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBindings
import api.ShareApi
import com.airbnb.lottie.LottieAnimationView
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.minovex.game.mobile.MyApplication
import com.minovex.game.mobile.base.BaseActivity
import com.minovex.game.mobile.base.LaunchTracker
import com.minovex.game.mobile.bean.ColdStartInfo
import com.minovex.game.mobile.`fun`.game.bean.GlobalState
import com.minovex.game.mobile.retrofit.bean.DownloadShareBeanList
import com.minovex.game.mobile.utils.Analytics
import com.minovex.game.mobile.utils.DisplayUtil
import com.minovex.game.mobile.utils.LaunchState
import com.minovex.game.mobile.widget.bottomtab.RubikTextView
import com.minovex.push.data.NotificationBean
import database.AppDatabase
import databinding.ActivitySplashBinding
import databinding.ActivitySplashWithSloganBinding
import event.AbTestInitEvent
import event.InitLuidEvent
import event.StartupReadyEvent
import jigsaw.puzzle.game.banana.R
import json.JsonHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import log.Logger2 as Logger
import network.ApiClient
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import preference.PreferenceStore
import preference.PreferenceUtils
import restart.RestartMonitor
import session.SessionData

class SplashActivity : BaseActivity() {
    /**
     * 动画播放完毕
     */
    var animationFinished = false
    /**
     * 初始化完毕
     */
    var initReady = false
    /**
     * This is true when the stored slogan is non-empty. Only the matching lateinit binding below
     * is assigned in onCreate, so the other one must not be read.
     */
    var hasSlogan = false

    lateinit var sloganModeBinding: ActivitySplashWithSloganBinding
    lateinit var defaultBinding: ActivitySplashBinding

    override fun getContentViewResId(): Int {
        return 0 // 布局在 onCreate 中手动加载
    }

    /**
     * This is captured when the instance is constructed, before onCreate runs. scheduleSplashEnd
     * measures elapsed time from here.
     */
    val createTime = System.currentTimeMillis()

    var slogan = ""
    /**
     * Several callers reach tryNavigate, so this flag keeps navigateToMain to a single run.
     */
    private var navigated = false
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        slogan =
            PreferenceUtils.getString(
                "SP_SLOGAN_STRING",
                ""
            )
        hasSlogan = !TextUtils.isEmpty(slogan)
        // Holds the ID of the required view being looked up, so the thrown exception can name it.
        // It moves forward as each lookup succeeds.
        var missingId = R.id.fl_decoration
        if (hasSlogan) {
            // 如果是 融合启动页，走这个 onCreate
            val view = layoutInflater.inflate(R.layout.activity_splash_with_slogan, null, false)
            // This does by hand what a generated binding inflate does: the required children are
            // checked in order, and the first missing one ends in a NullPointerException.
            val flDecoration = ViewBindings.findChildViewById<FrameLayout>(view, R.id.fl_decoration)
            if (flDecoration != null) {
                val root = view as ConstraintLayout
                missingId = R.id.logo_iv
                if (ViewBindings.findChildViewById<ImageView>(view, R.id.logo_iv) != null) {
                    missingId = R.id.slogan_tv
                    val sloganTv = ViewBindings.findChildViewById<RubikTextView>(view, R.id.slogan_tv)
                    if (sloganTv != null) {
                        sloganModeBinding = ActivitySplashWithSloganBinding(root, flDecoration, root, sloganTv)
                        setContentView(root)
                        // onCreateInit reads the binding fields, so it must run only after the
                        // binding is assigned and the content view is set.
                        onCreateInit(savedInstanceState)
                        return
                    }
                }
            }
            // Reached when fl_decoration, logo_iv or slogan_tv is missing; missingId names the
            // first one that was not found.
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
        }
        // 如果是 单启动页，走这个 onCreate
        val view = layoutInflater.inflate(R.layout.activity_splash, null, false)
        val flDecoration = ViewBindings.findChildViewById<FrameLayout>(view, R.id.fl_decoration)
        if (flDecoration != null) {
            val root = view as FrameLayout
            val splashLottie = ViewBindings.findChildViewById<LottieAnimationView>(view, R.id.splash_lottie)
            if (splashLottie != null) {
                defaultBinding = ActivitySplashBinding(root, flDecoration, root, splashLottie)
                setContentView(root)
                onCreateInit(savedInstanceState)
                return
            }
            // In the default layout, missingId stays fl_decoration unless the frame was found and
            // only the Lottie view is missing.
            missingId = R.id.splash_lottie
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun initLuidCallback(initLuidEvent: InitLuidEvent) {
        // The work runs on the IO dispatcher in lifecycleScope, so it is cancelled if the activity
        // is destroyed first. Because the subscription is sticky, an event posted before
        // registration is still delivered.
        lifecycleScope.launch(Dispatchers.IO) {
            try {
                Logger.log(
                    5,
                    "intall11 intalls11",
                    "fsf"
                )

                val intall =
                    ApiClient.Holder.instance.getService() as ShareApi
                val downloadShareList = intall.getDownloadShareList()

                // Only entries whose content type is "app" count. If the cast or any network or
                // database step throws, the catch below records the exception.
                val shareBeans = (downloadShareList.data as DownloadShareBeanList).share_info
                    .filter { it.share_content.type == "app" }
                val shareLuids = shareBeans.map {
                    it.be_share_user.luid
                }

                val awardedLuids =
                    AppDatabase.instance.shareRecordDao().queryAwardedLuids(shareLuids)!!

                // Example: shared luids [a, b, a, c] with awarded [b] give {a, c}; duplicate luids
                // collapse into the set.
                val realLuidList = shareLuids.minus(awardedLuids.toSet()).toSet()

                // Every bean whose luid is still unawarded is kept, so several beans that share
                // one luid all remain.
                val installsShare =
                    shareBeans.filter { bean -> realLuidList.contains(bean.be_share_user.luid) }

                // The results are appended to the shared list rather than replacing its contents.
                GlobalState.installsShareBeans.addAll(installsShare)

                Logger.log(
                    5,
                    "intall11 intalls",
                    JsonHelper.toJson(downloadShareList) + "   " + JsonHelper.toJson(shareBeans)
                )
                Logger.log(5, "intall11 awarded", JsonHelper.toJson(awardedLuids))
            } catch (e: Exception) {
                // 处理异常
                FirebaseCrashlytics.getInstance().recordException(e)
            }
        }
    }

    override fun onCreateInit(savedInstanceState: Bundle?) {
        Logger.log(Log.WARN, "abTestInit", "splash")
        // The tracker state is set before any of the early returns below.
        LaunchTracker.getInstance().state = 1
        if (intent.data != null) {
            Logger.log(Log.WARN, "intentFlash", intent.data.toString())
        }

        intent?.let {
            // Records whether this launch is an automatic restart; the value is false when the
            // extra is absent.
            RestartMonitor.instance.autoRestart = it.getBooleanExtra("auto_restart", false)
        }
        // If another activity already sits beneath this one and the launch came from the launcher
        // icon, session counting and the animations are skipped. Only the timer is scheduled, and
        // tryNavigate then bypasses its readiness gates because isTaskRoot is false.
        if (!isTaskRoot) {
            // 非任务根且由桌面图标启动时，直接结束启动页
            val intent = intent
            val action = intent.action
            if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && action == Intent.ACTION_MAIN) {
                scheduleSplashEnd()
                return
            }
        }
        // If the preference read throws, the store is re-initialized with the application and the
        // read is retried once. The count is then incremented and saved, so a stored 4 becomes 5
        // in both the preferences and SessionData.
        var sessionCount = 0
        try {
            sessionCount =
                PreferenceUtils.getInt(
                    "SP_SESSION_COUNT",
                    0
                )
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
            PreferenceStore.init(
                application
            )
            sessionCount =
                PreferenceUtils.getInt(
                    "SP_SESSION_COUNT",
                    0
                )
        }
        PreferenceUtils.putInt(
            "SP_SESSION_COUNT",
            ++sessionCount
        )
        SessionData.sessionCount = sessionCount
        ColdStartInfo.splashCreateTime = System.currentTimeMillis()
        if (!hasSlogan) {
            // 默认启动页
            val flDecoration = defaultBinding.flDecoration
            val splashLottie = defaultBinding.splashLottie
            splashLottie.setLayerType(View.LAYER_TYPE_HARDWARE, null)
            splashLottie.setClipToCompositionBounds(true)
            // Attaching the listener and starting playback are deferred through the decoration
            // view's post. The listener is attached before playAnimation, so the end callback is
            // registered before the animation starts.
            flDecoration.post {
                splashLottie.addAnimatorListener(LottieEndListener(this@SplashActivity))
                splashLottie.playAnimation()
            }

        } else {
            // slogan启动页

            sloganModeBinding.sloganTv.let { sloganTv ->
                val scrId = findViewById<View>(R.id.llPage)
                // The page container fades in over 400 ms after a 200 ms delay. Only when that
                // ends is the slogan text set and faded in, and the end of the slogan fade marks
                // animationFinished.
                scrId.alpha = 0f
                scrId.animate()
                    .alpha(1f)
                    .withEndAction {
                        sloganTv.text = slogan
                        sloganTv.animate()
                            .alpha(1f)
                            .setListener(AnimatorEndListener(this@SplashActivity))
                            .start()
                    }
                    .setDuration(400)
                    .setStartDelay(200)
                    .start()

            }
        }
        registerMessage()
        // The timer runs on both the Lottie and slogan paths, alongside the animation and event
        // triggers.
        scheduleSplashEnd()
    }


    fun scheduleSplashEnd() {
        // Example: if 400 ms have passed since construction, the delay is 1100 ms. After 1500 ms
        // have passed, the negative remainder is clamped to 0.
        val diff = System.currentTimeMillis() - createTime

        val end = 1500 - diff
        decorationView.postDelayed(
            {
                tryNavigate()
            },
            if (end < 0) 0L else end
        )
    }


    /**
     * This is resolved on first use, which must come after onCreate has assigned a binding.
     * hasSlogan picks the decoration frame from that binding.
     */
    val decorationView by lazy {
        kotlin.run {
            if (hasSlogan) sloganModeBinding.flDecoration else defaultBinding.flDecoration
        }
    }

    override fun onDestroy() {
        unRegisterMessage()
        super.onDestroy()
    }

    /**
     * Either event may complete the last outstanding gate, so each handler just re-runs the check.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: AbTestInitEvent?) {
        tryNavigate()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: StartupReadyEvent?) {
        tryNavigate()
    }

    fun tryNavigate() {
        // Locking on the activity makes the gate check and the navigated check-and-set one atomic
        // step across callers.
        synchronized(this) {
            // As task root, navigation waits for four flags: animationFinished,
            // LaunchState.initialized, GlobalState.abTestInited and initReady. When the activity
            // is not task root, all four are ignored.
            if (isTaskRoot && (!animationFinished || !LaunchState.initialized || !GlobalState.abTestInited || !initReady)) {
                return
            }
            if (navigated) {
                return
            }
            navigated = true
            try {
                // The load time is timeInit minus the application start time, truncated to Int. An
                // analytics failure is only printed, so navigation still goes ahead.
                com.minovex.game.mobile.utils.Analytics.sendPageLoadTime(
                    (timeInit - MyApplication.getInstance().startTime).toInt(),
                    (timeInit - MyApplication.getInstance().startTime).toInt(),
                    "app_start",
                    "splash_scr"
                )
                com.minovex.game.mobile.utils.Analytics.sendPageShow(
                    "splash_scr",
                    "app_start"
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
            DisplayUtil.init(this)
            navigateToMain()
        }
    }

    fun navigateToMain() {
        // A remote push payload takes precedence. A local push bundle is forwarded only as its
        // "local_push" string, and with neither, MainActivity starts without extras.
        val intentPush = Intent(this, MainActivity::class.java)
        if (intent != null && intent.getParcelableExtra<NotificationBean?>("minovex_push_data_msg") != null) {
            intentPush.putExtra(
                "minovex_push_data_msg",
                intent.getParcelableExtra<NotificationBean?>("minovex_push_data_msg")
            )
            Logger.log(Log.WARN, "pushtest", "from push ")
        } else if (intent != null && intent.getBundleExtra("local_push_extension_key") != null) {
            val bundleExtra = intent.getBundleExtra("local_push_extension_key")
            intentPush.putExtra(
                "local_push",
                bundleExtra!!.getString("local_push")
            )
            Logger.log(Log.WARN, "pushtest", "from local push")
        }

        (if (hasSlogan) sloganModeBinding.rootLayout else defaultBinding.splashLottie)
            .animate()
            .alpha(0.0f)
            .setInterpolator(DecelerateInterpolator())
            .setDuration(400)
            .setListener(object : AnimatorListenerAdapter() {
                // MainActivity starts and the splash finishes only when the 400 ms fade-out ends.
                // The zero transition leaves that fade as the only visible change.
                override fun onAnimationEnd(animator: Animator) {
                    super.onAnimationEnd(animator)
                    startActivity(intentPush)
                    overridePendingTransition(0, 0)
                    finish()
                }
            })
            .start()
        // The decoration fades over 600 ms, longer than the 400 ms fade that triggers finish, so
        // it may still be fading when the activity finishes.
        decorationView.animate().alpha(0.0f)
            .setInterpolator(DecelerateInterpolator())
            .setDuration(600)
            .start()
        // These flags are set as the fade-out starts, before MainActivity is actually launched.
        ColdStartInfo.splashFinish = true
        ColdStartInfo.splashFinishTime = System.currentTimeMillis()
    }

    companion object {
        /**
         * This companion field is shared by all instances; tryNavigate subtracts the application
         * start time from it to get the reported load time.
         */
        var timeInit: Long = 0
    }
}
