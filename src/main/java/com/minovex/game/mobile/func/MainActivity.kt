/*
 * Runs the main screen: four pages (LibraryFragment, DailyFragment, JourneyFragment,
 * MyPuzzleFragment) in a view pager that cannot be swiped, a bottom tab bar, top setting,
 * achievement and avatar controls, and a RankEditView2 laid over the whole layout. getBindingView
 * must run before anything touches rankEditView, because that lateinit field is only assigned
 * there. onCreateInit builds or reuses the pages, wires the listeners, registers with EventBus,
 * handles share and push intents and seeds the rank name and avatar. Tab changes from startup,
 * EventBus events and callbacks all go through setCurrentIndex, which also sets the top bar for
 * each tab.
 */
package com.minovex.game.mobile.func

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding
import app.binding.MainActivityBinding
import app.collection.DatabaseManager
import app.callbacks2.CallbackAdapter
import app.dailytask.EnterGameLoader
import app.graphics2.expandTouchArea
import app.graphics2.setCustomClickListener
import app.base.PrefsStore
import app.base.StringUtils
import app.data.BooleanHolder
import app.data.CountHolder
import events.GoToDailyEvent
import events.GoToLibraryEvent
import app.data.IntHolder
import events.RankDiffEvent
import app.library.LibraryFragment
import app.main.callbacks.LevelPageListener
import app.main.callbacks.MainActivityClickHandler
import app.main.callbacks.MainActivityTask
import app.modules.AbTestModule
import app.modules.AdModule
import app.modules.PushModule
import app.res.ActivityTracker
import app.res.DimenRes
import app.res.ViewIds
import app.tasks.ConstantInvoker
import app.tasks.DispatchRunnable
import app.tasks.LazyInvoker
import app.config2.GameConfigManager
import app.abtest.GameSettings
import app.journey.JourneyFragment
import app.library.pages.MyPuzzleFragment
import daily.DailyFragment
import auth.impl.AuthManager
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.Gson
import com.minovex.game.mobile.MyApplication
import com.minovex.game.mobile.base.BaseBindingActivity
import com.minovex.game.mobile.bean.EnterGameType
import com.minovex.game.mobile.func.difficultyChoose.DifficultyChooseLauncher
import com.minovex.game.mobile.func.game.bean.GlobalState
import com.minovex.game.mobile.func.rank.RankManager
import com.minovex.game.mobile.utils.EventReporter
import com.minovex.game.mobile.utils.EventReporter2
import com.minovex.game.mobile.utils.EventUtil
import com.minovex.game.mobile.utils.FragmentTabAdapter
import com.minovex.game.mobile.utils.JigsawCodec
import com.minovex.game.mobile.utils.ListFileUtils
import com.minovex.game.mobile.utils.LoginDataManager
import com.minovex.game.mobile.utils.PuzzleUtils
import com.minovex.game.mobile.utils.UrlJumpManager
import com.minovex.game.mobile.utils.VersionUtils
import com.minovex.game.mobile.utils.hideFullLoading
import com.minovex.game.mobile.utils.showFullLoading
import com.minovex.game.mobile.widget.InProgressView
import com.minovex.game.mobile.widget.InProgressViewHolder
import com.minovex.game.mobile.widget.rank.RankEditView2
import com.minovex.game.mobile.widget.rank.RankingItemView
import com.minovex.push.data.NotificationBean
import galvivia.ThemeChooserDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.random.Random
import log.Logger2
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import privacy.PrivacyFacade
import share.ShareType
import share.UserInfo2

class MainActivity : BaseBindingActivity(), InProgressViewHolder {
    companion object {

        /**
         * Page shown at startup; index 0 is the LibraryFragment slot in fragments.
         */
        const val DEFAULT_INDEX = 0

        /**
         * Builds tags such as "android:switcher:5:2" for view id 5 and position 2. onCreateInit
         * looks each page up by this tag so that a fragment the FragmentManager already holds is
         * reused rather than created a second time.
         */
        fun makeFragmentTag(viewId: Int, id: Long): String {
            return "android:switcher:" + viewId + ":" + id;
        }

    }

