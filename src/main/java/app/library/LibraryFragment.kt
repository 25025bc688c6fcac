/*
 * Shows the puzzle library: a paged grid of puzzle previews under category tabs, a looping banner,
 * and a queue of home-screen prompt tasks. initView builds the grid, banner, pull-to-refresh and
 * TaskBus, then starts coroutines that read cached banners, categories and list pages before
 * server data arrives. The paging state (currentCategory, pageNumber, pageToken, isLoading,
 * noMoreData, needRefresh) is shared between the main thread and the IO coroutine in the private
 * loadMore. A response is applied on the main thread only while its category and page still match.
 * onResume picks a local reload, a full reset when install days grow, or a plain redraw, and the
 * @Subscribe handlers start reloads or post delayed HomeTaskRunnable actions.
 */
package app.library

import android.annotation.SuppressLint
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.OneShotPreDrawListener
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import app.abtest.AbTestGroup as ABTest
import app.abtest.GameSettings
import app.api.GameApiService
import featured.JigsawBannerAdapter
import app.view.BaseBindingFragment
import callbacks.IndexedAction
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.minovex.game.mobile.MyApplication
import com.minovex.game.mobile.base.BaseActivity
import com.minovex.game.mobile.func.MainActivity
import com.minovex.game.mobile.func.game.bean.GlobalState
import com.minovex.game.mobile.func.rank.RankManager
import com.minovex.game.mobile.retrofit.bean.BannerBean
import com.minovex.game.mobile.retrofit.bean.BaseListResponse
import com.minovex.game.mobile.retrofit.bean.CategoryItemBean
import com.minovex.game.mobile.retrofit.bean.PuzzlePreviewBean
import com.minovex.game.mobile.utils.AdsUtil
import com.minovex.game.mobile.utils.EventLoadCallback as BannerResultHandler
import com.minovex.game.mobile.utils.ChannelUtil
import com.minovex.game.mobile.utils.DebugInfoHelper
import com.minovex.game.mobile.utils.EventUtil
import com.minovex.game.mobile.utils.ImageLoader
import com.minovex.game.mobile.utils.InstallDaysUtils
import com.minovex.game.mobile.utils.NeverPlayRecorder
import com.minovex.game.mobile.utils.ScreenUtils
import com.minovex.game.mobile.utils.TimeUtil
import com.minovex.game.mobile.utils.UserStateCache
import com.minovex.game.mobile.utils.UserWallet
import com.minovex.game.mobile.widget.BezierInterpolator
import com.minovex.game.mobile.widget.JigsawClassicsFooter
import com.minovex.game.mobile.widget.RecyclerViewItemDecorator
import com.youth.banner.indicator.RectangleIndicator
import com.youth.banner.listener.OnPageChangeListener
import app.config2.AppPreferences
import app.config2.DailyTaskManager
import app.binding.LibraryBinding
import app.dialog.action.BaseDialog
import app.dialog.action.DialogFactory
import app.peldatix.LambdaDispatcher as TimedErrorHandler
import app.data.PieceCell as BannerUpdateEvent
import app.data.StringMapHolder as CampaignPicRequestEvent
import events.DailyBonusConfigEvent
import app.data.DialogDismissEvent as DialogMissEvent
import app.data.GetGemEvent as GemChangeEvent
import events.LayoutFrozenEvent
import events.LayoutUnfrozenEvent
import app.data.InstallTimeChangedEvent as LoginUpdateEvent
import events.NewTagEvent
import events.ProgressDialogDismissEvent
import events.ResumeEvent
import app.data.TextHolder as RoasTagEvent
import app.data.PuzzlePreviewHolder as ScrollEvent
import app.task3.addExpose
import app.graphics2.setCustomClickListener
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import app.journey.JourneyManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.main.callbacks.LevelPageListener
import log.Logger2 as Logger
import com.helpshift.Helpshift
import app.modules.AdModule
import app.modules.PushModule
import app.network3.ApiClient
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.base.PrefsStore
import app.res.R
import com.minovex.game.mobile.MyApplication as ResIds
import share.ShareType
import app.task2.StartupTask
import conflict.taskbus.BusTask
import conflict.taskbus.TaskBus
import app.task4.DailyRewardTask as DailyBonusHolder
import app.task4.DailyRewardTask
import app.task4.DailyTaskBubbleTask
import app.task4.FirstOpenPushTask
import app.task4.InviteFriendsTask
import app.task4.JourneyCheckTask
import app.task4.PushPromptTask
import app.task4.RankCheckTask
import app.task4.RankRewardTask
import app.task4.StageUnlockTask
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.abtest.AbTestManager2
import app.base.StringUtils
import app.collection.DatabaseManager
import app.experiment.UserAbilityLibraryGate
import log.Logger2
import app.valtalio.NetworkEventReporter
import app.res.DrawableIds
import com.minovex.game.mobile.data.entity.StageEntity
import com.minovex.game.mobile.retrofit.bean.BaseResponse
import com.minovex.game.mobile.retrofit.bean.MyLibraryResponse
import com.minovex.game.mobile.retrofit.bean.UploadShareBean
import com.minovex.game.mobile.utils.ListFileUtils as CacheFileUtil
import com.minovex.game.mobile.utils.EventReporter
import com.minovex.game.mobile.widget.IToast
import kotlinx.coroutines.CoroutineScope
import share.UserInfo2

/**
 * Implements LevelPageListener so that onLevelPage can close an open category dialog.
 */
class LibraryFragment : BaseBindingFragment(), LevelPageListener {
    companion object {
        fun newInstance() = LibraryFragment()
    }

    /**
     * Set true in onResume and false in onPause.
     */
    var isOnFront = false
    /**
     * Subscription of the latest loadBannerRemote call; each call overwrites it, and
     * onRefreshByROAS and onDestroy dispose it.
     */
    private var bannerSubscription: Disposable? = null

    /**
     * Beans behind the category tabs, in tab order, with libraryListBean first; initTabs rebuilds
     * the tabs only while this holds at most one entry.
     */
    val tabCategories = ArrayList<CategoryItemBean>()

    /**
     * The same list instance is handed to LibraryAdapter in initView and read by position in the
     * span lookup.
     */
    var puzzleBeans = ArrayList<PuzzlePreviewBean>()
    /**
     * Compared with bean.id to select the first tab, to set the adapter's isFromLibrary flag and
     * to set GlobalState.isAllTab.
     */
    private val allPuzzlesId = "ALL_PUZZLES" // 写死的

    // Bean of the "all puzzles" tab; its desc is the tab's label, which CategoryDialog's
    // TextAdaptTask also measures (a null desc throws there).
    internal val libraryListBean: CategoryItemBean by lazy {
        CategoryItemBean().apply { id = allPuzzlesId; desc = "All Puzzles" }
    }
    /**
     * Category whose pages are being loaded; starts on the all-puzzles bean, so the first request
     * goes to getLibraryList. loadMore compares it with the category captured at request time.
     */
    var currentCategory: CategoryItemBean = libraryListBean

