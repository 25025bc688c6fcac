/*
 * Shows a fixed-size card for an unfinished stage or image by inflating unfinished_pop_up into
 * this container and sliding it in from the right. Tapping the card slides it out and calls the
 * callback with true, while swiping right slides it out with no callback and suppresses the click
 * sound. Both paths go through dismissInner, which uses isAnimating and the view's visibility to
 * ignore repeat dismissals. When the exit animation ends, it removes the card, hides the container
 * and posts GuideDismissEvent. The lateinit fields are bound by each showProgressView call, so
 * they are valid only after one has run.
 */
package com.minovex.game.mobile.widget

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.minovex.game.mobile.data.entity.StageEntity
import com.minovex.game.mobile.utils.EventReporter
import com.minovex.game.mobile.utils.EventUtil
import com.minovex.game.mobile.utils.ImageLoader
import com.minovex.game.mobile.utils.SwipeRightFrameLayout
import app.core.ClickCallback
import app.data.GuideDismissEvent
import org.greenrobot.eventbus.EventBus
import app.res.R
import app.ui2.ThrottledClickListener

class InProgressView : FrameLayout {
    /**
     * Bound in showProgressView; an animated dismiss before any show call reads mRoot and throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mRoot: SwipeRightFrameLayout
    private lateinit var ivImage: ImageView
    private lateinit var ivEnter: ImageView
    private lateinit var tvMsg: TextView
    private lateinit var tvProgress: TextView
    /**
     * Set by the swipe listener so the click listener's playSound stays silent; it is reset to
     * false on every show.
     */
    private var swipeRight = false
    /**
     * True from the start of the exit animation until its end, so a tap and a swipe together
     * dismiss only once.
     */
    private var isAnimating = false

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(
        context: Context, attrs: AttributeSet?,
        defStyleAttr: Int
    ) :
            super(context, attrs, defStyleAttr)

    @SuppressLint("ClickableViewAccessibility")
    fun showProgressView(activity: Activity, entity: StageEntity, callback0: ClickCallback) {
        // Inflated with a null parent, so the size comes from the explicit dp_245 and
        // in_progress_height dimensions passed to addView.
        val view = LayoutInflater.from(activity).inflate(R.layout.unfinished_pop_up, null)
        addView(
            view,
            resources.getDimensionPixelOffset(R.dimen.dp_245),
            resources.getDimensionPixelOffset(R.dimen.in_progress_height)
        )
        mRoot = view.findViewById(R.id.l_root)
        swipeRight = false
        // Swiping the card away dismisses it without triggering the click sound
        mRoot.setListener {
            swipeRight = true
            // The empty Runnable means a swipe never invokes callback0.
            dismiss(true, Runnable { }, activity)
        }
        ivImage = view.findViewById(R.id.iv_image)
        tvMsg = view.findViewById(R.id.tv_msg)
        ivEnter = view.findViewById(R.id.iv_enter)
        tvProgress = view.findViewById(R.id.tv_progress)
        // A null thumbnail is passed as an empty string.
        ImageLoader.loadPreviewImage(
            entity.thumbnail ?: "", activity, ivImage, entity.picId,
            mode = ImageLoader.getCommonType(entity)
        )
        EventUtil.sendPicShow(entity.transferToPreviewBean(), "in_progress_dlg")
        // The result is truncated toward zero, so 3 filled of 400 gives 0.75, which becomes 0 and
        // is then raised to 1; a started stage never shows 0%.
        var percent = (entity.filledCount * 1.0f / entity.allCount * 100).toInt()
        if (percent < 1) {
            percent = 1
        }
        tvProgress.text = "$percent%"
        mRoot.setOnTouchListener(ImageEffectTouchListener(ivEnter))
        mRoot.setOnClickListener(object : ThrottledClickListener() {
            override fun onMultiClick(v: View) {
                EventReporter.sendEventBtnClick("in_progress_btn", "library_scr", entity.picId)
                EventUtil.sendPicClick(entity.transferToPreviewBean(), "in_progress_dlg")
                // onStart runs when the exit animation starts, so the callback fires while the
                // card is still sliding out.
                dismiss(true, Runnable {
                    callback0.callback(true)
                }, activity)
            }

            override fun playSound() {
                if (!swipeRight) {
                    super.playSound()
                }
            }
        })
        // Kept invisible until the posted runnable runs, then shown and slid in. While it is
        // INVISIBLE, dismissInner ignores dismiss calls.
        visibility = INVISIBLE
        mRoot.post(Runnable {
            visibility = VISIBLE
            val slideEnterRight =
                AnimationUtils.loadAnimation(activity, R.anim.anim_activity_slide_enter_right)
            mRoot.startAnimation(slideEnterRight)
        })
    }

