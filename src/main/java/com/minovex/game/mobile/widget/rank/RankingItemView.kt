/*
 * Renders one leaderboard row inside a FrameLayout and holds shared helpers for the player's saved
 * avatar. The constructor inflates the row binding and adds its root at a fixed size. bindUI then
 * fills the rank badge, name, score, avatar frame and gift icon from a RankItemBean, and restores
 * the colors captured at construction when the row is not the player's own. playLottieAnimate,
 * showArrowUpLottie and rebindMe are separate calls made on an already bound row. The companion
 * object maps avatar strings of the form prefix plus number to drawable ids, and loads the saved
 * name, avatar index and frame index from PrefsStore into other views.
 */
package com.minovex.game.mobile.widget.rank

import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.minovex.game.mobile.func.game.bean.GlobalState
import com.minovex.game.mobile.func.rank.RankManager
import com.minovex.game.mobile.utils.EventReporter
import app.res.ColorResources
import app.res.DimenRes
import app.res.DrawableIds
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.collection.DatabaseManager
import log.Logger2
import app.binding.RankItemBinding
import app.graphics2.addClickAlphaChange
import app.graphics2.setCustomClickListener
import app.graphics2.setRoundCornerBackGround
import app.base.PrefsStore
import app.base.StringUtils
import app.rank.RankRewardDialog

/**
 * mContext is kept as a property because bindUI passes it to RankManager.loadImageView.
 */
class RankingItemView(val mContext: Context, attributeSet: AttributeSet?) : FrameLayout(mContext, attributeSet) {

    /**
     * The binding is inflated without a parent, so its root has no layout params until init adds
     * it.
     */
    private val binding = RankItemBinding.inflate(LayoutInflater.from(context))

    /**
     * These four values are read before any bindUI call changes them. The non-own-row branch of
     * bindUI puts them back, so a view bound again for a different row loses the white text and
     * the cleared badge.
     */
    private val defaultRankBackground = binding.rankNumber.background
    private val defaultCollectNumColors = binding.collectNum.textColors
    private val defaultRankNumberColors = binding.rankNumber.textColors
    private val defaultNameColors = binding.nameText.textColors

    init {
        // FrameLayout.addView(view, width, height) creates FrameLayout.LayoutParams of 328dp by
        // 48dp, which is why the cast below succeeds; the margins and centering are then set on
        // those same params.
        addView(
            binding.root,
            context.resources.getDimensionPixelSize(DimenRes.dp_328),
            context.resources.getDimensionPixelSize(DimenRes.dp_48)
        )
        val lp = binding.root.layoutParams as LayoutParams
        lp.topMargin = context.resources.getDimensionPixelSize(DimenRes.dp_4)
        lp.bottomMargin = context.resources.getDimensionPixelSize(DimenRes.dp_4)
        lp.gravity = Gravity.CENTER
        binding.root.layoutParams = lp
    }

