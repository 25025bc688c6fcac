/*
 * Shows a slide-in guide pop-up with four puzzle previews, three random avatars, a random viewer
 * count and the category name, and hides it on a tap or a right swipe. show fills the pop-up,
 * leaves the view INVISIBLE and posts showSlideIn, which makes it VISIBLE and plays the enter
 * animation on mRoot. dismiss plays the exit animation on that same mRoot, then removes the
 * content, hides the view and posts a GuideDismissEvent. isAnimating and the visibility check stop
 * a second dismiss while one is running or before the slide-in has made the view visible.
 * swipeRight is shared with the click listener so a swipe mutes the click sound.
 */
package com.minovex.game.mobile.widget

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import app.data.GuideDismissEvent
import app.res.AnimRes
import app.res.ColorResources
import app.res.DimenRes
import app.res.LayoutIds
import app.res.StringResources
import app.res.ViewIds
import app.ui2.ThrottledClickListener
import app.binding.GuideCategoryPopUpBinding
import com.minovex.game.mobile.retrofit.bean.CategoryItemBean
import com.minovex.game.mobile.retrofit.bean.PuzzlePreviewBean
import com.minovex.game.mobile.utils.ImageLoader
import com.minovex.game.mobile.utils.OldUserGuideStrategy
import com.minovex.game.mobile.utils.RandomUtils
import com.minovex.game.mobile.utils.SwipeRightFrameLayout
import com.minovex.game.mobile.utils.SpannableUtils

class GuideCategoryView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {
    /**
     * Root of the inflated pop-up, assigned in show. showSlideIn and the animated dismiss both
     * animate it, so show must run before either of them.
     */
    private lateinit var mRoot: SwipeRightFrameLayout
    /**
     * True from the start of the exit animation until it ends; dismiss returns at once while it is
     * set.
     */
    var isAnimating = false
    var swipeRight = false

