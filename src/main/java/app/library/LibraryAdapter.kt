/*
 * Feeds a RecyclerView with puzzle preview beans of three kinds (paintings, collections and a
 * local recommendation row), each with its own view type and holder. originList keeps the source
 * order, and arrangeLibraryArray copies it, reorders the copy and writes the result into
 * previewBeans, which drives the item count, view types and binding. The reordering counts a
 * collection as two cells and anything else as one, then moves a collection one place earlier
 * depending on that count; on pad it also separates adjacent collections. mergeCurrentList updates
 * originList but returns a new arranged list, while setData and removeALlData change what is
 * shown.
 */
package app.library

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.minovex.game.mobile.MyApplication as AppInitializer
import app.res.R
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.minovex.game.mobile.base.BaseActivity
import com.minovex.game.mobile.retrofit.bean.BannerBean
import com.minovex.game.mobile.retrofit.bean.PuzzlePreviewBean
import com.minovex.game.mobile.utils.RecyclerAdapterBase
import com.minovex.game.mobile.utils.ScreenUtils
import com.minovex.game.mobile.utils.ThumbnailTaskManager
import com.minovex.game.mobile.widget.libraryRecommend.LibraryRecommendView
import app.base.PrefsStore
import app.collection.view.CollectionViewHolder
import app.collection.view.PicViewHolder

/**
 * Adapter for displaying the library list.
 * Supports different view types: regular paintings, collections, and list recommendations.
 */
