/*
 * Shows the three leaders of a ranking in three fixed slots and opens a reward dialog from each
 * slot's gift icon. bindView takes exactly three entries, remembers which one is the current user
 * in meIndex and meItem, and fills each slot through bindSingle. bindMe later reuses that
 * remembered slot to rewrite the user's name and avatar from PrefsStore and repaint only that
 * slot, so it does nothing until bindView has found the user. Tapping a gift needs activity to be
 * assigned and RankManager.rankBean to be non-null.
 */
package com.minovex.game.mobile.func.rank

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.minovex.game.mobile.base.BaseActivity
import com.minovex.game.mobile.utils.EventReporter as Analytics
import com.minovex.game.mobile.widget.rank.RankItemBean
import com.minovex.game.mobile.widget.rank.RankingItemView
import app.res.ColorResources
import app.res.DimenRes
import app.res.DrawableIds
import app.binding.RankTop3Binding
import app.graphics2.setCustomClickListener
import app.graphics2.setRoundCornerBackGround
import app.base.PrefsStore
import app.rank.RankRewardDialog

class RankTopView(context: Context, attributeSet: AttributeSet) :
    FrameLayout(context, attributeSet) {
    companion object {
        /**
         * Used both as the fallback avatar index read from PrefsStore and as the fourth argument
         * to RankRewardDialog.newInstance.
         */
        const val defaultIndex = 0
    }

    /**
     * Inflated without a parent and then added in init as a full-size child, so every slot view
     * exists once the constructor returns.
     */
    val binding = RankTop3Binding.inflate(LayoutInflater.from(context))
    /**
     * -1 means the current user is in none of the three slots; bindView sets 0, 1 or 2 for the
     * first, second or third slot.
     */
    var meIndex = -1

    var meItem: RankItemBean? = null
    /**
     * Must be set before any gift icon is tapped, because showRewardDialog reads
     * supportFragmentManager from it and an unset lateinit throws.
     */
    lateinit var activity: BaseActivity

    init {
        addView(binding.root, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
    }

    fun showRewardDialog(bean: RankItemBean) {
        Analytics.sendEventBtnClick("view_reward_btn", "leaderboard_scr")
        // The rank number is mapped to a reward tier index; the bounds check below skips the
        // dialog when that index is negative or not less than the number of configured rewards,
        // for example tier 2 when only two rewards exist.
        val index = RankManager.getRankGiftType(bean.rankNum, RankManager.rankGiftList)
        if (index < RankManager.rankBean!!.config.reward.size && index >= 0) {
            val reward = RankManager.rankBean!!.config.reward[index]
            // The rank passed is meIndex + 1, the user's own 1-based slot, not the tapped entry's
            // rank; it is 0 when the user is not in the top three.
            RankRewardDialog.newInstance(
                reward.gem, reward.hint, meIndex + 1, defaultIndex, {}
            ).show(activity.supportFragmentManager, "HintAndGemsRewardDialog")
        }
    }

    // Refreshes the current user's top-3 slot with the locally saved name and avatar.
    fun bindMe() {
        if (meIndex >= 0 && meItem != null) {
            // apply changes the shared bean in place, so the same object held by the list given to
            // bindView also sees the new name and avatar.
            meItem!!.apply {
                rankName = PrefsStore.getString("KEY_RANK_NAME")
                avater = RankingItemView.getAvatarByIndex(
                    PrefsStore.getInt(
                        "KEY_RANK_AVATAR_INDEX",
                        defaultIndex
                    )
                )
            }
            // Only the user's own slot is repainted; the other two keep what bindView drew.
            when (meIndex) {
                0 -> {
                    bindSingle(meItem!!,
                        binding.name1,
                        binding.avatar1,
                        binding.collectNum1,
                        binding.elementIv1,
                        binding.avatarOutBg1,
                        binding.collectNum1,
                        binding.rankIv1,
                        binding.rewardGift1)
                }
                1 -> {
                    bindSingle(meItem!!,
                        binding.name2,
                        binding.avatar2,
                        binding.collectNum2,
                        binding.elementIv2,
                        binding.avatarOutBg2,
                        binding.collectNum2,
                        binding.rankIv2,
                        binding.rewardGift2)
                }
                2 -> {
                    bindSingle(meItem!!,
                        binding.name3,
                        binding.avatar3,
                        binding.collectNum3,
                        binding.elementIv3,
                        binding.avatarOutBg3,
                        binding.collectNum3,
                        binding.rankIv3,
                        binding.rewardGift3)
                }
            }
        }
    }

    /**
     * Fills one slot. The medal and gift art are chosen only for rankNum 1 to 3; any other rank
     * leaves those two images as they were.
     */
    fun bindSingle(
        rankItemBean: RankItemBean,
        nameTv: TextView,
        avatar: ImageView,
        collectNumTv: TextView,
        rankElementIv: ImageView,
        outWhite: FrameLayout,
        collectBg: View,
        rankIv: ImageView,
        giftView: ImageView
    ) {
        nameTv.text = rankItemBean.rankName
        if (rankItemBean.avater != null) {
            val avatarRes = RankingItemView.parseAvatarMappingOld(rankItemBean.avater!!)
            // -1 means the avatar did not map to a drawable, and the previous image stays.
            if (avatarRes != -1) {
                avatar.setImageDrawable(resources.getDrawable(avatarRes))
            }
        }
        // The user's own name is drawn in the primary color, and everyone else's in the regular
        // text color.
        if (rankItemBean.isMe) {
            nameTv.setTextColor(resources.getColor(ColorResources.primary01))
        } else {
            nameTv.setTextColor(resources.getColor(ColorResources.text_01))
        }

        collectNumTv.text = rankItemBean.collectNum.toString()
        RankManager.loadImageView(
            context,
            RankManager.ImageType.ELEMENT_PIC,
            rankElementIv
        )
        // The avatar frame gets 18dp white corners, and the count background gets 24dp corners
        // with 40% black.
        outWhite.setRoundCornerBackGround(
            resources.getDimension(DimenRes.dp_18),
            resources.getColor(ColorResources.white)
        )
        collectBg.setRoundCornerBackGround(
            resources.getDimension(DimenRes.dp_24),
            resources.getColor(ColorResources.black_40)
        )
        if (rankItemBean.rankNum == 1) {
            rankIv.background = resources.getDrawable(DrawableIds.rank_1)
            giftView.setImageDrawable(resources.getDrawable(DrawableIds.img_gift_pink_top))
        } else if (rankItemBean.rankNum == 2) {
            rankIv.background = resources.getDrawable(DrawableIds.rank_2)
            giftView.setImageDrawable(resources.getDrawable(DrawableIds.img_gift_red_top))
        } else if (rankItemBean.rankNum == 3) {
            rankIv.background = resources.getDrawable(DrawableIds.rank_3)
            giftView.setImageDrawable(resources.getDrawable(DrawableIds.img_gift_blue_top))
        }
    }

    fun bindView(rankItemBeanList: List<RankItemBean>) {
        // Any size other than three returns at once, leaving the slots, meIndex and meItem
        // unchanged.
        if (rankItemBeanList.size != 3) return
        val top1 = rankItemBeanList[0]
        val top2 = rankItemBeanList[1]
        val top3 = rankItemBeanList[2]
        // The first entry flagged isMe wins; if none is flagged, meIndex and meItem keep their
        // earlier values.
        when {
            top1.isMe -> {
                meIndex = 0
                meItem = top1
            }
            top2.isMe -> {
                meIndex = 1
                meItem = top2
            }
            top3.isMe -> {
                meIndex = 2
                meItem = top3
            }
        }
        bindSingle(top1,
            binding.name1,
            binding.avatar1,
            binding.collectNum1,
            binding.elementIv1,
            binding.avatarOutBg1,
            binding.collectNum1,
            binding.rankIv1,
            binding.rewardGift1)
        bindSingle(top2,
            binding.name2,
            binding.avatar2,
            binding.collectNum2,
            binding.elementIv2,
            binding.avatarOutBg2,
            binding.collectNum2,
            binding.rankIv2,
            binding.rewardGift2)
        bindSingle(top3,
            binding.name3,
            binding.avatar3,
            binding.collectNum3,
            binding.elementIv3,
            binding.avatarOutBg3,
            binding.collectNum3,
            binding.rankIv3,
            binding.rewardGift3)

        // Each listener captures this call's bean, and a later bindView replaces the listener.
        binding.rewardGift1.setCustomClickListener { showRewardDialog(top1) }
        binding.rewardGift2.setCustomClickListener { showRewardDialog(top2) }
        binding.rewardGift3.setCustomClickListener { showRewardDialog(top3) }
    }
}
