/*
 * Shows an avatar with an optional frame overlay, a champion count badge and a champion animation
 * that hides the frame while it plays. setAll picks images from RankingItemView's avatar and frame
 * arrays by index and also decides the animation state, while setFrame works from a FrameType and
 * only sets the image and badge. Because setFrame never touches visibility, a frame hidden by
 * playChampionAnim stays hidden until hideChampionAnim runs. Avatar corners are recomputed on
 * every layout so they follow the current width.
 */
package com.minovex.game.mobile.widget.rank

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import com.minovex.game.mobile.func.rank.RankManager
import com.minovex.game.mobile.utils.linearGradientTopBottom
import app.res.ColorResources
import app.res.DrawableIds
import app.binding.AvatarFrameBinding

class RankAvatarFrameView constructor(context: Context, attributeSet: AttributeSet?) :
    ConstraintLayout(context, attributeSet) {

    private val binding = AvatarFrameBinding.inflate(LayoutInflater.from(context))

    init {
        addView(binding.root, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    fun bindFrameView(@DrawableRes resId: Int) {
        binding.frame.setImageResource(resId)
    }

    fun bindAvatarView(@DrawableRes resId: Int) {
        binding.avatar.setImageResource(resId)
    }

    fun bindView(avatarUrl: String) {
        binding.avatar.setImageDrawable(
            context.getDrawable(RankingItemView.parseAvatarForEditView(avatarUrl))
        )
    }

    fun setAll(avatarIndex: Int, frameIndex: Int, championTimes: Int = 0, needAnim: Boolean = false) {
        // avatarIndex goes through RankManager to get an array position, so it is not used as a
        // position directly.
        val avatarPosition = RankManager.getAvatarPositionByIndex(avatarIndex)
        bindAvatarView(RankingItemView.avatarArray[avatarPosition])
        // A negative frame index means no frame; it is cleared below
        if (frameIndex >= 0) {
            // A non-negative frameIndex indexes avatarFrameArray directly, so it must be below
            // that array's size.
            bindFrameView(RankingItemView.avatarFrameArray[frameIndex])
        }
        when {
            // Frame 0 is the champion frame, which shows the champion count
            frameIndex == 0 -> {
                setChampionTimes(championTimes)
                if (needAnim) {
                    playChampionAnim()
                } else {
                    hideChampionAnim()
                }
            }
            frameIndex < 0 -> {
                binding.frame.setImageDrawable(null)
                hideChampionTimes()
                hideChampionAnim()
            }
            else -> {
                hideChampionTimes()
                hideChampionAnim()
            }
        }
    }

    fun setFrame(frameType: FrameType, frameCount: Int) {
        if (frameType != FrameType.NONE) {
            // Every entry except NONE carries a drawable, so the non-null assertion holds on this
            // branch.
            binding.frame.setImageResource(frameType.drawable!!)
        } else {
            binding.frame.setImageDrawable(null)
        }
        // Only FIRST_RANK shows the count; for every other type frameCount is ignored and the
        // badge is hidden.
        if (frameType == FrameType.FIRST_RANK) {
            setChampionTimes(frameCount)
        } else {
            hideChampionTimes()
        }
    }

    fun showOnlyFrame() {
        // Sets a fixed frame image and hides the badge; frame and animation visibility are left as
        // they were.
        binding.frame.setImageResource(DrawableIds.rank_raward_first_nonum)
        hideChampionTimes()
    }

    fun setChampionTimes(times: Int) {
        binding.tvRankChampionTimes.visibility = View.VISIBLE
        // Counts are capped for display: 999 shows as 999, while 1000 or more shows as 999+;
        // negative values are shown as they are.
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

    fun hideChampionTimes() {
        binding.tvRankChampionTimes.visibility = View.GONE
    }

    fun playChampionAnim() {
        binding.frame.visibility = View.GONE
        // The animation and its image folder are loaded from assets on every call, before it is
        // made visible and started.
        binding.animChampion.setAnimation("animi/rank_list_champion/data.json")
        binding.animChampion.setImageAssetsFolder("animi/rank_list_champion/images")
        binding.animChampion.visibility = View.VISIBLE
        binding.animChampion.playAnimation()
    }

    fun hideChampionAnim() {
        binding.frame.visibility = View.VISIBLE
        binding.animChampion.cancelAnimation()
        binding.animChampion.visibility = View.GONE
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        // Radius is one eleventh of the width, e.g. a 220 px wide view gets 20 px corners; setting
        // it on each layout pass keeps it in step with size changes.
        binding.avatar.setAllRadius((right - left) / 11.0f)
        super.onLayout(changed, left, top, right, bottom)
    }

}
