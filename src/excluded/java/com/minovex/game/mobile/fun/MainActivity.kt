/*
 * Hosts the app's main screen: a four-tab pager (library, daily, journey, my puzzle) driven by a
 * tab layout, with an avatar and name header and settings and awards buttons shown only on the
 * last tab. onCreateInit wires everything once, reusing fragments the fragment manager already
 * holds under the pager's tags, then routes any referrer link or push payload carried by the
 * launching intent. onNewIntent repeats that routing for intents that arrive later. Every tab
 * change goes through setCurrentIndex, which logs analytics by comparing with lastIndex, toggles
 * header controls and moves the pager. EventBus subscribers let other screens switch tabs, raise
 * or clear red dots and apply game config.
 */
package com.minovex.game.mobile.`fun`

import referrer.InviteShareBean
import referrer.ReferrerType
import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.util.Base64
import android.util.Log
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.media3.common.o_2
import androidx.viewbinding.ViewBinding
import com.amazon.device.ads.s_2
import com.applovin.impl.sdk.v_2
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.Gson
import com.drarania.purchase.google.b
import com.minovex.abtest.AbTestManager
import com.minovex.adsdk.uid2plugin.MinovexAdPlugin
import com.minovex.game.mobile.AppConfig
import com.minovex.game.mobile.MyApplication
import com.minovex.game.mobile.base.BaseBindingActivity
import com.minovex.game.mobile.bean.EnterGameType
import com.minovex.game.mobile.data.entity.StageEntity
import com.minovex.game.mobile.`3`.DifficultyChooser
import com.minovex.game.mobile.`fun`.game.bean.GlobalState
import com.minovex.game.mobile.`fun`.journey.JourneyAwardsActivity
import com.minovex.game.mobile.`fun`.journey.JourneyFragment
import com.minovex.game.mobile.`fun`.library.LibraryFragment
import com.minovex.game.mobile.`fun`.myPuzzle.MyPuzzleFragment
import com.minovex.game.mobile.`fun`.rank.RankHelper
import com.minovex.game.mobile.`fun`.setting.SettingActivity
import com.minovex.game.mobile.retrofit.bean.PuzzlePreviewBean
import com.minovex.game.mobile.utils.Analytics
import com.minovex.game.mobile.utils.AssetDataLoader
import com.minovex.game.mobile.utils.LoadingUtils
import com.minovex.game.mobile.utils.MainPagerAdapter
import com.minovex.game.mobile.utils.PushRouter
import com.minovex.game.mobile.utils.UserNameHelper
import com.minovex.game.mobile.widget.rank.RankingItemView
import com.minovex.push.data.NotificationBean
import com.ogaclejapan.smarttablayout.SmartTabLayout
import daily.DailyFragment
import stage.StageLauncher
import prefs.PreferenceUtils
import journey.JourneyManager
import log.Logger2 as Logger
import library.JourneyBinder
import library.LiveDataObserver
import jigsaw.puzzle.game.banana.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import databinding.MainActivityBinding
import events.GoToDailyEvent
import events.GoToLibraryEvent
import events.GoToRankDiffDialogEvent
import events.LoadingEvent
import events.RequestGameConfigEvent
import events.UnreadEvent
import java.net.URLDecoder
import java.nio.charset.Charset
import kotlin.random.Random
import common.DataUtils
import auth.AuthManager
import tasks.DelayedRunnable
import touch.AvatarTouchListener
import viewtasks.ChildTouchListener
import viewtasks.StarAnimationTask
import click.ClickBinder
import permission.RxAlbumPermission
import debug.DebugLog
import config.GameConfigManager
import database.AppDatabase

class MainActivity : BaseBindingActivity() {

    /**
     * Pager order is 0 library, 1 daily, 2 journey, 3 my puzzle; setCurrentIndex and
     * getMyPuzzleSelected cast by these positions, so the order must not change.
     */
    val fragments = arrayListOf<Fragment>()
    /**
     * Tab most recently applied by setCurrentIndex; starting at DEFAULT_INDEX means the first call
     * with 0 logs no transition.
     */
    private var lastIndex = DEFAULT_INDEX

