/*
 * Runs once per page request, on either outcome: it ends the footer's load-more state first and
 * clears isLoadingLive last. On success it updates the list and the paging state (page,
 * isFirstLoad), shows the list, and passes the response to the A/B test handling and the timing
 * report. On failure it may show the no-network page and reports the error with the elapsed time.
 */
package collection

import android.view.View
import app.abtest.AbTestManager2
import app.res.DrawableIds
import app.valtalio.NetworkEventReporter
import com.minovex.game.mobile.func.category.collection.CollectionListActivity
import com.minovex.game.mobile.retrofit.bean.BaseResponse
import com.minovex.game.mobile.retrofit.bean.CollectionResponse

/**
 * Result of a page of the collection list: mode 0 takes the response, mode 1 the error. An empty
 * page ends paging; the first page replaces the list, later ones are added to it.
 */
class CollectionRequestCallback(
    private val activity: CollectionListActivity,
    private val startTime: Long,
    private val mode: Int
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        activity.binding.smartRefreshLayout.finishLoadMore()
        if (mode == 0) {
            @Suppress("UNCHECKED_CAST")
            val response = value as BaseResponse<CollectionResponse>
            val collections = response.data.collections
            // An empty page sets isRequesting and turns the footer's load-more off, so the footer
            // asks for no further page.
            if (collections == null || collections.size == 0) {
                activity.isRequesting = true
                activity.binding.smartRefreshLayout.setEnableLoadMore(false)
            } else {
                activity.binding.noNetPart.root.visibility = View.GONE
                if (activity.isFirstLoad) {
                    activity.collectionListItemAdapter.collectionEntities = collections
                    activity.collectionListItemAdapter.notifyDataSetChanged()
                } else {
                    activity.collectionListItemAdapter.addMoreData(collections)
                }
                // The page number advances only after a non-empty page, so an empty answer leaves
                // it unchanged.
                activity.page++
                activity.isFirstLoad = false
            }
            // Shown on every success, including an empty page.
            activity.binding.collectionList.visibility = View.VISIBLE
            AbTestManager2.getInstance().dealServerAbInfo(response)
            // The elapsed milliseconds are cut to an Int for the report.
            NetworkEventReporter.handleSuccess(
                NetworkEventReporter.COLLECTION,
                (System.currentTimeMillis() - startTime).toInt()
            )
        } else {
            // The no-network page shows only when nothing is on screen yet.
            if (activity.binding.noNetPart.root.visibility == View.VISIBLE ||
                activity.collectionListItemAdapter.itemCount == 0
            ) {
                // The retry container and the network image show and the spinner hides, the state
                // the retry click reverses.
                activity.binding.noNetPart.root.visibility = View.VISIBLE
                activity.binding.noNetPart.container?.visibility = View.VISIBLE
                activity.binding.noNetPart.image?.setImageResource(DrawableIds.empty_img_networks)
                activity.binding.noNetPart.loading?.visibility = View.GONE
            }
            NetworkEventReporter.handleException(
                value as Throwable,
                NetworkEventReporter.COLLECTION,
                (System.currentTimeMillis() - startTime).toInt()
            )
        }
        // Cleared on both paths, after all view updates and reports.
        activity.isLoadingLive.value = false
    }
}
