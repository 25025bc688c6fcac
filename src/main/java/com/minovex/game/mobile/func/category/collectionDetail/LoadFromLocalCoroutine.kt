/*
 * Loads a collection's detail from a local cache file and, if one is found, fills the detail
 * screen with it. The read runs on the IO dispatcher. The UI work runs after the suspend call
 * returns. If nothing is cached, the screen is left untouched.
 */
package com.minovex.game.mobile.func.category.collectionDetail

import collection.detail.ui.CollectionDetailAdapter
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import com.minovex.game.mobile.retrofit.bean.CollectionDetailBean
import com.minovex.game.mobile.utils.ListFileUtils as CacheFileUtil
import com.minovex.game.mobile.utils.ImageLoader
import com.minovex.game.mobile.utils.ScreenUtils
import app.task3.addExpose
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class LoadFromLocalCoroutine(private val activity: CollectionDetailActivity) {

    /**
     * Because this is an operator invoke, an instance can be called like a function. It must be
     * called from a coroutine. The file read suspends on IO, and the rest runs in the caller's
     * context.
     */
    suspend operator fun invoke() {
        (withContext(Dispatchers.IO) {
            // The cache key is "COLLECTION_" plus the activity's collectionId, so each collection
            // has its own entry.
            CacheFileUtil.readFromFileObject(activity, "COLLECTION_" + activity.collectionId)
        } as CollectionDetailBean?)?.also {
            activity.binding.let {
                it.noNetPart.container.visibility = View.GONE
            }
            // The adapter is stored on the activity before it is attached, so other code using
            // activity.adapter sees the same instance that the RecyclerView shows.
            activity.adapter = CollectionDetailAdapter(it, activity)
            activity.binding.recyclerview.adapter = activity.adapter
            // The grid has 3 columns on a pad and 2 otherwise.
            if (ScreenUtils.isPad(activity)) {
                activity.binding.recyclerview.layoutManager = GridLayoutManager(activity, 3)
            } else {
                activity.binding.recyclerview.layoutManager = GridLayoutManager(activity, 2)
            }
            //添加曝光打点
            activity.binding.recyclerview.addExpose(activity)

            var detailBean:CollectionDetailBean = it
            ImageLoader.loadPreviewImage(
                detailBean.resource,
                activity,
                activity.binding.topImg,
                progressBar = activity.binding.progressBar,
                source = "collection_detail"
            )
            // This writes into the shared companion bean. The safe call skips the write when that
            // bean is null.
            CollectionDetailActivity.currentCollectionBean?.desc = detailBean.desc
            activity.binding.toolbar.title = detailBean.desc
            // This runs last, after the adapter, image and title are set from the cached bean.
            activity.updateUnlockBtn()
        }

    }

}
