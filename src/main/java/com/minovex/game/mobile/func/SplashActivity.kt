/*
 * Shows a splash screen, choosing between a slogan layout and a default layout by whether the
 * configured slogan is empty, then counts the session and either shows a debug dialog for an A/B
 * group id, starts a privacy request, or fades out the logo. Once the fade ends it subscribes to
 * the event bus and plays the splash animation. Sticky events and the animation's end all funnel
 * into tryStartMain, which opens MainActivity at most once, after the required start-up flags are
 * set. startMainActivity forwards any push extras, fades every splash view and finishes this
 * activity. Separately, a sticky luid event starts a background fetch of share records whose users
 * have not been awarded yet and adds them to GlobalState.
 */
package com.minovex.game.mobile.func

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.text.InputType
import android.text.TextUtils
import android.widget.CheckBox
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout

import androidx.lifecycle.lifecycleScope

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.minovex.game.mobile.MyApplication
import com.minovex.game.mobile.base.BaseActivity
import com.minovex.game.mobile.bean.ColdStartInfo
import com.minovex.game.mobile.func.game.bean.GlobalState
import com.minovex.game.mobile.utils.DebugInfoHelper
import com.minovex.game.mobile.utils.EventReporter
import com.minovex.game.mobile.utils.PaintJsonSource
import com.minovex.game.mobile.utils.ScreenUtils
import com.minovex.game.mobile.widget.BezierInterpolator
import com.minovex.push.data.NotificationBean

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import app.api.GameApiService
import app.base.PrefsStore
import app.binding.ActivitySplashWithSloganBinding
import app.binding.SplashBinding
import app.callbacks.AiHelpManager
import app.collection.DatabaseManager
import app.main.callbacks.SplashAnimationTask
import app.tasks.DispatchRunnable
import app.config2.GameConfigManager
import events.AbTestReadyEvent
import event.EdgePieceFilter
import app.data.RankRunnable
import app.graphics2.toJsonString
import app.grid.DeviceInfo2
import app.network3.ApiClient
import ib.AppStatusManager
import log.Logger2 as Logger
import privacy.PrivacyFacade
import privacy.PrivacyRequest
import share.ShareType

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SplashActivity : BaseActivity() {
    /**
     * Content frame of the window, looked up lazily. It hosts the delayed fade on the relaunch
     * path and is faded out with the rest in startMainActivity.
     */
    private val splashRoot: FrameLayout by lazy {
        findViewById<FrameLayout>(android.R.id.content)
    }
    /**
     * Captured when the activity object is constructed, so the relaunch path can measure how long
     * the splash has already been on screen.
     */
    val startTime = System.currentTimeMillis()
    /**
     * Returns 0 because onCreate inflates a binding and sets the content view itself.
     */
    override fun getContentViewResId(): Int {
        return 0
    }

    var luidInited = false

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun initLuidCallback(initLuidEvent: EdgePieceFilter) {
        // Runs on the IO dispatcher because it makes a network request and a database query.
        lifecycleScope.launch(Dispatchers.IO) {
            try {
                Logger.e("intall11 intalls11", "fsf")
                val apiService = ApiClient.getInstance().create(
                    GameApiService::class.java
                )
                val response = apiService.getDownloadShareBeans()
                // Keeps only the share records whose content type matches the APP share type.
                val res = response.data.share_info.filter { it.share_content.type == ShareType.APP.type }
                val luids = res.map { it.be_share_user.luid }.toMutableList()
                val installsList = luids.toMutableList()
                // If the DAO returns null, the !! below throws, the catch records the exception,
                // and nothing is added to GlobalState.
                val awarded =
                    DatabaseManager.getInstance().userDao.getAwardedLuidList(luids)
                installsList.removeAll(awarded!!.toSet())
                // Example: luids [a, b, c] and awarded [b] leave installs {a, c}, so every record
                // for users a or c is kept, repeated records included.
                val installs = installsList.toSet()
                val installsShareBeans = res.filter { it.be_share_user.luid in installs }
                GlobalState.installsShareBeans.addAll(installsShareBeans)
                Logger.e("intall11 intalls", "${response.toJsonString()}   ${res.toJsonString()}")
                Logger.e("intall11 awarded", awarded.toJsonString())
            } catch (e: Exception) {
                FirebaseCrashlytics.getInstance().recordException(e)
            }

        }
    }

    var mainStarted = false
    /**
     * Guards the session count, because the debug dialog calls onCreateInit again on the same
     * instance.
     */
    private var sessionCounted = false
    var slogan: String = ""
    var sloganMode = false

    lateinit var sloganModeBinding: ActivitySplashWithSloganBinding
    lateinit var defaultBinding: SplashBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        slogan = GameConfigManager.sloganString
        // Only the binding for the chosen mode is initialized, so every later access to a lateinit
        // binding must branch on sloganMode first.
        sloganMode = !TextUtils.isEmpty(slogan)
        if (!sloganMode) {
            defaultBinding = SplashBinding.inflate(layoutInflater)
            setContentView(defaultBinding.root)
        } else {
            sloganModeBinding = ActivitySplashWithSloganBinding.inflate(layoutInflater)
            setContentView(sloganModeBinding.root)
        }
        onCreateInit(savedInstanceState)
    }

    override fun onCreateInit(savedInstanceState: Bundle?) {
        Logger.e("abTestInit", "splash start")
        AppStatusManager.getInstance().appStatus = 1
        if (intent.data != null) {
            Logger.e("intentFlash", intent.data.toString())
        }
        intent?.apply {
            // Defaults to false when the launching intent has no auto_restart extra.
            DeviceInfo2.getInstance().autoStart = getBooleanExtra("auto_restart", false)
        }
        // Handles the case where the task already has other activities and the launcher opens this
        // one again. The splash stays up at least 1500 ms from construction; for example, 400 ms
        // elapsed gives a 1100 ms delay, and 2000 ms elapsed gives -500, which is clamped to 0.
        // The return skips session counting, the debug dialog and the privacy check.
        if (!isTaskRoot) {
            val intent = intent
            val action = intent.action
            if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && action != null && action == Intent.ACTION_MAIN) {
                val delay = 1500L - (System.currentTimeMillis() - startTime)
                splashRoot.postDelayed(
                    {
                        fadeOutContent(true)
                    },
                    if (delay < 0) 0L else delay
                )
                return
            }
        }
        // Counts this start (1 on the first): the mid-game interstitials wait for the config's sessionCountForInterAds.
        if (!sessionCounted) {
            sessionCounted = true
            val sessionCount = PrefsStore.getInt("SP_SESSION_COUNT", 0) + 1
            PrefsStore.setInt("SP_SESSION_COUNT", sessionCount)
            GameConfigManager.totalSessionCount = sessionCount
            AiHelpManager.init(MyApplication.getInstance())
        }
        // The debug flag defaults to true, so the dialog keeps appearing on debug builds until a
        // valid integer group id is stored.
        if (DebugInfoHelper.isShowDebugInfo() && PrefsStore.getBoolean(
                "ABTEST_DEBUG_SHOW",
                true
            )
        ) {
            val root = LinearLayout(this)
            root.orientation = LinearLayout.VERTICAL
            root.layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
            val editText = EditText(this)
            editText.layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                bottomMargin = editText.resources.getDimensionPixelSize(app.res.R.dimen.dp_12)
            }
            // Allows signed input so the default value of -1 can be kept or entered.
            editText.inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_SIGNED
            editText.setText("-1")
            val checkbox = CheckBox(this)
            checkbox.text = "是否染色"
            checkbox.isChecked = true

            checkbox.layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
            root.addView(editText)
            root.addView(checkbox)
            AlertDialog.Builder(this)
                .setView(root)
                .setPositiveButton("确定") { _, _ ->
                    val abId = editText.text.toString()
                    // An empty or non-integer entry stores nothing and leaves ABTEST_DEBUG_SHOW
                    // true, so the rerun below shows the dialog again.
                    val abIdInt = abId.toIntOrNull()
                    if (!TextUtils.isEmpty(abId) && abIdInt != null) {
                        PrefsStore.putBoolean("ABTEST_DEBUG_SHOW", false)
                        PrefsStore.putInt("HIT_ABTEST_GROUPID", abIdInt)
                    }
                    // Reruns the whole start flow. If an id was stored, the debug flag is now
                    // false, so the flow moves on to the privacy check or the fade.
                    onCreateInit(null)
                }
                .setCancelable(false)
                .setTitle("请设置AbTest GroupId")
                .show()
        } else if (PrivacyFacade.checkPrivacyUiRequired(this)) {
            // Posted to the decor view so the privacy task runs after the current main-thread
            // work, not inside onCreate.
            window.decorView.post {
                PrivacyRequest.getInstance().gdprMainTask(this@SplashActivity)
            }
        } else {
            fadeOutContent(false)
        }
    }

    fun fadeOutContent(isToSplashScrShow: Boolean) {
        // The relaunch path has already waited before calling this, so it fades at once. Otherwise
        // the fade waits 1600 ms, and with the 400 ms fade, checkPermission runs about 2000 ms
        // after this call.
        var startDelay: Long = (if (isToSplashScrShow) 0 else 1000 + 600).toLong()
        val view = if (sloganMode) sloganModeBinding.ivBrand else defaultBinding.logoIcon
        view.animate()
            .alpha(0F)
            .setDuration(400L)
            .setStartDelay(startDelay)
            .setInterpolator(BezierInterpolator.easeInOut())
            .withEndAction {
                checkPermission()
            }
            .start()
    }

    /**
     * Runs once the icon has faded out: subscribes to the start-up events (the sticky ones arrive
     * at once) and plays the splash animation, whose end marks luidInited and tries to open
     * MainActivity.
     */
    fun checkPermission() {
        registerEventBus()
        if (sloganMode) {
            sloganModeBinding.sloganTv.post(DispatchRunnable(10, sloganModeBinding.sloganTv, this))
        } else {
            SplashAnimationTask(defaultBinding.container, defaultBinding.splashLottie, this, 0).run()
        }
    }

    override fun onDestroy() {
        // Unregisters before super so that no sticky event is delivered into a destroyed activity.
        unregisterEventBus()
        super.onDestroy()
    }

    /**
     * Both sticky events only retry the launch, so their order of arrival does not matter;
     * tryStartMain rechecks every flag each time.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: RankRunnable?) {
        tryStartMain()
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: AbTestReadyEvent?) {
        tryStartMain()
    }

    fun tryStartMain() {
        // The lock together with mainStarted ensures that two triggers cannot both launch
        // MainActivity.
        synchronized(this) {
            // When this activity is the task root, it waits for luidInited,
            // PaintJsonSource.useInnerData and GlobalState.abTestInited. For example, if only
            // abTestInited is false, it returns here and the AbTestReadyEvent retries later. When
            // it is not the task root, these checks are skipped.
            if (isTaskRoot
                && (!luidInited
                        || !PaintJsonSource.useInnerData || !GlobalState.abTestInited)
            ) {
                return
            }
            if (mainStarted) {
                return
            }
            mainStarted = true
            try {
                val pps: String = "app_start"
                val page = "splash_scr"
                // Milliseconds from the application's recorded start time to now, truncated to
                // Int.
                val dur = (System.currentTimeMillis() - MyApplication.getInstance().appStartTime).toInt()
                EventReporter.sendPerfMonitor(pps, page, dur, dur)
                EventReporter.sendEventScrShow(page, pps)
            } catch (e: Exception) {
                e.printStackTrace()
            }

            ScreenUtils.adapterSize(this)
            startMainActivity()
        }
    }

    fun startMainActivity() {
        val mainIntent = Intent(this, MainActivity::class.java)
        // The push notification extra takes precedence; the local push string is forwarded only
        // when no push bean is present.
        if (intent != null && intent.getParcelableExtra<NotificationBean>("minovex_push_data_msg") != null) {
            mainIntent.putExtra(
                "minovex_push_data_msg",
                intent.getParcelableExtra("minovex_push_data_msg") as NotificationBean?
            )
            Logger.e("pushtest", "from push ")
        } else if (intent != null && intent.getBundleExtra("local_push_extension_key") != null) {
            val bundle = intent.getBundleExtra("local_push_extension_key")
            mainIntent.putExtra(
                "local_push",
                bundle!!.getString("local_push")
            )
            Logger.e("pushtest", "from local push")
        }
        val splashContent = if (sloganMode) sloganModeBinding.container else defaultBinding.splashLottie
        val splashBackground = if (sloganMode) sloganModeBinding.ivBg else defaultBinding.background
        // Only this animation's end starts MainActivity and finishes the splash; the background
        // and root fades run in parallel over the same 400 ms.
        splashContent
            .animate()
            .setInterpolator(android.view.animation.DecelerateInterpolator())
            .alpha(0f)
            .setDuration(400)
            .setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    startActivity(mainIntent)
                    // Disables the window transition because the splash views have already faded
                    // to transparent.
                    overridePendingTransition(0, 0)
                    finish()
                }
            })
            .start()
        splashBackground
            .animate()
            .setInterpolator(android.view.animation.DecelerateInterpolator())
            .alpha(0f)
            .setDuration(400)
            .start()
        splashRoot
            .animate()
            .setInterpolator(android.view.animation.DecelerateInterpolator())
            .alpha(0f)
            .setDuration(400)
            .start()
        // Marks the splash as finished when the fade starts, before MainActivity is actually
        // opened.
        ColdStartInfo.splashFinish = true
        ColdStartInfo.splashFinishTime = System.currentTimeMillis()
    }

    companion object {
        const val NO_FLAG = 0
    }
}
