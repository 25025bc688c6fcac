/*
 * Lists puzzles for one collection or category, in one of two modes picked by the intent's type.
 * COLLECTION pages through an RxJava Retrofit request into a linear CollectionAdapter. Every other
 * type loads through coroutines into a grid LibraryAdapter backed by puzzleBeans. onCreateInit
 * sets up views, paging and listeners, then makes the first loadData call, which uses isRequesting
 * and isLoadingLive to keep requests from overlapping. A LoadMoreListener is attached to both the
 * refresh layout and grid scrolling. The companion's currentType and currentId are static, so they
 * outlive this screen and are shared by every instance.
 */
package com.minovex.game.mobile.func.category.collection

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewbinding.ViewBinding
import app.base.StringUtils
import app.binding.ActivityListCollectionBinding
import app.collection.StageCache
import app.collection.DatabaseManager
import app.graphics2.autoGridScrollLoadMore
import app.graphics2.setCustomClickListener
import app.library.LibraryAdapter
import app.network3.ApiClient
import app.api.GameApiService
import app.res.StringResources
import app.task3.addExpose
import com.minovex.game.mobile.base.BaseBindingActivity
import com.minovex.game.mobile.data.entity.StageEntity
import com.minovex.game.mobile.func.game.bean.GlobalState
import com.minovex.game.mobile.retrofit.bean.PuzzlePreviewBean
import com.minovex.game.mobile.utils.AdsUtil
import com.minovex.game.mobile.utils.DebugInfoHelper
import com.minovex.game.mobile.utils.EventUtil
import com.minovex.game.mobile.utils.ImageLoader
import com.minovex.game.mobile.utils.ScreenUtils
import com.minovex.game.mobile.widget.JigsawClassicsFooter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import io.reactivex.disposables.Disposable
import collection.ActivityClickListener
import collection.CollectionAdapter
import collection.CollectionRequestCallback
import collection.loadMoreCoroutine
import collection.LoadMoreListener
import collection.LoadPuzzlesCoroutine
import java.util.ArrayList
import log.Logger2
import com.minovex.game.mobile.utils.SwitchingConsumer
import app.data.CampaignRefreshEvent

class CollectionListActivity : BaseBindingActivity() {
    private var savedInstanceState: Bundle? = null

    lateinit var binding: ActivityListCollectionBinding
    lateinit var collectionListItemAdapter: CollectionAdapter
    /**
     * Only the COLLECTION branch of loadData sets this, and onRefreshCampaign disposes it to drop
     * a request that is still in flight.
     */
    var remoteRequest: Disposable? =
        null
    lateinit var categoryDetailItemAdapter: LibraryAdapter
    var type: String = ""
    var route: String = "Collection"
    var title: String = ""
    var resource: String = ""
    /**
     * page and cursor are always reset together, to 1 and "", in onCreateInit and
     * onRefreshCampaign.
     */
    var page = 1
    var cursor = ""
    var isRequesting = false
    var isFirstLoad = true
    /**
     * The same list object is handed to LibraryAdapter and read by the span lookup, so both see
     * the same items.
     */
    var puzzleBeans = ArrayList<PuzzlePreviewBean>()
    val isLoadingLive = MutableLiveData(false)

    override fun getBindingView(): ViewBinding {
        binding = ActivityListCollectionBinding.inflate(layoutInflater)
        return binding
    }

    @SuppressLint("AutoDispose", "CheckResult")
    fun loadData() {
        // Either flag blocks a new request. loadData sets isLoadingLive to true but never clears
        // it, so further calls return at once until something else resets it.
        if (isRequesting) return
        if (isLoadingLive.value!!) return
        isLoadingLive.value = true
        if (type == "COLLECTION") {
            val startTime = System.currentTimeMillis()
            // Requests page with a page size of 200 on the IO scheduler and delivers on the main
            // thread. Success and error go to CollectionRequestCallback with index 0 and 1.
            remoteRequest = ApiClient.getInstance()
                .create(GameApiService::class.java)
                .getCollections(
                    page,
                    200
                )
                .subscribeOn(
                    Schedulers.io()
                ).observeOn(
                    AndroidSchedulers
                        .mainThread()
                ).subscribe(
                    SwitchingConsumer(
                        CollectionRequestCallback(
                            this,
                            startTime,
                            0
                        ), 28
                    ),
                    SwitchingConsumer(
                        CollectionRequestCallback(
                            this,
                            startTime,
                            1
                        ), 29
                    )
                )
        } else {
            val startTime = System.currentTimeMillis()

            lifecycleScope.launch {
                loadMoreCoroutine(this@CollectionListActivity, startTime)
            }
        }
    }