    @SuppressLint("ClickableViewAccessibility")
    fun showProgressView(activity: Activity, imgId: String, callback0: ClickCallback) {
        val view = LayoutInflater.from(activity).inflate(R.layout.unfinished_pop_up, null)
        addView(
            view,
            resources.getDimensionPixelOffset(R.dimen.dp_245),
            resources.getDimensionPixelOffset(R.dimen.in_progress_height)
        )
        mRoot = view.findViewById(R.id.l_root)
        swipeRight = false
        mRoot.setListener {
            swipeRight = true
            dismiss(true, Runnable { }, activity)
        }
        ivImage = view.findViewById(R.id.iv_image)
        tvMsg = view.findViewById(R.id.tv_msg)
        ivEnter = view.findViewById(R.id.iv_enter)
        tvProgress = view.findViewById(R.id.tv_progress)
        ImageLoader.loadOriginImageGlide(activity, imgId, ivImage)
        mRoot.setOnTouchListener(ImageEffectTouchListener(ivEnter))
        mRoot.setOnClickListener(object : ThrottledClickListener() {
            override fun onMultiClick(v: View) {
                dismiss(true, Runnable  {
                    callback0.callback(true)
                }, activity)
            }

            override fun playSound() {
                if (!swipeRight) {
                    super.playSound()
                }
            }
        })
        visibility = INVISIBLE
        mRoot.post(Runnable {
            visibility = VISIBLE
            val slideEnterRight =
                AnimationUtils.loadAnimation(activity, R.anim.anim_activity_slide_enter_right)
            mRoot.startAnimation(slideEnterRight)
        })
    }

    /**
     * With useAnim false, onStart is never run and no GuideDismissEvent is posted.
     */
    fun dismiss(useAnim: Boolean, onStart: Runnable?, mActivity: Activity?) {
        dismissInner(useAnim, onStart, mActivity)
    }

    private fun dismissInner(
        useAnim: Boolean,
        onStart: Runnable?,
        mActivity: Activity?
    ) {
        // This guard rejects a dismiss during a running exit animation, and any dismiss while the
        // container is hidden or not yet shown.
        if (isAnimating || visibility != VISIBLE) return
        if (useAnim) {
            val exitRight =
                AnimationUtils.loadAnimation(mActivity, R.anim.anim_activity_slide_exit_right)
            exitRight.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation) {
                    onStart?.run()
                    isAnimating = true
                }

                override fun onAnimationEnd(animation: Animation) {
                    // Removing the card leaves the container empty, so the next showProgressView
                    // starts with only its new child.
                    removeAllViews()
                    visibility = GONE
                    EventBus.getDefault().post(GuideDismissEvent())
                    isAnimating = false
                }

                override fun onAnimationRepeat(animation: Animation) {}
            })
            // Set before startAnimation rather than only in onAnimationStart, so calls made before
            // the animation actually begins are already rejected.
            isAnimating = true
            mRoot.startAnimation(exitRight)
        } else {
            removeAllViews()
            visibility = GONE
        }
    }
}
