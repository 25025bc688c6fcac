/*
 * Feeds the paints of one collection detail bean into a RecyclerView. Each row inflates the same
 * library item layout and binds through a picture view holder tagged with the collection detail
 * screen name. The bean field is mutable so a caller can swap in new data and then refresh.
 */
package collection.detail.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.collection.view.PicViewHolder
import app.res.LayoutIds
import com.minovex.game.mobile.base.BaseActivity
import com.minovex.game.mobile.retrofit.bean.CollectionDetailBean
import com.minovex.game.mobile.utils.RecyclerAdapterBase

class CollectionDetailAdapter(
    var collectionDetailBean: CollectionDetailBean,
    val activity: BaseActivity
) : RecyclerAdapterBase<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int {
        return collectionDetailBean.paints.size
    }

    /**
     * Uses the current bean's paint count, so a swapped-in list refreshes by its own size.
     */
    fun notifyAllChanged() {
        notifyItemRangeChanged(0, collectionDetailBean.paints.size)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // This cast holds because onCreateViewHolder only ever builds PicViewHolder instances.
        val mHolder = holder as PicViewHolder
        val puzzlePreviewBean = collectionDetailBean.paints[position]
        // Passes a one-based position, so the first paint binds as 1.
        mHolder.bindView(puzzlePreviewBean, activity,collectionDetailBean.id, position + 1)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(LayoutIds.item_library_normal, parent, false)
        return PicViewHolder(view, activity,"collection_detail_scr")
    }

}