    override fun onBackPressed() {
        // Records the type in the static companion field before the close event is sent, and
        // finishes without calling super.
        currentType = type
        EventUtil.sendBackFromCollectionList()
        finish()
    }

    override fun onCreateInit(savedInstanceState: Bundle?) {
        this.savedInstanceState = savedInstanceState
        val intent = intent
        if (null != intent) {
            // The type extra is required and throws if absent. Non-COLLECTION types also require
            // id and route.
            type = intent.getStringExtra("type")!!
            currentType = type
            if (type != "COLLECTION") {
                // currentId is written only here, so a COLLECTION screen keeps whatever id an
                // earlier screen left behind. That id is also what the final EventUtil call sends.
                currentId = intent.getStringExtra("id")!!
                route = intent.getStringExtra("route")!!
            }
            if (intent.getStringExtra("title") != null) {
                title = intent.getStringExtra("title")!!
            }
            if (intent.getStringExtra("resource") != null) {
                resource = intent.getStringExtra("resource")!!
            }
        }
        // Clears the loading flag so the first loadData call below gets past its guard.
        isLoadingLive.value = false
        page = 1
        cursor = ""
        if (type == "COLLECTION") {
            binding.tvTitle.text = resources.getString(StringResources.str_Collection)
        } else {
            binding.tvTitle.text = title
        }
        ImageLoader.loadPreviewImage(
            resource,
            this,
            binding.bgImg,
            null,
            source = "collection_list"
        )
        // Pull-to-refresh is off. Pages are only added by load-more, which does not fire while the
        // content is shorter than the screen.
        binding.smartRefreshLayout.setEnableRefresh(false)
        binding.smartRefreshLayout.setEnableLoadMore(true)
        binding.smartRefreshLayout.setRefreshFooter(JigsawClassicsFooter(this))
        binding.smartRefreshLayout.setEnableLoadMoreWhenContentNotFull(false)
        binding.smartRefreshLayout.setOnLoadMoreListener(LoadMoreListener(this))
        binding.smartRefreshLayout.setEnableOverScrollDrag(true)

        // No item animator, so the notifyAllChanged calls in onResume redraw items without change
        // animations.
        binding.collectionList.itemAnimator = null
        if (type == "COLLECTION") {
            collectionListItemAdapter =
                CollectionAdapter(
                    ArrayList(), this
                )
            binding.collectionList.adapter = collectionListItemAdapter
            binding.collectionList.layoutManager = LinearLayoutManager(this)
        } else {
            categoryDetailItemAdapter = LibraryAdapter(
                puzzleBeans,
                binding.collectionList,
                this,
                false
            )
            binding.collectionList.adapter = categoryDetailItemAdapter

            val gridLayoutManager: GridLayoutManager
            // Uses three columns on a pad and two otherwise.
            if (ScreenUtils.isPad(this)) {
                gridLayoutManager = GridLayoutManager(this, 3)
            } else {
                gridLayoutManager = GridLayoutManager(this, 2)
            }

            // PAINT items take one column and every other puzzle fills a whole row. Positions past
            // puzzleBeans get one column. For example, with two columns and puzzleBeans [PAINT,
            // other], position 0 gets 1, position 1 gets 2 and position 2 gets 1.
            gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    if (position <= puzzleBeans.size - 1) {
                        if (puzzleBeans[position].type == "PAINT") {
                            return 1
                        }
                        return gridLayoutManager.spanCount
                    }
                    return 1
                }
            }
            binding.collectionList.layoutManager = gridLayoutManager

