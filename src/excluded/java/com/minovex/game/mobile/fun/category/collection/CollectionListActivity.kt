/*
 * Shows either a list of collections or one category's puzzles, depending on the "type" intent
 * extra. The value "COLLECTION" selects a linear list fed by getCollectionList, and any other
 * value selects a grid fed by getCategoryPaints for the "route" extra. onCreateInit reads the
 * extras, builds the matching adapter and layout manager, then calls loadMore for the first page.
 * Later pages come from the refresh layout's load-more, the grid's scroll listener and the retry
 * button. loadMore keeps page, pageInfo, isFirstPage and noMoreData between calls, and its loading
 * flag makes it return while a request is running.
 */
package com.minovex.game.mobile.`fun`.category.collection

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewbinding.ViewBinding
import api.ApiService
import categorydetail.CategoryDetailAdapter
import collectionlist.CollectionListAdapter
import com.minovex.game.mobile.AppConfig
import com.minovex.game.mobile.base.BaseBindingActivity
import com.minovex.game.mobile.retrofit.bean.BaseResponse
import com.minovex.game.mobile.retrofit.bean.CategoryResponse
import com.minovex.game.mobile.retrofit.bean.CollectionBean
import com.minovex.game.mobile.retrofit.bean.CollectionResponse
import com.minovex.game.mobile.retrofit.bean.PuzzlePreviewBean
import com.minovex.game.mobile.utils.Analytics
import com.minovex.game.mobile.utils.DisplayUtil
import com.minovex.game.mobile.utils.ImageLoadUtil
import com.minovex.game.mobile.utils.PageTracker
import com.minovex.game.mobile.utils.RankActionType
import com.minovex.game.mobile.widget.JigsawClassicsFooter
import databinding.ActivityCollectionBinding
import event.CampaignRefreshEvent
import jigsaw.puzzle.game.banana.R
import kotlinx.coroutines.launch
import log.Logger2 as Logger
import network.ApiServiceFactory
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import rank.RankDataManager
import recycler.RecyclerViewHelper
import report.Tracker
import text.isEmptyText
import viewutils.ClickBinder

class CollectionListActivity : BaseBindingActivity() {

    /**
     * Shared by every instance: each onCreateInit overwrites both, so any reader sees whatever the
     * most recently created list set.
     */
    companion object {
        var currentType = ""
        var currentId = ""
    }

    private lateinit var binding: ActivityCollectionBinding
    private lateinit var collectionListItemAdapter: CollectionListAdapter
    private lateinit var categoryDetailItemAdapter: CategoryDetailAdapter
    private var noMoreData = false
    /**
     * Set to the object passed to the latest collection request, so onRefreshCampaign can call
     * dispose on it; the coroutine-based category requests never set it.
     */
    var remoteRequest: gk.c? = null

    private var type = ""
    /**
     * Used only by category requests and Tracker, and overwritten from the "route" extra whenever
     * type is not "COLLECTION".
     */
    private var route = "Collection"
    private var pageTitle = ""
    private var resource = ""
    /**
     * Starts at 1 and grows by one after each category response and after each non-empty
     * collection response.
     */
    private var page = 1
    /**
     * Cursor from the last category response, sent back with the next request, and cleared
     * whenever page returns to 1.
     */
    private var pageInfo = ""
    /**
     * Cleared after the first successful response (for collections, the first non-empty one); it
     * decides replace versus append for collections and whether the response's desc may replace
     * the title.
     */
    private var isFirstPage = true

    /**
     * Passed to CategoryDetailAdapter and read by position in the grid's span lookup.
     */
    var puzzleBeans = ArrayList<PuzzlePreviewBean>()
    /**
     * Busy flag for loadMore, also handed to ClickBinder.setupLoadMore for the grid.
     */
    private val loading = MutableLiveData<Boolean>(false)

    override fun getBindingView(): ViewBinding {
        binding = ActivityCollectionBinding.inflate(layoutInflater)
        return binding
    }

    /**
     * Reports the move back to the previous screen under this list's own screen name, then
     * finishes.
     */
    override fun onBackPressed() {
        if (type == "COLLECTION") {
            Analytics.trackScreen(AppConfig.getInstance().getPreviousScreen(), "collection_list_scr")
        } else {
            Analytics.trackScreen(AppConfig.getInstance().getPreviousScreen(), "category_detail_scr")
        }
        finish()
    }

