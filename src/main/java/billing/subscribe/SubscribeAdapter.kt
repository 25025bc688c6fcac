/*
 * Shows the SkuInfo list in a RecyclerView, one row per item, with each row's title set to the
 * item's skuName.
 */
package billing.subscribe

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import app.res.LayoutIds
import app.res.ViewIds

class SubscribeAdapter(beans: ArrayList<SkuInfo>, activity: Activity) : RecyclerView.Adapter<SubscribeAdapter.SubscribeViewHolder>() {
    var activity: Activity = activity
    /**
     * The adapter keeps this list by reference. Whoever changes it must call the RecyclerView
     * notify methods for rows to refresh.
     */
    var beans: ArrayList<SkuInfo> = beans

    override fun onBindViewHolder(holder: SubscribeViewHolder, position: Int) {
        holder.titleTv.text = beans[position].skuName
    }

    override fun getItemCount() :Int = beans.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SubscribeViewHolder {
        return SubscribeViewHolder(LayoutInflater.from(parent.context).inflate(LayoutIds.item_subscribe_manager, parent, false))
    }

    /**
     * 購入したアイテムを表示するClass
     */
    class SubscribeViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView){
        /**
         * The !! throws at view-holder creation if the inflated layout lacks this id.
         */
        var titleTv: TextView = itemView.findViewById<TextView>(ViewIds.purchase_title)!!
        var contentTv: TextView = itemView.findViewById<TextView>(ViewIds.purchase_time_tv)!!
    }

}