    /**
     * Time of the last back press that did not exit; 0 at start, so the first press never exits.
     */
    var clickTime: Long = 0
    /**
     * Pending settings red dot: set by onShowUnread, and read by setCurrentIndex because the dot
     * can only be visible on tab 3.
     */
    var settingUnRead: Boolean = false

    private lateinit var binding: MainActivityBinding

    /**
     * Stores the binding in the lateinit field that every other method reads.
     */
    override fun getBindingView(): ViewBinding {
        binding = MainActivityBinding.inflate(layoutInflater)
        return binding
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onCreateInit(savedInstanceState: Bundle?) {
        // Referrer routing runs before any view is wired; onNewIntent uses the opposite order,
        // push first.
        handleReferrerIntent(intent)
        val vp = binding.viewPager
        binding.tabLayout.setViewPager(vp)
        binding.tabLayout.post(v_2(12))
        SmartTabLayout.expandSize = resources.getDimensionPixelSize(R.dimen.dp_3)
        // When the activity is recreated, the fragment manager already holds the pager's fragments
        // under these tags; reusing them keeps the list pointing at the instances shown instead of
        // fresh copies.
        supportFragmentManager.findFragmentByTag(fragmentTag(0))?.let {
            fragments.add(it)
        } ?: fragments.add(LibraryFragment())
        supportFragmentManager.findFragmentByTag(fragmentTag(1))?.let {
            fragments.add(it)
        } ?: fragments.add(DailyFragment())
        supportFragmentManager.findFragmentByTag(fragmentTag(2))?.let {
            fragments.add(it)
        } ?: fragments.add(JourneyFragment())
        supportFragmentManager.findFragmentByTag(fragmentTag(3))?.let {
            fragments.add(it)
        } ?: fragments.add(MyPuzzleFragment())
        val mIndexPagerAdapter = MainPagerAdapter(supportFragmentManager, fragments)
        binding.viewPager.adapter = mIndexPagerAdapter
        // A limit equal to the fragment count keeps all four pages created while other tabs are
        // shown.
        binding.viewPager.offscreenPageLimit = fragments.size
        // Swiping is off, so pages change only through the tab layout, events and setCurrentIndex.
        binding.viewPager.setPagingEnabled(false)
        binding.viewPager.post(DelayedRunnable(this, 17))
        // lastIndex already equals 0 here, so nothing is logged; the pager is already on item 0,
        // so this takes the re-select branch and refreshes the library.
        setCurrentIndex(DEFAULT_INDEX, false, true)
        Analytics.logScreen("library_scr", "splash_scr")
        binding.tabLayout.setOnTabSelectedListener(o_2(this, 15))
        // Opening settings clears AI_REMIND_SETTING, so later unread events no longer raise the
        // settings dot.
        ClickBinder.setOnClick(binding.settingBtn, true) {
            PreferenceUtils.putBoolean("AI_REMIND_SETTING", false)
            binding.settingRedDot.visibility = View.GONE
            settingUnRead = false
            startActivity(Intent(this, SettingActivity::class.java))
        }
        ClickBinder.expandTouchArea(resources.getDimensionPixelSize(R.dimen.dp_5), binding.settingBtn)
        registerMessage()
        fromPushJump(intent)

        ClickBinder.setOnClick(binding.achieveBtn, true) {
            startActivity(Intent(this, JourneyAwardsActivity::class.java))
        }
        MyApplication.handler.postDelayed(s_2(13), 1300)
        if (UserNameHelper.isLogin()) {
            // Runs off the main thread: fetch user info, then register the account email with the
            // ad plugin. The inner catch swallows any Throwable from the plugin; the outer one
            // only prints exceptions from the fetch.
            lifecycleScope.launch(Dispatchers.IO) {
                try {
                    UserNameHelper.requestUserInfo({}, {}, null, null, this@MainActivity, false)
                    val context = mContext
                    val email = AuthManager.account.getEmail()
                    try {
                        MinovexAdPlugin.registerUid2(context, email)
                        Log.i("ADSDK_Uid2Manager", "registerUid2: $email")
                    } catch (_: Throwable) {
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            // Login state is logged at once, without waiting for the request above.
            Analytics.logLoginState("yes")
        } else {
            Analytics.logLoginState("no")
        }
        JourneyManager.liveData.observe(
            this,
            LiveDataObserver(JourneyBinder(this))
        )
        //重新恢复name，avatar
        if (DataUtils.isEmptyValue(PreferenceUtils.getString(RankHelper.KEY_NAME))) {
            PreferenceUtils.putString(
                RankHelper.KEY_NAME,
                if (UserNameHelper.isLogin()) {
                    UserNameHelper.getUserName()
                } else {
                    RankHelper.randomName()
                }
            )
            val index = Random.nextInt(0, 12)
            PreferenceUtils.putInt(RankHelper.KEY_AVATAR, index)
            // The logged avatar number is one-based: stored index 4 is reported as 5.
            Analytics.logAvatar(
                PreferenceUtils.getInt(RankHelper.KEY_AVATAR, 0) + 1,
                true
            )
        }
        updateAvatar()
        binding.llAvatar.setOnTouchListener(AvatarTouchListener(this, 2))
        for (i in 0 until binding.llAvatar.childCount) {
            val child = binding.llAvatar.getChildAt(i)
            child.setOnTouchListener(ChildTouchListener(0))
        }
        // Tapping the avatar row clears KEY_AVATAR_TIP and opens the edit view; its select
        // callback below redraws the header.
        ClickBinder.setOnClick(binding.llAvatar, true) {
            PreferenceUtils.putBoolean(RankHelper.KEY_AVATAR_TIP, false)
            binding.rankEditView.show()
        }
        binding.rankEditView.setActivity(this)
        binding.rankEditView.setSelectCallback {
            //头像和姓名需要更新
            updateAvatar()
        }
        binding.root.post(StarAnimationTask(this, 0))
    }

    fun updateAvatar() {
        RankingItemView.updateAvatar(binding.tvName, binding.imgAvatar)
    }

    /**
     * Reads the "referrer" query parameter of the intent's data URI, URL-decodes it, then
     * Base64-decodes it (URL-safe, no wrap) into UTF-8 JSON parsed as InviteShareBean. A bad
     * Base64 or JSON value yields null and silently ends handling.
     */
    private fun handleReferrerIntent(intent: Intent?) {
        intent?.let {
            if (it.data != null) {
                val uri = it.data!!
                val referrer = uri.getQueryParameter("referrer")
                if (!TextUtils.isEmpty(referrer)) {
                    var mReferrer = referrer!!
                    try {
                        // If URL decoding fails, the raw parameter is kept and the Base64 step
                        // still runs on it.
                        mReferrer = URLDecoder.decode(mReferrer, "UTF-8")
                    } catch (e: Exception) {

                    }
                    val bean = try {
                        // URL-safe Base64 without line wrapping
                        val decode = String(
                            Base64.decode(
                                mReferrer.toByteArray(
                                    Charset.forName(
                                        "UTF-8"
                                    )
                                ),
                                Base64.URL_SAFE or Base64.NO_WRAP
                            ),
                            Charsets.UTF_8
                        )
                        Gson().fromJson(decode, InviteShareBean::class.java)
                    } catch (e: Exception) {
                        null
                    } ?: return@let
                    val referrerType = ReferrerType.PIC
                    // Beans whose a field is "app" are parsed but not routed.
                    if (bean.a != "app") {
                        PushRouter.handleReferrer(this, bean)
                    }
                }
            }
        }
    }

    /**
     * Handles two payloads: a remote push parcel under "minovex_push_data_msg" and a local push
     * string under "local_push". Either one marks GlobalState.fromPushIntoGame, and the remote
     * branch is checked first, so an intent carrying both only has its remote push handled.
     */
    private fun fromPushJump(intent: Intent?) {
        if (intent?.getParcelableExtra<NotificationBean>("minovex_push_data_msg") != null) {
            GlobalState.fromPushIntoGame = true
            Logger.log(5, "pushtest", "push from onCreateInit")
            try {
                val pushData = intent.getParcelableExtra<NotificationBean>("minovex_push_data_msg")!!
                val url = pushData.url
                Logger.log(5, "pushtest", "url= $url")
                PushRouter.handleUrl(this, url)
                // Reached only when routing did not throw; on failure the extra stays on the
                // intent.
                intent.removeExtra("minovex_push_data_msg")
            } catch (e: Exception) {
                Logger.log(5, "pushtest", "parse fail")
            }
        }
        //local push
        else if (intent?.getStringExtra("local_push") != null) {
            GlobalState.fromPushIntoGame = true
            val data = intent.getStringExtra("local_push")
            Logger.log(5, "pushtest", "local_push= $data")
            // Resumes the most recently saved stage; with none, opens the difficulty chooser for
            // the first library puzzle from assets; with neither, nothing happens.
            if (data == "enter_game") {
                lifecycleScope.launch {
                    val entity: StageEntity? = withContext(Dispatchers.IO) {
                        AppDatabase.instance.stageDao().getLatestStage()
                    }
                    if (entity != null) {
                        StageLauncher.enterGame(
                            entity.resource,
                            this@MainActivity,
                            entity,
                            null,
                            EnterGameType.BANNER_IN_PROGRESS_DLG
                        )
                        return@launch
                    }
                    val beanList: List<PuzzlePreviewBean> = withContext(Dispatchers.IO) {
                        val a = AssetDataLoader.load(this@MainActivity, "LIBRARY")
                        DataUtils.toPreviewList("", a)
                    }
                    if (beanList.isNotEmpty()) {
                        DifficultyChooser.show(
                            this@MainActivity,
                            beanList[0],
                            null,
                            true,
                            false
                        )
                    }
                }
            }
            // Removed as soon as the coroutine is launched, before it finishes; the coroutine does
            // not read the intent again, so this is harmless to it.
            intent.removeExtra("local_push")
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        RxAlbumPermission.onRequestResult(requestCode, this)
    }

    override fun onNewIntent(intent: Intent?) {
        Logger.log(5, "pushtest", "onNewIntent")
        super.onNewIntent(intent)
        // setIntent makes getIntent return the new intent; each handler then removes the extras it
        // consumed.
        setIntent(intent)
        fromPushJump(intent)
        handleReferrerIntent(intent)
    }

    /**
     * Expects index 0..3. Example: moving from 1 to 3 logs logScreen("my_puzzle_scr", "daily_scr")
     * and logTabClick("tab_puzzle_btn", "daily_scr"). A negative index still updates header
     * visibility, the tab check and the library flag, but returns before lastIndex or the pager
     * change.
     */
    fun setCurrentIndex(index: Int, smooth: Boolean, changeTab: Boolean = false) {
        if (lastIndex != index) {
            when (index) {
                0 -> {
                    when (lastIndex) {
                        1 -> Analytics.logScreen("library_scr", "daily_scr")
                        2 -> Analytics.logScreen("library_scr", "category_list_scr")
                        3 -> Analytics.logScreen("library_scr", "my_puzzle_scr")
                    }
                }
                1 -> {
                    when (lastIndex) {
                        0 -> Analytics.logScreen("daily_scr", "library_scr")
                        2 -> Analytics.logScreen("daily_scr", "category_list_scr")
                        3 -> Analytics.logScreen("daily_scr", "my_puzzle_scr")
                    }
                }
                2 -> {
                    // Unlike other tabs, entering tab 2 logs the same pair whatever the previous
                    // tab was.
                    Analytics.logScreen("journey_scr", "library_scr")
                }
                3 -> {
                    when (lastIndex) {
                        0 -> Analytics.logScreen("my_puzzle_scr", "library_scr")
                        1 -> Analytics.logScreen("my_puzzle_scr", "daily_scr")
                        2 -> Analytics.logScreen("my_puzzle_scr", "category_list_scr")
                    }
                }
            }
        }
        if (lastIndex != index) {
            //切换index,打点
            when (index) {
                0 -> {
                    when (lastIndex) {
                        1 -> Analytics.logTabClick("tab_library_btn", "daily_scr")
                        2 -> Analytics.logTabClick("tab_library_btn", "category_list_scr")
                        3 -> Analytics.logTabClick("tab_library_btn", "my_puzzle_scr")
                    }
                }
                1 -> {
                    when (lastIndex) {
                        0 -> Analytics.logTabClick("tab_daily_btn", "library_scr")
                        2 -> Analytics.logTabClick("tab_daily_btn", "category_list_scr")
                        3 -> Analytics.logTabClick("tab_daily_btn", "my_puzzle_scr")
                    }
                }
                2 -> {
                    when (lastIndex) {
                        0 -> Analytics.logTabClick("tab_category_btn", "library_scr")
                        1 -> Analytics.logTabClick("tab_category_btn", "daily_scr")
                        3 -> Analytics.logTabClick("tab_category_btn", "my_puzzle_scr")
                    }
                }
                3 -> {
                    when (lastIndex) {
                        0 -> Analytics.logTabClick("tab_puzzle_btn", "library_scr")
                        1 -> Analytics.logTabClick("tab_puzzle_btn", "daily_scr")
                        2 -> Analytics.logTabClick("tab_puzzle_btn", "category_list_scr")
                    }
                }
            }
        }
        // Avatar row is hidden by default; only tab 3 shows it along with settings and
        // achievements.
        binding.llAvatar.visibility = View.GONE
        when (index) {
            3 -> {
                binding.llAvatar.visibility = View.VISIBLE
                binding.settingBtn.visibility = View.VISIBLE
                binding.settingRedDot.visibility = if (settingUnRead) View.VISIBLE else View.GONE
                binding.achieveBtn.visibility = View.VISIBLE
                // Visiting tab 3 clears its dot and AI_REMIND_MYPUZZLE, so later unread events no
                // longer re-show that dot.
                binding.tabLayout.showDot(3, false)
                PreferenceUtils.putBoolean("AI_REMIND_MYPUZZLE", false)
            }
            else -> {
                binding.settingBtn.visibility = View.GONE
                binding.achieveBtn.visibility = View.GONE
                binding.settingRedDot.visibility = View.GONE
            }
        }


        if (changeTab) {
            binding.tabLayout.setCheckPos(index)
        }
        // Leaving the library cancels its pending refresh flag.
        if (index != 0) {
            (fragments[0] as LibraryFragment).pendingRefresh = false
        }
        if (index < 0) {
            return
        }
        lastIndex = index
        // Selecting the page that is already shown does not move the pager.
        if (binding.viewPager.currentItem != index) {
            binding.viewPager.setCurrentItem(index, false)
        } else {
            // Re-selecting library forces a refresh; re-selecting journey calls the fragment's
            // onResume directly, ignoring any exception from it.
            if (index == 0) {
                (fragments[DEFAULT_INDEX] as LibraryFragment).refresh(true)
            } else if (index == 2) {
                try {
                    (fragments[2] as JourneyFragment).onResume()
                } catch (_: Exception) {
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears the global current-activity reference held in AppConfig.
        AppConfig.getInstance().currentActivity = null
        unRegisterMessage()
    }

    override fun onBackPressed() {
        // Exits only on a second press within two seconds
        if (System.currentTimeMillis() - clickTime > 2000L) {
            // Example: press at t records t; a press at t+1500 ms exits, but one at t+2500 ms only
            // records the new time.
            clickTime = System.currentTimeMillis()
        } else {
            super.onBackPressed()
        }
    }

    companion object {
        private const val DEFAULT_INDEX = 0

        // Tag under which the pager adapter stores the fragment at the given position
        private fun fragmentTag(viewId: Long): String {
            // Position 2 gives "android:switcher:" followed by the view_pager id and ":2".
            return "android:switcher:" + R.id.view_pager + ":" + viewId
        }
    }

    fun getCurrentIndex(): Int {
        // Reads the pager, not lastIndex, so it reflects the page actually shown.
        return binding.viewPager.currentItem
    }

    fun getMyPuzzleSelected(): Int {
        // Selected sub-page of the my-puzzle fragment; the cast and its binding require position 3
        // to hold a created MyPuzzleFragment.
        return (fragments[3] as MyPuzzleFragment).binding.viewPager.currentItem
    }

    fun showLoading(resId: Int) {
        LoadingUtils.showLoading(this)
    }

    fun hideLoading(jumpToCompose: Boolean) {
        LoadingUtils.hideLoading(this, jumpToCompose)
    }

    //#region event
//       ============== event ==========
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGoLibrary(goToLibraryEvent: GoToLibraryEvent) {
        // The pager moves first, so setCurrentIndex sees it already on 0 and takes the re-select
        // branch, refreshing the library.
        binding.viewPager.currentItem = 0
        setCurrentIndex(0, false, true)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGoDaily(goToDailyEvent: GoToDailyEvent) {
        // Same order as onGoLibrary; for tab 1 the re-select branch does nothing further.
        binding.viewPager.currentItem = 1
        setCurrentIndex(1, false, true)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventGoToRankDiffDialog(event: GoToRankDiffDialogEvent) {
        lifecycleScope.launch {
            // Library preview list is built off the main thread; the delayed task is posted 200 ms
            // later on the main handler only if the list is non-empty.
            val beanList: List<PuzzlePreviewBean> = withContext(Dispatchers.IO) {
                val a = AssetDataLoader.load(this@MainActivity, "LIBRARY")
                DataUtils.toPreviewList("", a)
            }
            if (beanList.isNotEmpty())
                MyApplication.handler.postDelayed(b(9, this@MainActivity, beanList), 200)
        }
    }


    /**
     * Sticky, so a config posted before this activity subscribed is still delivered. It is applied
     * only once the application is initialized; any exception is recorded to Crashlytics instead
     * of crashing.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onEventRequestGameConfig(event: RequestGameConfigEvent) {
        try {
            if (MyApplication.getInstance().initialized) {
                Logger.log(5, "gameConfigEvent", AbTestManager.getInstance().getAbUserInfoJson(this))
                GameConfigManager.update(event.config)
                Analytics.logConfig("config", "mainActivity")
            }
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }

    //        ============== event ==========
//#endregion
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLoadingEvent(loadingEvent: LoadingEvent) {
        throw NullPointerException()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onShowUnread(unreadEvent: UnreadEvent) {
        Logger.log(5, "aihelp", "count = ${unreadEvent.count}")
        // Zero clears both dots. Otherwise the tab-3 dot appears only while AI_REMIND_MYPUZZLE is
        // still true, and the settings dot is flagged while AI_REMIND_SETTING is true; it shows
        // now only on tab 3, and setCurrentIndex shows it later when tab 3 is opened.
        if (unreadEvent.count == 0) {
            //小红点
            binding.tabLayout.showDot(3, false)
            settingUnRead = false
            binding.settingRedDot.visibility = View.GONE
        } else {
            if (PreferenceUtils.getBoolean("AI_REMIND_MYPUZZLE", true)) {
                binding.tabLayout.showDot(3, true)
            } else {
                binding.tabLayout.showDot(3, false)
            }
            if (PreferenceUtils.getBoolean("AI_REMIND_SETTING", true)) {
                settingUnRead = true
                if (getCurrentIndex() == 3) {
                    binding.settingRedDot.visibility = View.VISIBLE
                }
            }
        }
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Login results go to the auth platform when one is set; the album permission helper gets
        // the request code in every case.
        val authPlatform = AuthManager.authPlatform
        if (authPlatform == null) {
            DebugLog.log("Has not has init valid auth platform")
        } else {
            authPlatform.onActivityResult(requestCode, resultCode, data)
        }
        RxAlbumPermission.onRequestResult(requestCode, this)
    }
}