    override fun onCreateInit(savedInstanceState: Bundle?) {
        if (this.intent != null) {
            // The !! makes a missing "type" extra throw, and the same holds for "id" and "route"
            // when type is not "COLLECTION".
            type = intent.getStringExtra("type")!!
            currentType = type
            if (type != "COLLECTION") {
                currentId = intent.getStringExtra("id")!!
                route = intent.getStringExtra("route")!!
            }
            if (intent.getStringExtra("title") != null) {
                pageTitle = intent.getStringExtra("title")!!
            }
            if (intent.getStringExtra("resource") != null) {
                resource = intent.getStringExtra("resource")!!
            }
        }

        // Puts paging back at its start before the first loadMore below.
        loading.value = false
        page = 1
        pageInfo = ""
        if (type == "COLLECTION") {
            val title: String = resources.getString(R.string.str_Collection)
            binding.tvTitle.text = title
        } else {
            binding.tvTitle.text = pageTitle
        }

        ImageLoadUtil.loadImage(resource, this, binding.bgImg, null)

        // Pull-to-refresh is off and only load-more is used; it does not fire while the content is
        // shorter than the screen.
        binding.smartRefreshLayout.setEnableRefresh(false)
        binding.smartRefreshLayout.setEnableLoadMore(true)
        val refreshFooter = JigsawClassicsFooter(this)
        binding.smartRefreshLayout.setRefreshFooter(refreshFooter)
        binding.smartRefreshLayout.setEnableLoadMoreWhenContentNotFull(false)
        binding.smartRefreshLayout.setOnLoadMoreListener {
            loadMore()
        }

        binding.smartRefreshLayout.setEnableOverScrollDrag(true)

        binding.collectionListRv.itemAnimator = null
        if (type == "COLLECTION") {
            val collectionBeans = ArrayList<CollectionBean>()
            collectionListItemAdapter = CollectionListAdapter(collectionBeans, this)
            binding.collectionListRv.adapter = collectionListItemAdapter
            binding.collectionListRv.layoutManager = LinearLayoutManager(this)
        } else {
            categoryDetailItemAdapter =
                CategoryDetailAdapter(puzzleBeans, binding.collectionListRv, this, false)
            binding.collectionListRv.adapter = categoryDetailItemAdapter
            val gridLayoutManager =
                if (DisplayUtil.isTablet(this)) {
                    GridLayoutManager(this, 3)
                } else {
                    GridLayoutManager(this, 2)
                }
            // A "PAINT" item takes one column, while any other type fills the whole row. Positions
            // past the end of puzzleBeans take one column. On a phone with 2 spans, a non-PAINT
            // item at position 0 takes both columns, and PAINT items sit two per row.
            gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(i: Int): Int {
                    return if (i <= puzzleBeans.size - 1) {
                        val puzzleBean: PuzzlePreviewBean = puzzleBeans[i]

                        if (puzzleBean.type == "PAINT") {
                            1
                        } else {
                            gridLayoutManager.spanCount
                        }
                    } else {
                        1
                    }
                }
            }
            binding.collectionListRv.layoutManager = gridLayoutManager

            // The cast holds because GridLayoutManager extends LinearLayoutManager.
            ClickBinder.setupLoadMore(
                binding.collectionListRv,
                binding.collectionListRv.layoutManager as LinearLayoutManager,
                loading
            ) {
                loadMore()
            }

            RecyclerViewHelper.attach(binding.collectionListRv, this)
        }

        // Falls back to the id when there is no title; skipped when both are empty
        var name = pageTitle
        run {
            if (name.isEmptyText()) {
                if (type == "COLLECTION" || currentId.isEmptyText()) {
                    // return@run leaves only the run block, so loadMore below still executes.
                    return@run
                } else {
                    name = currentId
                }
            }
            // lifecycleScope cancels this call if the activity is destroyed first.
            lifecycleScope.launch { loadCategoryDetail(this@CollectionListActivity, name) }
        }
        loadMore()

        ClickBinder.setOnClick(binding.backBtn, true) {
            onBackPressed()
        }

