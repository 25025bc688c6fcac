/*
 * Handles the result of a collection detail request. It is used as a one-argument function that
 * receives either a response or a throwable, and the constructor argument order chooses the mode.
 * On success it builds or refreshes the grid adapter and caches the data to a file. It also loads
 * the header image, copies the description into the shared bean and the toolbar, and then reports
 * timing. On failure it reports the exception and switches the no-network view to its error image.
 */
package collection.detail.ui

import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import app.valtalio.NetworkEventReporter
import app.res.DrawableIds
import app.task3.addExpose
import com.minovex.game.mobile.func.category.collectionDetail.CollectionDetailActivity
import com.minovex.game.mobile.retrofit.bean.BaseResponse
import com.minovex.game.mobile.retrofit.bean.CollectionDetailBean
import com.minovex.game.mobile.utils.ListFileUtils as CacheFileUtil
import com.minovex.game.mobile.utils.ImageLoader
import com.minovex.game.mobile.utils.ScreenUtils
import java.io.Serializable

class CollectionDetailCallback : (Any?) -> Unit {

    /**
     * 0 selects success handling and 1 selects failure handling, fixed by whichever constructor
     * ran.
     */
    @JvmField
    val type: Int
    /**
     * Milliseconds when the request started; invoke subtracts it from the current time, so a reply
     * 1500 ms later reports 1500.
     */
    @JvmField
    val startTime: Long
    @JvmField
    val activity: CollectionDetailActivity

    // Handles a failed request
    constructor(startTime: Long, activity: CollectionDetailActivity) {
        // Taking startTime first is the only thing that separates this from the success
        // constructor, which takes the activity first.
        type = 1
        this.startTime = startTime
        this.activity = activity
    }

    override fun invoke(t: Any?) {
        when (type) {
            0 -> {
                // Unchecked cast: in success mode the argument must be a response carrying a
                // collection detail bean.
                val response = t as BaseResponse<CollectionDetailBean>
                activity.binding.noNetPart.root.visibility = View.GONE
                // The adapter and header are rebuilt only while the activity asks for a refresh;
                // the flag is cleared below either way.
                if (activity.needsRefresh) {
                    if (activity.adapter == null) {
                        activity.adapter =
                            CollectionDetailAdapter(response.data as CollectionDetailBean, activity)
                        activity.binding.recyclerview.adapter = activity.adapter
                        // Pads get three grid columns and phones two.
                        if (ScreenUtils.isPad(activity)) {
                            activity.binding.recyclerview.layoutManager =
                                GridLayoutManager(activity, 3)
                        } else {
                            activity.binding.recyclerview.layoutManager =
                                GridLayoutManager(activity, 2)
                        }
                        // Exposure tracking is attached only when the adapter is first created, so
                        // it is added once per list.
                        activity.binding.recyclerview.addExpose(activity)
                    } else {
                        // Later loads swap the data in place and refresh the whole
                        // list.
                        activity.adapter!!.collectionDetailBean = response.data
                        activity.adapter?.notifyDataSetChanged()
                    }
                    // Caches the detail under a key per collection, e.g. id 12 gives
                    // COLLECTION_12.
                    CacheFileUtil.saveListToFile(
                        activity,
                        response.data as Serializable,
                        "COLLECTION_" + activity.collectionId
                    )

                    val data = response.data!!
                    ImageLoader.loadPreviewImage(
                        data.resource,
                        activity,
                        activity.binding.topImg,
                        progressBar = activity.binding.progressBar,
                        source = "collection_detail",
                    )
                    // Keeps the shared static bean's description in step with the server text.
                    if (CollectionDetailActivity.currentCollectionBean != null) {
                        CollectionDetailActivity.currentCollectionBean?.desc =
                            response.data.desc
                    }
                    activity.binding.toolbar.title =
                        response.data.desc
                }
                // Cleared outside the refresh check, so later successes skip the rebuild until the
                // activity sets the flag again.
                activity.needsRefresh = false
                activity.updateUnlockBtn()
                NetworkEventReporter.handleSuccess(
                    NetworkEventReporter.COLLECTION_DETAIL,
                    (System.currentTimeMillis() - startTime).toInt(),
                    activity.collectionId
                )
            }
            else -> {
                // In failure mode the argument must be a non-null throwable, and the !! below
                // throws otherwise.
                val throwable = t as Throwable?
                NetworkEventReporter.handleException(
                    throwable!!,
                    NetworkEventReporter.COLLECTION_DETAIL,
                    (System.currentTimeMillis() - startTime).toInt(),
                    activity.collectionId
                )
                // Switch to the no-network view only while no content has been loaded yet
                if (activity.binding.noNetPart.root?.visibility == View.VISIBLE) {
                    activity.binding.noNetPart.container?.visibility = View.VISIBLE
                    activity.binding.noNetPart.loading?.visibility = View.GONE
                    activity.binding.noNetPart.image?.setImageResource(DrawableIds.empty_img_networks)
                }
            }
        }
    }

    // Handles a successful response
    constructor(activity: CollectionDetailActivity, startTime: Long) {
        // Taking the activity first selects success mode.
        type = 0
        this.activity = activity
        this.startTime = startTime
    }

}
