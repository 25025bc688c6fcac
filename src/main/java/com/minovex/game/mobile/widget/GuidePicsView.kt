/*
 * Shows a slide-in guide pop-up with a row of recommended puzzle cards, each carrying two random
 * avatars and a highlighted random player count. It hides on a tap on the root, a tap on a card,
 * or a right swipe. show builds and binds one PicViewHolder per bean, adds their views to
 * recommendLayout at fixed sizes, leaves the view INVISIBLE and posts showSlideIn, which makes it
 * VISIBLE and plays the enter animation on mRoot. dismiss plays the exit animation on that mRoot;
 * when it ends, the content is removed, the view is hidden and a GuideDismissEvent is posted.
 * isAnimating and the visibility check let only one dismiss run at a time, and swipeRight mutes
 * the root click sound after a swipe.
 */
package com.minovex.game.mobile.widget

import android.app.Activity
import android.graphics.Typeface
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.util.AttributeSet
import android.content.Context
import app.collection.view.PicViewHolder
import app.data.GuideDismissEvent
import app.res.AnimRes
import com.minovex.game.mobile.MyApplication as AppInitializer
import app.res.ColorResources
import app.res.DimenRes
import app.res.LayoutIds
import app.res.StringResources
import app.res.ViewIds
import app.ui2.ThrottledClickListener
import app.binding.GuidePicsPopUpBinding
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.minovex.game.mobile.base.BaseActivity
import com.minovex.game.mobile.utils.ScreenUtils
import com.minovex.game.mobile.utils.OldUserGuideStrategy
import com.minovex.game.mobile.utils.RandomUtils
import com.minovex.game.mobile.utils.SpannableUtils
import com.minovex.game.mobile.utils.SwipeRightFrameLayout
import com.minovex.game.mobile.widget.bottomtab.RubikTextView
import com.minovex.game.mobile.retrofit.bean.CategoryItemBean
import com.minovex.game.mobile.retrofit.bean.PuzzlePreviewBean

class GuidePicsView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {
    /**
     * Root of the inflated pop-up, set in show. showSlideIn and the animated dismiss both animate
     * it, so show must run before either of them.
     */
    private lateinit var mRoot: SwipeRightFrameLayout
    var isAnimating = false
    var swipeRight = false

