/*
 * Loads one page of a category list for CollectionListActivity and applies it to the screen. The
 * request uses the activity's route, page, a page size of 200 and the cursor. The reply's pageInfo
 * becomes the next cursor and the page counter is advanced, so calls must run one after another.
 * The rows are merged into the adapter, cached to a file and the elapsed time is reported. Any
 * exception ends the load-more spinner and may show the no-network page.
 */
package collection

import android.view.View
import app.abtest.AbTestManager2
import app.api.GameApiService
import app.base.StringUtils
import app.library.LibraryAdapter
import log.Logger2
import app.valtalio.NetworkEventReporter
import app.network3.ApiClient
import app.res.DrawableIds
import com.minovex.game.mobile.func.category.collection.CollectionListActivity
import com.minovex.game.mobile.retrofit.bean.CategoryResponse
import com.minovex.game.mobile.utils.ListFileUtils as CacheFileUtil

suspend fun loadMoreCoroutine(
    activity: CollectionListActivity,
    requestTime: Long
) {
    try {
        val response = ApiClient.getInstance().create(GameApiService::class.java).getCategoryList(
            activity.route,
            activity.page,
            200,
            activity.cursor
        )
        // A reply whose data is not a CategoryResponse throws here and is handled by the catch
        // block like a network failure.
        val result = response.data as CategoryResponse
        activity.cursor = result.pageInfo
        Logger2.e("lastPageInfo", activity.cursor)
        // An empty page marks the list as exhausted, and the isRequesting check after the merge
        // then turns off further load-more.
        if (result.paints.size == 0) {
            activity.isRequesting = true
        }
        val name = result.desc
        val categoryDetailItemAdapter: LibraryAdapter =
            activity.categoryDetailItemAdapter
        // The second argument is true on every page after the first, so page 1 is merged
        // differently from later pages.
        val data = categoryDetailItemAdapter.mergeCurrentList(result.paints, activity.page != 1, false)
        activity.page++
        categoryDetailItemAdapter.setData(data)
        if (activity.isFirstLoad && !StringUtils.isEmpty(name)) {
            activity.binding.tvTitle.text = name
        }
        if (data.size == 0) {
            activity.binding.emptyPart.root.visibility = View.VISIBLE
        } else {
            activity.binding.emptyPart.root.visibility = View.GONE
        }
        if (activity.isRequesting) {
            activity.isRequesting = true
            activity.binding.smartRefreshLayout.setEnableLoadMore(false)
        }
        CacheFileUtil.saveListToFile(
            activity,
            categoryDetailItemAdapter.originList,
            "CATEGORY_" + activity.title
        )

        activity.isFirstLoad = false
        activity.isLoadingLive.value = false
        activity.binding.collectionList.visibility = View.VISIBLE
        activity.binding.noNetPart.root?.visibility = View.GONE
        activity.binding.smartRefreshLayout.finishLoadMore()
        AbTestManager2.getInstance().dealServerAbInfo(response)

        // This is the elapsed milliseconds since the caller took requestTime, so a request started
        // 350 ms earlier reports 350.
        val time = (System.currentTimeMillis() - requestTime).toInt()
        NetworkEventReporter.handleSuccess(
            NetworkEventReporter.CATEGORY_DETAIL,
            time,
            activity.route
        )
    } catch (e: Exception) {
        activity.binding.smartRefreshLayout.finishLoadMore()
        // Show the no-network page if it is already shown or nothing has been loaded yet
        if (activity.binding.noNetPart.root?.visibility == View.VISIBLE || activity.categoryDetailItemAdapter.previewBeans.size == 0) {
            activity.binding.noNetPart.root.visibility = View.VISIBLE
            activity.binding.noNetPart.container?.visibility = View.VISIBLE
            activity.binding.noNetPart.image?.setImageResource(DrawableIds.empty_img_networks)
            activity.binding.noNetPart.loading?.visibility = View.GONE
        }
        val time = (System.currentTimeMillis() - requestTime).toInt()
        NetworkEventReporter.handleException(
            e,
            NetworkEventReporter.CATEGORY_DETAIL,
            time,
            activity.route
        )
        // The success path clears this flag too, so a failed load also ends the loading state.
        activity.isLoadingLive.value = false
    }
}