    /**
     * activity is only used to attach the gift click listener; without it the gift icon shows but
     * does nothing on tap.
     */
    fun bindUI(rankItemBean: RankItemBean, activity: AppCompatActivity? = null) {
        Logger2.e("w3qeavs", "name = ${rankItemBean.rankName} url=${rankItemBean.avater}")
        // Ranks 1 to 3 show a medal drawable with empty text. A rank of 0 or below also enters
        // this branch, matches no case, and keeps whatever background the badge had.
        if (rankItemBean.rankNum <= 3) {
            binding.rankNumber.text = ""
            when(rankItemBean.rankNum) {
                1 -> binding.rankNumber.background = resources.getDrawable(DrawableIds.rank_1)
                2 -> binding.rankNumber.background = resources.getDrawable(DrawableIds.rank_2)
                3 -> binding.rankNumber.background = resources.getDrawable(DrawableIds.rank_3)
            }
        } else {
            // The default background is restored so that a view first bound to a top-three row
            // shows a plain numbered badge again.
            binding.rankNumber.background = defaultRankBackground
            binding.rankNumber.text = rankItemBean.rankNum.toString()
        }
        binding.nameText.text = rankItemBean.rankName

        binding.collectNum.text = rankItemBean.collectNum.toString()

        // isMe is nullable, and null is treated the same as false.
        if (rankItemBean.isMe == true) {
            binding.collectNum.setRoundCornerBackGround(context.resources.getDimension(DimenRes.dp_13), context.getColor(ColorResources.primary_02))
            binding.shadowRoot.setBgColor(ColorResources.primary_03)
            binding.collectNum.setTextColor(context.getColor(ColorResources.white))
            binding.rankNumber.setTextColor(context.getColor(ColorResources.white))
            binding.nameText.setTextColor(context.getColor(ColorResources.white))
            // Only the player's own row hides large ranks. For example, rank 73 shows "--", while
            // 50 still shows "50".
            if (rankItemBean.rankNum > 50) {
                binding.rankNumber.text = "--"
            }
        } else {
            binding.collectNum.setRoundCornerBackGround(context.resources.getDimension(DimenRes.dp_13), context.getColor(ColorResources.primary_05))
            binding.shadowRoot.setBgColor(ColorResources.white)
            binding.collectNum.setTextColor(defaultCollectNumColors)
            binding.rankNumber.setTextColor(defaultRankNumberColors)
            binding.nameText.setTextColor(defaultNameColors)
        }

        binding.avatar.isVisible = false
        binding.avatarFrame.isVisible = true
        // avater!! throws if the bean has no avatar string. parseAvatarMappingOld returns -1 for a
        // string it cannot map.
        binding.avatarFrame.bindAvatarView(parseAvatarMappingOld(rankItemBean.avater!!))
        binding.avatarFrame.setFrame(rankItemBean.frame, rankItemBean.frameCount)
        // Only the first-rank frame plays the champion animation; other frames are set statically.
        if (rankItemBean.frame == FrameType.FIRST_RANK) {

            binding.avatarFrame.playChampionAnim()
        }

        Logger2.e("w3qeavs", "name = ${rankItemBean.rankName}  frame = ${rankItemBean.frame}")

        // The element image is the same for every row and does not depend on the bean.
        RankManager.loadImageView(mContext, RankManager.ImageType.ELEMENT_PIC, binding.elementIv)

        // Reward types 0 to 3 pick the pink, red, blue or green gift. A value above 3 makes the
        // icon visible but leaves its previous image, and a negative value hides it.
        if (rankItemBean.rewardType >= 0) {
            binding.giftIv.isVisible = true
            when {
                rankItemBean.rewardType == 0 -> {
                    binding.giftIv.setImageResource(DrawableIds.pink_gift)
                }
                rankItemBean.rewardType == 1 -> {
                    binding.giftIv.setImageResource(DrawableIds.red_gift)
                }
                rankItemBean.rewardType == 2 -> {
                    binding.giftIv.setImageResource(DrawableIds.blue_gift)
                }
                rankItemBean.rewardType == 3 -> {
                    binding.giftIv.setImageResource(DrawableIds.green_gift)
                }
            }
        } else {
            binding.giftIv.isVisible = false
        }
        // On click, the reward index is computed again from rankNum through
        // RankManager.getRankGiftType instead of using bean.rewardType. The dialog opens only when
        // that index lies inside config.reward. For example, with 3 configured rewards, index 3 or
        // -1 opens nothing.
        if (activity != null) {
            binding.giftIv.addClickAlphaChange()
            binding.giftIv.setCustomClickListener {
                EventReporter.sendEventBtnClick("view_reward_btn", "leaderboard_scr")
                val rewardType = RankManager.getRankGiftType(rankItemBean.rankNum, RankManager.rankGiftList)
                // rankBean!! throws if RankManager has no rank data loaded when the gift is
                // tapped.
                if (rewardType < RankManager.rankBean!!.config.reward.size && rewardType >= 0) {
                    val reward = RankManager.rankBean!!.config.reward[rewardType]
                    RankRewardDialog.newInstance(reward.gem, reward.hint, rankItemBean.rankNum, 0) { }
                        .show(activity.supportFragmentManager, "HintAndGemsRewardDialog")
                }
            }
        }
    }

    /**
     * Plays the left and right Lottie assets from the app's asset folders and flashes both outline
     * overlays at the same time.
     */
    fun playLottieAnimate() {
        binding.lottieViewLeft.setImageAssetsFolder("animi/lottie_rank_item_left/images")
        binding.lottieViewLeft.setAnimation("animi/lottie_rank_item_left/data.json")
        binding.lottieViewLeft.isVisible = true
        binding.lottieViewLeft.playAnimation()
        binding.lottieViewRight.setImageAssetsFolder("animi/lottie_rank_item_right/images")
        binding.lottieViewRight.setAnimation("animi/lottie_rank_item_right/data.json")
        binding.lottieViewRight.isVisible = true
        binding.lottieViewRight.playAnimation()

        binding.outlineWhite.isVisible = true
        binding.outlinePurple.isVisible = true
        binding.outlineWhite.setBackgroundResource(DrawableIds.ic_rank_item_outline_white)
        binding.outlinePurple.setBackgroundResource(DrawableIds.ic_rank_item_outline_purple)
        // For each outline, the first animator fades alpha from 0 to 1 over 600 ms starting now.
        // The second, delayed by 600 ms, fades it back to 0, so the outline peaks at 600 ms and is
        // transparent again at 1200 ms. The views stay visible with alpha 0 afterwards.
        var objOne = ObjectAnimator.ofFloat(binding.outlineWhite, "alpha", 0f, 1f)
        objOne.duration = 600
        objOne.interpolator = LinearInterpolator()
        objOne.start()
        objOne = ObjectAnimator.ofFloat(binding.outlineWhite, "alpha", 1f, 0f)
        objOne.duration = 600
        objOne.interpolator = LinearInterpolator()
        objOne.startDelay = 600
        objOne.start()
        objOne = ObjectAnimator.ofFloat(binding.outlinePurple, "alpha", 0f, 1f)
        objOne.duration = 600
        objOne.interpolator = LinearInterpolator()
        objOne.start()
        objOne = ObjectAnimator.ofFloat(binding.outlinePurple, "alpha", 1f, 0f)
        objOne.duration = 600
        objOne.interpolator = LinearInterpolator()
        objOne.startDelay = 600
        objOne.start()
    }

