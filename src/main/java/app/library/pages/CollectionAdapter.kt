/*
 * Shows a list of collection entities followed by one extra row holding a play button.
 * getItemCount adds one to the list size, and getItemViewType gives type 1 only at the position
 * equal to that size, so the button is always the last row and every earlier row is a collection
 * item. onCreateViewHolder inflates a layout for each type, and onBindViewHolder binds by holder
 * class, converting each entity with changeToCollectionBean first. puzzleEntities is a var so the
 * owner can swap the list and then notify.
 */
package app.library.pages

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.collection.view.CollectionViewHolder
import com.minovex.game.mobile.data.entity.CollectionEntity
import app.res.R

class CollectionAdapter(
    var puzzleEntities: List<CollectionEntity>,
    val activity: Activity,
    val onBottomButtonClick: (() -> Unit)? = null
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        const val viewType = 0
    }

    inner class BottomButtonHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val playButton: ConstraintLayout = itemView.findViewById(R.id.play_btn)

        fun bindView() {
            playButton.setOnClickListener {
                // With no callback supplied, taps on the button do nothing.
                onBottomButtonClick?.invoke()
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        return when (position) {
            // With 3 entities, positions 0 to 2 are items and position 3 is the button.
            puzzleEntities.size -> 1 // Bottom Button
            else -> 0 // Collection Item
        }
    }

    override fun getItemCount(): Int {
        return puzzleEntities.size + 1
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is CollectionViewHolder) {
            val collectionEntity = puzzleEntities[position]
            holder.bindView(activity, collectionEntity.changeToCollectionBean())
        } else if (holder is BottomButtonHolder) {
            holder.bindView()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            0 -> { // Collection Item
                val v = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_library_collection, parent, false)
                CollectionViewHolder(v, activity, "my_collection_scr")
            }
            1 -> { // Bottom Button
                val v = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_bottom_button, parent, false)
                BottomButtonHolder(v)
            }
            else -> throw IllegalArgumentException("Invalid view type")
        }
    }
}
