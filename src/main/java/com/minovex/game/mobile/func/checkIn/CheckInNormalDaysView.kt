/*
 * A card that shows one check-in day's hint and gem reward and styles it by how checkInDay
 * compares with currentDay. A past day is greyed and can show a make-up ad strip. Today is
 * highlighted with pulse and rotation animations and can be claimed by tapping. A future day is
 * shown plain, or as a "tomorrow" preview once today is claimed. setCheckInBonusPre and
 * setCheckInEntity store the day's data and then call refreshDays, which cancels earlier animators
 * and restyles the views. The animators list is shared with the attach and detach hooks. Taps go
 * through onTouchEvent, which scales the card as feedback and calls performClick, and performClick
 * reports to checkInViewCallback.
 */
package com.minovex.game.mobile.func.checkIn

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import app.binding.CheckInNormalDaysBinding
import app.res.ColorResources
import app.res.DrawableIds
import app.res.StringResources
import app.sound2.SoundManager
import com.minovex.game.mobile.data.entity.CheckInEntity
import game.checkin.CheckInListener
import game.checkin.CheckInManager
import game.checkin.DayReward
import util.CollectionUtils

class CheckInNormalDaysView(context: Context, attributeSet: AttributeSet) : FrameLayout(context, attributeSet) {

    /**
     * Inflated without a parent, so init has to add the root to this FrameLayout itself.
     */
    private val binding = CheckInNormalDaysBinding.inflate(LayoutInflater.from(context))
    /**
     * Every animator started by startRotationAnim or startPulseAnim is kept here. refreshDays and
     * onDetachedFromWindow can then cancel them, and onAttachedToWindow can start them again.
     */
    private val animators = arrayListOf<ObjectAnimator>()
    var checkInViewCallback: CheckInListener? = null
    private var gemNum = 0
    private var hintNum = 0
    private var checkInDay = 0

    //当前真实的checkIn日期
    private var currentDay = 0
    /**
     * Set to true by setCheckInEntity, markCheckedIn, or a claim in performClick. While it is
     * true, performClick sends no further callbacks.
     */
    private var checkedIn = false
    /**
     * The card shrinks to this scale for touchDuration milliseconds while pressed, then springs
     * back to 1.
     */
    private val pressedScale = 0.96f
    private val touchDuration = 100L

    init {
        addView(binding.root)
        val text = context.getString(StringResources.free_make_up)
        // When the make-up label has fewer than 14 characters it is held to one line. Otherwise
        // the layout's own maxLines setting stays in effect.
        if (text.length < 14) {
            binding.tvFreeCheckUp.maxLines = 1
        }
    }