    /**
     * Filled once by onCreateInit in a fixed order: 0 LibraryFragment, 1 DailyFragment, 2
     * JourneyFragment, 3 MyPuzzleFragment. Other methods cast entries by these indexes, so the
     * order must not change.
     */
    val fragments = ArrayList<Fragment>()

    /**
     * Reported as the tab being left in both tab-change events sent by setCurrentIndex.
     */
    var lastTabIndex = 0
    /**
     * Set in onCreate and read once in the first onResume to measure the time from create to
     * resume; it is reset to 0 after use.
     */
    private var createTime: Long = 0L
    lateinit var mainBinding: MainActivityBinding
    /**
     * Inflates the layout and adds a hidden RankEditView2 to the root with match-parent constraint
     * params, so the view can later cover the whole screen.
     */
    override fun getBindingView(): ViewBinding {
        mainBinding = MainActivityBinding.inflate(layoutInflater)
        val layoutParams = ConstraintLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        rankEditView = RankEditView2(this).apply {
            mainBinding.root.addView(this, layoutParams)
            visibility = View.GONE
        }

        return mainBinding
    }

    val binding get() = mainBinding

    fun getCurrentIndex(): Int {
        return binding.viewPager.currentItem
    }

    /**
     * Only valid after onCreateInit has filled fragments, since it casts index 3 to
     * MyPuzzleFragment.
     */
    fun getMyPuzzleSelected(): Int {
        val fragment = fragments.get(3)
        return (fragment as MyPuzzleFragment).currentIndex
    }

    /**
     * Satisfies InProgressViewHolder by handing out the layout's own progress view.
     */
    override val iProgressView: InProgressView
        get() = binding.inProgressView

    private var savedInstanceState: Bundle? = null

    /**
     * The timestamp and the bundle are saved before super.onCreate, so the measured time includes
     * the base class setup. onResume uses a null bundle to tell a fresh launch from a recreation.
     */
    override fun onCreate(bundle: Bundle?) {
        createTime = System.currentTimeMillis()
        savedInstanceState = bundle
        super.onCreate(bundle)
    }

