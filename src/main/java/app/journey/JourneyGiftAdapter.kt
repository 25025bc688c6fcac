/*
 * Binds each journey award entity to one grid cell. It logs the picture path, loads that path into
 * the cell's image with Glide, writes the entity's getTime value as text through TimeUtil, and
 * attaches a click handler that passes the code 14, the adapter and the entity to ClickListener.
 */
package app.journey

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.graphics2.setCustomClickListener
import log.Logger2
import app.res.LayoutIds
import app.res.ViewIds
import com.bumptech.glide.Glide
import com.minovex.game.mobile.base.BaseActivity
import com.minovex.game.mobile.data.entity.JourneyAwardsEntity
import com.minovex.game.mobile.utils.ClickListener
import com.minovex.game.mobile.utils.TimeUtil

class JourneyGiftAdapter(val list: List<JourneyAwardsEntity>, val activity: BaseActivity) : RecyclerView.Adapter<JourneyGiftAdapter.GiftViewHolder>() {

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: GiftViewHolder, position: Int) {
        // getItemCount returns list.size, so position runs from 0 to list.size - 1.
        val awards: JourneyAwardsEntity = list[position]
        // This runs on every bind, so scrolling logs each shown path again at error level.
        Logger2.e(
                "avsdewwa",

                "filepath " + awards.picFilePath
        )
        // into() replaces any earlier request on the same ImageView, so a recycled cell ends up
        // with this entity's picture.
        Glide.with(holder.itemView.context).load(awards.picFilePath).into(holder.imageview)
        holder.timeTv.text = TimeUtil.getTimeStrFromLong(awards.getTime)
        // Each click builds a new dialog with the same picture path the cell shows and the
        // award's event name.
        holder.itemView.setCustomClickListener {
            // The listener is reset on every bind, so a recycled cell's click always uses the
            // entity captured for its current position.
            ClickListener(14, this, awards).invoke(it)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GiftViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(LayoutIds.item_journey_gift, parent, false)
        return GiftViewHolder(view)
    }

    class GiftViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * The lookups run once per holder, and the bind step then reuses them.
         */
        val imageview: ImageView = itemView.findViewById(ViewIds.reward_iv)
        val timeTv: TextView = itemView.findViewById(ViewIds.time_tv)
    }
}