    /**
     * True until a page has been merged. While true, onResume reloads from the local cache and
     * requests the first page, and the first accepted response enables load-more and installs its
     * listener.
     */
    var needRefresh = true
    /**
     * Keeps onResume from starting the new-tag animation on the very first resume.
     */
    private var firstResume = true
    /**
     * While true, every onResume reads cached banners and requests the server banner list.
     */
    var needLoadBanner = true


    /**
     * Assigned in initView, always as a GridLayoutManager; getLastVisiblePosition and the span
     * lookup cast it back to that type.
     */
    lateinit var gridManager: RecyclerView.LayoutManager
    /**
     * Highest last-visible position seen so far; it only grows, and it stays -1 until the first
     * scroll.
     */
    private var lastReachedPos = -1
    /**
     * Prefetch distance: with 200 items loaded, stopping with position 160 last visible posts a
     * load request, because 40 + 160 >= 200.
     */
    val LOAD_MORE_PRE_ITEM_COUNT = 40
    /**
     * Set when a page comes back with no paints; it blocks loadMore and disables load-more until
     * paging is reset.
     */
    var noMoreData = false
    /**
     * Guards loadMore against overlapping requests; it is set before the IO work starts and
     * cleared on the main thread once the response is accepted, dropped or failed.
     */
    var isLoading = false

    /**
     * Assigned from the download callback in loadROASPuzzle; initView shows the ROAS dialog for it
     * once, and roasLoad loads it.
     */
    var roasPuzzle: PuzzlePreviewBean? = null
    @JvmField var lastRefreshTime = 0L
    /**
     * Set by onRefreshByROAS; while it is set, loadMore drops every response that was not
     * requested with isROAS.
     */
    private var roasRequested = false
    /**
     * pageNumber and pageToken are always reset together, to 1 and empty, whenever the list
     * restarts from its first page.
     */
    var pageNumber = 1
    var pageToken = ""

    /**
     * onRefreshByROAS does nothing unless this is 0.
     */
    @JvmField var listOffset = 0

    /**
     * Taken in onCreateView, before inflation, so the time reported through PageTimeReporter
     * includes building the view.
     */
    var pageStartTime = 0L
    /**
     * The DailyRewardTask that initView also puts on the bus; onPause calls pauseDailyTask on it,
     * so initView must have run before onPause.
     */
    lateinit var dailyBonusThing: DailyBonusHolder

    /**
     * Created in initView only while needRefresh is true.
     */
    lateinit var libraryItemAdapter: LibraryAdapter

    lateinit var jigsawBannerAdapter: JigsawBannerAdapter
    lateinit var binding: LibraryBinding
    /**
     * Last scroll state passed to the RecyclerView scroll listener.
     */
    var recyclerviewState = RecyclerView.SCROLL_STATE_IDLE
    /**
     * Install-day count seen by the previous onResume; a larger value on a later resume resets the
     * list and reloads banners.
     */
    private var lastInstallDays = 0
    /**
     * Built in initView; onResume calls checkAllTasks on it each time.
     */
    lateinit var conflictBus: TaskBus

    /**
     * Closed by onLevelPage when it is set.
     */
    var categoryDialog: BaseDialog? = null

    // Set when a tab is picked in the category dialog; TabSelectionListener reports the source and clears it.
    var hasPendingUpdate = false

    // Set once HomeTaskRunnable has tried the old-user consecutive guide, so it is tried only once.
    var isAwaitingResult = false

    /**
     * Must run before initView, which reads binding throughout.
     */
    override fun getBindingView(inflater: LayoutInflater): ViewBinding {
        binding = LibraryBinding.inflate(inflater)
        return binding
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        pageStartTime = System.currentTimeMillis()
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    /**
     * Wires every view, builds and starts the prompt task queue, then starts the local and remote
     * loads. The grid manager and its span lookup must be set before the adapter is attached.
     */
    override fun initView() {
        // Three columns on tablets and two on phones.
        gridManager = if (ScreenUtils.isPad(context)) {
            GridLayoutManager(context, 3)
        } else {
            GridLayoutManager(context, 2)
        }

        val manager = gridManager as GridLayoutManager
        // Paint items take one span. Other items take the whole row, except on tablets outside a
        // COLLECTION category, where they take spanCount - 1, so 2 of the 3 columns. Positions
        // past puzzleBeans, such as a footer, take one span.
        manager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                return if (position <= puzzleBeans.size - 1) {
                    if (puzzleBeans[position].type == "PAINT") {
                        //painting 占一格
                        1
                    } else {
                        if (ScreenUtils.isPad(context)) {
                            if (currentCategory.type == "COLLECTION") manager.spanCount
                            else manager.spanCount - 1
                        } else {
                            manager.spanCount
                        }
                    }
                } else {
                    1
                }
            }
        }


        binding.recyclerview.layoutManager = gridManager
        binding.noNetPart.noNetTitle.visibility = View.GONE

        binding.recyclerview.scrollToPosition(0)

        // needRefresh only becomes false after a page has been merged through the adapter, so when
        // the view is rebuilt after that, the adapter from the earlier build is reused together
        // with its data.
        if (needRefresh) {
            libraryItemAdapter =
                LibraryAdapter(puzzleBeans, binding.recyclerview, requireActivity() as BaseActivity)

        }

        //Banner
        jigsawBannerAdapter = JigsawBannerAdapter(activity as AppCompatActivity, ArrayList())
        binding.banner.setAdapter(jigsawBannerAdapter)
        // Five-second auto-scroll; the scroll listener sets the same value again and restarts the
        // loop each time the grid comes to rest.
        binding.banner.setLoopTime(5000L)
        binding.banner.setIndicator(RectangleIndicator(activity))

