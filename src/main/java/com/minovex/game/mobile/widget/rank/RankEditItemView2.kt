/*
 * Presents one tile in a picker that can list either avatars or frames in the same view.
 * bindAvatarView sets an avatar from its url with the small selection background, while
 * bindFrameView puts a frame drawable into the same image slot with the larger selection
 * background. setChosen shows or hides that background together with the tick, and
 * setChampionTimes fills a count text with the same cap and gradient used by RankAvatarFrameView.
 */
package com.minovex.game.mobile.widget.rank

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.annotation.DrawableRes
import com.minovex.game.mobile.utils.linearGradientTopBottom
import app.res.ColorResources
import app.res.DrawableIds
import app.binding.AvatarSelectItemBinding

class RankEditItemView2 constructor(context: Context, attributeSet: AttributeSet?) :
    FrameLayout(context, attributeSet) {

    private val binding = AvatarSelectItemBinding.inflate(LayoutInflater.from(context))

    init {
        addView(binding.root, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    fun bindAvatarView(avatarUrl: String) {
        binding.avatar.setImageDrawable(
            context.getDrawable(RankingItemView.parseAvatarForEditView(avatarUrl))
        )

        // The selection background is chosen to match the tile kind; it stays hidden until
        // setChosen(true) is called.
        binding.chosenBg.setBackgroundResource(DrawableIds.bg_avatar_selected_small)
    }

    fun bindFrameView(@DrawableRes resId: Int) {
        // Frames reuse the avatar image view, so whichever bind method ran last decides what the
        // tile shows.
        binding.avatar.setImageResource(resId)
        binding.chosenBg.setBackgroundResource(DrawableIds.bg_avatar_selected)
    }

    fun setChosen(isChosen: Boolean) {
        if (isChosen) {
            binding.chosenBg.visibility = View.VISIBLE
            binding.chosenTick.visibility = View.VISIBLE
        } else {
            binding.chosenBg.visibility = View.GONE
            binding.chosenTick.visibility = View.GONE
        }
    }

    fun setChampionTimes(times: Int) {
        // For example 42 shows as 42 and 1200 as 999+; unlike RankAvatarFrameView, this method
        // leaves the text's visibility unchanged.
        if (times < 1000) {
            binding.tvRankChampionTimes.text = times.toString()
        } else {
            binding.tvRankChampionTimes.text = "999+"
        }
        // The gradient needs the laid-out text size, so it is applied after layout
        binding.tvRankChampionTimes.post {
            binding.tvRankChampionTimes.linearGradientTopBottom(
                context.getColor(ColorResources.white), context.getColor(ColorResources.fontChampion)
            )
        }
    }
}
