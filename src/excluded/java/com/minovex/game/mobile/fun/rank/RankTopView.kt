/*
 * Displays the top three leaderboard entries in one inflated layout, with one slot per entry.
 * bindView must run first with exactly three items. It fills all three slots through bindSingle,
 * records which slot belongs to the current user, and wires each slot's gift icon to onGiftClick.
 * bindMe later redraws only that user's slot from stored preferences, relying on the meIndex and
 * meItem values set by bindView. The activity property must be assigned before any gift is tapped,
 * because the reward dialog is shown through its fragment manager.
 */
package com.minovex.game.mobile.`fun`.rank

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import com.minovex.game.mobile.base.BaseActivity
import com.minovex.game.mobile.utils.Analytics
import com.minovex.game.mobile.widget.rank.RankItemBean
import com.minovex.game.mobile.widget.rank.RankingItemView

import jigsaw.puzzle.game.banana.R

import dialogs.HintRewardDialogs
import databinding.RankTop3Binding
import extensions.bindClick
import extensions.applyRoundedBackground
import preferences.PreferenceUtils

class RankTopView(context: Context, attributeSet: AttributeSet) : FrameLayout(context, attributeSet) {
    /**
     * Inflated without a parent so that the init block can attach it with explicit layout
     * parameters.
     */
    val binding: RankTop3Binding = RankTop3Binding.inflate(LayoutInflater.from(context), null, false)

    /**
     * Slot of the current user: 0, 1 or 2, or -1 until bindView finds an item flagged as the user.
     */
    var meIndex: Int

    /**
     * Holds the same object as the list element given to bindView, so the edits in bindMe change
     * that entry as well.
     */
    var meItem: RankItemBean? = null

    init {
        // -1 for width and height is MATCH_PARENT, so the layout fills this frame.
        addView(binding.root, -1, -1)
        meIndex = -1
    }

    /**
     * Read only in onGiftClick; if it is never set, a tap throws
     * UninitializedPropertyAccessException.
     */
    lateinit var activity: BaseActivity

    // Refreshes the current user's entry with the locally stored name and avatar.
    fun bindMe() {
        // Guards against bindMe running before bindView has located the user's entry.
        if (meIndex < 0 || meItem == null) {
            return
        }
        meItem!!.rankName = PreferenceUtils.getString(RankHelper.nameKey)
        meItem!!.avater = RankingItemView.getAvatarByIndex(PreferenceUtils.getInt(RankHelper.avatarKey, 0))
        // Only the user's slot is redrawn; the other two keep what bindView drew.
        if (meIndex == 0) {
            bindSingle(meItem!!, binding.name1, binding.avatar1, binding.collectNum1,
                binding.elementIv1, binding.avatarOutBg1, binding.collectNum1,
                binding.rank1Iv, binding.rewardGift1)
        } else if (meIndex == 1) {
            bindSingle(meItem!!, binding.name2, binding.avatar2, binding.collectNum2,
                binding.elementIv2, binding.avatarOutBg2, binding.collectNum2,
                binding.rank2Iv, binding.rewardGift2)
        } else if (meIndex == 2) {
            bindSingle(meItem!!, binding.name3, binding.avatar3, binding.collectNum3,
                binding.elementIv3, binding.avatarOutBg3, binding.collectNum3,
                binding.rank3Iv, binding.rewardGift3)
        }
    }