    /**
     * Returns at once while animating or not VISIBLE. With useAnim, onStart runs as the exit
     * begins, and removal, GONE and the GuideDismissEvent come only at its end. Without it the
     * content is removed at once and no event is posted. The not-clicked guide count is updated on
     * every dismiss that gets past the guard.
     */
    fun dismiss(useAnim: Boolean, onStart: Runnable?, mActivity: Activity?) {
        if (isAnimating || visibility != View.VISIBLE) return
        if (useAnim) {
            val animation = AnimationUtils.loadAnimation(mActivity, AnimRes.anim_activity_slide_exit_right)
            animation.setAnimationListener(object : Animation.AnimationListener {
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
            // Set before startAnimation, not only in onAnimationStart, so a second call in between
            // is rejected.
            isAnimating = true
            mRoot.startAnimation(animation)
        } else {
            removeAllViews()
            visibility = View.GONE
        }
        OldUserGuideStrategy.updateNotClickLibraryGuideCount()
    }

    fun show(
        activity: BaseActivity,
        recommendBeans: List<PuzzlePreviewBean>,
        categoryItemBean: CategoryItemBean,
        callback: (Int) -> Unit,
        index: Int,
    ) {
        val view: View = LayoutInflater.from(activity).inflate(LayoutIds.guide_pics_pop_up, null)
        // Added with FrameLayout's default layout params, with no explicit size.
        addView(view)
        val binding = GuidePicsPopUpBinding.bind(view)

        val imageViewHolders: MutableList<PicViewHolder> = ArrayList()
        // Builds one card per bean, in list order. An empty list builds no cards, and the later
        // loops then do nothing.
        for (i in recommendBeans.indices) {
            val recommendView = LayoutInflater.from(activity).inflate(LayoutIds.item_recommend_for_guide, null, false)
            val picImg: RoundImageView2 = recommendView.findViewById(ViewIds.imageView)
            // Only the top corners of the card image are rounded, by 2dp converted to pixels.
            picImg.setTopRadius(ScreenUtils.dp2px(activity, 2f).toFloat())
            val avatar1: LibraryGuideAvatarView = recommendView.findViewById(ViewIds.avatar1)
            val avatar2: LibraryGuideAvatarView = recommendView.findViewById(ViewIds.avatar2)
            avatar1.setRadius(resources.getDimension(DimenRes.dp_4))
            avatar2.setRadius(resources.getDimension(DimenRes.dp_4))
            // Two values from the helper pick this card's two avatar images; they are drawn again
            // for each card.
            val avatars = RandomUtils.getRandomUniqueNumbers(0, 11, 2)
            avatar1.setAvatar(avatars[0])
            avatar2.setAvatar(avatars[1])
            val desc: RubikTextView = recommendView.findViewById(ViewIds.tv_desc)
            // random "N+" count, highlighted wherever it appears in the text
            val count = "${kotlin.random.Random.nextInt(0, 101) + 99}+"
            // Must be non-null, because the !! below throws NullPointerException if the medium
            // Rubik font is missing.
            val typeface: Typeface? = AppInitializer.getInstance().rubikFont.rubikMedium
            val message: String = java.lang.String.format(desc.resources.getString(StringResources.guide_playing), count)
            val ss = SpannableUtils.createSpannable(message)
            // Every occurrence of the count inside the guide_playing text gets the medium font and
            // the primary_02 colour.
            SpannableUtils.applyFontWeight(ss, count, typeface!!)
            SpannableUtils.applyColorToAllOccurrences(ss, count, context.getColor(ColorResources.primary_02))
            desc.setText(ss)
            val viewHolder = PicViewHolder(recommendView, activity, "library_scr")
            // Tapping a card dismisses through dismissAfterClick, which also records the click
            // time; the Boolean passed is ignored.
            viewHolder.setCallback { dismissAfterClick(this, activity, it) }
            imageViewHolders.add(viewHolder)
        }
        if (imageViewHolders.isNotEmpty()) {
            for (i in recommendBeans.indices) {
                // Positions passed to bindView are 1-based, so the first card gets 1.
                imageViewHolders[i].bindView(recommendBeans[i], activity, null, i + 1)
            }
        }
        // An exception while clearing old cards is reported to Crashlytics, and the pop-up is
        // still built.
        try {
            binding.recommendLayout.removeAllViews()
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
        }
        for (i in recommendBeans.indices) {
            binding.recommendLayout.addView(imageViewHolders[i].itemView)
            // The cast needs recommendLayout to give its children LinearLayout.LayoutParams;
            // otherwise it throws ClassCastException.
            val params = imageViewHolders[i].itemView.layoutParams as LinearLayout.LayoutParams
            // Cards are sized in pixels. If dp_96 resolves to 288 and dp_24 to 72, a card is 288
            // wide and 360 tall. Adding 0.1f before toInt leaves a whole-pixel value unchanged, so
            // 288 stays 288.
            params.width = (activity.resources.getDimensionPixelSize(DimenRes.dp_96) + 0.1f).toInt()
            params.height =
                params.width + (activity.resources.getDimensionPixelSize(DimenRes.dp_24) + 0.1f).toInt()
            // Each card gets a dp_6 margin on its left and right sides only.
            params.setMargins(
                (activity.resources.getDimensionPixelOffset(DimenRes.dp_6) + 0.1f).toInt(),
                0,
                (activity.resources.getDimensionPixelOffset(DimenRes.dp_6) + 0.1f).toInt(),
                0
            )
            params.gravity = Gravity.BOTTOM
            // Assigned back so the layout picks up the changed params.
            imageViewHolders[i].itemView.layoutParams = params
        }
        mRoot = view.findViewById(ViewIds.l_root)
        // Cleared on every show so a swipe from an earlier showing does not mute later taps.
        swipeRight = false
        mRoot.setListener { dismissAfterSwipe(this, activity, it) }
        mRoot.setOnTouchListener(ImageEffectTouchListener(binding.enterIcon))
        // A tap on the root only dismisses with animation; it records no click time and does not
        // invoke callback.
        mRoot.setOnClickListener(object : ThrottledClickListener() {
            override fun onMultiClick(v: View) {
                dismiss(true, Runnable { }, activity)
            }

            override fun playSound() {
                if (!swipeRight) super.playSound()
            }
        })
        // The view stays hidden, and dismiss ignores it, until the posted showSlideIn makes it
        // VISIBLE on a later main-thread turn.
        visibility = INVISIBLE
        mRoot.post { showSlideIn(this, activity) }
    }

    companion object {
        private fun showSlideIn(view: GuidePicsView, activity: BaseActivity?) {
            view.visibility = View.VISIBLE
            val animation = AnimationUtils.loadAnimation(activity, AnimRes.anim_activity_slide_enter_right)
            view.mRoot.startAnimation(animation)
        }

        /**
         * Target of the swipe listener; the Boolean it receives is not used.
         */
        private fun dismissAfterSwipe(view: GuidePicsView, activity: BaseActivity?, ignored: Boolean) {
            // The flag is set before dismissing so a swipe plays no click sound. Each show clears
            // it again.
            view.swipeRight = true
            view.dismiss(true, Runnable { }, activity)
        }

        /**
         * Card-tap path: records the library guide click time, then starts an animated dismiss
         * with an empty start action.
         */
        private fun dismissAfterClick(view: GuidePicsView, activity: BaseActivity?, ignored: Boolean) {
            OldUserGuideStrategy.setLastClickLibraryGuideTime()
            view.dismiss(true, Runnable { }, activity)
        }
    }
}
