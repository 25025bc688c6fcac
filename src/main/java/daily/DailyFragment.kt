/*
 * Shows daily paintings grouped by month in a grid, paging backwards through the server in
 * seven-month windows. onResume chooses between a first load, a full reload and a plain adapter
 * refresh. loadMore fetches one window with RxJava, groups the days into month beans on the io
 * thread and then sets or appends them in the adapter on the main thread. The loading LiveData
 * blocks overlapping requests, noMoreData stops paging after an empty reply, and initialLoad
 * decides whether results replace or extend the adapter data.
 */
package daily

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import app.abtest.AbTestManager2
import app.api.GameApiService
import app.base.PrefsStore
import app.binding.FragmentDailyBinding
import app.collection.DatabaseManager
import app.data.CampaignRefreshEvent
import app.graphics2.autoGridScrollLoadMore
import app.graphics2.setCustomClickListener
import app.valtalio.NetworkEventReporter
import app.network3.ApiClient
import com.minovex.game.mobile.MyApplication as AppInitializer
import app.res.DrawableIds
import app.task3.addExpose
import app.view.BaseBindingFragment
import com.minovex.game.mobile.base.BaseActivity
import com.minovex.game.mobile.func.difficultyChoose.DifficultyChooseActivity
import com.minovex.game.mobile.func.game.bean.GlobalState
import com.minovex.game.mobile.retrofit.bean.BaseResponse
import com.minovex.game.mobile.retrofit.bean.RenneLixDayBean
import com.minovex.game.mobile.retrofit.bean.DailyResponse
import com.minovex.game.mobile.utils.ListFileUtils as CacheFileUtil
import com.minovex.game.mobile.utils.InstallDaysUtils
import com.minovex.game.mobile.utils.MultiplexFunction
import com.minovex.game.mobile.utils.ScreenUtils
import com.minovex.game.mobile.utils.VersionUtils
import com.minovex.game.mobile.widget.JigsawClassicsFooter
import rennelix.RenneLixBean as RenneLixMonth
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@SuppressLint("NonConstantResourceId")
class DailyFragment : BaseBindingFragment() {
    lateinit var layoutManager: GridLayoutManager

    lateinit var binding: FragmentDailyBinding
    /**
     * Holds the current request's subscription, so onDestroy and onRefreshCampaign can dispose it.
     */
    var dailyRequest: io.reactivex.disposables.Disposable? = null

    lateinit var adapter: DailyItemAdapter
    /**
     * Newest month of the next request window; it moves back seven months after each successful
     * page.
     */
    private var calendar: Calendar = Calendar.getInstance()
    private val loading = MutableLiveData<Boolean>()
    private var noMoreData = false
    private var forceRefresh = false
    var initialLoad = true
    /**
     * Install-day count seen at the previous onResume, used to detect that a new day has begun.
     */
    private var lastInstallDays = 0
    /**
     * Number of successful pages since the last reset.
     */
    private var loadMoreCount = 0

    override fun initView() {
        adapter = DailyItemAdapter(arrayListOf(), requireActivity() as BaseActivity)
        binding.dailyRv.adapter = adapter
        // loadMore reads this value with !!, so initView must run before any load starts.
        loading.value = false

        binding.smartRefreshLayout.setEnableRefresh(false)
        binding.smartRefreshLayout.setEnableLoadMore(true)
        binding.smartRefreshLayout.setRefreshFooter(JigsawClassicsFooter(context))
        binding.smartRefreshLayout.setEnableLoadMoreWhenContentNotFull(false)
        // This footer listener and the scroll trigger below both call loadMore; the loading guard
        // keeps them from starting two requests at once.
        binding.smartRefreshLayout.setOnLoadMoreListener(DailyLoadMoreListener(this))
        binding.smartRefreshLayout.setEnableOverScrollDrag(true)

        layoutManager = if (ScreenUtils.isPad(context)) {
            GridLayoutManager(context, 3)
        } else {
            GridLayoutManager(context, 2)
        }
        // Position 0 and every non-NORMAL item span the full row. Normal items take one column,
        // giving 2 per row on phones and 3 on pads.
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int = when {
                position == 0 -> layoutManager.spanCount
                adapter.getPosType(position) == adapter.NORMAL_TYPE -> 1
                else -> layoutManager.spanCount
            }
        }
        binding.dailyRv.layoutManager = layoutManager
        binding.dailyRv.itemAnimator = null
        layoutManager.initialPrefetchItemCount = 6

        binding.dailyRv.autoGridScrollLoadMore(
            binding.dailyRv.layoutManager as LinearLayoutManager,
            loading,
            DailyLoadMoreListener(this)
        )
        binding.dailyRv.addExpose(this)

