/*
 * A single day cell of a check-in calendar, drawn as a FrameLayout that inflates its own layout,
 * styles itself from that day's rewards and its position relative to today, and turns taps into
 * check-in requests. Data comes in through setCheckInEntity for a claimed day or
 * setCheckInBonusPre for an unclaimed one. Both store the day, the current day and the reward
 * counts, then call refreshDays, which picks one of four looks: past, today, tomorrow preview or
 * later. Every endless animator goes into one list that refreshDays clears, detach cancels and
 * attach restarts. A release inside the bounds reaches performClick, which calls the callback for
 * today or a past day while checkedIn is false.
 */
package com.minovex.game.mobile.`fun`.checkIn

import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings

import bb.AdsManager

import c9.CheckInBonusData
import c9.CheckInConfig
import c9.CheckInCallback

import com.minovex.game.mobile.data.entity.CheckInEntity
import com.minovex.game.mobile.widget.bottomtab.RubikTextView

import jigsaw.puzzle.game.banana.R

import w8.CheckInNormalDaysBinding

/**
 * Builds its view binding by hand in init, so the binding exists before any setter or animation
 * method can run.
 */
class CheckInNormalDaysView @JvmOverloads constructor(context: Context, attributeSet: AttributeSet) :
    FrameLayout(context, attributeSet) {

    /**
     * Receives the check-in and make-up requests sent from performClick; while null, a tap only
     * animates and records the click.
     */
    var checkInViewCallback: CheckInCallback? = null
    /**
     * Index of the day this cell shows; the titles display it plus one, and refreshDays compares
     * it with currentDay to choose the cell's look.
     */
    private var dayOfWeek = 0
    /**
     * Index, on the same scale as dayOfWeek, that counts as today: lower days are past, an equal
     * day is today and the next one may show a preview.
     */
    private var currentDay = 0

    /**
     * Reward counts; both above zero gives the two-reward layout, one above zero the single-icon
     * layout, and both zero also falls into the two-reward branch.
     */
    private var gemNum = 0
    private var hintNum = 0
    /**
     * True once the day is claimed; it hides the unchecked layer on refresh, blocks further
     * callbacks and keeps the make-up ad strip hidden.
     */
    private var checkedIn = false

    private  var binding: CheckInNormalDaysBinding
    /**
     * This holds every infinite animator started by this view. They are cancelled on detach and
     * started again on attach.
     */
    private val animators: ArrayList<ObjectAnimator> = ArrayList()
    /**
     * While pressed, the cell shrinks to 96 percent of its size over pressDuration, 100 ms, and
     * grows back just as fast on release.
     */
    private val pressScale = 0.96f
    private val pressDuration = 100L

    init {
        // Inflated with no parent and attached later with addView, so the layout's root becomes
        // this frame's only child.
        val view = LayoutInflater.from(context).inflate(
            R.layout.view_check_in_normal_days, null, false
        )

        // Looks up a required child of the inflated layout and fails with its resource name when absent
        fun <T : View> requireChild(id: Int): T =
            ViewBindings.findChildViewById<T>(view, id)
                ?: throw NullPointerException(
                    "Missing required view with ID: ".plus(view.resources.getResourceName(id))
                )

        // Each lookup throws at once, naming the resource, when the layout lacks that child, so a
        // broken layout fails when the cell is built rather than on first use.
        val clAds = requireChild<ConstraintLayout>(R.id.cl_ads)
        requireChild<ConstraintLayout>(R.id.cl_both)
        requireChild<ConstraintLayout>(R.id.cl_both_tomorrow)
        requireChild<ConstraintLayout>(R.id.cl_checked_in)
        val clUncheckedIn = requireChild<ConstraintLayout>(R.id.cl_unchecked_in)
        val clUncheckedInTomorrow = requireChild<ConstraintLayout>(R.id.cl_unchecked_in_tomorrow)
        val ivAdsVideo = requireChild<ImageView>(R.id.iv_ads_video)
        val ivIcon = requireChild<ImageView>(R.id.iv_icon)
        requireChild<ImageView>(R.id.iv_icon_complete)
        val ivIconTomorrow = requireChild<ImageView>(R.id.iv_icon_tomorrow)
        val ivLeftIcon = requireChild<ImageView>(R.id.iv_left_icon)
        val ivLeftIconTomorrow = requireChild<ImageView>(R.id.iv_left_icon_tomorrow)
        val ivLeftSmallIcon = requireChild<ImageView>(R.id.iv_left_small_icon)
        val ivRightIcon = requireChild<ImageView>(R.id.iv_right_icon)
        val ivRightIconTomorrow = requireChild<ImageView>(R.id.iv_right_icon_tomorrow)
        val ivRightSmallIcon = requireChild<ImageView>(R.id.iv_right_small_icon)
        val ivRotateLight = requireChild<ImageView>(R.id.iv_rotate_light)
        val ivRotateLightTomorrow = requireChild<ImageView>(R.id.iv_rotate_light_tomorrow)
        // The layout root must be a ConstraintLayout; any other root type makes this cast throw.
        val rootView = view as ConstraintLayout
        val tvFreeCheckUp = requireChild<RubikTextView>(R.id.tv_free_check_up)
        val tvReward1Num = requireChild<RubikTextView>(R.id.tv_reward1_num)
        val tvReward1NumTomorrow = requireChild<RubikTextView>(R.id.tv_reward1_num_tomorrow)
        val tvReward2Num = requireChild<RubikTextView>(R.id.tv_reward2_num)
        val tvReward2NumTomorrow = requireChild<RubikTextView>(R.id.tv_reward2_num_tomorrow)
        val tvRewarded1Num = requireChild<RubikTextView>(R.id.tv_rewarded1_num)
        val tvRewarded2Num = requireChild<RubikTextView>(R.id.tv_rewarded2_num)
        val tvTitle = requireChild<TextView>(R.id.tv_title)
        val tvTitleComplete = requireChild<TextView>(R.id.tv_title_complete)
        requireChild<TextView>(R.id.tv_title_tomorrow)

        binding = CheckInNormalDaysBinding(
            rootView, clAds, clUncheckedIn, clUncheckedInTomorrow, ivAdsVideo, ivIcon,
            ivIconTomorrow, ivLeftIcon, ivLeftIconTomorrow, ivLeftSmallIcon, ivRightIcon,
            ivRightIconTomorrow, ivRightSmallIcon, ivRotateLight, ivRotateLightTomorrow,
            tvFreeCheckUp, tvReward1Num, tvReward1NumTomorrow, tvReward2Num, tvReward2NumTomorrow,
            tvRewarded1Num, tvRewarded2Num, tvTitle, tvTitleComplete
        )
        addView(rootView)
        val freeMakeUpStr = context.getString(R.string.free_make_up)
        // A localized make-up label shorter than 14 characters is held to one line; longer labels
        // keep whatever line limit the layout sets.
        if(freeMakeUpStr.length<14) {
            tvFreeCheckUp.maxLines = 1
        }
    }

    /**
     * Applies the tomorrow look, then fades that layer in from fully transparent to opaque over
     * 600 ms; each call adds another rotation animator to the list until the next refresh clears
     * it.
     */
    fun showTomorrowAnim() {
        showTomorrowState()
        binding.clUncheckedInTomorrow.alpha = 0f
        binding.clUncheckedInTomorrow.animate()
            .alpha(1f)
            .setDuration(600)
            .setInterpolator(LinearInterpolator())
            .start()
    }

    /**
     * Shows the tomorrow layer with its light image and orange reward tags and sets the light
     * spinning through startRotation, so the spin is tracked for detach.
     */
    private fun showTomorrowState() {
        binding.clUncheckedInTomorrow.visibility = View.VISIBLE
        val rotateImage = binding.ivRotateLightTomorrow
        rotateImage.setImageResource(R.drawable.img_check_in_rotate_light_bg)
        rotateImage.setImageResource(R.drawable.img_check_in_rotate_light_bg)
        binding.tvReward1NumTomorrow.setBackgroundResource(R.drawable.ic_check_in_tag_light_orange_bg)
        binding.tvReward2NumTomorrow.setBackgroundResource(R.drawable.ic_check_in_tag_light_orange_bg)
        startRotation(rotateImage)
    }

    /**
     * One full turn every 4000 ms, repeating without end; the linear interpolator keeps the speed
     * even so the loop has no visible jolt.
     */
    private fun startRotation(view: ImageView) {
        val animator = ObjectAnimator.ofFloat(view, "rotation", 0f, 360f).apply {
            duration = 4000L
            repeatCount = ObjectAnimator.INFINITE
            interpolator = LinearInterpolator()
        }
        animator.start()
        // Registering the animator lets refreshDays and onDetachedFromWindow cancel it later.
        animators.add(animator)
    }

    /**
     * After onDetachedFromWindow cancels them, the animators report isStarted as false, so
     * reattaching starts each one again from its first value.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        for (animator in animators) {
            if (!animator.isStarted) {
                animator.start()
            }
        }
    }

    /**
     * Endless animators keep running and keep their target views referenced after the cell leaves
     * the window, so they are all cancelled here, before the superclass detach.
     */
    override fun onDetachedFromWindow() {
        for (animator in animators) {
            animator.cancel()
        }
        super.onDetachedFromWindow()
    }

    /**
     * Only sets the flag: the look stays the same until the next setter runs, but performClick and
     * showAdsView respect the flag at once.
     */
    fun markCheckedIn() {
        checkedIn = true
    }

    /**
     * Fades the unchecked layer to full transparency over 600 ms without changing its visibility,
     * and hides the ad strip at once rather than fading it.
     */
    fun hideTopViewAnim() {
        binding.clUncheckedIn.animate()
            .alpha(0f)
            .setDuration(600)
            .setInterpolator(LinearInterpolator())
            .start()
        hideAdsView()
    }

    /**
     * Cancelling and clearing the old animators first means binding new data never stacks a second
     * spin or pulse on top of the previous data's ones.
     */
    private fun refreshDays(isVideoAvailable: Boolean) {
        for (animator in animators) {
            animator.cancel()
        }
        animators.clear()
        // Both titles use the same format string with the one-based day, so dayOfWeek 2 is shown
        // as day 3.
        val day = dayOfWeek + 1
        var title = binding.tvTitleComplete
        val titleStr = context.getString(R.string.day_of_week)
        val finalTitleStr = String.format(titleStr, day)
        title.text = finalTitleStr
        // From here on title refers to tvTitle, so the colour changes further down affect only
        // that title.
        title = binding.tvTitle
        title.text = titleStr.format(day)

        var showBulbView = false
        var showGemView = false
        var showBothView = false
        // Picks the reward mode, for example gemNum 5 and hintNum 0 gives showGemView, while 5 and
        // 2 gives showBothView.
        if (gemNum > 0 && hintNum > 0) {
            showBothView = true
        } else if (gemNum > 0) {
            showGemView = true
        } else if (hintNum > 0) {
            showBulbView = true
        }
        val gemTextView = binding.tvRewarded2Num
        val bulbTextView = binding.tvRewarded1Num
        val tvRewarded1Num = binding.tvReward1NumTomorrow
        val tvRewarded2Num = binding.tvReward2NumTomorrow
        // All four small reward views are made visible first, because the same cell can be bound
        // again with a different mode.
        binding.ivLeftSmallIcon.visibility = View.VISIBLE
        bulbTextView.visibility = View.VISIBLE
        binding.ivRightSmallIcon.visibility = View.VISIBLE
        gemTextView.visibility = View.VISIBLE
        // A gem-only day hides the left, bulb pair; a bulb-only day hides the right, gem pair.
        if (showGemView) {
            binding.ivLeftSmallIcon.visibility = View.GONE
            bulbTextView.visibility = View.GONE
        } else if (showBulbView) {
            binding.ivRightSmallIcon.visibility = View.GONE
            gemTextView.visibility = View.GONE
        }

        val rootLayout = binding.clUncheckedIn
        // A claimed day hides the unchecked layer; refreshDays never shows it again, so
        // setCheckInBonusPre does that itself before refreshing.
        if (checkedIn) {
            rootLayout.visibility = GONE
        }
        val config = CheckInConfig.currentConfig
        // Reward text, icons and day styling all need the current config; when it is null, only
        // the titles and the small reward views change.
        if (config != null) {
            bulbTextView.text = "×$hintNum"
            gemTextView.text = "×$gemNum"
            val iconView = binding.ivIcon
            val ivRightIcon = binding.ivRightIcon
            val ivLeftIcon = binding.ivLeftIcon
            val ivRewarded2Icon = binding.ivIconTomorrow
            // In single-reward mode the one count and icon go into the first tag, the small text
            // and the tomorrow icon.
            if (showGemView) {
                binding.tvReward1Num.text = "×$gemNum"
                bulbTextView.text = "×$gemNum"
                tvRewarded1Num.text = "×$gemNum"
                iconView.setImageResource(R.drawable.ic_check_in_gems_light)
                ivRewarded2Icon.setImageResource(R.drawable.ic_check_in_gems_light)
            } else if (showBulbView) {
                binding.tvReward1Num.text = "×$hintNum"
                bulbTextView.text = "×$hintNum"
                tvRewarded1Num.text = "×$hintNum"
                iconView.setImageResource(R.drawable.ic_check_in_bulb_light)
                ivRewarded2Icon.setImageResource(R.drawable.ic_check_in_bulb_light)
            } else {
                binding.tvReward1Num.text = "×$hintNum"
                tvRewarded1Num.text = "×$hintNum"
                binding.tvReward2Num.text = "×$gemNum"
                tvRewarded2Num.text = "×$gemNum"
                binding.tvReward2Num.visibility = View.VISIBLE
                gemTextView.visibility = View.VISIBLE
                tvRewarded1Num.visibility = View.VISIBLE
                tvRewarded2Num.visibility = View.VISIBLE
                binding.ivLeftSmallIcon.visibility = View.VISIBLE
                binding.ivRightSmallIcon.visibility = View.VISIBLE

                ivLeftIcon.setImageResource(R.drawable.ic_check_in_bulb_light)
                ivRightIcon.setImageResource(R.drawable.ic_check_in_gems_light)
                binding.ivLeftIconTomorrow.setImageResource(R.drawable.ic_check_in_bulb_light)
                binding.ivRightIconTomorrow.setImageResource(R.drawable.ic_check_in_gems_light)
            }

            // The ad strip starts hidden and only the branch for unclaimed past days shows it
            // again.
            binding.clAds.visibility = GONE
            // With currentDay 3: day 2 gets this past look, day 3 the today look, day 4 the
            // preview if the config allows it and the cell is unclaimed, and days 5 and up the
            // plain look.
            if (dayOfWeek < currentDay) {
                binding.ivRotateLight.apply {
                    clearAnimation()
                    visibility = GONE
                }
                binding.clUncheckedInTomorrow.visibility = GONE
                rootLayout.setBackgroundResource(R.drawable.ic_check_in_light_purple_bg)
                // Past days use muted backgrounds, grey tags and dark icons.
                title.setTextColor(resources.getColor(R.color.text_03))
                binding.tvReward1Num.setTextColor(resources.getColor(sg.bigo.ads.R.color.white))
                binding.tvReward2Num.setTextColor(resources.getColor(sg.bigo.ads.R.color.white))
                if (showGemView) {
                    iconView.setImageResource(R.drawable.ic_check_in_gems_dark)
                } else if (showBulbView) {
                    iconView.setImageResource(R.drawable.ic_check_in_bulb_dark)
                } else {
                    ivLeftIcon.setImageResource(R.drawable.ic_check_in_bulb_dark)
                    ivRightIcon.setImageResource(R.drawable.ic_check_in_gems_dark)
                }
                binding.tvReward1Num.setBackgroundResource(R.drawable.ic_check_in_tag_gray_bg)
                binding.tvReward2Num.setBackgroundResource(R.drawable.ic_check_in_tag_gray_bg)
                // An unclaimed past day offers a make-up through the ad strip, whose colour and
                // video icon show whether a video is available.
                if (!checkedIn) {
                    binding.clAds.visibility = VISIBLE
                    val videoView = binding.ivAdsVideo
                    if (isVideoAvailable) {
                        binding.clAds.setBackgroundColor(
                            resources.getColor(R.color.ads_make_up_valid_bg)
                        )
                        videoView.setImageResource(R.drawable.icon_video_new)
                    } else {
                        binding.clAds.setBackgroundColor(resources.getColor(R.color.ads_make_up_invalid_bg))
                        videoView.setImageResource(R.drawable.icon_video_disable)
                    }
                }
            } else if (dayOfWeek == currentDay) {
                // Today's cell drops the tomorrow layer; it is highlighted and animated only while
                // unclaimed, and a claimed today keeps its unchecked layer hidden from the earlier
                // step.
                binding.clUncheckedInTomorrow.visibility = GONE
                if (!checkedIn) {
                    binding.ivRotateLight.visibility = VISIBLE
                    rootLayout.setBackgroundResource(R.drawable.ic_check_in_purple_bg)
                    title.setTextColor(context.getColor(sg.bigo.ads.R.color.white))
                    binding.tvReward1Num.setBackgroundResource(R.drawable.ic_check_in_tag_light_purple_bg)
                    binding.tvReward2Num.setBackgroundResource(R.drawable.ic_check_in_tag_light_purple_bg)
                    binding.tvReward1Num.setTextColor(context.getColor(R.color.primary00))
                    binding.tvReward2Num.setTextColor(context.getColor(R.color.primary00))

                    binding.ivRotateLight.setBackgroundResource(R.drawable.img_check_in_rotate_light_bg)
                    // All three icon views pulse whatever the mode, but only the visible ones show
                    // it.
                    startScalePulse(iconView)
                    startScalePulse(ivLeftIcon)
                    startScalePulse(ivRightIcon)
                    startRotation(binding.ivRotateLight)
                }
            } else if (dayOfWeek == currentDay + 1 && config.showTomorrowPreview && !checkedIn) {
                // Unclaimed tomorrow with previews turned on shows the tomorrow layer and its
                // spinning light instead of the main light.
                binding.ivRotateLight.visibility = GONE
                showTomorrowState()
            } else {
                // Later days, and a claimed or non-preview tomorrow, get the plain purple look
                // with no light.
                binding.ivRotateLight.visibility = GONE
                binding.tvReward1Num.setTextColor(resources.getColor(sg.bigo.ads.R.color.white))
                binding.tvReward2Num.setTextColor(resources.getColor(sg.bigo.ads.R.color.white))
                binding.tvReward1Num.setBackgroundResource(R.drawable.ic_check_in_tag_purple)
                binding.tvReward2Num.setBackgroundResource(R.drawable.ic_check_in_tag_purple)
                title.setTextColor(resources.getColor(R.color.text_03))
                rootLayout.setBackgroundResource(R.drawable.ic_check_in_light_purple_bg)
                binding.clUncheckedInTomorrow.visibility = GONE
            }
        }
    }

    /**
     * Pulses the icon from 1.0 to 1.05 and back every 1600 ms on both axes; the two animators
     * start together with equal settings, so they stay in step and keep the shape even.
     */
    private fun startScalePulse(view: ImageView) {
        val scaleAnimatorX =
            ObjectAnimator.ofFloat(view, "scaleX", 1.0f, 1.05f, 1.0f).apply {
                duration = 1600
                repeatCount = ObjectAnimator.INFINITE
                interpolator = LinearInterpolator()
            }
        scaleAnimatorX.start()
        animators.add(scaleAnimatorX)

        val scaleAnimatorY =
            ObjectAnimator.ofFloat(view, "scaleY", 1.0f, 1.05f, 1.0f).apply {
                duration = 1600
                repeatCount = ObjectAnimator.INFINITE
                interpolator = LinearInterpolator()
            }
        scaleAnimatorY.start()
        animators.add(scaleAnimatorY)
    }

    /**
     * Scales the cell down on press and back on release or cancel; only a release inside the
     * bounds calls performClick, and the event then still goes to the superclass.
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                animate()
                    .scaleX(pressScale)
                    .scaleY(pressScale)
                    .setDuration(pressDuration)
                    .start()
                // Returning true on press claims the gesture, so the release and cancel events
                // come back to this view.
                return true
            }

            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                animate()
                    .scaleX(1.0f)
                    .scaleY(1.0f)
                    .setDuration(pressDuration)
                    .start()
                if (event.action == MotionEvent.ACTION_UP) {
                    val x = event.x
                    val y = event.y
                    // Coordinates are local to the view, so with a width of 200 a release at x 210
                    // was dragged off the cell and makes no click.
                    if (x >= 0 && x < width && y >= 0 && y < height) {
                        performClick()
                    }
                }
            }
        }
        return super.onTouchEvent(event)
    }

    /**
     * An unclaimed today sends its rewards and sets checkedIn, so a second tap sends nothing; a
     * past day asks for a make-up but leaves the flag alone until markCheckedIn or a setter
     * changes it. Every tap records a click with AdsManager and reports itself handled.
     */
    override fun performClick(): Boolean {
        if (dayOfWeek == currentDay && !checkedIn) {
            checkInViewCallback?.onCheckIn(gemNum, hintNum, dayOfWeek)
            checkedIn = true
        } else if (dayOfWeek < currentDay && !checkedIn) {
            checkInViewCallback?.onMakeUpCheckIn(dayOfWeek)
        }
        AdsManager.instance.recordClick()
        super.performClick()
        return true
    }

    /**
     * Hides the strip at once, with no fade.
     */
    fun hideAdsView() {
        binding.clAds.visibility = View.GONE
    }

    /**
     * Shows the strip again only for unclaimed past days, the same rule refreshDays uses.
     */
    fun showAdsView() {
        if (!checkedIn && dayOfWeek < currentDay) {
            binding.clAds.visibility = VISIBLE
        }
    }

    /**
     * Binds a day that is already claimed: checkedIn is set before refreshDays so the unchecked
     * layer and ad strip stay hidden.
     */
    fun setCheckInEntity(
        checkInEntity: CheckInEntity, currentDay: Int, isVideoAvailable: Boolean
    ) {
        checkedIn = true
        dayOfWeek = checkInEntity.dayOfWeek
        this.currentDay = currentDay
        gemNum = checkInEntity.gemNum
        hintNum = checkInEntity.hintNum
        refreshDays(isVideoAvailable)
    }

    /**
     * Binds an unclaimed day, first restoring the unchecked layer's visibility and full alpha,
     * since an earlier claim or hideTopViewAnim may have hidden it or faded it out.
     */
    fun setCheckInBonusPre(
        checkInBonusData: CheckInBonusData, currentDay: Int, isVideoAvailable: Boolean,
    ) {
        checkedIn = false
        binding.clUncheckedIn.visibility = VISIBLE
        binding.clUncheckedIn.alpha = 1f
        dayOfWeek = checkInBonusData.dayOfWeek
        this.currentDay = currentDay
        gemNum = checkInBonusData.gemNum
        hintNum = checkInBonusData.hintNum
        refreshDays(isVideoAvailable)
    }
}