        binding.banner.setIndicatorNormalColor(resources.getColor(R.color.indicator_normal))
        binding.banner.setIndicatorSelectedColor(resources.getColor(R.color.indicator_selected))
        binding.banner.setIndicatorWidth(
            resources.getDimensionPixelSize(R.dimen.dp_8),
            resources.getDimensionPixelSize(R.dimen.dp_16)
        )
        binding.banner.setIndicatorRadius(0)
        binding.banner.setIntercept(false)
        // manualDragging records whether the current page change began with a user drag. State 0
        // clears it and state 1 sets it. Other states leave it unchanged, so a page selected while
        // settling after a drag still counts as a scroll.
        binding.banner.addOnPageChangeListener(object : OnPageChangeListener {
            var manualDragging = false
            override fun onPageScrollStateChanged(state: Int) {
                when (state) {
                    // idle
                    0 -> {
                        manualDragging = false
                    }
                    // dragging
                    1 -> {
                        manualDragging = true
                    }
                }
            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            // Every selected page is reported as shown, and also as scrolled when it was dragged;
            // a failed bean lookup is recorded to Crashlytics instead of being thrown.
            override fun onPageSelected(position: Int) {
                try {
                    val bannerBean = jigsawBannerAdapter.getBeanByPosition(position)
                    EventUtil.sendBannerShow(bannerBean)
                    if (manualDragging) EventUtil.sendBannerScroll(bannerBean)
                } catch (e: java.lang.Exception) {
                    FirebaseCrashlytics.getInstance().recordException(e)
                }
            }
        })
        // On tablets the screen width is turned into density-independent units and 15% of it is
        // used for each side margin: 1600 px at density 2 gives 800 and a margin of 120.
        if (ScreenUtils.isPad(context)) {
            val width = ScreenUtils.getScreenWidth(context).toFloat()
            //根据px密度换算
            val padding = (width / (context?.resources?.displayMetrics!!.density) * 0.15f).toInt()
            binding.banner.setBannerGalleryEffect(padding, padding, 0, 1f)
        }

        binding.noNetPart.content.setCustomClickListener { LibraryClickHandler(this, 0).invoke(it) }
        binding.recyclerview.adapter = libraryItemAdapter
        // Once scrolling comes to rest, the listener restarts the banner, updates lastReachedPos
        // and, unless a load is running, preloads pictures. When the end of the list is within
        // LOAD_MORE_PRE_ITEM_COUNT, it posts HomeTaskRunnable action 5.
        binding.recyclerview.addOnScrollListener(object : RecyclerView.OnScrollListener() {

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                recyclerviewState = newState
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {

                    binding.banner.setLoopTime(5000L)
                    binding.banner.start()
                    val lastVisiblePos = getLastVisiblePosition()
                    updateLastReachedPos(lastVisiblePos)
                    if (!isLoading) {
                        val totalItemCount = gridManager.itemCount
                        libraryItemAdapter.preloadPics(lastVisiblePos)
                        // lastVisiblePos > 0 skips an empty grid, where
                        // findLastVisibleItemPosition returns -1.
                        if (LOAD_MORE_PRE_ITEM_COUNT + lastVisiblePos >= totalItemCount && lastVisiblePos > 0) {
                            MyApplication.mainHandler.post(HomeTaskRunnable(this@LibraryFragment, 5))
                        }
                    }
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Records the first visible position on the first scroll, before any idle state
                // has been reported.
                if (lastReachedPos < 0) {
                    updateLastReachedPos(getLastVisiblePosition())
                }
            }
        })

        binding.recyclerview.addItemDecoration(RecyclerViewItemDecorator(0))
        // With no item animator, notifyAllChanged redraws items without change animations.
        binding.recyclerview.itemAnimator = null

        binding.recyclerview.addExpose(this)

        binding.classicHeader.setmTextFinish("")
        binding.classicHeader.setmTextPulling("")
        binding.classicHeader.setmTextRefreshing("")
        binding.classicHeader.setmTextRelease("")
        // Load-more stays off until the first accepted page turns it on in loadMore.
        binding.smartRefreshLayout.setEnableAutoLoadMore(false)
        binding.smartRefreshLayout.setRefreshFooter(JigsawClassicsFooter(context))
        binding.smartRefreshLayout.setOnRefreshListener(LibraryRefreshHandler(this))

        // Tasks are added in this order and handed to initTasks as one list; which are present
        // depends on channel, Android version and notification permission.
        conflictBus = TaskBus()
        val tasks: MutableList<BusTask> = ArrayList()


        // The ROAS dialog appears only if a ROAS puzzle is already set and the dialog has not been
        // shown before.
        if (!AppPreferences.hasShowRoasPicDialog() && roasPuzzle != null) {
            DialogFactory.showROASDialog(activity as BaseActivity, roasPuzzle!!)
        }

        // Daily reward and invite-friends tasks are added only on the Google channel; closing the
        // invite task runs LibraryRefreshHandler.
        if (ChannelUtil.isGoogleChannel()) {
            tasks.add(DailyRewardTask(this, conflictBus))
            // 只有google渠道显示邀请榜单
            val invite =
                InviteFriendsTask(this, conflictBus)
            tasks.add(invite)
            invite.closeCallback = LibraryRefreshHandler(this)
        }

        // On Android 13 and later, without notification permission, the first push task is used on
        // the first open session while the FIRST_PUSH flag is still true, and the push prompt task
        // in every other case.
        if (!PushModule.isPermissionEnabled(activity) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (PrefsStore.getBoolean("FIRST_PUSH", true) && AppPreferences.isFirstTimeOpenSession()) {
                tasks.add(FirstOpenPushTask(this, conflictBus))
            } else {
                tasks.add(PushPromptTask(this, conflictBus))
            }
        }

        tasks.add(RankRewardTask(activity as MainActivity, this, conflictBus))

        tasks.add(RankCheckTask(activity as MainActivity, this, conflictBus))

        tasks.add(JourneyCheckTask(activity as MainActivity, this, conflictBus))

        dailyBonusThing = DailyBonusHolder(this, conflictBus)
        tasks.add(dailyBonusThing)


        tasks.add(StageUnlockTask(this, conflictBus))

        tasks.add(DailyTaskBubbleTask(this, conflictBus))

        // The queue is executed in lifecycleScope, so its work stops when the fragment is
        // destroyed.
        conflictBus.initTasks(tasks)
        conflictBus.executeQueue(lifecycleScope)


        // The ROAS, banner and category loads run as separate coroutines, so none of them waits
        // for another.
        lifecycleScope.launch { roasLoad() }


        lifecycleScope.launch { bannerLoadLocal() }

        lifecycleScope.launch { categoryLoad() }

        binding.tabMoreBtn.setCustomClickListener { LibraryClickHandler(this, 6).invoke(it) }

        binding.flTopBar.visibility = View.VISIBLE


        binding.rankEntranceView.setCustomClickListener { LibraryClickHandler(this, 1).invoke(it) }

        // Rank pictures load on the IO dispatcher, while the old rank pictures are cleared and
        // RankManager is initialised on the main thread.
        lifecycleScope.launch(Dispatchers.IO) { loadRankPics() }
        val rankManager = RankManager
        rankManager.clearOldRankPics(requireActivity() as BaseActivity)
        rankManager.init(requireActivity() as BaseActivity)

        Logger.d("Jigsaw#", rankManager.hasCurrentRANK().toString())

        val rankStateHandler = LibraryClickHandler(this, 2)
        // Both observers use the fragment as lifecycle owner, so they stay active across view
        // rebuilds until the fragment is destroyed.
        rankManager.currentState.observe(this) { rankStateHandler.invoke(it) }

        val selectedCountHandler = LibraryClickHandler(this, 3)
        UserStateCache.selectedCountLiveData.observe(this) { selectedCountHandler.invoke(it) }
        // Registers the @Subscribe handlers below; onDestroy unregisters them.
        registerBus()
        binding.appBarLayout.addOnOffsetChangedListener(AppBarOffsetListener(this))

        binding.gemPart.setCustomClickListener { LibraryClickHandler(this, 4).invoke(it) }

        lifecycleScope.launch { checkPurchaseInfo() }

        binding.dailyTaskBtn.setCustomClickListener { LibraryClickHandler(this, 5).invoke(it) }
        // The daily task button is shown at start only while the daily task feature is active.
        if (DailyTaskManager.isFuncActive) {
            showDailyTaskBtn()
        }

        binding.titleTv.typeface = ResIds.getInstance().fontGeorGia

        NeverPlayRecorder.checkToRecordNeverPlay()

    }

