/*
 * Shows one check-in card for a seven-day cycle and lets the user claim it with a tap. Callers
 * feed it through setCheckInEntity for a claimed day or setCheckInBonusPre for an unclaimed one,
 * and both then call updateViews. updateViews picks one of three looks from dayIndex, today and
 * checkedIn: claimed, claimable today, or a preview of tomorrow. A tap on today's unclaimed card
 * works out a coin amount and reward type, reports them through checkInViewCallback and marks the
 * card claimed, so later taps only record the click. Looping animators live in animList and follow
 * window attach and detach.
 */
package com.minovex.game.mobile.`2`

import ads.AdsManager
import android.animation.ObjectAnimator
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
import checkin.CheckInBonusData
import checkin.CheckInCallback
import checkin.CheckInConfig
import com.minovex.game.mobile.data.entity.CheckInEntity
import com.minovex.game.mobile.widget.bottomtab.RubikTextView
import databinding.CheckInDay7Binding
import jigsaw.puzzle.game.banana.R

class CheckInDay7View(
    context: Context, attributeSet: AttributeSet
) : FrameLayout(context, attributeSet) {

    /**
     * Set true by setCheckInEntity, markCheckedIn and a successful claim, and false only by
     * setCheckInBonusPre. It gates both the overlays in updateViews and the claim in performClick.
     */
    private var checkedIn = false
    private val binding: CheckInDay7Binding
    /**
     * today and dayIndex are compared with == and with today + 1, and dayIndex + 1 is shown in the
     * titles, so dayIndex 0 is displayed as day 1.
     */
    private var today = 0
    private var dayIndex = 0
    private var gemNum = 0
    private var hintNum = 0
    /**
     * Holds the infinite animators started by startRotateLight and startScaleBreath. They are
     * cancelled on detach and started again on attach, and cleared by updateViews (except for
     * tomorrow's card) and on a claim. getAnimList exposes this live list.
     */
    private val animList = ArrayList<ObjectAnimator>()
    /**
     * While a finger is down the card shrinks to pressScale, and it scales back to 1 on release or
     * cancel, each over animDuration milliseconds.
     */
    private val pressScale = 0.98f
    /**
     * Called once per claim with coin, reward type and dayIndex. If it is null, a claim still
     * marks the card claimed and stops its animators, but nobody is told.
     */
    var checkInViewCallback : CheckInCallback?=null
    private val animDuration = 100L

    init {
        // The layout is inflated with a null parent, so the layout_ attributes of its root are
        // ignored and addView gives it the default FrameLayout layout params.
        val root = LayoutInflater.from(context).inflate(R.layout.view_check_in_day7, null, false)
        // inflateBinding throws if a required child is missing, so construction fails before the
        // root is added.
        binding = inflateBinding(root)
        addView(root)
    }

    /**
     * Some ids are only checked for presence and never stored, such as cl_checked_in, iv_gifts,
     * tv_weekly_desc and tv_weekly_get_more with their tomorrow variants. The root must be a
     * ConstraintLayout; otherwise the cast throws ClassCastException instead of the missing-view
     * error.
     */
    private fun inflateBinding(root: View): CheckInDay7Binding {
        // Each required child is looked up in turn; the first missing one is reported by its id
        var id = R.id.cl_checked_in
        if (ViewBindings.findChildViewById<ConstraintLayout>(root, R.id.cl_checked_in) != null) {
            id = R.id.cl_unchecked_in
            val clUncheckedIn = ViewBindings.findChildViewById<ConstraintLayout>(root, R.id.cl_unchecked_in)
            if (clUncheckedIn != null) {
                id = R.id.cl_unchecked_in_tomorrow
                val clUncheckedInTomorrow =
                    ViewBindings.findChildViewById<ConstraintLayout>(root, R.id.cl_unchecked_in_tomorrow)
                if (clUncheckedInTomorrow != null) {
                    id = R.id.iv_confetti
                    val ivConfetti = ViewBindings.findChildViewById<ImageView>(root, R.id.iv_confetti)
                    if (ivConfetti != null) {
                        id = R.id.iv_gifts
                        if (ViewBindings.findChildViewById<ImageView>(root, R.id.iv_gifts) != null) {
                            id = R.id.iv_gifts_unchecked_in
                            val ivGiftsUncheckedIn =
                                ViewBindings.findChildViewById<ImageView>(root, R.id.iv_gifts_unchecked_in)
                            if (ivGiftsUncheckedIn != null) {
                                id = R.id.iv_gifts_unchecked_in_tomorrow
                                if (ViewBindings.findChildViewById<ImageView>(
                                        root,
                                        R.id.iv_gifts_unchecked_in_tomorrow
                                    ) != null
                                ) {
                                    val rootLayout = root as ConstraintLayout
                                    id = R.id.tv_day7_title
                                    val tvDay7Title = ViewBindings.findChildViewById<TextView>(root, R.id.tv_day7_title)
                                    if (tvDay7Title != null) {
                                        id = R.id.tv_day7_title_unchecked_in
                                        val tvDay7TitleUncheckedIn =
                                            ViewBindings.findChildViewById<TextView>(root, R.id.tv_day7_title_unchecked_in)
                                        if (tvDay7TitleUncheckedIn != null) {
                                            id = R.id.tv_day7_title_unchecked_in_tomorrow
                                            val tvDay7TitleUncheckedInTomorrow =
                                                ViewBindings.findChildViewById<TextView>(
                                                    root,
                                                    R.id.tv_day7_title_unchecked_in_tomorrow
                                                )
                                            if (tvDay7TitleUncheckedInTomorrow != null) {
                                                id = R.id.tv_weekly_desc
                                                if (ViewBindings.findChildViewById<TextView>(
                                                        root,
                                                        R.id.tv_weekly_desc
                                                    ) != null
                                                ) {
                                                    id = R.id.tv_weekly_desc_unchecked_in
                                                    val tvWeeklyDescUncheckedIn =
                                                        ViewBindings.findChildViewById<TextView>(
                                                            root,
                                                            R.id.tv_weekly_desc_unchecked_in
                                                        )
                                                    if (tvWeeklyDescUncheckedIn != null) {
                                                        id = R.id.tv_weekly_desc_unchecked_in_tomorrow
                                                        if (ViewBindings.findChildViewById<TextView>(
                                                                root,
                                                                R.id.tv_weekly_desc_unchecked_in_tomorrow
                                                            ) != null
                                                        ) {
                                                            id = R.id.tv_weekly_get_more
                                                            if (ViewBindings.findChildViewById<RubikTextView>(
                                                                    root,
                                                                    R.id.tv_weekly_get_more
                                                                ) != null
                                                            ) {
                                                                id = R.id.tv_weekly_get_more_unchecked_in
                                                                val tvWeeklyGetMoreUncheckedIn =
                                                                    ViewBindings.findChildViewById<RubikTextView>(
                                                                        root,
                                                                        R.id.tv_weekly_get_more_unchecked_in
                                                                    )
                                                                if (tvWeeklyGetMoreUncheckedIn != null) {
                                                                    id = R.id.tv_weekly_get_more_unchecked_in_tomorrow
                                                                    if (ViewBindings.findChildViewById<RubikTextView>(
                                                                            root,
                                                                            R.id.tv_weekly_get_more_unchecked_in_tomorrow
                                                                        ) != null
                                                                    ) {
                                                                        // Reached only when every lookup above found its
                                                                        // view.
                                                                        return CheckInDay7Binding(
                                                                            rootLayout,
                                                                            clUncheckedIn,
                                                                            clUncheckedInTomorrow,
                                                                            ivConfetti,
                                                                            ivGiftsUncheckedIn,
                                                                            tvDay7Title,
                                                                            tvDay7TitleUncheckedIn,
                                                                            tvDay7TitleUncheckedInTomorrow,
                                                                            tvWeeklyDescUncheckedIn,
                                                                            tvWeeklyGetMoreUncheckedIn
                                                                        )
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // id still holds the last id tried, so if iv_confetti is missing the message names
        // iv_confetti.
        val resourceName = root.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    /**
     * All three titles get dayIndex + 1 formatted into day_of_week, so dayIndex 6 shows 7. When
     * CheckInConfig.rewardConfig is null, only the titles and the hiding of the claimed overlay
     * take effect.
     */
    private fun updateViews() {
        val day = dayIndex + 1
        binding.tvDay7Title.text =
            String.format(context.getString(R.string.day_of_week), day)
        binding.tvDay7TitleUncheckedIn.text =
            String.format(context.getString(R.string.day_of_week), day)
        binding.tvDay7TitleUncheckedInTomorrow.text =
            String.format(context.getString(R.string.day_of_week), day)
        if (gemNum > 0) {
            val hints = hintNum
        }
        // No branch below makes the unclaimed overlay visible when checkedIn is true, so a claimed
        // card keeps it hidden.
        if (checkedIn) {
            binding.clUncheckedIn.visibility = GONE
        }
        val rewardConfig = CheckInConfig.rewardConfig
        if (rewardConfig != null) {
            // Confetti is dimmed by default and raised to full opacity only for today's unclaimed
            // card.
            binding.ivConfetti.alpha = 0.2f
            // ended means this card is today's card.
            val ended = dayIndex == today
            if (ended) {
                // Animators are cancelled before startScaleBreath adds a new pair, so repeated
                // updateViews calls don't stack extra breathing animators.
                cancelAnims()
                if (!checkedIn) {
                    binding.clUncheckedIn.visibility = VISIBLE
                    // The tomorrow overlay is made transparent here, but its visibility is left as
                    // it was.
                    binding.clUncheckedInTomorrow.alpha = 0f
                    binding.clUncheckedIn.setBackgroundResource(R.drawable.ic_check_in_day7_unchecked_in_today_bg)
                    startScaleBreath(binding.ivGiftsUncheckedIn)
                    binding.tvWeeklyDescUncheckedIn.setTextColor(resources.getColor(R.color.white))
                    binding.tvWeeklyGetMoreUncheckedIn.setTextColor(resources.getColor(R.color.white))
                    binding.tvDay7TitleUncheckedIn.setTextColor(resources.getColor(R.color.white))
                    binding.ivConfetti.alpha = 1f
                }
            } else {
                // Tomorrow's card is the one with dayIndex equal to today + 1; for example, today
                // 5 gives dayIndex 6. The preview needs tomorrowEnabled and an unclaimed card, and
                // running animators are left alone in this branch.
                if (dayIndex == today + 1 && rewardConfig.tomorrowEnabled && !checkedIn) {
                    binding.clUncheckedInTomorrow.visibility = VISIBLE
                    binding.clUncheckedInTomorrow.alpha = 1f
                } else {
                    // This branch covers past days, days beyond tomorrow, and tomorrow when the
                    // preview is disabled or already claimed.
                    animList.forEach {
                        it.cancel()
                    }
                    animList.clear()
                    // An unclaimed card in this branch gets the plain background and the text_03
                    // and text_01 colours instead of white.
                    if (!checkedIn) {
                        binding.clUncheckedIn.visibility = VISIBLE
                        binding.clUncheckedIn.setBackgroundResource(R.drawable.ic_check_in_day7_unchecked_in_bg)
                        binding.tvDay7TitleUncheckedIn.setTextColor(resources.getColor(R.color.text_03))
                        binding.tvWeeklyDescUncheckedIn.setTextColor(resources.getColor(R.color.text_01))
                        binding.tvWeeklyGetMoreUncheckedIn.setTextColor(resources.getColor(R.color.text_01))
                    }

                }

            }

        }

    }

    /**
     * The list is typed as read-only, so callers can't add through this reference, but they still
     * see later cancels and clears.
     */
    fun getAnimList(): List<ObjectAnimator> {
        return animList
    }

    /**
     * Only alpha fades to 0 over 600 ms. Visibility stays as it was, so the overlay still takes
     * its layout space.
     */
    fun hideTopViewAnim() {
        binding.clUncheckedIn.animate().setInterpolator(LinearInterpolator()).alpha(0.0f)
            .setDuration(600)
            .start()
    }

    fun showTomorrowAnim() {
        if (!checkedIn) {
            binding.clUncheckedInTomorrow.visibility = VISIBLE
            binding.clUncheckedInTomorrow.alpha = 1f
            // Alpha is set to 0 right before the animation, so the fade always starts from fully
            // transparent.
            binding.clUncheckedInTomorrow.alpha = 0f
            binding.clUncheckedInTomorrow.animate().alpha(1.0f).setDuration(600L)
                .setInterpolator(LinearInterpolator()).start()
        }
    }

    /**
     * Only the flag is set and the animators stopped; overlays don't change until the next
     * setCheckInEntity or setCheckInBonusPre call runs updateViews.
     */
    fun markCheckedIn() {
        checkedIn = true
        cancelAnims()
    }

    private fun cancelAnims() {
        animList.forEach {
            it.cancel()
        }
        animList.clear()
    }

    /**
     * ACTION_DOWN returns true so this view keeps receiving the gesture. UP and CANCEL both
     * restore the scale, then fall through to super.onTouchEvent.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                animate().scaleX(pressScale).scaleY(pressScale).setDuration(animDuration).start()
                return true
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                animate().scaleX(1f).scaleY(1f).setDuration(animDuration).start()
                if (event.action == MotionEvent.ACTION_UP) {
                    val x = event.x
                    val y = event.y
                    // The click fires only if the finger lifts inside the view. The right and
                    // bottom edges are excluded: with width 300, x = 300 does not click.
                    if (x >= 0 && x < width && y >= 0 && y < height) {
                        performClick()
                    }
                }
            }
        }
        return super.onTouchEvent(event)
    }

    /**
     * A claim needs today's card, an unclaimed state and a non-null rewardConfig.
     * AdsManager.recordClick and super.performClick run on every call, including taps that claim
     * nothing.
     */
    override fun performClick(): Boolean {
        if (dayIndex == today && !checkedIn) {
            val config = CheckInConfig.rewardConfig
            if (config != null) {
                val count = config.rewardList.size
                var coin = 0
                var rewardType = 0
                // Both values start at 0, so dayIndex 1 and 5 report coin 0, and a dayIndex
                // outside 0..6 reports 0 and 0.
                when (dayIndex) {
                    0 -> {
                        coin = 15
                    }
                    1 -> {
                        rewardType = 1
                    }
                    2 -> {
                        coin = 45
                    }
                    3 -> {
                        coin = 30
                        rewardType = 1
                    }
                    4 -> {
                        coin = 75
                    }
                    5 -> {
                        rewardType = 3
                    }
                    6 -> {
                        // The last day's reward grows with the size of the reward list
                        rewardType = 2
                        // With a rewardList of 4 entries the last day gives 60 coins and
                        // rewardType 2; with 6 or more it gives 100 and rewardType 3.
                        coin = when {
                            count <= 1 -> {
                                30
                            }
                            count <= 3 -> {
                                45
                            }
                            count <= 5 -> {
                                60
                            }
                            else -> {
                                rewardType = 3
                                100
                            }
                        }
                    }
                }
                // checkedIn is set only after the callback returns. The view is not redrawn here,
                // so overlays change only when the caller updates it.
                checkInViewCallback?.onCheckIn(coin,rewardType,dayIndex)
                checkedIn = true
                cancelAnims()
            }
        }
        AdsManager.recordClick()
        super.performClick()
        return true
    }

    /**
     * Spins the view one full turn every 4 s without end. It is added to animList so that detach
     * cancels it and attach restarts it.
     */
    fun startRotateLight(view: View) {
        val rotateLight = ObjectAnimator.ofFloat(view, "rotation", 0f, 360f).apply {
            duration = 4000
            repeatCount = ObjectAnimator.INFINITE
            interpolator = LinearInterpolator()
        }
        rotateLight.start()
        animList.add(rotateLight)
    }

    fun startScaleBreath(view: View) {
        // Each axis scales 1 to 1.05 and back over 1.6 s, repeating forever. Both animators go
        // into animList so they are cancelled together.
        val scaleX = ObjectAnimator.ofFloat(view, "scaleX", 1f, 1.05f, 1f).apply {
            duration = 1600
            repeatCount = ObjectAnimator.INFINITE
            interpolator = LinearInterpolator()
        }
        scaleX.start()
        animList.add(scaleX)
        val scaleY = ObjectAnimator.ofFloat(view, "scaleY", 1f, 1.05f, 1f).apply {
            duration = 1600
            repeatCount = ObjectAnimator.INFINITE
            interpolator = LinearInterpolator()
        }
        scaleY.start()
        animList.add(scaleY)
    }

    /**
     * A cancelled animator reports isStarted as false, so everything cancelled on detach restarts
     * from its first frame here.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        for (animator in animList) {
            if (!animator.isStarted) {
                animator.start()
            }
        }
    }

    /**
     * Animators are cancelled but kept in animList, so onAttachedToWindow can start them again.
     */
    override fun onDetachedFromWindow() {
        for (animator in animList) {
            animator.cancel()
        }
        super.onDetachedFromWindow()
    }

    /**
     * Loads a claimed day, so updateViews hides the unclaimed overlay and no tap can claim it
     * again.
     */
    fun setCheckInEntity(checkInEntity: CheckInEntity, today: Int) {
        checkedIn = true
        dayIndex = checkInEntity.dayOfWeek
        this.today = today
        gemNum = checkInEntity.gemNum
        hintNum = checkInEntity.hintNum
        updateViews()
    }

    /**
     * Loads an unclaimed day; if dayIndex equals today, a tap can claim it.
     */
    fun setCheckInBonusPre(checkInBonusData: CheckInBonusData, today: Int) {
        checkedIn = false
        dayIndex = checkInBonusData.dayIndex
        this.today = today
        gemNum = checkInBonusData.gemNum
        hintNum = checkInBonusData.hintNum
        updateViews()
    }

    /**
     * Returns true whatever the card's state.
     */
    fun shouldShowAdsView(): Boolean {
        return true
    }
}
