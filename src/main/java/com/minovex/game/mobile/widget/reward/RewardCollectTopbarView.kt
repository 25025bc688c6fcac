/*
 * Builds a top bar from an inflated layout with a gem corner and a hint corner. Each corner has a
 * container, a count text and an icon, and accessor methods return these views. setCount writes
 * both numbers into the count texts. It hides a corner when its count is negative.
 */
package com.minovex.game.mobile.widget.reward

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import app.binding.RewardCollectTopBarBinding

class RewardCollectTopbarView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val binding: RewardCollectTopBarBinding
    init {
        // Passing true attaches the inflated layout straight to this FrameLayout.
        binding = RewardCollectTopBarBinding.inflate(LayoutInflater.from(context), this, true)
    }
    fun gemContainer(): ViewGroup = binding.llGemCorner

    fun gemCountView(): TextView = binding.gemCount

    fun gemIconView(): View = binding.flGemIcon

    fun hintContainer(): ViewGroup = binding.llHintCorner

    fun hintCountView(): TextView = binding.hintCount

    fun hintIconView(): View = binding.flHintIcon

    /**
     * The count is written even when it is negative. Example: setCount(5, -1) shows 5 gems and
     * hides the hint corner, and a later non-negative hint count does not show that corner again.
     */
    fun setCount(gemCount: Int, hintCount: Int) {
        binding.gemCount.text = gemCount.toString()
        binding.hintCount.text = hintCount.toString()
        if (gemCount < 0) {
            binding.llGemCorner.visibility = View.GONE
        }

        if (hintCount < 0) {
            binding.llHintCorner.visibility = View.GONE
        }
    }
}