    /**
     * Does nothing unless loadROASPuzzle has already stored a puzzle.
     */
    private suspend fun roasLoad() {
        roasPuzzle?.let { RoasPuzzleLoader(it, this).load() }
    }

    private suspend fun bannerLoadLocal() {
        BannerLoader(this).load()
    }

    // The cached categories first, then the server's: initTabs builds the tabs while at most one
    // category is known.
    private suspend fun categoryLoad() {
        CategoryLocalLoader(this).load()
        CategoryRemoteLoader(this).load()
    }

    private suspend fun loadRankPics() {
        RankPicLoader.load(this)
    }

    private suspend fun checkPurchaseInfo() {
        PurchaseInfoChecker.check(this)
    }

    /**
     * Returns Int.MAX_VALUE when the last visible position cannot be read, for example when the
     * cast fails.
     */
    private fun getLastVisiblePosition(): Int {
        var lastVisiblePos: Int
        try {
            lastVisiblePos = (gridManager as GridLayoutManager).findLastVisibleItemPosition()
        } catch (e: Exception) {
            lastVisiblePos = Int.MAX_VALUE
        }
        return lastVisiblePos
    }

    /**
     * Keeps the maximum: reaching 12 and then scrolling back to 5 leaves 12.
     */
    private fun updateLastReachedPos(lastVisiblePos: Int) {
        if (lastVisiblePos > lastReachedPos) {
            lastReachedPos = lastVisiblePos
        }
    }

    /**
     * Builds one tab per category, with libraryListBean inserted at index 0 of the caller's list,
     * and selects the all-puzzles tab. Listeners are cleared before building and the selection
     * listener is added after, so building fires no selection. A local load with 5 categories
     * gives 6 tabs, and a later remote call then does nothing. A local load with none leaves one
     * tab, so the remote result still rebuilds.
     */
    internal fun initTabs(beans: ArrayList<CategoryItemBean>) {
        Logger.e("initTabs", "beans size = ${beans.size}")
        if (tabCategories.size <= 1) {
            tabCategories.clear()
            binding.categoryTablayout.clearOnTabSelectedListeners()
            binding.categoryTablayout.removeAllTabs()
            beans.add(0, libraryListBean)
            for (bean in beans) {
                val tab = binding.categoryTablayout.newTab()
                tab.setCustomView(R.layout.view_library_tab)
                tab.customView!!.findViewById<TextView>(R.id.chosen_tv).text = bean.desc
                val unchosenTv = tab.customView!!.findViewById<TextView>(R.id.unchosen_tv)
                unchosenTv.text = bean.desc
                val chosenPart = tab.customView!!.findViewById<View>(R.id.chosen_part)
                // The bean is stored as the tab tag so that the selection listener can tell which
                // category was picked.
                tab.tag = bean
                if (bean.id == allPuzzlesId) {
                    chosenPart.visibility = View.VISIBLE
                    unchosenTv.visibility = View.INVISIBLE
                    binding.categoryTablayout.selectTab(tab)
                } else {
                    chosenPart.visibility = View.INVISIBLE
                    unchosenTv.visibility = View.VISIBLE
                }
                binding.categoryTablayout.addTab(tab)
                tabCategories.add(bean)
            }
            binding.categoryTablayout.addOnTabSelectedListener(TabSelectionListener(this))
            binding.flCategory.visibility = View.VISIBLE
        }
    }

    // Only free, normal paint puzzles are downloaded for the ROAS dialog
    internal fun loadROASPuzzle(bean: PuzzlePreviewBean) {
        if ("FREE" != bean.unlock_type || "PAINT" != bean.type || "NORMAL" != bean.mode) {
            return
        }
        val resource = bean.resource
        ImageLoader.downloadImageOrigin(
            resource,
            activity as BaseActivity,
            null,
            bean.id,
            { roasPuzzle = bean },
            ".roas",
            dirName = "config"
        )
    }

    /**
     * Runs only while needRefresh is true, and loadMore calls it before clearing that flag, so the
     * start time is reported for the first accepted page only.
     */
    internal fun recordStartDuration() {
        if (needRefresh && pageStartTime > 0L) {
            val recyclerview = binding.recyclerview
            OneShotPreDrawListener.add(recyclerview, PageTimeReporter(recyclerview, this))
        }
    }

    /**
     * Resets the list only when a different category is picked. Refresh and load-more are finished
     * first, data and paging are cleared, and then the cached page loads in parallel with the
     * network request. isLoading is cleared so that a request still running for the old category
     * does not block the new one; the old result is dropped in loadMore. GlobalState.isAllTab is
     * updated even when the same tab is picked again.
     */
    internal fun selectTabRefresh(bean: CategoryItemBean) {
        if (bean != currentCategory) {
            binding.smartRefreshLayout.finishLoadMore()
            binding.smartRefreshLayout.finishRefresh()
            binding.smartRefreshLayout.setEnableLoadMore(false)
            currentCategory = bean
            libraryItemAdapter.removeALlData()
            jumpToTop(false)
            isLoading = false
            noMoreData = false
            needRefresh = true
            pageNumber = 1
            pageToken = ""
            libraryItemAdapter.isFromLibrary = bean.id == allPuzzlesId
            binding.noNetPart.container.visibility = View.GONE
            binding.noNetPart.loading.visibility = View.VISIBLE
            lifecycleScope.launch {
                reloadFromLocal(true)
            }
            loadMore(false)
        }
        GlobalState.isAllTab = bean.id == allPuzzlesId
    }

