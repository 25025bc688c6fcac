/*
 * Adapts a fixed list of share records to RecyclerView rows, each showing the name and avatar of
 * the record's be_share_user. onCreateViewHolder inflates a row and looks up its two views once.
 * onBindViewHolder then only pushes data into that holder through RankingItemView.updateAvatar.
 * The list is read as given, and nothing here signals data changes.
 */
package app.dialog

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import app.res.LayoutIds
import app.res.ViewIds

import com.minovex.game.mobile.retrofit.bean.DownloadShareBean
import com.minovex.game.mobile.widget.RoundImageView2
import com.minovex.game.mobile.widget.rank.RankingItemView

class ShareUserAdapter(
    private val data: List<DownloadShareBean>
) : RecyclerView.Adapter<ShareUserAdapter.ShareUserViewHolder>() {

    override fun getItemCount() = data.size

    override fun onBindViewHolder(holder: ShareUserViewHolder, position: Int) {
        // Position comes from RecyclerView and is always below getItemCount, so the index stays in
        // range.
        val userBean = data[position].be_share_user
        RankingItemView.updateAvatar(
            holder.tvName, holder.imgHead, userBean.name, userBean.avatar_id
        )
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ShareUserViewHolder {
        return ShareUserViewHolder(
            LayoutInflater.from(parent.context).inflate(
                LayoutIds.item_award_300_for_invite,
                parent,
                false
            )
        )
    }

    class ShareUserViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvName: TextView = itemView.findViewById(ViewIds.tv_name)
        val imgHead: RoundImageView2 = itemView.findViewById(ViewIds.img_head)
    }
}
