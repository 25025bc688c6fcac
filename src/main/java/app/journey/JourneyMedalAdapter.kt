/*
 * Feeds a RecyclerView from a fixed list of achievement rows. onCreateViewHolder inflates a cell
 * and finds its picture and date views once, and onBindViewHolder fills them for the row at each
 * position.
 */
package app.journey

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.res.LayoutIds
import app.res.ViewIds
import com.bumptech.glide.Glide
import com.minovex.game.mobile.data.entity.EventAchieveEntity
import com.minovex.game.mobile.utils.TimeUtil

/**
 * The awards page's event achievements: one cell per won postcard, its picture and the day it
 * was won, in the cell of the journey awards.
 */
class JourneyMedalAdapter(val list: List<EventAchieveEntity>) : RecyclerView.Adapter<JourneyMedalAdapter.MedalViewHolder>() {

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: MedalViewHolder, position: Int) {
        val achieve = list[position]
        // Glide fetches and decodes the postcard picture off the main thread, then sets it into
        // the cell's image view.
        Glide.with(holder.itemView.context).load(achieve.postcardImg).into(holder.imageview)
        holder.timeTv.text = TimeUtil.getMonthDayYearFormat(achieve.finishTime)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MedalViewHolder {
        // attachToRoot is false because the RecyclerView adds the cell itself; the parent is
        // passed only so the layout's size parameters apply.
        val view = LayoutInflater.from(parent.context).inflate(LayoutIds.item_journey_gift, parent, false)
        return MedalViewHolder(view)
    }

    class MedalViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * The views are looked up once per holder, so binding a reused cell does not search its
         * layout again.
         */
        val imageview: ImageView = itemView.findViewById(ViewIds.reward_iv)
        val timeTv: TextView = itemView.findViewById(ViewIds.time_tv)
    }
}
