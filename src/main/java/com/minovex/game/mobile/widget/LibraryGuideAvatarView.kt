/*
 * Frame layout that hosts an inflated avatar layout, shows one of the ranking avatars, and keeps
 * the background's corner radius slightly larger than the image's.
 */
package com.minovex.game.mobile.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import app.binding.LibraryGuideAvatarBinding
import app.res.DimenRes as Dimens
import com.minovex.game.mobile.widget.rank.RankingItemView

class LibraryGuideAvatarView(context: Context, attributeSet: AttributeSet?) : FrameLayout(context, attributeSet) {
    private val binding = LibraryGuideAvatarBinding.inflate(LayoutInflater.from(context))

    init {
        // The layout was inflated without a parent, so it gets its size here and fills this view.
        addView(binding.root, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
    }

    fun setAvatar(index: Int) {
        binding.ivAvatar.setImageResource(RankingItemView.avatarArray[index])
    }

    fun setRadius(radius: Float) {
        binding.ivAvatar.setAllRadius(radius)
        // The background adds the dp_1 dimension in pixels; if that is 2px, a radius of 10 gives
        // 12.
        binding.ivBg.setAllRadius(context.resources.getDimension(Dimens.dp_1) + radius)
    }
}