class LibraryAdapter(
    val previewBeans: ArrayList<PuzzlePreviewBean>,
    val recyclerView: RecyclerView,
    val activity: BaseActivity,
    var isFromLibrary: Boolean = true
) :
    RecyclerAdapterBase<RecyclerView.ViewHolder>() {
    val NORMAL_VIEW_TYPE = 1
    val COLLECTION_VIEW_TYPE = 2
    val COLLECTION_VIEW_TYPE_IN_COLLECTION = 3
    val LIST_RECOMMEND = 1000
    /**
     * The unarranged source list, which this class changes only in mergeCurrentList and
     * removeALlData; the displayed list is rebuilt from copies of it.
     */
    val originList = ArrayList<PuzzlePreviewBean>()
    /**
     * Read once from PrefsStore when the adapter is constructed, giving 0 when the key is absent.
     */
    var lastIndex: Int = PrefsStore.getInt("SP_TMP_LAST_TIME_REFRESH_INDEX", 0)

    /**
     * Reassigned by onCreateViewHolder each time a recommendation holder is made, so it refers to
     * the most recent one.
     */
    private lateinit var recommendView: LibraryRecommendView

    /**
     * Arranges library list items for display.
     * Collections are swapped with the previous item depending on their position in the row,
     * which differs between pad and phone devices.
     *
     * @param list Original list of preview beans
     * @param outPutList Output list to store arranged items
     * @return Whether to notify data set changed fully
     */
    fun arrangeLibraryArray(
        list: ArrayList<PuzzlePreviewBean> = ArrayList(originList),
        outPutList: ArrayList<PuzzlePreviewBean> = previewBeans
    ): Boolean {
        try {
            // Running cell count before the current item. For example, on phone [PAINT,
            // COLLECTION, PAINT] reaches the collection with count 1, which is odd, so the list
            // becomes [COLLECTION, PAINT, PAINT] and count becomes 3.
            var count = 0
            list.forEachIndexed { index, it ->
                if (it.type == "COLLECTION") {
                    if (ScreenUtils.isPad(AppInitializer.getInstance().application)) {
                        // A remainder of 2 needs a count of at least 2, and an odd count on phone
                        // needs at least 1, so index - 1 exists whenever a swap happens.
                        if (count % 3 == 2) {
                            val tmp = list[index - 1]
                            list[index - 1] = it
                            list[index] = tmp
                        }
                    } else {
                        if (count % 2 == 1) {
                            val tmp = list[index - 1]
                            list[index - 1] = it
                            list[index] = tmp
                        }
                    }
                    count += 2
                } else {
                    count++
                }
            }
        } catch (e: Exception) {
            // A failure is recorded and the list is used in whatever order it had reached, so
            // outPutList is still replaced.
            FirebaseCrashlytics.getInstance().recordException(e)
        }
        if (ScreenUtils.isPad(AppInitializer.getInstance().application)) {
            // On pad, collections that end up next to each other are then separated by a painting.
            rearrangeList(list)
        }
        outPutList.clear()
        outPutList.addAll(list)
        // The result is always false, so notifyAllChanged takes its range-change branch.
        return false
    }

    override fun getItemCount(): Int {
        return previewBeans.size
    }

    override fun getItemViewType(position: Int): Int {
        if (previewBeans[position].type == "LOCAL_RECOMMEND") {
            return LIST_RECOMMEND
        } else if (previewBeans[position].type == "PAINT") {
            return NORMAL_VIEW_TYPE
        }
        // Any type other than LOCAL_RECOMMEND and PAINT counts as a collection, which matches the
        // else branch in onBindViewHolder.
        return if (isFromLibrary) COLLECTION_VIEW_TYPE else COLLECTION_VIEW_TYPE_IN_COLLECTION
    }

    fun mergeCurrentList(
        list: List<PuzzlePreviewBean>,
        isAdd: Boolean,
        shouldOrder: Boolean
    ): ArrayList<PuzzlePreviewBean> {
        val outPutList = ArrayList<PuzzlePreviewBean>()
        if (isAdd) {
            // Appending keeps the current items, in their order, ahead of the new ones.
            originList.addAll(list)
        } else {
            ArrayList(originList)
            originList.clear()
            originList.addAll(list)
        }
        // The arranged result goes into a fresh list, and previewBeans is not touched here.
        arrangeLibraryArray(ArrayList(originList), outPutList)
        return outPutList
    }

    fun notifyAllChanged() {
        val isForce = arrangeLibraryArray()
        if (isForce) {
            notifyDataSetChanged()
        } else {
            // Rebinds every current position without sending structural change events.
            notifyItemRangeChanged(0, itemCount)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when {
            previewBeans[position].type == "PAINT" -> {
                (holder as PicViewHolder).run {
                    // The screen name is set before bindView so the holder binds with it.
                    this.from = if (isFromLibrary) "library_scr" else "category_detail_scr"
                    this.bindView(
                        previewBeans[position], activity,
                        position = position + 1
                    )
                }
            }
            previewBeans[position].type == "LOCAL_RECOMMEND" -> {
                val rv = (holder as RecommendViewHolder).recommendView
                if (rv.visibility == View.GONE) {
                    // A hidden view moves on to its next set, and a visible one just rebinds.
                    rv.showNextSet()
                } else {
                    rv.rebindView()
                }
            }
            else -> {
                (holder as CollectionViewHolder).run {
                    if (isFromLibrary) {
                        this.from = "library_scr"
                    } else {
                        // Collections in a category detail page span the whole row
                        if (holder.itemView.layoutParams is StaggeredGridLayoutManager.LayoutParams) {
                            // Only staggered-grid params carry a span flag, so under another
                            // layout manager the item keeps its layout params.
                            val lp = holder.itemView.layoutParams as StaggeredGridLayoutManager.LayoutParams
                            lp.isFullSpan = true
                            holder.itemView.layoutParams = lp
                        }
                        this.from = "category_detail_scr"
                    }
                    this.bindView(
                        activity, previewBeans[position]
                    )
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            NORMAL_VIEW_TYPE -> {
                val itemView = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_library_normal, parent, false)
                if (isFromLibrary) {
                    PicViewHolder(itemView, activity, "library_scr")
                } else {
                    PicViewHolder(itemView, activity, "category_detail_scr")
                }
            }
            COLLECTION_VIEW_TYPE, COLLECTION_VIEW_TYPE_IN_COLLECTION -> {
                val itemView = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_library_collection, parent, false)
                // The screen name passed at creation is fixed, and onBindViewHolder sets the right
                // one on each bind.
                CollectionViewHolder(itemView, activity, "library_scr")
            }
            else -> {
                // Any view type not matched above gets a fresh recommendation view. From
                // getItemViewType, that type is LIST_RECOMMEND.
                recommendView = LibraryRecommendView(parent.context)
                RecommendViewHolder(recommendView)
            }
        }
    }

    fun preloadPics(lastVisiblePosition: Int) {
        // Returns when the position is within the last three, so the +1 and +2 indexes stay in
        // range. For example, with 10 items, position 6 queues items 7 and 8, and position 7
        // returns.
        if (lastVisiblePosition >= itemCount - 3) {
            return
        }
        ThumbnailTaskManager.getInstance()
            .addOneTask(previewBeans[lastVisiblePosition + 1], activity, "library")
        ThumbnailTaskManager.getInstance()
            .addOneTask(previewBeans[lastVisiblePosition + 2], activity, "library")
    }

    /**
     * Moves the last painting between two adjacent collections.
     */
    fun rearrangeList(list: MutableList<PuzzlePreviewBean>) {
        run loop@{
            // The indices are fixed at the start, and each move removes one item and adds one, so
            // the size never changes during the loop.
            list.indices.forEach {
                if (it >= list.size - 1) {
                    // The last index has no neighbour to compare, so only that index is skipped.
                    return@forEach
                }
                if (list[it].type == "COLLECTION" && list[it + 1].type == "COLLECTION") {
                    // Walks back from the end to find the last PAINT. After previous(), nextIndex
                    // is that item's own index.
                    val listIterator = list.listIterator(list.size)
                    var index = -1
                    while (listIterator.hasPrevious()) {
                        if (listIterator.previous().type == "PAINT") {
                            index = listIterator.nextIndex()
                            break
                        }
                    }
                    if (index > -1) {
                        // For example, [COLLECTION, COLLECTION, PAINT] at index 0 removes the
                        // PAINT at 2 and inserts it at 1, giving [COLLECTION, PAINT, COLLECTION].
                        list.add(
                            it + 1, list.removeAt(index)
                        )
                    } else {
                        // When no painting is found, no later pair can be separated either, so the
                        // whole scan ends.
                        return@loop
                    }
                }
            }
        }
    }

    fun removeALlData() {
        // Both lists are cleared, so a later notifyAllChanged cannot bring the old items back.
        previewBeans.clear()
        originList.clear()
        notifyDataSetChanged()
        recyclerView.visibility = View.GONE
    }

    fun setData(beans: ArrayList<PuzzlePreviewBean>) {
        recyclerView.visibility = View.VISIBLE
        // Only previewBeans is replaced, and originList keeps its items, so a later
        // notifyAllChanged rebuilds previewBeans from originList.
        previewBeans.clear()
        previewBeans.addAll(beans)
        notifyDataSetChanged()
    }

    class RecommendViewHolder(val recommendView: LibraryRecommendView) :
        RecyclerView.ViewHolder(recommendView)

    companion object {
        /**
         * Because it lives in the companion, one value is shared by every adapter instance.
         */
        var bannerBeans: ArrayList<BannerBean>? = null
    }
}
