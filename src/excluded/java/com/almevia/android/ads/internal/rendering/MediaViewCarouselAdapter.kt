/*
 * Binds a list of carousel items to inflated card views, loading each image with Glide and filling
 * in the body and call-to-action text. A null list shows zero rows. Clicks report the view, the
 * item and its bind-time position, and a position with no item is ignored.
 */
package com.almevia.android.ads.internal.rendering

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.almevia.android.ads.R
import com.almevia.android.ads.internal.domain.CarouselItem

class MediaViewCarouselAdapter : RecyclerView.Adapter<MediaViewCarouselViewHolder>() {

    var items: List<CarouselItem>? = null
    var onItemClick: ((view: View, item: CarouselItem, position: Int) -> Unit)? = null

    override fun getItemCount() = items?.size ?: 0

    override fun onBindViewHolder(holder: MediaViewCarouselViewHolder, position: Int) {
        // Out-of-range positions give null, so the image URL and both texts are bound as null.
        val item = getItem(position)
        Glide.with(holder.imageView).load(item?.image?.url).into(holder.imageView)
        holder.textView.text = item?.body
        holder.button.text = item?.callToAction
        holder.itemView.setOnClickListener { view ->
            if (item != null) {
                // position was captured at bind time, so it may be stale if the list changes
                // without a rebind.
                onItemClick?.invoke(view, item, position)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MediaViewCarouselViewHolder {
        return MediaViewCarouselViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout._nova_native_media_carousel_item, parent, false)
        )
    }

    private fun getItem(position: Int): CarouselItem? {
        return items?.run {
            // For example, with 3 items, position 3 or -1 gives null instead of throwing.
            if (position in 0 until size) {
                get(position)
            } else {
                null
            }
        }
    }

}