    private fun refreshDays(hasRewardAds: Boolean) {
        // Earlier animators are cancelled first, so rebinding the same card does not stack a
        // second set of animations on the same views.
        animators.apply {
            forEach {
                it.cancel()
            }
            clear()
        }

        // The title shows one more than checkInDay; for example, checkInDay 2 is formatted into
        // the day_of_week string as 3.
        val dayOfWeekTomorrow = checkInDay + 1
        binding.apply {
            tvTitleComplete.text =
                String.format(context.getString(StringResources.day_of_week), dayOfWeekTomorrow)
            tvTitle.text = String.format(context.getString(StringResources.day_of_week), dayOfWeekTomorrow)
            // Example: gemNum 5 with hintNum 0 gives onlyGems. If both counts are zero, all three
            // flags are false, and the code falls through to the two-reward layout.
            val both = gemNum > 0 && hintNum > 0
            val onlyGems = gemNum > 0 && !both
            val onlyHints = hintNum > 0 && !both

            // 安卓版bulb在左
            ivLeftSmallIcon.visibility = VISIBLE
            tvRewarded1Num.visibility = VISIBLE
            ivRightSmallIcon.visibility = VISIBLE
            tvRewarded2Num.visibility = VISIBLE
            // All four small indicators were first made visible, so a reused card keeps no earlier
            // hide. The left pair holds hints and the right pair gems, and the side with no reward
            // is hidden.
            if (onlyGems) {
                ivLeftSmallIcon.visibility = GONE
                tvRewarded1Num.visibility = GONE
            } else if (onlyHints) {
                ivRightSmallIcon.visibility = GONE
                tvRewarded2Num.visibility = GONE
            }
            // setCheckInBonusPre makes this panel visible again, so it stays hidden only for
            // checked-in days.
            if (checkedIn) {
                clUncheckedIn.visibility = GONE
            }

            // Reward text, icons and state styling are applied only when
            // CheckInManager.sCheckInDetail is non-null. Otherwise the views keep whatever they
            // showed before.
            val checkInDetail = CheckInManager.sCheckInDetail
            if (checkInDetail != null) {
                // These are defaults: hints in slot 1 and gems in slot 2. A single-reward branch
                // below overwrites slot 1.
                CollectionUtils.setCountText("×", hintNum, tvRewarded1Num)
                CollectionUtils.setCountText("×", gemNum, tvRewarded2Num)

                // A single reward uses the single ivIcon views. The two-reward branch uses the
                // left (bulb) and right (gems) icon pairs.
                if (onlyGems) {
                    CollectionUtils.setCountText("×", gemNum, tvReward1Num)
                    CollectionUtils.setCountText("×", gemNum, tvRewarded1Num)
                    CollectionUtils.setCountText("×", gemNum, tvReward1NumTomorrow)
                    ivIcon.setImageResource(DrawableIds.ic_check_in_gems_light)
                    ivIconTomorrow.setImageResource(DrawableIds.ic_check_in_gems_light)
                } else if (onlyHints) {
                    CollectionUtils.setCountText("×", hintNum, tvReward1Num)
                    CollectionUtils.setCountText("×", hintNum, tvRewarded1Num)
                    CollectionUtils.setCountText("×", hintNum, tvReward1NumTomorrow)
                    ivIcon.setImageResource(DrawableIds.ic_check_in_bulb_light)
                    ivIconTomorrow.setImageResource(DrawableIds.ic_check_in_bulb_light)
                } else {
                    CollectionUtils.setCountText("×", hintNum, tvReward1Num)
                    CollectionUtils.setCountText("×", hintNum, tvReward1NumTomorrow)
                    CollectionUtils.setCountText("×", gemNum, tvReward2Num)
                    tvReward2NumTomorrow.text = "×$gemNum"

                    tvReward2Num.visibility = VISIBLE
                    tvRewarded2Num.visibility = VISIBLE
                    tvReward1NumTomorrow.visibility = VISIBLE
                    tvReward2NumTomorrow.visibility = VISIBLE
                    ivLeftSmallIcon.visibility = VISIBLE
                    ivRightSmallIcon.visibility = VISIBLE
                    ivLeftIcon.setImageResource(DrawableIds.ic_check_in_bulb_light)
                    ivRightIcon.setImageResource(DrawableIds.ic_check_in_gems_light)

                    ivLeftIconTomorrow.setImageResource(DrawableIds.ic_check_in_bulb_light)
                    ivRightIconTomorrow.setImageResource(DrawableIds.ic_check_in_gems_light)
                }

                // The ad strip is hidden by default. Only a past day that is still unchecked turns
                // it back on.
                clAds.visibility = GONE
                when {
                    // Past day. The icons are swapped for dark variants and the tags turn grey,
                    // matching the reward layout chosen above.
                    checkInDay < currentDay -> {
                        //如果日期过了就做灰色处理
                        ivRotateLight.clearAnimation()
                        ivRotateLight.visibility = GONE
                        clUncheckedInTomorrow.visibility = GONE
                        clUncheckedIn.setBackgroundResource(DrawableIds.ic_check_in_light_purple_bg)
                        tvTitle.setTextColor(resources.getColor(ColorResources.text_03))
                        tvReward1Num.setTextColor(resources.getColor(ColorResources.white))
                        tvReward2Num.setTextColor(resources.getColor(ColorResources.white))
                        when {
                            onlyGems -> {
                                ivIcon.setImageResource(DrawableIds.ic_check_in_gems_dark)
                            }
                            onlyHints -> {
                                ivIcon.setImageResource(DrawableIds.ic_check_in_bulb_dark)
                            }
                            else -> {
                                ivLeftIcon.setImageResource(DrawableIds.ic_check_in_bulb_dark)
                                ivRightIcon.setImageResource(DrawableIds.ic_check_in_gems_dark)
                            }
                        }
                        tvReward1Num.setBackgroundResource(DrawableIds.ic_check_in_tag_gray_bg)
                        tvReward2Num.setBackgroundResource(DrawableIds.ic_check_in_tag_gray_bg)

                        // An unchecked past day always shows the make-up strip. hasRewardAds only
                        // picks between the valid and invalid background and video icon.
                        if (!checkedIn) {
                            clAds.visibility = VISIBLE
                            if (hasRewardAds) {
                                clAds.setBackgroundColor(resources.getColor(ColorResources.ads_make_up_valid_bg))
                                ivAdsVideo.setImageResource(DrawableIds.icon_video_new)
                            } else {
                                clAds.setBackgroundColor(resources.getColor(ColorResources.ads_make_up_invalid_bg))
                                ivAdsVideo.setImageResource(DrawableIds.icon_video_disable)
                            }
                        }


                    }
                    // Today. If the day is already checked in, only the tomorrow panel is hidden,
                    // because the unchecked panel was already removed above.
                    checkInDay == currentDay -> {
                        clUncheckedInTomorrow.visibility = GONE
                        if (!checkedIn) {
                            //播放checkedin动画
                            ivRotateLight.visibility = VISIBLE
                            clUncheckedIn.setBackgroundResource(DrawableIds.ic_check_in_purple_bg)
                            tvTitle.setTextColor(context.getColor(ColorResources.white))
                            tvReward1Num.setBackgroundResource(DrawableIds.ic_check_in_tag_light_purple_bg)
                            tvReward2Num.setBackgroundResource(DrawableIds.ic_check_in_tag_light_purple_bg)
                            tvReward1Num.setTextColor(context.getColor(ColorResources.primary00))
                            tvReward2Num.setTextColor(context.getColor(ColorResources.primary00))
                            ivRotateLight.setBackgroundResource(DrawableIds.img_check_in_rotate_light_bg)
                            // All three icons pulse, so the pulse runs in both the single-icon and
                            // the two-icon layout.
                            startPulseAnim(ivIcon)
                            startPulseAnim(ivLeftIcon)
                            startPulseAnim(ivRightIcon)
                            startRotationAnim(ivRotateLight)
                        }
                    }
                    else -> {
                        ivRotateLight.visibility = GONE
                        //显示明天预览版
                        if (checkInDay == (currentDay + 1) && checkInDetail.isCurrentDayCheckedIn && !checkedIn) {
                            // Only the day right after currentDay gets the preview, and only when
                            // sCheckInDetail says today is claimed and this card is unchecked. For
                            // example, currentDay 3 with checkInDay 4. The return skips the plain
                            // future styling below.
                            highlightTomorrow()
                            return
                        }

                        // Any other future day gets white counts on purple tags over the light
                        // purple panel.
                        tvReward1Num.setTextColor(resources.getColor(ColorResources.white))
                        tvReward2Num.setTextColor(resources.getColor(ColorResources.white))

                        tvReward1Num.setBackgroundResource(DrawableIds.ic_check_in_tag_purple)
                        tvReward2Num.setBackgroundResource(DrawableIds.ic_check_in_tag_purple)
                        tvTitle.setTextColor(resources.getColor(ColorResources.text_03))
                        clUncheckedIn.setBackgroundResource(DrawableIds.ic_check_in_light_purple_bg)
                        clUncheckedInTomorrow.visibility = GONE
                    }
                }
            }
        }

    }