     /**
      * Fills one podium slot. Callers pass the count text view again as collectBg, so that view
      * also receives the dark rounded background.
      */
     fun bindSingle(rankItemBean: RankItemBean, nameTv: TextView, avatar: ImageView, collectNumTv: TextView,
                    rankElementIv: ImageView, outWhite: FrameLayout, collectBg: View, rankIv: ImageView,
                    giftView: ImageView) {
        nameTv.text = rankItemBean.rankName

        if (rankItemBean.avater != null) {
            val parseAvatarMappingOld = RankingItemView.parseAvatarMappingOld(rankItemBean.avater!!)
            // -1 means the avatar string maps to no drawable, so the image already shown is kept.
            if (parseAvatarMappingOld != -1) {
                avatar.setImageDrawable(resources.getDrawable(parseAvatarMappingOld))
            }
        }


        // The user's own name uses the primary color so their entry stands out.
        if (rankItemBean.isMe) {
            nameTv.setTextColor(resources.getColor(R.color.primary01))

        } else {
            nameTv.setTextColor(resources.getColor(R.color.text_01))
        }

        collectNumTv.text = rankItemBean.collectNum.toString()

        RankHelper.loadElementPic(context, RankHelper.ElementType.ELEMENT_PIC, rankElementIv)

        val radiusW = resources.getDimension(R.dimen.dp_18)
        applyRoundedBackground(resources.getColor(R.color.white), radiusW, outWhite)

        val radiusR = resources.getDimension(R.dimen.dp_24)
        applyRoundedBackground(resources.getColor(R.color.black_40), radiusR, collectBg)
        // Medal and gift art are chosen by rankNum, not by slot position, and a rank outside 1 to
        // 3 leaves both views unchanged. For example, if the second list item has rankNum 1, slot
        // two shows rank_1 and the pink gift.
        if (rankItemBean.rankNum == 1) {
            rankIv.background = resources.getDrawable(R.drawable.rank_1)
            giftView.setImageDrawable(resources.getDrawable(R.drawable.img_gift_pink_top))
        } else if (rankItemBean.rankNum == 2) {
            rankIv.background = resources.getDrawable(R.drawable.rank_2)
            giftView.setImageDrawable(resources.getDrawable(R.drawable.img_gift_red_top))
        } else if (rankItemBean.rankNum == 3) {
            rankIv.background = resources.getDrawable(R.drawable.rank_3)
            giftView.setImageDrawable(resources.getDrawable(R.drawable.img_gift_blue_top))
        }
    }

    fun bindView(rankItemBeanList: MutableList<RankItemBean>) {
        // Any other size returns without touching the views, meIndex or meItem.
        if (rankItemBeanList.size != 3) {
            return
        }
        val first = rankItemBeanList[0]
        val second = rankItemBeanList[1]
        val third = rankItemBeanList[2]

        // The first flagged item in slot order wins; any later flags are ignored.
        if (first.isMe) {
            meIndex = 0
            meItem = first
        } else if (second.isMe) {
            meIndex = 1
            meItem = second
        } else if (third.isMe) {
            meIndex = 2
            meItem = third
        }


        bindSingle(first, binding.name1, binding.avatar1, binding.collectNum1,
            binding.elementIv1, binding.avatarOutBg1, binding.collectNum1,
            binding.rank1Iv, binding.rewardGift1)

        bindSingle(second, binding.name2, binding.avatar2, binding.collectNum2,
            binding.elementIv2, binding.avatarOutBg2, binding.collectNum2,
            binding.rank2Iv, binding.rewardGift2)

        bindSingle(third, binding.name3, binding.avatar3, binding.collectNum3,
            binding.elementIv3, binding.avatarOutBg3, binding.collectNum3,
            binding.rank3Iv, binding.rewardGift3)

        // Each lambda captures its own item, so a tap acts on the item bound by the latest
        // bindView call.
        binding.rewardGift1.bindClick(true) {
            onGiftClick(first)
        }

        binding.rewardGift2.bindClick(true) {
            onGiftClick(second)
        }

        binding.rewardGift3.bindClick(true) {
            onGiftClick(third)
        }
    }

    // Shows the reward dialog for the reward tier matching the item's rank.
    private fun onGiftClick(rankItemBean: RankItemBean) {
        Analytics.logEvent("view_reward_btn", "leaderboard_scr")
        // The reward tier comes from the item's rank and the full current ranking list. The bounds
        // check below skips the dialog when no reward is configured for that tier; for example,
        // index 3 with three configured rewards shows nothing.
        val index = RankHelper.rewardIndex(rankItemBean.rankNum, RankHelper.rankList.value as ArrayList<RankItemBean>)
        if (index < RankHelper.rankBean!!.config.reward.size && index >= 0) {
            val rewardBean = RankHelper.rankBean!!.config.reward.get(index)
            // Passes the tier's gem and hint amounts; the empty lambda adds no action of its own.
            val hintRewardDialogs = HintRewardDialogs.newInstance(rewardBean.gem, rewardBean.hint, 0) { }
            hintRewardDialogs.show(activity.supportFragmentManager, "HintAndGemsRewardDialog")
        }
    }
}
