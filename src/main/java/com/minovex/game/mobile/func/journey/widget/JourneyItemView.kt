package com.minovex.game.mobile.func.journey.widget

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import app.binding.JourneyItemBinding

/**
 * One level on the journey map (view_journey_item): a played level shows its tick, the current
 * one its number on the journey's colour, a locked one its number on the locked face. A level with
 * a special reward shows the reward mark.
 */
class JourneyItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    enum class LevelState { UNLOCKED, CURRENT, LOCKED }

    /** The special_type of a level in the journey config. */
    enum class RewardTypeKind(val value: String) {
        NONE(""),
        REWARD_PIC("pic"),
        REWARD_COLOR("color")
    }

    val binding: JourneyItemBinding = JourneyItemBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Shows the level in its state; primaryColor is the journey's colour ("#RRGGBB" or with alpha),
     * level the number shown (counted from 1).
     */
    fun bindView(state: LevelState, primaryColor: String, specialType: String, level: Int = 0) {
        val hasReward = specialType.isNotEmpty() && specialType != RewardTypeKind.NONE.value
        when (state) {
            LevelState.UNLOCKED -> {
                binding.unlockedPart.visibility = View.VISIBLE
                binding.lockedPart.visibility = View.GONE
                binding.finishIv.visibility = View.VISIBLE
                binding.levelTv.visibility = View.GONE
                binding.specialReward.visibility = View.GONE
            }
            LevelState.CURRENT -> {
                binding.unlockedPart.visibility = View.VISIBLE
                binding.lockedPart.visibility = View.GONE
                binding.finishIv.visibility = View.GONE
                binding.levelTv.visibility = View.VISIBLE
                binding.levelTv.text = level.toString()
                binding.specialReward.visibility = if (hasReward) View.VISIBLE else View.GONE
            }
            LevelState.LOCKED -> {
                binding.unlockedPart.visibility = View.GONE
                binding.lockedPart.visibility = View.VISIBLE
                binding.levelTvLocked.text = level.toString()
                binding.specialRewardLocked.visibility = if (hasReward) View.VISIBLE else View.GONE
            }
        }
        try {
            binding.unlockedDynamic.setBackgroundColor(Color.parseColor(primaryColor))
        } catch (e: IllegalArgumentException) {
            // A colour that does not parse leaves the face as the layout draws it.
        }
    }
}
