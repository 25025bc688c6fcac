/*
 * Adapts a list of stage entities to PicViewHolder rows that all use the same item layout. Each
 * holder gets a screen tag that depends on fromInProgress.
 */
package app.library.pages

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.collection.view.PicViewHolder
import app.res.LayoutIds
import com.minovex.game.mobile.base.BaseActivity
import com.minovex.game.mobile.data.entity.StageBasicEntity

class StageListAdapter(
        var stageEntities: List<StageBasicEntity>,
        val activity: BaseActivity
) : RecyclerView.Adapter<PicViewHolder>() {
    /**
     * This chooses the screen tag passed to each new holder. It must be set before holders are
     * created, because holders that already exist keep their tag.
     */
    var fromInProgress = false
    override fun getItemCount(): Int {
        return stageEntities.size
    }

    override fun onBindViewHolder(holder: PicViewHolder, position: Int) {
        // Rows follow the position in stageEntities. After replacing that list, the caller must
        // notify the adapter so the item count and rows match.
        holder.bindView(stageEntities[position], activity)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PicViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(LayoutIds.item_library_normal, parent, false)
        return if (fromInProgress) {
            PicViewHolder(view, activity, "in_progress_scr")
        } else {
            PicViewHolder(view, activity, "finished_scr")
        }
    }
}
