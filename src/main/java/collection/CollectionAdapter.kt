/*
 * Backs a RecyclerView with a mutable list of CollectionBean rows. Each holder is inflated from
 * one layout and built with the activity and the fixed screen name "collection_list_scr", and each
 * bind passes the activity with that row's bean. New rows are appended through addMoreData, and
 * notifyAllChanged rebinds every current row.
 */
package collection

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.collection.view.CollectionViewHolder
import app.res.LayoutIds
import com.minovex.game.mobile.retrofit.bean.CollectionBean

class CollectionAdapter(
    var collectionEntities: ArrayList<CollectionBean>,
    val activity: Activity

) : RecyclerView.Adapter<CollectionViewHolder>() {

    /**
     * Adds to the end of the existing list, then notifies the added rows as inserted.
     */
    fun addMoreData(beans: List<CollectionBean>) {
        // The old size is read before addAll so it is the first new index: with 10 rows and 5 new
        // beans, positions 10 to 14 are reported as inserted.
        val start = collectionEntities.size
        collectionEntities.addAll(beans)
        notifyItemRangeInserted(start, beans.size)
    }

    override fun getItemCount(): Int {
        return collectionEntities.size
    }

    override fun onBindViewHolder(holder: CollectionViewHolder, position: Int) {
        val bean = collectionEntities[position]
        holder.bindView(activity, bean)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CollectionViewHolder {
        val view: View = LayoutInflater.from(parent.context)
            .inflate(LayoutIds.item_library_collection, parent, false)
        return CollectionViewHolder(
            view,
            activity,
            "collection_list_scr"
        )
    }

    fun notifyAllChanged() {
        notifyItemRangeChanged(0, collectionEntities.size)
    }
}