    /**
     * Runs only when no exit animation is running and the view is VISIBLE, so repeated taps, or a
     * tap plus a swipe, dismiss once. With useAnim, onStart runs as the exit begins, and removal
     * and the GuideDismissEvent come only at its end. Without it the content is removed at once
     * and no event is posted. The not-clicked guide count is updated on both paths, but not when
     * the guard returns early.
     */
    fun dismiss(useAnim: Boolean, onStart: Runnable?, mActivity: Activity?) {
        if (isAnimating || visibility != View.VISIBLE) return
        if (useAnim) {
            val anim = AnimationUtils.loadAnimation(mActivity, AnimRes.anim_activity_slide_exit_right)
            anim.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation) {
                    onStart?.run()
                    isAnimating = true
                }

                override fun onAnimationEnd(animation: Animation) {
                    removeAllViews()
                    visibility = View.GONE
                    org.greenrobot.eventbus.EventBus.getDefault().post(GuideDismissEvent())
                    isAnimating = false
                }

                override fun onAnimationRepeat(animation: Animation) {}
            })
            // Set here as well as in onAnimationStart so a dismiss that arrives before the
            // animation's first frame is already rejected.
            isAnimating = true
            mRoot.startAnimation(anim)
        } else {
            removeAllViews()
            visibility = View.GONE
        }
        OldUserGuideStrategy.updateNotClickLibraryGuideCount()
    }

    fun show(
        activity: Activity,
        puzzleBeans: List<PuzzlePreviewBean>,
        categoryItemBean: CategoryItemBean,
        callback: (Int) -> Unit, index: Int
    ) {
        val popView = LayoutInflater.from(activity).inflate(LayoutIds.guide_category_pop_up, null)
        // Added at a fixed size of dp_353 by dp_118 rather than the layout's own size.
        addView(
            popView,
            resources.getDimensionPixelOffset(DimenRes.dp_353),
            resources.getDimensionPixelOffset(DimenRes.dp_118)
        )
        val binding = GuideCategoryPopUpBinding.bind(popView)
        // Fills exactly four slots from the first four beans, so puzzleBeans must hold at least
        // four entries or this throws IndexOutOfBoundsException. Any further entries are ignored.
        for (i in 0..3) {
            ImageLoader.loadPreviewImage(
                activity = activity,
                thumbnailUrl = puzzleBeans[i].resource,
                imgView = arrayOf(binding.ivPaint1, binding.ivPaint2, binding.ivPaint3, binding.ivPaint4)[i],
                progressBar = binding.viewLoading,
                pidForReport = "others",
            )
        }
        // The helper returns three values, and each one picks one avatar image.
        val avatarNums = RandomUtils.getRandomUniqueNumbers(0, 11, 3)
        binding.avatar1.setAvatar(avatarNums[0])
        binding.avatar2.setAvatar(avatarNums[1])
        binding.avatar3.setAvatar(avatarNums[2])
        binding.avatar1.setRadius(resources.getDimension(DimenRes.dp_4))
        binding.avatar2.setRadius(resources.getDimension(DimenRes.dp_4))
        binding.avatar3.setRadius(resources.getDimension(DimenRes.dp_4))
        // random "N+" count, highlighted wherever it appears in the text
        val count = "${kotlin.random.Random.nextInt(0, 101) + 99}+"
        // The count is formatted into guide_are_browsing and shown in tvDesc, with every
        // occurrence of the count text coloured primary_02.
        val message: String = java.lang.String.format(binding.tvMsg.resources.getString(StringResources.guide_are_browsing), count)
        val ss = SpannableUtils.createSpannable(message)
        SpannableUtils.applyColorToAllOccurrences(ss, count, context.getColor(ColorResources.primary_02))
        binding.tvDesc.setText(ss)
        val text = binding.tvDesc.resources.getString(StringResources.guide_category)
        // The category desc fills guide_category. Every occurrence of desc in the result is
        // coloured primary_02, and tvMsg is then set again with the styled text.
        val spannable = java.lang.String.format(text, categoryItemBean.desc)
        binding.tvMsg.setText(spannable)
        val ss2 = SpannableUtils.createSpannable(spannable)
        SpannableUtils.applyColorToAllOccurrences(ss2, categoryItemBean.desc, context.getColor(ColorResources.primary_02))
        binding.tvMsg.setText(ss2)
        mRoot = popView.findViewById(ViewIds.l_root)
        // The flag is set before dismissing so a swipe plays no click sound. Each show clears it
        // again.
        swipeRight = false
        // A right swipe on the root dismisses through dismissAfterSwipe; the Boolean the listener
        // passes is not used.
        mRoot.setListener { dismissAfterSwipe(this, activity, it) }
        mRoot.setOnTouchListener(ImageEffectTouchListener(binding.ivEnter))
        // A tap records the click time and dismisses with animation. callback receives index when
        // the exit animation starts, not when it ends.
        mRoot.setOnClickListener(object : ThrottledClickListener() {
            override fun onMultiClick(v: View) {
                OldUserGuideStrategy.setLastClickLibraryGuideTime()
                dismiss(true, Runnable { callback(index) }, activity)
            }

            override fun playSound() {
                if (!swipeRight) super.playSound()
            }
        })
        // While INVISIBLE the view stays hidden and dismiss ignores it. The slide-in is posted so
        // it starts on a later main-thread turn rather than inside show.
        visibility = INVISIBLE
        mRoot.post { showSlideIn(this, activity) }
    }

    companion object {
        private fun showSlideIn(view: GuideCategoryView, activity: Activity?) {
            view.visibility = View.VISIBLE
            val anim = AnimationUtils.loadAnimation(activity, AnimRes.anim_activity_slide_enter_right)
            view.mRoot.startAnimation(anim)
        }

        private fun dismissAfterSwipe(view: GuideCategoryView, activity: Activity?, ignored1: Boolean) {
            view.swipeRight = true
            view.dismiss(true, Runnable { }, activity)
        }
    }
}