        // Retry from the no-network view: starts a load and swaps the message for the spinner.
        binding.noNetPart.content.setCustomClickListener {
            loadMore()
            binding.noNetPart.container.visibility = View.GONE
            binding.noNetPart.loading.visibility = View.VISIBLE
        }

        binding.titleTv.typeface = AppInitializer.instance.fontGeorGia
        registerBus()
        binding.dailyRv.addOnScrollListener(ScrollTracker())
    }

    class ScrollTracker : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            // Stores the time of the latest scroll in shared GlobalState.
            GlobalState.lastScrollTimeInLibraryOrDaily = System.currentTimeMillis()
        }
    }

    @SuppressLint("CheckResult", "AutoDispose")
    @Suppress("DEPRECATION")
    fun loadMore() {
        // Skips the call while a request is in flight or after the server has returned an empty
        // list.
        if (noMoreData || loading.value!!) return
        val sdf = SimpleDateFormat("yyyy-MM", Locale.US)
        val endTime = sdf.format((calendar.clone() as Calendar).time)
        // Requests seven months, M-6 through M, where M is the calendar month. The -7 step on
        // success makes the next window M-13 through M-7, so no month is fetched twice.
        val startTime = sdf.format((calendar.clone() as Calendar).apply { add(Calendar.MONTH, -6) }.time)

        loading.value = true

        val startRequestTime = System.currentTimeMillis()
        dailyRequest = ApiClient.getInstance().create(GameApiService::class.java)
            .getDailyList(startTime, endTime)
            .map(MultiplexFunction(DailyFragmentAction { it: BaseResponse<out Any?> ->
                val monthBeans = ArrayList<RenneLixMonth>()
                // The map runs on the io scheduler, so UI calls are posted to the main thread.
                io.reactivex.android.schedulers.AndroidSchedulers.mainThread().scheduleDirect {
                    binding.smartRefreshLayout?.finishLoadMore()
                }
                val bean = it.data as DailyResponse

                if (bean.paints.size == 0) {
                    io.reactivex.android.schedulers.AndroidSchedulers.mainThread().scheduleDirect {
                        // An empty reply ends paging: later loadMore calls return at once, and the
                        // footer is switched off.
                        noMoreData = true
                        binding.smartRefreshLayout?.setEnableLoadMore(false)
                    }
                    return@DailyFragmentAction monthBeans

                } else {
                    // Runs only when the reply holds paintings.
                    AbTestManager2.instance.dealServerAbInfo(it)

                    //按月份分组每日一画
                    var dayBeans = ArrayList<RenneLixDayBean>()
                    val tempCalendar = Calendar.getInstance()

                    var tempYear = 0
                    var tempMonth = 0
                    // Grouping assumes paints arrive ordered by date. Days of one month must be
                    // contiguous, or that month is split into several RenneLixMonth entries.
                    for (dayBean in bean.paints) {
                        //读取服务器时间
                        tempCalendar.time =
                            SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(dayBean.daily)

                        // tempYear 0 marks that no day has been read yet, so the first day's month
                        // starts the first group.
                        if (tempYear == 0) {
                            tempYear = tempCalendar[Calendar.YEAR]
                            tempMonth = tempCalendar[Calendar.MONTH]
                        }

                        dayBean.year = tempCalendar[Calendar.YEAR]
                        dayBean.month = tempCalendar[Calendar.MONTH]
                        dayBean.day = tempCalendar[Calendar.DAY_OF_MONTH]

                        //年份或月份变化了
                        if (tempYear != tempCalendar[Calendar.YEAR] || tempMonth != tempCalendar[Calendar.MONTH]) {
                            // A new month closes the previous group under the old year and month.
                            // Calendar months count from zero, so +1 gives 1 to 12. Example: days
                            // in months A, A, B close A with two days when the first B day
                            // arrives.
                            val monthBean = RenneLixMonth(tempYear, tempMonth + 1, dayBeans)
                            dayBeans = ArrayList()
                            monthBeans.add(monthBean)
                        }

                        dayBeans.add(dayBean)
                        tempYear = tempCalendar[Calendar.YEAR]
                        tempMonth = tempCalendar[Calendar.MONTH]
                    }

                    // The last group is never closed inside the loop, so it is added here using
                    // the final day's year and month.
                    val monthBean = RenneLixMonth(
                        tempCalendar[Calendar.YEAR],
                        tempCalendar[Calendar.MONTH] + 1,
                        dayBeans
                    )
                    monthBeans.add(monthBean)

                    // Runs on the io thread as part of the map, database query included.
                    fixDailySaveError(monthBeans)
                }
                return@DailyFragmentAction monthBeans
            }, 5))
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe({
                binding.noNetPart.root?.visibility = View.GONE

                loadMoreCount++
                @Suppress("UNCHECKED_CAST")
                val months = it as ArrayList<RenneLixMonth>
                // A first load replaces the adapter data; later pages are appended.
                if (initialLoad) {
                    adapter.setData(months)
                } else {
                    adapter.addBeans(months)
                }

                if (adapter.dailyBeans != null) {
                    // The list is written to the DAILY cache file only while it holds at most 20
                    // entries.
                    if (adapter.dailyBeans.size <= 20) {
                        CacheFileUtil.saveListToFile(context, adapter.dailyBeans, "DAILY")
                    }
                }

                calendar.add(Calendar.MONTH, -7)
                initialLoad = false
                // Clearing the flag lets the next page start.
                loading.value = false
                forceRefresh = false
                NetworkEventReporter.handleSuccess(
                    NetworkEventReporter.DAILY_REQUEST,
                    (System.currentTimeMillis() - startRequestTime).toInt(),
                    startTime
                )
            }, { throwable ->
                throwable.printStackTrace()
                binding.smartRefreshLayout?.finishLoadMore()
                NetworkEventReporter.handleException(
                    throwable!!,
                    NetworkEventReporter.DAILY_REQUEST,
                    (System.currentTimeMillis() - startRequestTime).toInt(),
                    startTime
                )
                binding.noNetPart.run {
                    // Error details are filled in only when the no-network view is already shown;
                    // otherwise only the footer stops and the flag is cleared.
                    if (root?.visibility == View.VISIBLE) {
                        container?.visibility = View.VISIBLE
                        image?.setImageResource(DrawableIds.empty_img_networks)
                        loading?.visibility = View.GONE
                    }
                }

                loading.value = false
            })
    }

    @SuppressLint("AutoDispose")
    @Throws(ParseException::class)
    fun fixDailySaveError(dailyBeans: List<RenneLixMonth>) {
        // Runs at most once: only when VersionUtils.isVersionLessThan(41) is true and FIX_DAILY is
        // unset or true. The flag is cleared afterwards.
        if (VersionUtils.isVersionLessThan(41) && PrefsStore.getBoolean("FIX_DAILY", true)) {
            // Maps each painting id in this page to its daily date string. Database ids not found
            // in this page are skipped.
            val map = HashMap<String, String>()
            for (month in dailyBeans) {
                for (renneLixDayBean in month.previewBeans) {
                    map[renneLixDayBean.id] = renneLixDayBean.daily
                }
            }

            val dailyIdsInDb = DatabaseManager.getInstance().stageDao.getDailyIds()
            for (id in dailyIdsInDb) {
                if (map.containsKey(id)) {
                    DifficultyChooseActivity.saveInitDailyForFix(map[id]!!, id!!)
                }
            }
            PrefsStore.setBoolean("FIX_DAILY", false)
        }
    }

    override fun getBindingView(inflater: LayoutInflater): ViewBinding {
        // binding is assigned here and must be set before initView reads it.
        binding = FragmentDailyBinding.inflate(inflater)
        return binding
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the pending request so its callbacks no longer touch the view. Unregistering pairs
        // with registerBus in initView.
        dailyRequest?.dispose()
        unregisterBus()
    }

    override fun onPause() {
        super.onPause()
        // Paired with the true set at the end of onResume.
        GlobalState.isInDailyFragment = false
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRefreshCampaign(campaignRefreshEvent: CampaignRefreshEvent) {
        // Drops any request in flight and clears loading so the forced reload below is not
        // blocked.
        dailyRequest?.dispose()
        loading.value = false
        forceRefresh = true
        onResume()
    }

    @SuppressLint("AutoDispose")
    override fun onResume() {
        if (savedState != null) {
            return
        }
        super.onResume()
        val currentInstallDays = InstallDaysUtils.getInstallDays()
        // On the first resume, the local load is launched in lifecycleScope alongside the network
        // request.
        if (initialLoad) {
            lifecycleScope.launch {
                DailyLoadFromLocal(this@DailyFragment).load()
            }
            loadMore()
        } else if (currentInstallDays > lastInstallDays && loadMoreCount <= 1 || forceRefresh) {
            // Resets paging state so the reload starts at the current month and replaces the
            // adapter data.
            noMoreData = false
            loadMoreCount = 0
            calendar = Calendar.getInstance()
            initialLoad = true
            loadMore()
        } else {
            // Otherwise the adapter only refreshes its existing items.
            adapter.refresh()
        }

        // Updated on every resume, so the next check compares against this visit.
        lastInstallDays = currentInstallDays
        GlobalState.isInDailyFragment = true
    }

    companion object {
        fun newInstance(): DailyFragment {
            return DailyFragment()
        }
    }
}
