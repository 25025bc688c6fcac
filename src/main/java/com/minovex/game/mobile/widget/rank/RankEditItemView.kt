/*
 * Presents one tile in an avatar picker: bindView resolves the image from an avatar url through
 * RankingItemView, and setChosen switches between the chosen look, made of a background and a
 * tick, and a separate unchosen background.
 */
package com.minovex.game.mobile.widget.rank

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import app.binding.ViewAvatarInSelectBinding

class RankEditItemView constructor(context: Context, attributeSet: AttributeSet?) :
    FrameLayout(context, attributeSet) {

    private val binding = ViewAvatarInSelectBinding.inflate(LayoutInflater.from(context))

    init {
        addView(binding.root, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    fun bindView(avatarUrl: String) {
        binding.avatarView.setImageDrawable(
            context.getDrawable(RankingItemView.parseAvatarForEditView(avatarUrl))
        )
    }

    fun setChosen(isChosen: Boolean) {
        // The chosen and unchosen backgrounds are toggled in opposition, so exactly one of them is
        // visible after each call, with the tick following the chosen state.
        if (isChosen) {
            binding.chosenBg.visibility = View.VISIBLE
            binding.unchosenBg.visibility = View.GONE
            binding.chosenTick.visibility = View.VISIBLE
        } else {
            binding.chosenBg.visibility = View.GONE
            binding.unchosenBg.visibility = View.VISIBLE
            binding.chosenTick.visibility = View.GONE
        }
    }
}