        // loadMore may return at once when noMoreData is set or a request is running, and then
        // only the views below change.
        ClickBinder.setOnClick(binding.noNetPart.noNetAgainBtn, true) {
            loadMore()
            binding.noNetPart.errorView.visibility = View.GONE
            binding.noNetPart.loadingView.visibility = View.VISIBLE
        }

        val contentId = currentId
        // currentType was just copied from type, so this takes the same branch as onBackPressed.
        if (currentType == "COLLECTION") {
            Analytics.trackScreen("collection_list_scr", AppConfig.getInstance().getSourceScreen())
        } else {
            Analytics.trackScreenWithId("category_detail_scr", AppConfig.getInstance().getSourceScreen(), contentId)
        }
    }

    @SuppressLint("AutoDispose", "CheckResult")
    fun loadMore() {
        if (noMoreData) {
            return
        }
        // The !! cannot fail, because loading starts as false and is only ever set to true or
        // false.
        if (loading.value!!) {
            return
        }
        loading.value = true
        if (type == "COLLECTION") {
            val startTime = System.currentTimeMillis()
            // Asks for 200 collections per page. The first lambda below handles a response and the
            // second handles a failure.
            val single = (ApiServiceFactory.Holder.instance.getApiService() as ApiService)
                .getCollectionList(page, 200)
                .g(wk.a_2.c)
                .e(fk.a_2.a())
            val observer = lk.f_2<BaseResponse<CollectionResponse>>({
                binding.smartRefreshLayout.finishLoadMore()
                // An empty page marks the end: load-more is disabled, and noMoreData makes later
                // calls return at once. page is not advanced.
                if ((it.getData() as CollectionResponse).collections.size == 0) {
                    noMoreData = true
                    binding.smartRefreshLayout.setEnableLoadMore(false)
                    binding.noNetPart.container.visibility = View.GONE
                    loading.value = false
                } else {
                    binding.noNetPart.container.visibility = View.GONE
                    // The first page replaces the adapter items and refreshes the whole list;
                    // later pages append and are reported as inserted.
                    if (isFirstPage) {
                        collectionListItemAdapter.items = (it.getData() as CollectionResponse).collections
                        collectionListItemAdapter.notifyDataSetChanged()
                    } else {
                        // With 200 rows shown and 150 arriving, start is 200 and the inserted
                        // range begins at 200 with a count of 150.
                        val start = collectionListItemAdapter.items.size
                        collectionListItemAdapter.items.addAll((it.getData() as CollectionResponse).collections)
                        collectionListItemAdapter.notifyItemRangeInserted(start, collectionListItemAdapter.items.size - start)
                    }
                    page += 1
                    isFirstPage = false
                    PageTracker.track(this, collectionListItemAdapter.items, "CATEGORY_$pageTitle")
                    loading.value = false
                    RankDataManager.getInstance().handleResponse(it)
                    // Elapsed milliseconds since the request started are reported as an Int.
                    Tracker.reportSuccess((System.currentTimeMillis() - startTime).toInt(), "collection_list", null)
                }
            }, { throwable ->
                binding.smartRefreshLayout.finishLoadMore()
                // The error image appears only if the no-network panel is already visible;
                // otherwise a failed later page leaves the current list on screen.
                if (binding.noNetPart.container.visibility == View.VISIBLE) {
                    binding.noNetPart.errorView.visibility = View.VISIBLE
                    binding.noNetPart.errorImg.setImageResource(R.drawable.empty_img_networks)
                    binding.noNetPart.loadingView.visibility = View.GONE
                }
                Tracker.reportFailure("collection_list", (System.currentTimeMillis() - startTime).toInt(), null, throwable)
                loading.value = false
            })
            single.c(observer)
            remoteRequest = observer
        } else {
            val startTime = System.currentTimeMillis()
            // The request runs inside lifecycleScope, and any Exception from it or from the
            // handling below lands in the catch block.
            lifecycleScope.launch {
                try {
                    val baseResponse: BaseResponse<CategoryResponse> =
                        (ApiServiceFactory.Holder.instance.getApiService() as ApiService)
                            .getCategoryPaints(route, page, 200, pageInfo)
                    // pageInfo is stored before the empty check, so the next request always
                    // carries the newest cursor.
                    pageInfo = baseResponse.data.pageInfo
                    Logger.log(5, "lastPageInfo", pageInfo)
                    if (baseResponse.data.paints.size == 0) {
                        noMoreData = true
                    }
                    val cPageTitle = baseResponse.data.desc
                    val puzzles: ArrayList<PuzzlePreviewBean> =
                        baseResponse.data.paints as ArrayList<PuzzlePreviewBean>
                    val categoryDetailItems =
                        categoryDetailItemAdapter.buildItems(puzzles, page != 1)
                    page++
                    categoryDetailItemAdapter.refreshItems(categoryDetailItems)

                    // The response's desc replaces the intent title only on the first page and
                    // only when it is not empty.
                    if (isFirstPage && !cPageTitle.isEmptyText()) {
                        binding.tvTitle.text = cPageTitle
                    }
                    // This is judged on the items built from this response alone, not on the whole
                    // list.
                    if (categoryDetailItems.size == 0) {
                        binding.emptyPart.emptyView.visibility = View.VISIBLE
                    } else {
                        binding.emptyPart.emptyView.visibility = View.GONE
                    }
                    if (noMoreData) {
                        noMoreData = true
                        binding.smartRefreshLayout.setEnableLoadMore(false)
                    }
                    PageTracker.track(this@CollectionListActivity, categoryDetailItemAdapter.trackedItems, "CATEGORY_$pageTitle")
                    isFirstPage = false
                    loading.value = false
                    binding.collectionListRv.visibility = View.VISIBLE
                    binding.noNetPart.container.visibility = View.GONE
                    binding.smartRefreshLayout.finishLoadMore()
                    RankDataManager.getInstance().handleResponse(baseResponse)
                    Tracker.reportSuccess((System.currentTimeMillis() - startTime).toInt(), "category_detail", route)
                } catch (e3: Exception) {
                    binding.smartRefreshLayout.finishLoadMore()
                    // The error panel is shown when it is already visible or when the adapter
                    // holds no items. A failure while items are listed and the panel is hidden
                    // changes nothing on screen.
                    if ((binding.noNetPart.container == null || binding.noNetPart.container.visibility != View.VISIBLE) && categoryDetailItemAdapter.items.size != 0) {
                    } else {
                        binding.noNetPart.container.visibility = View.VISIBLE
                        binding.noNetPart.errorView.visibility = View.VISIBLE
                        binding.noNetPart.errorImg.setImageResource(R.drawable.empty_img_networks)
                        binding.noNetPart.loadingView.visibility = View.GONE
                    }
                    Tracker.reportFailure(
                        "category_detail",
                        (System.currentTimeMillis() - startTime).toInt(),
                        route,
                        e3
                    )
                    loading.value = false
                }
            }
        }
    }

    /**
     * Unregisters what onStart registered and clears RankActionType.current.
     */
    override fun onDestroy() {
        super.onDestroy()
        this.unRegisterMessage()
        RankActionType.current = null
    }

    override fun onStart() {
        super.onStart()
        this.registerMessage()
    }

    /**
     * Delivered on the main thread. It resets paging to page 1 with an empty cursor and reloads.
     * For collections, the stored request is disposed and loading is cleared, so the loadMore
     * below is not skipped, and isFirstPage makes the new first page replace the list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRefreshCampaign(campaignRefreshEvent: CampaignRefreshEvent) {
        Logger.log(5, "okhttp", "onRefreshCampaign category")
        remoteRequest?.dispose()
        if (type == "COLLECTION") {
            loading.value = false
        }
        isFirstPage = true
        page = 1
        pageInfo = ""
        noMoreData = false
        loadMore()
    }

    /**
     * Collection rows are all rebound, and the category adapter reloads. The empty view is shown
     * when the category list has no items and the no-network panel is not visible.
     */
    override fun onResume() {
        super.onResume()

        if (type == "COLLECTION") {
            collectionListItemAdapter.notifyItemRangeChanged(0, collectionListItemAdapter.items.size)
        } else {
            categoryDetailItemAdapter.reload()
            if (categoryDetailItemAdapter.items.size == 0 && (binding.noNetPart.container == null || binding.noNetPart.container.visibility != View.VISIBLE)) {
                binding.emptyPart.emptyView.visibility = View.VISIBLE
            }
        }
    }
}