            // This cast succeeds because GridLayoutManager extends LinearLayoutManager.
            // Scroll-driven loading shares isLoadingLive with loadData.
            binding.collectionList.autoGridScrollLoadMore(
                binding.collectionList.layoutManager as LinearLayoutManager,
                isLoadingLive,
                LoadMoreListener(this)
            )

            binding.collectionList.addExpose(this)
        }

        // Prefers the title, then currentId, then null. For example, an empty title with currentId
        // "abc" gives "abc". A COLLECTION list has no id of its own, so it never falls back to
        // currentId. When null, no puzzle load is launched.
        val picId = if (StringUtils.isEmpty(title)) {
            if (type == "COLLECTION" || StringUtils.isEmpty(currentId)) {
                null
            } else {
                currentId
            }
        } else {
            title
        }

        if (picId != null) {
            lifecycleScope.launch {
                LoadPuzzlesCoroutine(this@CollectionListActivity, picId)()
            }
        }

        loadData()
        // All three clickable views use ActivityClickListener, and only the index tells them
        // apart.
        binding.backBtn.setCustomClickListener(click = ActivityClickListener(this, 0))

        binding.noNetPart.content.setCustomClickListener(click = ActivityClickListener(this, 1))

        // The button for marking everything finished is shown and wired only while debug info is
        // enabled.
        if (DebugInfoHelper.isShowDebugInfo()) {
            binding.debugFinishAll.visibility = View.VISIBLE
            binding.debugFinishAll.setCustomClickListener(click = ActivityClickListener(this, 2))
        }

        EventUtil.sendToCollectionListActivity(currentId)
    }

    override fun onDestroy() {
        super.onDestroy()
        unregisterEventBus()
        AdsUtil.destroyShowId()
    }

    /**
     * Called on the main thread for each CampaignRefreshEvent while registered, which starts in
     * onStart.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRefreshCampaign(campaignRefreshEvent: CampaignRefreshEvent) {
        Logger2.e("okhttp", "onRefreshCampaign category")
        // Resets paging and isRequesting so loadData restarts from page 1. A disposed COLLECTION
        // request never clears isLoadingLive, so it is cleared here.
        remoteRequest?.dispose()
        if (type == "COLLECTION") {
            isLoadingLive.value = false
        }
        isFirstLoad = true
        page = 1
        cursor = ""
        isRequesting = false
        loadData()
    }

    override fun onResume() {
        super.onResume()
        // Skips the adapter refresh when the activity was created with a saved state.
        if (savedInstanceState != null) return

        if (type == "COLLECTION") {
            collectionListItemAdapter.notifyAllChanged()
        } else {
            categoryDetailItemAdapter.notifyAllChanged()
            // Shows the empty view only when no previews are loaded and the no-network view is not
            // showing, so the two never appear together.
            if (categoryDetailItemAdapter.previewBeans.size == 0 && !(binding.noNetPart.root != null && binding.noNetPart.root.visibility == View.VISIBLE)) {
                binding.emptyPart.root.visibility = View.VISIBLE
            }
        }
    }

    override fun onStart() {
        super.onStart()
        registerEventBus()
    }

    // Debug helper: stores every listed puzzle as completed, then refreshes the list on the main thread.
    fun savePreviews(scope: CoroutineScope) {
        for (previewBean in categoryDetailItemAdapter.previewBeans) {
            DatabaseManager.getInstance().getStageDao().insert(
                StageEntity().apply {
                    picId = previewBean.id
                    has_played = true
                    isEverCompleted = true
                    isCompleted = true
                    resource = previewBean.resource
                })

            // The contains check stops everFinishCount from counting an id twice. currentPlayedIds
            // gets the id every time.
            if (!GlobalState.currentFinishIds.contains(previewBean.id)) {
                GlobalState.currentFinishIds.add(previewBean.id)
                GlobalState.everFinishCount++
            }
            GlobalState.currentPlayedIds.add(previewBean.id)
        }
        StageCache.debugClear()
        // Runs onResume on the main thread so it can touch views after the database inserts, and
        // re-notifies the adapter so items show as completed.
        scope.launch(Dispatchers.Main) {
            onResume()
        }
    }

    companion object {
        /**
         * Static, so a later screen reads the values the most recent instance wrote.
         */
        var currentType = ""
        var currentId = ""
    }
}