    /**
     * Shows the tomorrow panel with orange tags and a spinning light. It is reached from
     * refreshDays and from showTomorrowAnim.
     */
    private fun highlightTomorrow() {
        binding.apply {
            clUncheckedInTomorrow.visibility = VISIBLE
            ivRotateLightTomorrow.setImageResource(DrawableIds.img_check_in_rotate_light_bg)
            ivRotateLightTomorrow.setImageResource(DrawableIds.img_check_in_rotate_light_bg)
            tvReward1NumTomorrow.setBackgroundResource(DrawableIds.ic_check_in_tag_light_orange_bg)
            tvReward2NumTomorrow.setBackgroundResource(DrawableIds.ic_check_in_tag_light_orange_bg)
            startRotationAnim(ivRotateLightTomorrow)
        }
    }

    private fun startRotationAnim(view: View) {
        // One full turn every 4 s, repeating until refreshDays or a detach cancels it.
        val animator = ObjectAnimator.ofFloat(view, "rotation", 0f, 360f)
        animator.duration = 4000
        animator.repeatCount = ValueAnimator.INFINITE
        animator.interpolator = LinearInterpolator()
        animator.start()
        // Registering the animator here is what lets refreshDays and the detach hook stop the
        // spin.
        animators.add(animator)
    }

    /**
     * Scales the view from 1 up to 1.05 and back over 1.6 s, repeating forever. The X and Y
     * animators share the same duration and timing, so they stay in step, and both are registered
     * in animators.
     */
    private fun startPulseAnim(view: View) {
        val animator = ObjectAnimator.ofFloat(view, "scaleX", 1f, 1.05f, 1f)
        animator.duration = 1600
        animator.repeatCount = ValueAnimator.INFINITE
        animator.interpolator = LinearInterpolator()
        animator.start()
        animators.add(animator)

        val animator2 = ObjectAnimator.ofFloat(view, "scaleY", 1f, 1.05f, 1f)
        animator2.duration = 1600
        animator2.repeatCount = ValueAnimator.INFINITE
        animator2.interpolator = LinearInterpolator()
        animator2.start()
        animators.add(animator2)
    }