    /**
     * Refreshes the row from the player's saved profile rather than from a bean. Avatar index
     * defaults to 0 and frame index to 1, and the champion count comes from
     * GlobalState.firstRankTimes.
     */
    fun rebindMe() {
        binding.nameText.text = PrefsStore.getString("KEY_RANK_NAME")
        binding.avatar.loadAvatar(getAvatarByIndex(PrefsStore.getInt("KEY_RANK_AVATAR_INDEX", 0)), true)
        binding.avatarFrame.setAll(PrefsStore.getInt("KEY_RANK_AVATAR_INDEX", 0), PrefsStore.getInt("KEY_RANK_FRAME_INDEX", 1), GlobalState.firstRankTimes, true)
    }

    fun showArrowUpLottie() {
        binding.lottieArrowUp.isVisible = true
        binding.lottieArrowUp.setImageAssetsFolder("animi/lottie_rank_arrow_up/images")
        binding.lottieArrowUp.setAnimation("animi/lottie_rank_arrow_up/data.json")
        // Lottie's repeatCount counts repeats after the first run, so the arrow plays three times
        // in total.
        binding.lottieArrowUp.repeatCount = 2
        binding.lottieArrowUp.playAnimation()
    }

    companion object {

        val AVATAR_PREFIX = "DEFAULT_AVATAR_"
        /**
         * Twelve avatars, valid indices 0 to 11.
         */
        val avatarArray = intArrayOf(
            DrawableIds.img_avatar_01,
            DrawableIds.img_avatar_02,
            DrawableIds.img_avatar_03,
            DrawableIds.img_avatar_04,
            DrawableIds.img_avatar_05,
            DrawableIds.img_avatar_06,
            DrawableIds.img_avatar_07,
            DrawableIds.img_avatar_08,
            DrawableIds.img_avatar_09,
            DrawableIds.img_avatar_10,
            DrawableIds.img_avatar_11,
            DrawableIds.img_avatar_12
        )

        /**
         * Seven frames; index 0 is the champion frame and indices 1 to 6 are the ordinary frames.
         */
        val avatarFrameArray = intArrayOf(
            DrawableIds.ic_avatar_frame_champion,
            DrawableIds.ic_avatar_frame_1,
            DrawableIds.ic_avatar_frame_2,
            DrawableIds.ic_avatar_frame_3,
            DrawableIds.ic_avatar_frame_4,
            DrawableIds.ic_avatar_frame_5,
            DrawableIds.ic_avatar_frame_6
        )

        /**
         * For example, index 5 gives "DEFAULT_AVATAR_5".
         */
        fun getAvatarByIndex(index: Int): String {
            return "$AVATAR_PREFIX$index"
        }

        /**
         * 获取 组件 图片
         */
        fun parseAvatarForEditView(avatar: String): Int {
            // The number after the prefix is used directly as the array index, so
            // "DEFAULT_AVATAR_3" gives avatarArray[3]. A non-numeric suffix or an index outside 0
            // to 11 throws, is recorded to Crashlytics, and yields -1. A string without the prefix
            // also yields -1.
            try {
                if (avatar.startsWith(AVATAR_PREFIX)) {
                    return avatarArray[avatar.replace(AVATAR_PREFIX, "").toInt()]
                }
            } catch (e: Exception) {
                FirebaseCrashlytics.getInstance().recordException(e)
            }
            return -1
        }

        /**
         * 获取排行榜图片
         */
        fun parseAvatarMappingOld(avatar: String): Int {
            try {
                if (avatar.startsWith(AVATAR_PREFIX)) {
                     // Unlike parseAvatarForEditView, the number is first passed through
                     // RankManager.getAvatarPositionByIndex, and the array is indexed at the
                     // position that call returns.
                     return avatarArray[RankManager.getAvatarPositionByIndex(avatar.replace(AVATAR_PREFIX, "").toInt())]
                }
            } catch (e: Exception) {
                FirebaseCrashlytics.getInstance().recordException(e)
            }
            return -1
        }

        /**
         * getAvatarByIndex always returns a prefixed, non-empty string, so of these three branches
         * only the middle one runs. Every branch resolves through parseAvatarMappingOld.
         */
        fun updateAvatar(textView: TextView, imageView: ImageView) {
            textView.text = PrefsStore.getString("KEY_RANK_NAME")
            val avatarIndex = PrefsStore.getInt("KEY_RANK_AVATAR_INDEX" , 0)
            val avatarString = getAvatarByIndex(avatarIndex)
            if (StringUtils.isEmpty(avatarString) == true) {
                imageView.setImageDrawable(textView.resources.getDrawable(parseAvatarMappingOld(getAvatarByIndex(0))))
            } else if (avatarString.startsWith(AVATAR_PREFIX) == true) {
                imageView.setImageDrawable(textView.resources.getDrawable(parseAvatarMappingOld(avatarString)))
            } else {
                imageView.setImageDrawable(textView.resources.getDrawable(parseAvatarMappingOld(getAvatarByIndex(0))))
            }
        }

        /**
         * This overload loads the same saved avatar as the one above but sets no name.
         */
        fun updateAvatar(imageView: ImageView) {
            val avatarIndex = PrefsStore.getInt("KEY_RANK_AVATAR_INDEX" , 0)
            val avatarString = getAvatarByIndex(avatarIndex)
            if (StringUtils.isEmpty(avatarString) == true) {
                imageView.setImageDrawable(imageView.resources.getDrawable(parseAvatarMappingOld(getAvatarByIndex(0))))
            } else if (avatarString.startsWith(AVATAR_PREFIX) == true) {
                imageView.setImageDrawable(imageView.resources.getDrawable(parseAvatarMappingOld(avatarString)))
            } else {
                imageView.setImageDrawable(imageView.resources.getDrawable(parseAvatarMappingOld(getAvatarByIndex(0))))
            }
        }

        /**
         * The frame index defaults to 1 and indexes avatarFrameArray directly, so a saved value
         * outside 0 to 6 throws.
         */
        fun updateAvatar(textView: TextView, avatarFrameView: RankAvatarFrameView) {
            textView.text = PrefsStore.getString("KEY_RANK_NAME")
            val avatarIndex = PrefsStore.getInt("KEY_RANK_AVATAR_INDEX" , 0)
            val frame = PrefsStore.getInt("KEY_RANK_FRAME_INDEX", 1)


            val avatarString = getAvatarByIndex(avatarIndex)
            avatarFrameView.bindAvatarView(parseAvatarMappingOld(avatarString))
            avatarFrameView.bindFrameView(avatarFrameArray[frame])
            // frame index 0 is the champion frame
            if (frame == 0) {
                // The view's context must be a LifecycleOwner or the cast throws. The champion
                // count is read from the database on the IO dispatcher and handed back to Main,
                // because the view may only be updated on the main thread.
                val activity = avatarFrameView.context as LifecycleOwner
                activity.lifecycleScope.launch(Dispatchers.IO) {
                    val num = DatabaseManager.getInstance().rankDao.firstPosNum
                    launch(Dispatchers.Main) {
                        avatarFrameView.setChampionTimes(num)
                    }
                }
            } else {
                avatarFrameView.hideChampionTimes()
            }

        }

        /**
         * The caller supplies the name and avatar index instead of PrefsStore. If resolving the
         * drawable throws, for example when the mapping returns -1 and getDrawable cannot find
         * that id, the first default avatar is shown and the exception is recorded.
         */
        fun updateAvatar(textView: TextView, imageView: ImageView, name: String?, index: Int) {
            textView.text = name
            val avatarString = getAvatarByIndex(index)
            try{
                if (StringUtils.isEmpty(avatarString) == true) {
                    imageView.setImageDrawable(textView.resources.getDrawable(parseAvatarMappingOld(getAvatarByIndex(0))))
                } else if (avatarString.startsWith(AVATAR_PREFIX) == true) {
                    imageView.setImageDrawable(textView.resources.getDrawable(parseAvatarMappingOld(avatarString)))
                } else {
                    imageView.setImageDrawable(textView.resources.getDrawable(parseAvatarMappingOld(getAvatarByIndex(0))))
                }
            } catch (e: Exception) {
                imageView.setImageDrawable(imageView.resources.getDrawable(DrawableIds.img_avatar_01))
                FirebaseCrashlytics.getInstance().recordException(e)
            }
        }
    }
}
