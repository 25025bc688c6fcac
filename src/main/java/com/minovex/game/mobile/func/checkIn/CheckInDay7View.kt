/*
 * Shows one check-in reward card and lets the user claim it when it is today's unclaimed day. A
 * setter fills in the day index, today's index, reward counts and the checked-in flag, then
 * updateViews picks a look. The looks are today unclaimed (highlighted, breathing gift), tomorrow
 * after today is claimed, or another unclaimed day (muted). A tap that lifts inside the card calls
 * performClick, which reports the reward through checkInViewCallback and stops the animations.
 * Every looping animator goes into animList, so it can be cancelled on detach or cancelAnims and
 * restarted on attach.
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
import game.checkin.CheckInState
import game.checkin.CheckInListener
import game.checkin.CheckInManager
import game.checkin.DayReward
import com.minovex.game.mobile.data.entity.CheckInEntity
import app.binding.ViewCheckInDay7Binding
import app.res.ColorResources
import app.res.DrawableIds
import app.res.StringResources
import app.sound2.SoundManager

class CheckInDay7View constructor(context: Context, attributeSet: AttributeSet) :
    FrameLayout(context, attributeSet) {
    /**
     * This is inflated with no parent and attached to this FrameLayout in init.
     */
    private val binding: ViewCheckInDay7Binding = ViewCheckInDay7Binding.inflate(
        LayoutInflater.from(context)
    );
    var checkInViewCallback: CheckInListener? = null;//签到回调
    /**
     * This holds looping animators until cancelAnims clears them. The attach and detach handlers
     * restart or cancel whatever is still listed.
     */
    val animList: MutableList<ObjectAnimator> = ArrayList();
    /**
     * The value is zero-based for display: updateViews shows dayOfWeek + 1, so 0 appears as 1.
     */
    private var dayOfWeek: Int = 0; //签到的第几天（周）

    private var gemNum: Int = 0; // 总共奖励几个 gem
    private var hintNum: Int = 0; // 总共奖励几个 hint
    /**
     * This uses the same index space as dayOfWeek. Equal values mean the card is today, and
     * currentDay + 1 means tomorrow.
     */
    private var currentDay: Int = 0; //当前日期是星期几
    private var checkedIn: Boolean = false;

    init {
        addView(binding.root)
    }

    /**
     * This returns true in every state.
     */
    fun shouldShowAdsView(): Boolean {
        return true;
    }

    fun setCheckInEntity(checkInEntity: CheckInEntity, currentDay: Int) {
        checkedIn = true;//当前天固定是签到过的状态
        dayOfWeek = checkInEntity.dayOfWeek;
        this.currentDay = currentDay;
        gemNum = checkInEntity.gemNum;
        hintNum = checkInEntity.hintNum;
        // Both setters assign every field before this call, because updateViews reads them all.
        updateViews();
    }

    //之前的签到
    fun setCheckInBonusPre(checkInBonusData: DayReward, currentDay: Int) {
        checkedIn = false;//之前的固定没签到过
        dayOfWeek = checkInBonusData.day;
        this.currentDay = currentDay;
        gemNum = checkInBonusData.gemNum;
        hintNum = checkInBonusData.hintNum;
        updateViews();
    }

    /**
     * This changes only the flag and the animations. Visibility and colors stay as they are until
     * updateViews runs again.
     */
    fun markCheckedIn() {
        checkedIn = true;
        cancelAnims()
    }

    /**
     * The list is cleared after cancelling, so onAttachedToWindow cannot restart these animators.
     */
    private fun cancelAnims() {
        for (it in animList) {
            it.cancel()
        }
        animList.clear()
    }

    fun updateViews() {
        val dayNum = dayOfWeek + 1;
        binding.tvDay7Title.text = String.format(context.getString(StringResources.day_of_week), dayNum)
        binding.tvDay7TitleUncheckedIn.text =
            String.format(context.getString(StringResources.day_of_week), dayNum)
        binding.tvDay7TitleUncheckedInTomorrow.text =
            String.format(context.getString(StringResources.day_of_week), dayNum)
        if (gemNum > 0 && hintNum > 0) {
        } else if (hintNum > 0) {
        } else if (gemNum > 0) {
        }
                // This runs before the null check below, so a checked-in card hides the unchecked
                // layer even without check-in details.
                if(checkedIn){
            binding.clUncheckedIn.visibility = View.GONE
        }
        val checkInDetail: CheckInState? = CheckInManager.sCheckInDetail
        // Without check-in details only the titles and hiding are applied, and the state styling
        // is skipped.
        if (checkInDetail == null) {
            return
        }

        val uncheckClick = binding.tvWeeklyGetMore
        val uncheckDesc = binding.tvWeeklyDesc
        // The confetti is dimmed by default. Only the today-unclaimed branch raises it to full.
        binding.ivConfetti.setAlpha(0.2f)

        if (dayOfWeek == currentDay) {//是今天
            // Old animators are cleared before startScaleBreath adds new ones, so repeated
            // updateViews calls do not stack breathing animations.
            cancelAnims()
            if (!checkedIn) {
                binding.clUncheckedIn.visibility = View.VISIBLE
                binding.clUncheckedInTomorrow.alpha = 0f
                binding.clUncheckedIn.setBackgroundResource(
                    DrawableIds.ic_check_in_day7_unchecked_in_today_bg
                );
                startScaleBreath(binding.ivGiftsUncheckedIn)
                binding.tvDay7TitleUncheckedIn.setTextColor(getResources().getColor(ColorResources.white))
                uncheckDesc.setTextColor(getResources().getColor(ColorResources.white))
                uncheckClick.setTextColor(getResources().getColor(ColorResources.white))
                binding.ivConfetti.setAlpha(1f)
            }
        } else {
            // Example: currentDay 2 and dayOfWeek 3, with today already claimed and this card
            // unclaimed, shows the tomorrow layer. The early return leaves animators and the
            // unchecked layer unchanged.
            if (dayOfWeek == (currentDay + 1) &&
                checkInDetail.isCurrentDayCheckedIn &&
                !checkedIn
            ) {
                binding.clUncheckedInTomorrow.visibility = View.VISIBLE
                binding.clUncheckedInTomorrow.alpha = 1f
                return
            }
            for (it in animList) {
                it.cancel()
            }
            animList.clear()
            // Unclaimed days that are neither today nor the shown tomorrow get the plain
            // background and text colors, with no animation.
            if (!checkedIn) {
                binding.clUncheckedIn.visibility = View.VISIBLE
                binding.clUncheckedIn.setBackgroundResource(
                    DrawableIds.ic_check_in_day7_unchecked_in_bg
                )
                binding.tvDay7TitleUncheckedIn.setTextColor(
                    getResources().getColor(ColorResources.text_03)
                )
                uncheckDesc.setTextColor(getResources().getColor(ColorResources.text_01))
                uncheckClick.setTextColor(getResources().getColor(ColorResources.text_01))
            }
        }
    }

    fun showTomorrowAnim() {
        if (!checkedIn) {
            binding.clUncheckedInTomorrow.visibility = View.VISIBLE
            // Alpha is forced to 0 so that the 600 ms fade always starts from invisible and ends
            // at 1.
            binding.clUncheckedInTomorrow.alpha = 1f;
            binding.clUncheckedInTomorrow.alpha = 0f;
            binding.clUncheckedInTomorrow.animate().alpha(1f)
                .setDuration(600).setInterpolator(LinearInterpolator()).start();
        }
    }

    /**
     * Only the alpha fades. The layer keeps its visibility and still takes up space.
     */
    fun hideTopViewAnim() {
        binding.clUncheckedIn.animate().alpha(0f)
            .setDuration(600)
            .setInterpolator(LinearInterpolator())
            .start();
    }

    fun startRotateLight(view: View) {
        // One full turn takes 4000 ms and repeats until cancelled. It is tracked in animList so
        // the lifecycle handlers can manage it.
        val animK =
            ObjectAnimator.ofFloat(view, "rotation", 0f, 360f)
        animK.duration = 4000;
        animK.repeatCount = ValueAnimator.INFINITE
        animK.interpolator = LinearInterpolator()
        animK.start()
        animList.add(animK)
    }

    /**
     * Two animators, one per axis, pulse the view 1 → 1.05 → 1 every 1600 ms. Both are added to
     * animList.
     */
    fun startScaleBreath(view: View) {
        val anim =
            ObjectAnimator.ofFloat(view, "scaleX", 1f, 1.05f, 1f)
        anim.duration = 1600;
        anim.repeatCount = ValueAnimator.INFINITE
        anim.interpolator = LinearInterpolator()
        anim.start()
        animList.add(anim)

        val animY =
            ObjectAnimator.ofFloat(view, "scaleY", 1f, 1.05f, 1f)
        animY.duration = 1600;
        animY.repeatCount = ValueAnimator.INFINITE
        animY.interpolator = LinearInterpolator()
        animY.start()
        animList.add(animY)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // This restarts listed animators that were cancelled, for example by onDetachedFromWindow.
        // Animators already removed by cancelAnims are gone and cannot come back.
        for (animator in animList) {
            if (!animator.isStarted) {
                animator.start()
            }
        }
    }

    override fun onDetachedFromWindow() {
        // The animators are cancelled but left in the list, so re-attaching the view resumes them.
        for (animator in animList) {
            animator.cancel()
        }
        super.onDetachedFromWindow()
    }

    private val pressScale = 0.98F;
    private val pressDuration: Long = 100;

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                // This returns true on down so the view receives the matching up or cancel event.
                animate().scaleX(pressScale).scaleY(pressScale).setDuration(pressDuration)
                    .start();
                return (true);
            }
            MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_UP -> {
                animate().scaleX(1f).scaleY(1f).setDuration(pressDuration).start();
                if (event.action == MotionEvent.ACTION_UP) {
                    val x = event.x
                    val y = event.y
                    // Coordinates are relative to the view. With a width of 200, x = 200 counts as
                    // outside, so no click happens.
                    val isOutside = x < 0 || x >= width || y < 0 || y >= height
                    if (!isOutside) {
                        performClick()
                    }
                }
            }
            else -> {}
        }
        return (super.onTouchEvent(event));
    }

    override fun performClick(): Boolean {
        // Only today's unclaimed card grants a reward. Any other tap only plays the click sound.
        if (dayOfWeek == currentDay && !checkedIn) {//手动领取奖励
            val checkInDetail = CheckInManager.sCheckInDetail;
            if (checkInDetail != null) {
                // The reward is built from this day and the number of days already checked in, and
                // its gem and hint counts are passed to the callback.
                val bonusData = DayReward(dayOfWeek, checkInDetail.checkedInEntities.size)
                if (checkInViewCallback != null) {
                    checkInViewCallback!!.addDay7(bonusData.gemNum, bonusData.hintNum, dayOfWeek);
                }
                // The card is marked claimed even when no callback is set.
                checkedIn = true;
                cancelAnims()
            }
        }
        SoundManager.getInstance()
            .playClick();
        // This returns true whether or not a reward was granted.
        super.performClick();
        return true;
    }
}