    /**
     * Animators cancelled on detach report isStarted as false, so they start again from the
     * beginning when the card is reattached.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        for (animator in animators) {
            if (!animator.isStarted) {
                animator.start()
            }
        }
    }

    override fun onDetachedFromWindow() {
        // The animators are cancelled before super.onDetachedFromWindow. Infinite animators keep
        // the detached views animating otherwise.
        for (animator in animators) {
            animator.cancel()
        }
        super.onDetachedFromWindow()
    }

    /**
     * Uses the same condition as the past-day branch of refreshDays. It only shows the strip and
     * does not restyle it for ad availability.
     */
    fun showAdsView() {
        if (!checkedIn && checkInDay < currentDay) {
            binding.clAds.visibility = VISIBLE
        }
    }

    fun hideAdsView() {
        binding.clAds.visibility = GONE
    }

    /**
     * Fades the unchecked panel to alpha 0 over 600 ms and hides the ad strip. setCheckInBonusPre
     * later restores alpha to 1.
     */
    fun hideTopViewAnim() {
        binding.apply {
            clUncheckedIn.animate().alpha(0f).setDuration(600)
                .setInterpolator(LinearInterpolator()).start()
            clAds.visibility = GONE
        }
    }

    /**
     * The panel's alpha is reset to 0 before the fade, so the preview fades in from invisible over
     * 600 ms.
     */
    fun showTomorrowAnim() {
        highlightTomorrow()
        binding.clUncheckedInTomorrow.apply {
            alpha = 0f
            animate().alpha(1f).setDuration(600).setInterpolator(LinearInterpolator()).start()
        }
    }

    /**
     * Only sets the flag and redraws nothing. Later taps then just play the click sound.
     */
    fun markCheckedIn() {
        this.checkedIn = true
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            // Returning true on ACTION_DOWN keeps the later ACTION_UP and ACTION_CANCEL events
            // coming to this view.
            MotionEvent.ACTION_DOWN -> {
                animate().scaleX(pressedScale).scaleY(pressedScale).setDuration(touchDuration)
                    .start()
                return true
            }
            MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_UP -> {
                animate().scaleX(1f).scaleY(1f).setDuration(touchDuration).start()

                if (event.action == MotionEvent.ACTION_UP) {
                    val x = event.x
                    val y = event.y
                    // The event coordinates are relative to this view, so a release that ends
                    // outside the card restores the scale but triggers no click.
                    val isInsideView =
                        x >= 0 && x < width && y >= 0 && y < height
                    if (isInsideView) {
                        performClick()
                    }
                }
            }
        }
        return super.onTouchEvent(event)
    }

    override fun performClick(): Boolean {
        // Today unchecked: the rewards are reported through add, and checkedIn is set so that a
        // second tap cannot claim again. This happens even when the callback is null. Past
        // unchecked: a make-up request is sent and checkedIn stays false. In every case the click
        // sound plays and true is returned.
        when {
            checkInDay == currentDay && !checkedIn -> {
                checkInViewCallback?.add(gemNum, hintNum, checkInDay)
                checkedIn = true
            }
            checkInDay < currentDay && !checkedIn -> {
                checkInViewCallback?.clickUncheckedInPreDay(checkInDay)
            }
        }
        SoundManager.getInstance().playClick()
        super.performClick()
        return true
    }

    /**
     * 设置未签到的天
     */
    fun setCheckInBonusPre(
        checkInBonusData: DayReward,
        currentDay: Int,
        hasRewardAds: Boolean
    ) {
        // Clears any earlier checked-in state and undoes hideTopViewAnim's fade, so refreshDays
        // starts from a visible, fully opaque panel.
        checkedIn = false
        binding.clUncheckedIn.visibility = VISIBLE
        binding.clUncheckedIn.alpha = 1f
        checkInDay = checkInBonusData.day
        this.currentDay = currentDay
        gemNum = checkInBonusData.gemNum
        hintNum = checkInBonusData.hintNum
        refreshDays(hasRewardAds)
    }

    /**
     * 设置已签到的天
     */
    fun setCheckInEntity(
        checkInEntity: CheckInEntity,
        currentDay: Int,
        hasRewardAds: Boolean
    ) {
        // Marking the day checked in before refreshDays makes it hide the unchecked panel. This
        // also stops performClick from sending callbacks for this day.
        checkedIn = true
        checkInDay = checkInEntity.dayOfWeek
        this.currentDay = currentDay
        gemNum = checkInEntity.gemNum
        hintNum = checkInEntity.hintNum
        refreshDays(hasRewardAds)
    }

}