    /**
     * Keeps the CMP privacy check to once per activity instance.
     */
    var cmpChecked = false
    @SuppressLint("ClickableViewAccessibility")
    override fun onCreateInit(savedInstanceState: Bundle?) {
        handleShareIntent(intent)

        binding.tabLayout.setViewPager(binding.viewPager)

        // Each of the four positions first tries the fragment already held under its pager tag and
        // creates a new one only when none is found.
        val fList = ArrayList<Fragment>()
        var fragment: Fragment?
        fragment = supportFragmentManager.findFragmentByTag(makeFragmentTag(ViewIds.view_pager, 0))
        if (fragment != null) {
            fList.add(fragment)
        } else {
            fList.add(LibraryFragment.newInstance())
        }
        fragment = supportFragmentManager.findFragmentByTag(makeFragmentTag(ViewIds.view_pager, 1))
        if (fragment != null) {
            fList.add(fragment)
        } else {
            fList.add(DailyFragment.newInstance())
        }
        fragment = supportFragmentManager.findFragmentByTag(makeFragmentTag(ViewIds.view_pager, 2))
        if (fragment != null) {
            fList.add(fragment)
        } else {
            fList.add(JourneyFragment.newInstance())
        }
        fragment = supportFragmentManager.findFragmentByTag(makeFragmentTag(ViewIds.view_pager, 3))
        if (fragment != null) {
            fList.add(fragment)
        } else {
            fList.add(MyPuzzleFragment.newInstance())
        }
        fragments.addAll(fList)
        val adapter = FragmentTabAdapter(supportFragmentManager, fragments)
        binding.viewPager.adapter = adapter
        // A limit equal to the page count keeps all four pages alive, so index casts and page
        // state survive tab switches.
        binding.viewPager.offscreenPageLimit = fragments.size
        // Swiping is off, so pages change only through setCurrentIndex and the pager calls in this
        // class.
        binding.viewPager.setPagingEnabled(false)

        binding.viewPager.post(MainActivityTask(this, 3))

        // The pager already shows item 0 here, so setCurrentIndex takes its same-page branch and
        // calls jumpToTop on LibraryFragment after checking tab 0.
        setCurrentIndex(DEFAULT_INDEX, false, true)


        EventUtil.sendFromSplashToLibrary()

        binding.tabLayout.setOnTabSelectedListener(CallbackAdapter(this, 6))

        binding.settingBtn.setCustomClickListener(
            click = MainActivityClickHandler(this, 0)
        )
        binding.settingBtn.expandTouchArea(resources.getDimensionPixelSize(DimenRes.dp_5))

        registerEventBus()

        handlePushIntent(intent)

        binding.achieveBtn.setCustomClickListener(click = MainActivityClickHandler(this, 1))

        // The login state is reported right away, before the background download ends. Any
        // exception from the download or from registering the uid is only printed, so a failure
        // leaves the screen running.
        if (LoginDataManager.isLogin()) {
            lifecycleScope.launch(Dispatchers.IO) {
                try {
                    LoginDataManager.downloadFromServer(
                        ConstantInvoker(7) as () -> Unit,
                        ConstantInvoker(8) as () -> Unit,
                        null,
                        null,
                        this@MainActivity,
                        false
                    )
                    AdModule.registerUid2(mContext, AuthManager.getUserProfile().email)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            EventReporter.sendLoginStates("yes")
        } else {
            EventReporter.sendLoginStates("no")
        }
        // Runs only when no rank name is stored. The avatar index comes from Random.nextInt(0,
        // 12), so it is 0 to 11, and the event reports it plus one, giving 1 to 12.
        if (StringUtils.isEmpty(PrefsStore.getString("KEY_RANK_NAME"))) {
            PrefsStore.setString("KEY_RANK_NAME", RankManager.getRankName())
            PrefsStore.setInt(
                "KEY_RANK_AVATAR_INDEX",
                Random.nextInt(
                    0,
                    12
                )
            )
            EventReporter.sendEditAvatarEvent(
                true,
                PrefsStore.getInt("KEY_RANK_AVATAR_INDEX", 0) + 1
            )
        }

        updateAvatar()
        binding.llAvatar.setCustomClickListener(
            click = MainActivityClickHandler(this, 2)
        )
        rankEditView.setOwnerActivity(this)

        rankEditView.setSelectCallback(LazyInvoker(this, 13) as () -> Unit)

        binding.avatarView.visibility = View.VISIBLE
        binding.shadowHead.visibility = View.GONE
        binding.root.post(MainActivityTask(this, 2))

        GameSettings.getInstance().dyeing(GameSettings.DYE_MAIN);

        // Below version 250, removeExclude runs only when the stored background index is not in
        // removeBgIndex. From version 250 on it always runs.
        lifecycleScope.launch {
            if (VersionUtils.isVersionLessThan(250)) {
                val pos = PrefsStore.getInt("SP_GAME_THEME_BG", 0)
                if (!ThemeChooserDialog.removeBgIndex.contains(pos)) {
                    ThemeChooserDialog.removeExclude(-1)
                }
            } else {
                ThemeChooserDialog.removeExclude(-1)
            }
        }
    }

    /**
     * setIntent comes first so that later reads of intent see the new one. Here push is handled
     * before share, the reverse of the order in onCreateInit.
     */
    override fun onNewIntent(intent: Intent) {
        Logger2.e("pushtest", "onNewIntent")
        super.onNewIntent(intent)
        setIntent(intent)
        handlePushIntent(intent)
        handleShareIntent(intent)
    }

    /**
     * Takes the referrer query parameter from the intent's data URI, decodes it with JigsawCodec
     * and parses the JSON into UserInfo2. Entries whose type equals ShareType.APP's type are
     * ignored. Any decode or parse exception is printed and the link is dropped.
     */
    private fun handleShareIntent(intent: Intent?) {
        val uri = intent?.data
        if (uri != null) {
            val referrer = uri.getQueryParameter("referrer")
            if (!TextUtils.isEmpty(referrer)) {
                try {
                    val info: String = JigsawCodec.decodeBase64ForJigsaw(referrer!!)
                    val userInfo: UserInfo2? = Gson().fromJson(info, UserInfo2::class.java);
                    if (userInfo != null && userInfo.type != ShareType.APP.type) {
                        UrlJumpManager.dealShareContent(this, userInfo)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * Handles two kinds of push: a NotificationBean parcelable or a local_push string. Each sets
     * GlobalState.fromPushIntoGame and removes its extra, so the same intent is not acted on
     * twice. In the parcelable branch the removal sits after parseUrl inside the try, so it
     * happens only if parsing succeeds.
     */
    private fun handlePushIntent(intent: Intent?) {
        if (intent != null && intent.getParcelableExtra<NotificationBean>("minovex_push_data_msg") != null) {
            GlobalState.fromPushIntoGame = true
            Logger2.e("pushtest", "push from onCreateInit")
            try {
                val bean =
                    intent.getParcelableExtra<NotificationBean>("minovex_push_data_msg")!!
                val url = bean.extensionMsg
                Logger2.e("pushtest", "url= " + url)
                UrlJumpManager.parseUrl(url, this)
                intent.removeExtra("minovex_push_data_msg")
            } catch (e: Exception) {
                Logger2.e("pushtest", "parse fail");
            }
        } else if (intent != null && intent.getStringExtra("local_push") != null) {
            GlobalState.fromPushIntoGame = true
            val url = intent.getStringExtra("local_push")
            Logger2.e("pushtest", "local_push= " + url)
            // Only "enter_game" starts anything; any other local_push value is just logged and its
            // extra removed.
            when (url) {
                "enter_game" -> lifecycleScope.launch {
                    // Resumes the first in-progress stage from the database if there is one.
                    // Otherwise it opens the difficulty chooser for the first recommended puzzle
                    // from the LIBRARY file. If that list is empty, nothing happens.
                    val inProgressStage = withContext(Dispatchers.IO) {
                        DatabaseManager.getInstance().stageDao.firstInProgressStageSync
                    }
                    if (inProgressStage != null) {
                        EnterGameLoader.startBackGroundTask(
                            inProgressStage.resource,
                            this@MainActivity,
                            inProgressStage,
                            EnterGameType.BANNER_IN_PROGRESS_DLG,
                            fromPosition = "library"
                        )
                    } else {
                        val beans = withContext(Dispatchers.IO) {
                            PuzzleUtils.getRecommendBeans(
                                ListFileUtils.readFromFile(this@MainActivity, "LIBRARY"),
                                ""
                            )
                        }
                        if (beans.isNotEmpty()) {
                            val bean = beans[0]
                            DifficultyChooseLauncher.startActivity(
                                this@MainActivity,
                                bean,
                                null,
                                true,
                                false
                            )
                        }
                    }
                }
            }
            intent.removeExtra("local_push")
        }
    }

    /**
     * Forwards results to AuthManager for sign-in flows and to PushModule so it can react to the
     * notification-permission request code.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        AuthManager.onActivityResult(requestCode, resultCode, data)
        PushModule.notifyPushPermissionResult(this, requestCode)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        PushModule.notifyPushPermissionResult(this, requestCode)
    }

    var clickTime: Long = 0

    /**
     * An open rank editor takes the back press first. After that, a press only arms clickTime, and
     * a second press within 2000 ms exits. With presses at 0 and 1500 ms the app exits; with
     * presses at 0 and 2500 ms the second press only re-arms. Because clickTime starts at 0, the
     * first press never exits.
     */
    override fun onBackPressed() {
        if (rankEditView.isVisible()) {
            rankEditView.dismiss(false)
            return
        }
        // 两秒内再次按返回键才退出
        val time = System.currentTimeMillis()
        if (time - clickTime > 2000) {
            clickTime = System.currentTimeMillis()
            return
        }
        super.onBackPressed();
    }

    /**
     * Set by onShowUnread and read by setCurrentIndex when tab 3 is shown, so the setting dot can
     * be restored on that tab.
     */
    var settingUnRead = false

    override fun onDestroy() {
        super.onDestroy()
        // Clears the tracker's reference so it no longer points at a destroyed activity.
        ActivityTracker.getInstance().mainActivity = null
        unregisterEventBus()
    }


    /**
     * The pager is moved to 0 before setCurrentIndex, so setCurrentIndex sees the same page. It
     * then skips the leaving page's onLevelPage and instead calls jumpToTop on the library.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGoLibrary(goToLibraryEvent: GoToLibraryEvent) {
        binding.viewPager.setCurrentItem(0)
        setCurrentIndex(0, false, true)

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGoDaily(goToDailyEvent: GoToDailyEvent) {
        // Same pattern as onGoLibrary; position 1 has no same-page action, so only the tab check
        // and top bar change.
        binding.viewPager.setCurrentItem(1)
        setCurrentIndex(1, false, true)
    }

    /**
     * Sticky, so the last posted BooleanHolder is delivered even if it was posted before
     * registerEventBus. The config request is made only when the application reports ready, and
     * exceptions go to Crashlytics.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onEventRequestGameConfig(booleanHolder: BooleanHolder) {
        try {
            if (MyApplication.getInstance().ready) {
                Logger2.e("gameConfigEvent", AbTestModule.getAbUserInfoJson(this))
                GameConfigManager.requestGameConfig(booleanHolder.value)
                EventReporter.sentApiExceptionEvent("config", "mainActivity")
            }
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }

    var firstResume = true

    /**
     * Work runs only on a fresh launch, never after recreation from saved state. The resume-time
     * event is sent once because firstResume and createTime are both cleared.
     */
    override fun onResume() {
        super.onResume()
        if (savedInstanceState == null) {
            if (!cmpChecked) {
                cmpChecked = true
                PrivacyFacade.checkCMP()
                Logger2.d("InitKitCheckCMP")
            }
            if (firstResume && createTime > 0) {
                val time = System.currentTimeMillis() - createTime
                createTime = 0
                firstResume = false
                EventReporter2.sendDevelopEvent("MAIM_RESUME_TIME", time.toString())
            }
        }
    }

    /**
     * Loads the recommended puzzles on IO. Only if the list is non-empty is a DispatchRunnable
     * holding them posted to the main handler 200 ms later.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventGoToRankDiffDialog(event: RankDiffEvent) {
        lifecycleScope.launch {
            val puzzleBeans = withContext(Dispatchers.IO) {
                PuzzleUtils.getRecommendBeans(
                    ListFileUtils.readFromFile(this@MainActivity, "LIBRARY"),
                    ""
                )
            }
            if (puzzleBeans.isNotEmpty()) {
                val runnable = DispatchRunnable(9, this@MainActivity, puzzleBeans)
                MyApplication.mainHandler.postDelayed(runnable, 200)
            }
        }
    }

    /**
     * Sends the tab-change events and sets the top bar: only tab 3 shows the avatar, setting and
     * achievement buttons, and its red dot follows settingUnRead. Opening tab 3 also clears its
     * tab dot and stores AI_REMIND_MYPUZZLE as false, so onShowUnread stops dotting it. A negative
     * position updates the bar but does not change pages.
     */
    fun setCurrentIndex(position: Int, bSmooth: Boolean, shouldCheckTab: Boolean = false) {
        EventUtil.sendMainTabChange(lastTabIndex, position)
        EventUtil.sendMainTabChangeClick(lastTabIndex, position)

        binding.llAvatar.visibility = View.GONE
        when (position) {
            1 -> {
                binding.settingBtn.visibility = View.GONE
                binding.achieveBtn.visibility = View.GONE
                binding.settingRedDot.visibility = View.GONE
            }

            2 -> {
                binding.settingBtn.visibility = View.GONE
                binding.achieveBtn.visibility = View.GONE
                binding.settingRedDot.visibility = View.GONE
            }

            3 -> {
                binding.llAvatar.visibility = View.VISIBLE
                binding.settingBtn.visibility = View.VISIBLE
                if (settingUnRead) {
                    binding.settingRedDot.visibility = View.VISIBLE
                } else {
                    binding.settingRedDot.visibility = View.GONE
                }
                binding.achieveBtn.visibility = View.VISIBLE
                binding.tabLayout.showDot(3, false)
                PrefsStore.setBoolean("AI_REMIND_MYPUZZLE", false)
            }

            else -> {
                binding.settingBtn.visibility = View.GONE
                binding.achieveBtn.visibility = View.GONE
                binding.settingRedDot.visibility = View.GONE
            }
        }
        if (shouldCheckTab) {
            binding.tabLayout.setCheckPos(position)
        }
        // Any tab other than 0 marks the library as not in front and brings the tab bar back at
        // once, using a 0 ms animation.
        if (position != 0) {
            val libraryFragment = fragments.get(0);
            (libraryFragment as LibraryFragment).isOnFront = false
            showBottomTab(false)
        }
        if (position >= 0) {
            val cur = binding.viewPager.currentItem
            // When switching to a different page, the page being left is told through onLevelPage
            // if it implements LevelPageListener, and the pager then jumps without animation.
            // Reselecting the current page instead scrolls the library to the top (0) or calls
            // JourneyFragment.onResume (2), ignoring any exception from it.
            if (cur != position) {
                val leavingFragment = fragments.get(cur)
                if (leavingFragment is LevelPageListener) {
                    leavingFragment.onLevelPage()
                }
                binding.viewPager.setCurrentItem(position, false)
            } else {
                when (position) {
                    0 -> (fragments.get(0) as LibraryFragment).jumpToTop()
                    2 -> try {
                        (fragments.get(2) as JourneyFragment).onResume()
                    } catch (ignore: Exception) {
                    }
                }
            }
        }
    }

    /**
     * Clears any animator listener, then fades the tab bar to alpha 0 over 200 ms and runs
     * MainActivityTask with 1 at the end.
     */
    fun hideBottomTab() {
        binding.tabLayout.animate().setListener(null)
        binding.tabLayout.animate().alpha(0f).withEndAction(MainActivityTask(this, 1))
            .setDuration(200)
            .start()
    }

    /**
     * Fades the tab bar to alpha 1 over 300 ms, or instantly when useAnim is false, running
     * MainActivityTask with 0 at the start.
     */
    fun showBottomTab(useAnim: Boolean) {
        val duration = if (useAnim) 300L else 0L
        binding.tabLayout.animate().setListener(null)
        binding.tabLayout.animate().alpha(1f).withStartAction(MainActivityTask(this, 0))
            .setDuration(
                duration
            )
            .start()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLoadingEvent(loadingEvent: IntHolder) {
        showLoading(loadingEvent.value)
    }

    fun showLoading(type: Int) {
        // 全屏Loading
        showFullLoading()
    }


    fun hideLoading(flag: Boolean) {
        hideFullLoading(flag)
    }


    lateinit var rankEditView: RankEditView2

    /**
     * Shows the overlay created in getBindingView; onBackPressed dismisses it while it is visible.
     */
    fun showRankEditView() {
        rankEditView.show(1)
    }

    /**
     * Refreshes the top-bar name and avatar; called at startup and elsewhere after the rank
     * profile changes.
     */
    fun updateAvatar() {
        RankingItemView.updateAvatar(binding.tvName, binding.avatarView)
    }


    /**
     * A count of 0 clears both dots and settingUnRead. Otherwise the tab-3 dot follows
     * AI_REMIND_MYPUZZLE, which defaults to true until tab 3 is opened. When AI_REMIND_SETTING is
     * true, settingUnRead is set, and the setting dot appears now only if tab 3 is current; on
     * other tabs it waits for setCurrentIndex(3). If that preference is false, settingUnRead is
     * left unchanged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onShowUnread(countHolder: CountHolder) {
        Logger2.e("aihelp", "count = " + countHolder.count)
        val count = countHolder.count
        if (count == 0) {
            binding.tabLayout.showDot(3, false)
            settingUnRead = false
            binding.settingRedDot.visibility = View.GONE
            return
        }
        if (PrefsStore.getBoolean("AI_REMIND_MYPUZZLE", true)) {
            binding.tabLayout.showDot(3, true)
        } else {
            binding.tabLayout.showDot(3, false)
        }

        if (PrefsStore.getBoolean("AI_REMIND_SETTING", true)) {
            settingUnRead = true
            if (getCurrentIndex() == 3) {
                binding.settingRedDot.visibility = View.VISIBLE
            }
        }
    }

}
