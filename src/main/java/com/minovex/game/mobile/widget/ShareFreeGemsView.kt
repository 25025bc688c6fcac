/*
 * Inflates a gem-count layout and adds it as this frame's child; setGems writes the given count as
 * plain text into its label.
 */
package com.minovex.game.mobile.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import app.binding.ShareFreeGemsBinding

class ShareFreeGemsView(
    context: Context,
    attributeSet: AttributeSet
) : FrameLayout(context, attributeSet) {

    private val binding: ShareFreeGemsBinding =
        ShareFreeGemsBinding.inflate(LayoutInflater.from(context))

    init {
        addView(binding.root)
    }

    fun setGems(gems: Int) {
        binding.tvGemsCount.text = gems.toString()
    }
}