    /**
     * The banner is hidden while the first-strategy flag is still true or the user is in test
     * group 0, and fewer than 3 puzzles have been finished. With the flag true and 2 finishes it
     * is hidden; with 3 finishes it may show. ContinuousBannerManager can still hide it. When it
     * is hidden, reShowBanner decides whether it comes back, and only group 1 may show it that
     * way.
     */
    fun checkShowBanner() {
        try {

            var needShow =
                !((PrefsStore.getBoolean(hideBannerFirstStrategyKey, true)
                        || ABTest.BANNER_SHOW_TO_ALL.isExpN(0))
                        && GlobalState.everFinishCount < 3)

            if (needShow) {
                ContinuousBannerManager.process()
            }

            if (needShow && ContinuousBannerManager.needHideBanner()) {
                needShow = false
            }

            Logger.e("reShowBanner", "shouldShow?  $needShow")

            if (!needShow) {
                lifecycleScope.launch {
                    // 执行旧的重新展现逻辑
                    val reShowed = reShowBanner()
                    if (reShowed) {
                        ABTest.BANNER_SHOW_TO_ALL.dyeing()
                    }
                    if (ABTest.BANNER_SHOW_TO_ALL.isExpN(1)) {
                        showBanner(reShowed)
                    } else {
                        showBanner(false)
                    }
                }
            } else {

                binding.bannerOutFl.visibility = View.VISIBLE

            }
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }

    /**
     * Read with a default of true; reShowBanner sets it to false once it has stored new important
     * banners.
     */
    private val hideBannerFirstStrategyKey = "HIDE_BANNER_FIRST_STRATEGY"

    /**
     * Returns true only when the adapter holds an important banner whose id is not stored yet.
     * Stored ids are loaded on IO when the cache is null or empty. If A and B are important and
     * only A is stored, B is saved, ContinuousBannerManager is reset, the first-strategy flag is
     * cleared and the result is true.
     */
    private suspend fun reShowBanner(): Boolean {
        val currentBanners = jigsawBannerAdapter.getAllBeans()
        val importantBanners = ArrayList<BannerBean>()
        for (bean in currentBanners) {
            if (bean.isImportantBanner) {
                importantBanners.add(bean)
            }
        }
        val importantIds = UserStateCache.importantIds

        if (importantIds == null || importantIds.isEmpty()) {
            UserStateCache.importantIds = withContext(Dispatchers.IO) {
                importantBannerIdsLoader().toMutableList()
            }
        }

        // Important banners whose ids are not recorded yet
        val removedBanners = ArrayList<BannerBean>()
        for (bannerBean in importantBanners) {
            if (!(UserStateCache.importantIds!!.contains(bannerBean.data.id))) {
                removedBanners.add(bannerBean)
            }
        }

        if (removedBanners.isEmpty()) {
            return false
        }

        withContext(Dispatchers.IO) {
            saveImportantBanners(removedBanners)
        }

        ContinuousBannerManager.reset()
        PrefsStore.setBoolean(hideBannerFirstStrategyKey, false)
        return true
    }


    private fun showBanner(shouldShow: Boolean) {
        if (!shouldShow) {
            binding.bannerOutFl.visibility = View.GONE
        } else {
            binding.bannerOutFl.visibility = View.VISIBLE
        }
    }

    /**
     * The lateinit guards cover a fragment destroyed before initView assigned the binding or the
     * banner adapter.
     */
    override fun onDestroy() {
        super.onDestroy()
        unregisterBus()
        bannerSubscription?.dispose()
        if (::binding.isInitialized) {
            binding.rankEntranceView.stopAnim()
        }
        if (::jigsawBannerAdapter.isInitialized) {
            jigsawBannerAdapter.destroy()
        }
        AdModule.setADListener("hint", null)
    }


    override fun onLevelPage() {
        super<LevelPageListener>.onLevelPage()
        categoryDialog?.dismiss()
    }

    /**
     * The list takes one of three paths: a local reload with the first page when nothing is loaded
     * yet; a full reset and reload, with Rank and Journey initialised again, when install days
     * have grown; otherwise a redraw, with the new-tag animation on later resumes while fewer than
     * 3 have run. Banners then follow a similar three-way choice.
     */
    @SuppressLint("AutoDispose", "CheckResult")
    override fun onResume() {
        if (savedState != null) {
            return
        }
        Logger.e("vasavsd", "library onResume")
        super.onResume()
        isOnFront = true
        binding.banner.start()

        // The value is compared with lastInstallDays for both the list and the banner, and is
        // stored only after both checks, so both see the same growth.
        val installDays = InstallDaysUtils.getInstallDays()

        if (needRefresh) {
            lifecycleScope.launch {
                reloadFromLocal(false)
            }
            loadMore(false, false)

        } else if (installDays > lastInstallDays) {
            jumpToTop()
            noMoreData = false
            needRefresh = true
            pageNumber = 1
            pageToken = ""
            ApiClient.getInstance().updateInstallDays()
            reloadLibrary(false)

            RankManager.init(requireActivity() as BaseActivity)


            JourneyManager.init(requireActivity() as MainActivity)


        } else {
            if (!firstResume && newTagLottieCount < 3) {
                GlobalState.shouldShowNewTagLottie = true
                binding.recyclerview.postDelayed(StartupTask(7), 1000L)
                newTagLottieCount++
                Logger.e("newTagLottie onResume")
            }
            libraryItemAdapter.notifyAllChanged()
        }

        conflictBus.checkAllTasks()

        if (needLoadBanner) {
            lifecycleScope.launch {
                loadBannerAfterResume()
            }
            loadBannerRemote(false)
        } else if (installDays > lastInstallDays) {
            loadBannerRemote(false)
        } else {
            // When no banner reload is needed, the banner cleanup runs on IO and the adapter is
            // redrawn afterwards on the main thread.
            MainScope().launch {
                withContext(Dispatchers.IO) {
                    this@LibraryFragment.resumeBannerCleanup()
                }
                jigsawBannerAdapter.notifyDataSetChanged()
            }
        }
        lastInstallDays = installDays
        binding.rankEntranceView.updateRank()

        GlobalState.isInLibraryFragment = true

        Logger.d("reShowBanner", "onResume")
        checkShowBanner()

        binding.flTopBar.visibility = View.VISIBLE

        Helpshift.requestUnreadMessageCount(true)

        firstResume = false

        TimeUtil.isSameDay(System.currentTimeMillis(), 0L)

    }

    /**
     * fromTabSelect tells LibraryLocalLoader whether a tab change started the reload.
     */
    private suspend fun reloadFromLocal(fromTabSelect: Boolean) {
        LibraryLocalLoader(this, fromTabSelect).load()
    }

    private suspend fun loadBannerAfterResume() {
        BannerLoader(this).load()
    }

    /**
     * Counts new-tag animation triggers from onResume, NewTagEvent and first-page responses;
     * onResume starts one only while the count is below 3.
     */
    private var newTagLottieCount = 0

    /**
     * Type 0 uses the primary background with white text, type 1 the white background with the
     * updated text, and any other value the white background with the claim-now text. The show
     * animation is posted only while the bubble is not visible, so a call while it is visible only
     * restyles it.
     */
    fun realShowDailyTaskBubble(bubbleType: Int) {
        when (bubbleType) {
            0 -> {
                binding.dailyTaskFl.background = resources.getDrawable(R.drawable.img_popup_bg_primary_down)
                binding.dailyTaskText.setTextColor(resources.getColor(R.color.white))
                binding.dailyTaskText.text = resources.getString(R.string.daily_bonus_first_bubble)
            }
            1 -> {
                binding.dailyTaskFl.background = resources.getDrawable(R.drawable.img_popup_bg_white_down)
                binding.dailyTaskText.setTextColor(resources.getColor(R.color.text_01))
                binding.dailyTaskText.text = resources.getString(R.string.daily_bonus_updated)
            }
            else -> {
                binding.dailyTaskFl.background = resources.getDrawable(R.drawable.img_popup_bg_white_down)
                binding.dailyTaskText.setTextColor(resources.getColor(R.color.text_01))
                binding.dailyTaskText.text = resources.getString(R.string.daily_bonus_claim_now)
            }
        }
        Logger.e("aqerggwe", "showDailyTaskBubble " + bubbleType)
        if (binding.dailyTaskFl.visibility != View.VISIBLE) {
            binding.dailyTaskBtn.post(BubbleRunnable(
                this,
                bubbleType,
                0
            ))
        }
    }

    fun hideDailyTaskBtn() {
        try {
            binding.dailyTaskBtn.visibility = View.GONE
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }

    fun showDailyTaskBtn() {
        try {
            binding.dailyTaskBtn.visibility = View.VISIBLE
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }

    /**
     * Any exception from restyling or posting is recorded to Crashlytics instead of reaching the
     * caller.
     */
    fun showDailyTaskBubble(bubbleType: Int) {
        Logger.e("aqerggwe", "showDailyTaskBubble ")
        try {
            realShowDailyTaskBubble(bubbleType)
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }

    /**
     * While a rank exists, the entry is made visible only if its alpha is above 0; at alpha 0 its
     * visibility is left unchanged.
     */
    fun updateRankView() {
        if (RankManager.hasCurrentRANK()) {
            if (binding.rankEntranceView.alpha > 0f) {
                binding.rankEntranceView.visibility = View.VISIBLE
            }
            Logger.e("RankManager State", "updateRankView Visible")
        } else {
            binding.rankEntranceView.visibility = View.GONE
            Logger.e("RankManager State", "updateRankView Gone")
        }
    }

    /**
     * Does nothing while a load is running or the list is exhausted. isLoading is set on the
     * calling thread before the IO coroutine starts, so a second call made in between returns
     * early. The category captured here is the one the response is checked against.
     */
    @SuppressLint("AutoDispose", "CheckResult")
    fun loadMore(requestByROAS: Boolean, fromSmartRefreshHeader: Boolean = false) {
        if (noMoreData || isLoading) {
            return
        }
        if (DebugInfoHelper.isShowDebugInfo()) {
            if (roasRequested && requestByROAS) {
                Logger.e("af_tag", "request ROAS")
            } else {
                Logger.e("af_tag", "request normal")
            }
        }


        isLoading = true

        val category = currentCategory
        lifecycleScope.launch(Dispatchers.IO) {
            // fromSmartRefreshHeader is passed on as required_roas and finally given to
            // mergeCurrentList.
            loadMore(this, category, requestByROAS, fromSmartRefreshHeader)
        }

    }

    /**
     * With localRefresh the adapter's current banners are replayed through the same pipeline;
     * otherwise the server list is requested. IndexedAction(24) runs in doOnNext on the IO thread,
     * because observeOn comes after it, while the result and error handlers run on the main thread
     * with the shared start time.
     */
    @SuppressLint("AutoDispose")
    fun loadBannerRemote(localRefresh: Boolean = false) {
        val bannerData: Observable<BaseListResponse<BannerBean>>
        if (!localRefresh) {
            val services = ApiClient.getInstance().create(
                GameApiService::class.java
            )
            bannerData = services.getBannerList()
        } else {
            val response = BaseListResponse<BannerBean>()
            response.data = jigsawBannerAdapter.getData()
            bannerData = Observable.just(response)
        }

        val startTime = System.currentTimeMillis()
        val nextAction = IndexedAction(24)
        val observable = bannerData.doOnNext { nextAction.invoke(it) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

        val resultHandler = BannerResultHandler(this, startTime, 1)
        val errorHandler = TimedErrorHandler(startTime, 4)
        bannerSubscription = observable.subscribe({ resultHandler.invoke(it) },
            { errorHandler.invoke(it) })
    }

    /**
     * Callers reset the paging fields first; showLoadingView is forwarded as loadMore's
     * fromSmartRefreshHeader.
     */
    fun reloadLibrary(showLoadingView: Boolean) {
        loadMore(false, showLoadingView)

        loadBannerRemote(false)

        binding.noNetPart.container.visibility = View.GONE
        binding.noNetPart.loading.visibility = View.VISIBLE

    }

    /**
     * Can be called from event handlers before the view exists, so it does nothing until the
     * binding is assigned; the app bar expands without animation.
     */
    fun jumpToTop(appBarChange: Boolean = true) {
        if (::binding.isInitialized) {
            binding.recyclerview.scrollToPosition(0)
            if (appBarChange) {
                binding.appBarLayout?.setExpanded(true, false)
            }
        }
    }

    /**
     * Applies a new ad content code and restarts paging and banners, but only while the list
     * offset is 0. isLoading is forced false so that a request already running does not block the
     * ROAS request; that earlier response is then dropped because it lacks isROAS.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRefreshByROAS(uaAdContentTagEvent: RoasTagEvent) {
        if (listOffset != 0) {
            Logger.e("af_tag", "ListOffset $listOffset")
            return
        }

        isLoading = false
        roasRequested = true
        Logger.e("af_tag", "refreshLibrary now")
        GameSettings.getInstance()
            .setUaAdContentDistributionCode(uaAdContentTagEvent.text)
        ApiClient.getInstance().setAbTestCode()
        noMoreData = false
        needRefresh = true
        pageNumber = 1
        pageToken = ""
        if (null != bannerSubscription) {
            bannerSubscription!!.dispose()
        }
        loadMore(true, false)

        loadBannerRemote(false)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDailyTaskUpdate(event: DailyTaskManager.DailyTaskEvent) {
    }

    /**
     * ACTION_INIT_CONTINUOUS_BANNER runs 100 ms after the progress dialog closes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onProgressDialogDismiss(event: ProgressDialogDismissEvent) {
        MyApplication.mainHandler.postDelayed(HomeTaskRunnable(
            this,
            HomeTaskRunnable.ACTION_INIT_CONTINUOUS_BANNER
        ), 100L)
    }


    /**
     * ACTION_CHECK_DAILY_BONUS runs 2 seconds after the bonus configuration changes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDailyBonusConfigUpdate(updateEvent: DailyBonusConfigEvent) {
        MyApplication.mainHandler.postDelayed(HomeTaskRunnable(
            this,
            HomeTaskRunnable.ACTION_CHECK_DAILY_BONUS
        ), 2000L)
    }


    /**
     * Sticky events are delivered again on each registration, so the flag limits the campaign
     * picture request to one per fragment instance.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun requestPicByCampaignEvent(campaignPicRequestEvent: CampaignPicRequestEvent) {
        if (campaignPicRequested) return
        campaignPicRequested = true
        Logger.e("af_tag", "pic_request")
        lifecycleScope.launch(Dispatchers.IO) {
            campaignPicRequest(campaignPicRequestEvent)
        }
    }

    private var campaignPicRequested = false

    /**
     * Only APP-type shares are uploaded, on the IO dispatcher.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun confirmShareInviteEvent(shareBean: UserInfo2) {
        if (shareBean.type == ShareType.APP.type) {
            lifecycleScope.launch(Dispatchers.IO) {
                shareUpload(shareBean)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGemChanged(gemChange: GemChangeEvent) {
        binding.gemCountTv.setText(UserWallet.getGemNum().toString())
    }

    /**
     * Repeats the paging reset used when install days grow, without scrolling to the top.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLoginUpdate(update: LoginUpdateEvent) {
        noMoreData = false
        needRefresh = true
        pageNumber = 1
        pageToken = ""
        ApiClient.getInstance().updateInstallDays()
        reloadLibrary(false)
    }

    /**
     * ACTION_LOAD_BANNER runs one second after a banner update event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onBannerUpdate(updateEvent: BannerUpdateEvent) {
        MyApplication.mainHandler.postDelayed(HomeTaskRunnable(
            this,
            HomeTaskRunnable.ACTION_LOAD_BANNER
        ), 1000L)
    }

    /**
     * Redraws only while resumed and after a page is loaded, because the adapter's data is still
     * being replaced while needRefresh is true.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDialogMiss(dialogEvent: DialogMissEvent) {
        if (lifecycle.currentState == Lifecycle.State.RESUMED && !needRefresh) {
            libraryItemAdapter.notifyAllChanged()
        }
    }


    /**
     * The ad show id is kept while a dialog is showing; pausing also stops the banner loop and its
     * Lottie animations.
     */
    override fun onPause() {
        super.onPause()
        isOnFront = false
        binding.banner.stop()
        jigsawBannerAdapter.stopLottie()
        if (!BaseDialog.isShow) {
            AdsUtil.destroyShowId()
        }
        dailyBonusThing.pauseDailyTask()
        GlobalState.isInLibraryFragment = false
    }

    /**
     * Shrinks the bubble to zero scale over 300 ms and then runs ACTION_EXPOSE_BANNER; its
     * visibility is not changed here.
     */
    fun hideBubble(isCheckIn: Boolean = false) {
        Logger.e("aqerggwe", "hideDailyBonusBubble ")
        binding.dailyTaskFl.animate().scaleX(0f).scaleY(0f).setDuration(300L).setInterpolator(
            BezierInterpolator.easeOut()
        ).withEndAction(HomeTaskRunnable(
            this,
            HomeTaskRunnable.ACTION_EXPOSE_BANNER
        )).start()
    }

    fun hasCheckInDialog(): Boolean {
        return false
    }

    /**
     * Runs all of onResume again without a lifecycle change, including the reloads and the task
     * check.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessage(event: ResumeEvent) {
        onResume()
    }

    /**
     * ACTION_LAUNCH_OLD_USER_CONSECUTIVE_GUIDE runs 8 seconds after this event; isAwaitingResult
     * keeps it to one attempt.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessage(event: ScrollEvent) {
        MyApplication.mainHandler.postDelayed(
            HomeTaskRunnable(
                this,
                HomeTaskRunnable.ACTION_LAUNCH_OLD_USER_CONSECUTIVE_GUIDE
            ), 8000L
        )
    }

    /**
     * This trigger also counts toward the limit of 3 that onResume checks.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessage(event: NewTagEvent) {
        try {
            GlobalState.shouldShowNewTagLottie = true
            binding.recyclerview.postDelayed(StartupTask(6), 1000L)
            libraryItemAdapter.notifyAllChanged()
            newTagLottieCount++
        } catch (e: Exception) {
        }
    }

    /**
     * Freezing stops layout and scrolling of the grid until LayoutUnfrozenEvent arrives.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessage(event: LayoutFrozenEvent) {
        binding.recyclerview.setLayoutFrozen(true)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessage(event: LayoutUnfrozenEvent) {
        binding.recyclerview.setLayoutFrozen(false)
    }



    fun lastStage(): StageEntity? {
        return DatabaseManager.getInstance().stageDao.oneCompleteStage
    }

    /**
     * Runs on IO and fetches 200 items per page from one of three endpoints: the library list with
     * token, a category route with token, or collections by page only. A null body throws at !!
     * and is handled as a failure below. Accepted data is applied through a launch on the main
     * dispatcher.
     */
    private suspend fun loadMore(
        coroutineScope: CoroutineScope,
        bean: CategoryItemBean,
        isROAS: Boolean,
        required_roas: Boolean
    ) {
        UserAbilityLibraryGate.startUserAbilityLibraryExp()
        val startReqTime = System.currentTimeMillis()
        // A pull to refresh sets pageNumber back to 1 while this page may be in flight.
        val requestPage = pageNumber
        val future: BaseResponse<MyLibraryResponse>
        try {
            if (bean == libraryListBean) {
                // 获取Library页数据
                future = ApiClient.getInstance().create(GameApiService::class.java)
                        .getLibraryList(pageNumber, 200, pageToken)
                        .execute()
                        .body()!!
            } else if (bean.type != "COLLECTION") {
                // 获取category页数据
                future = ApiClient.getInstance().create(GameApiService::class.java)
                        .getCategoryListSync(bean.route, pageNumber, 200, pageToken)
                        .execute()
                        .body() !!
            } else {
                // 获取collection页数据
                future = ApiClient.getInstance().create(GameApiService::class.java)
                        .getCollectionsCor(pageNumber, 200)
            }
            // Chooses the same three-way category type as the request, so that success and failure
            // are reported under one name.
            var type = if (bean == libraryListBean) {
                NetworkEventReporter.LIBRARY_REQUEST
            } else if (bean.type == "COLLECTION") {
                NetworkEventReporter.COLLECTION
            } else {
                NetworkEventReporter.CATEGORY_DETAIL
            }
            NetworkEventReporter.handleSuccess(type, (System.currentTimeMillis() - startReqTime).toInt())
            AbTestManager2.getInstance().dealServerAbInfo(future)
            if (DebugInfoHelper.isShowDebugInfo()) {
                if (roasRequested && isROAS) {
                    Logger2.e("af_tag", "response ROAS")
                } else {
                    Logger2.e("af_tag", "response normal")
                }
            }
            // While roasRequested is set, only the response requested with isROAS is applied; any
            // other response that arrives first is dropped. The flag is then cleared, so later
            // pages are accepted normally.
            if (roasRequested && !isROAS) {
                return
            }
            roasRequested = false
            // A result for a category the user has already left, or from before a refresh, is
            // discarded here, before pageToken changes. Otherwise the cursor of the current
            // category would be overwritten.
            if (currentCategory != bean || requestPage != pageNumber) {
                coroutineScope.launch(Dispatchers.Main) {
                    if (currentCategory == bean) isLoading = false
                }
                return
            }
            // On the first page of a list, and while no dialog is shown, the new-tag animation
            // starts one second later.
            if (StringUtils.isEmpty(pageToken) && !BaseDialog.isShow) {
                GlobalState.shouldShowNewTagLottie = true
                binding.recyclerview.postDelayed(StartupTask(8), 1000L)
                newTagLottieCount++
            }
            coroutineScope.launch(Dispatchers.Main) {
                run {
                    // The user may have switched category or refreshed while the request was running
                    if (currentCategory != bean || requestPage != pageNumber) {
                        if (currentCategory == bean) isLoading = false
                        return@launch
                    }
                    // The cursor advances on the main thread once the response is accepted here.
                    // pageNumber advances after the merge.
                    pageToken = future.data.pageInfo
                    Logger2.e("lastPageInfo", pageToken)
                    // An empty page marks the end of the list, and load-more is disabled further
                    // down.
                    if (future.data.paints.size == 0) {
                        noMoreData = true
                    }
                    // The second argument is pageNumber != 1, read before the increment, so the
                    // first page is merged with false and later pages with true.
                    val allListData = libraryItemAdapter
                            .mergeCurrentList(
                                    future.data.paints,
                                    pageNumber != 1,
                                    required_roas
                            )
                    // The first accepted response merges as page 1 and then moves pageNumber to 2,
                    // the number the next request uses.
                    pageNumber++
                    if (gridManager is StaggeredGridLayoutManager) {
                        (gridManager as StaggeredGridLayoutManager).invalidateSpanAssignments()
                    }
                    libraryItemAdapter.setData(allListData)
                    recordStartDuration()
                    // Only the first accepted page after a reset enables load-more and installs
                    // its listener.
                    if (needRefresh) {
                        needRefresh = false
                        binding.smartRefreshLayout.setEnableLoadMore(true)
                        binding.smartRefreshLayout.finishLoadMore()
                        binding.smartRefreshLayout.setOnLoadMoreListener(LibraryRefreshHandler(this@LibraryFragment))
                    }
                    if (noMoreData) {
                        binding.smartRefreshLayout.setEnableLoadMore(false)
                    }
                    // The merged list is cached only up to 600 items: three full pages of 200 are
                    // saved, and a fourth is not, which leaves the earlier file. The library and
                    // each category, keyed by desc, use separate files.
                    if (libraryItemAdapter.originList != null && libraryItemAdapter.originList.size <= 600) {
                        if (bean == libraryListBean) {
                            CacheFileUtil.saveListToFile(
                                    context,
                                    libraryItemAdapter.originList,
                                    "LIBRARY"
                            )
                        } else {
                            CacheFileUtil.saveListToFile(
                                    context,
                                    libraryItemAdapter.originList,
                                    "CATEGORY_key" + bean.desc
                            )
                        }
                    }
                    // Both flags are cleared and the refresh header and footer are closed only
                    // after the data is in place.
                    needRefresh = false
                    isLoading = false
                    binding.smartRefreshLayout.finishRefresh()
                    binding.smartRefreshLayout.finishLoadMore()
                    if (binding.loadingLayout.root.visibility == View.VISIBLE) {
                        binding.loadingLayout.root.visibility = View.GONE
                    }
                    AbTestManager2.getInstance().dealServerAbInfo(future)
                }
            }
        } catch (e: Exception) {
            // loading and roasRequested are reset on failure so a later request is not blocked or
            // discarded.
            coroutineScope.launch(Dispatchers.Main) {
                isLoading = false
                roasRequested = false
                Logger2.e("LibraryFragment", e.toString())
                val type = if (bean == libraryListBean) {
                    NetworkEventReporter.LIBRARY_REQUEST
                } else if (bean.type == "COLLECTION") {
                    NetworkEventReporter.COLLECTION
                } else {
                    NetworkEventReporter.CATEGORY_DETAIL
                }
                NetworkEventReporter.handleException(
                    e,
                    type,
                    (System.currentTimeMillis() - startReqTime).toInt()
                )
                // The refresh header's update text is cleared, and the loading layout shows the
                // network error image only if it is visible at that moment.
                if (binding.smartRefreshLayout != null) {
                    binding.classicHeader.setUpdateTvStr(null)
                    binding.smartRefreshLayout.finishRefresh()
                    binding.smartRefreshLayout.finishLoadMore()
                }
                if (binding.loadingLayout.root != null) {
                    if (binding.loadingLayout.root.visibility == View.VISIBLE) {
                        binding.loadingLayout.container?.visibility = View.VISIBLE
                        binding.loadingLayout.loading?.visibility = View.GONE
                        binding.loadingLayout.image?.setImageResource(DrawableIds.empty_img_networks)
                    }
                }
            }
        }
    }

    /**
     * Uploads the shared invite info and reports whether the upload succeeded.
     */
    private suspend fun shareUpload(userInfo: UserInfo2) {
        try {
            val bean = UploadShareBean(userInfo)
            // The shared user is always sent with isNew set to true.
            bean.be_share_user.isNew = true
            ApiClient.getInstance().create(GameApiService::class.java)
                    .uploadShareBean(
                            bean
                    )
            if (DebugInfoHelper.isShowDebugInfo()) {
                withContext(Dispatchers.Main) {
                    IToast.showLong("应用分享信息已上传")
                }
            }
            // Success is reported once the upload call returns without throwing; any exception is
            // reported as a failure and recorded.
            EventReporter.sendBeSharedEvent(userInfo, true)
        } catch (e: Exception) {
            EventReporter.sendBeSharedEvent(userInfo, false)
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }
}
