/*
 * Binds a list of Difficulty entries to recycler rows, each showing its piece count and passing
 * taps to the given callback by position. Every row is inflated from one layout, and the holder
 * looks up its text view once, so binding only sets the text and a click listener.
 */
package app.difficulty

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import core.ItemClickCallback
import app.res.LayoutIds
import app.res.ViewIds

class DifficultyAdapter(
    private val difficultyEntitys: ArrayList<Difficulty>,
    val activity: Activity,
    private val itemClickCallback: ItemClickCallback
) : RecyclerView.Adapter<DifficultyAdapter.DifficultyViewHolder>() {

    override fun getItemCount(): Int = difficultyEntitys.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DifficultyViewHolder {
        val view = LayoutInflater.from(parent.context)
                .inflate(LayoutIds.item_difficulty_choose2, parent, false)
        return DifficultyViewHolder(view,activity)
    }

    override fun onBindViewHolder(holder: DifficultyViewHolder, position: Int) {
        // String concatenation turns the Int count into display text.
        holder.piecesTextView.text=""+difficultyEntitys[position].allPiecesCount;
        holder.itemView.setOnClickListener {
            // Only the position bound here is reported, not the Difficulty object itself.
            itemClickCallback.onItemClick(position)
        }
    }

    class DifficultyViewHolder(itemView: View,val context: Context) : RecyclerView.ViewHolder(itemView) {
        var piecesTextView:TextView=itemView.findViewById<TextView>(ViewIds.pieces_text)
    }
}
