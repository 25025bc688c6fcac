/*
 * A hint entry view that inflates its layout hidden. Each time it is made visible, it sizes its
 * buoy image and free-hint label from the line count of a measuring TextView, then starts a pulse.
 * The pulse is a lazily built ValueAnimator that grows the root view by up to 4% and back over 800
 * ms. When a run ends, it reposts itself 4 s later if the view is still visible. Hiding the view
 * cancels the pulse.
 */
package com.minovex.game.mobile.widget.hint

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView
import com.minovex.game.mobile.widget.BezierInterpolator
import app.res.DimenRes
import app.res.DrawableIds
import app.res.LayoutIds
import app.res.StringResources
import app.res.ViewIds
import log.Logger2
import kotlinx.coroutines.Job as CoroutineJob

class HintEntranceView(context: Context, attr: AttributeSet?) : FrameLayout(context, attr) {

    private var isJoinHint = false
    var lottie: LottieAnimationView? = null

    /**
     * This is first read by the setVisibility(GONE) call in init, after inflation, so the lookups
     * below find the inflated children; it also fills lottie.
     */
    val valueAnimator : ValueAnimator by lazy {
        val valueAnimator = ValueAnimator.ofFloat(0f, 1f)

        val dpS = resources.getDimensionPixelSize(DimenRes.dp_80)

        val rootView  = findViewById<View>(ViewIds.root_view)
        lottie =  findViewById(ViewIds.lottie_outside_hint_star)
        valueAnimator.addUpdateListener {
            val value = it.animatedValue
            // Scale rises as 1 + 0.08·value up to 1.04 at 0.5, then falls as 1.04 − 0.08·(value −
            // 0.5) back to 1.0; for example, 0.25 and 0.75 both give 1.02.
            if ((value as Float) < 0.5f) {
                //放大
                rootView.scaleX = 1f + 0.08f * value
                rootView.scaleY = 1f + 0.08f * value
            } else {
                //恢复为原始大小
                rootView.scaleX = 1.04f - 0.08f * (value - 0.5f)
                rootView.scaleY = 1.04f - 0.08f * (value - 0.5f)
            }
            invalidate()
        }

        valueAnimator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
            }

            override fun onAnimationRepeat(animation: Animator) {
            }

            override fun onAnimationEnd(animation: Animator) {
                // ValueAnimator.cancel also calls onAnimationEnd, so hiding still posts this
                // check; it then does nothing while the view is hidden.
                rootView.postDelayed({ if (visibility == View.VISIBLE) valueAnimator.start() }, 4000)
            }

            override fun onAnimationCancel(animation: Animator) {
            }

        })
        valueAnimator.interpolator = BezierInterpolator.easeInOut()
        valueAnimator.setDuration(800)
        valueAnimator
    }

    private val tvFreeHint: TextView
    private val measureText: TextView
    private val ivHintBuoy: ImageView

    init {
        LayoutInflater.from(context).inflate(LayoutIds.view_hint_entrance, this, true)
        setWillNotDraw(false)
        // Goes through the override below; being GONE, it cancels the animator, which builds the
        // lazy animator for the first time.
        setVisibility(View.GONE)
        tvFreeHint = findViewById(ViewIds.hint_entrance_free_hint_tv)
        tvFreeHint.setText(context.resources.getString(StringResources.str_free_hints))
        measureText = findViewById(ViewIds.measure_text_length)
        // Holds the same string so its line count shows how the label wraps.
        measureText.setText(context.resources.getString(StringResources.str_free_hints))
        ivHintBuoy = findViewById(ViewIds.iv_hint_buoy)
    }

    override fun setVisibility(visibility: Int) {
        super.setVisibility(visibility)
        if (visibility == View.VISIBLE) {
            // Fit the buoy and the free-hint label to the measured line count
            measureText.post {
                val lineCount = measureText.lineCount
                ivHintBuoy.setImageResource(DrawableIds.hint_buoy_normal)
                Logger2.d("Jigsaw#", "textCount:$lineCount")
                var bottomMargin = context.resources.getDimensionPixelSize(DimenRes.dp_3)
                var height = context.resources.getDimensionPixelSize(DimenRes.dp_23)
                val width = context.resources.getDimensionPixelSize(DimenRes.dp_63)
                context.resources.getDimensionPixelSize(DimenRes.dp_63)
                // More than one line selects the taller buoy image and a dp_26 height; otherwise
                // the normal image and dp_23 apply, with width dp_63 either way.
                if (lineCount > 1) {
                    ivHintBuoy.setImageResource(DrawableIds.hint_buoy_high)
                    height = context.resources.getDimensionPixelSize(DimenRes.dp_26)
                    bottomMargin = context.resources.getDimensionPixelSize(DimenRes.dp_3)
                    ivHintBuoy.bottom = context.resources.getDimensionPixelSize(DimenRes.dp_20)
                }
                // Label and buoy get equal-sized, bottom-centered params, so they overlap in the
                // same box.
                val textParams = FrameLayout.LayoutParams(width, height)
                textParams.bottomMargin = bottomMargin
                textParams.gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
                val buoyParams = FrameLayout.LayoutParams(width, height)
                buoyParams.bottomMargin = bottomMargin
                buoyParams.gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
                ivHintBuoy.layoutParams = buoyParams
                tvFreeHint.layoutParams = textParams
            }
            //设置完Visibility后 开始运行状态
            valueAnimator.start()
        } else {
            // Cancel stops the pulse mid-run, leaving the root view at whatever scale it had
            // reached.
            valueAnimator.cancel()
        }
    }

    private var job: CoroutineJob? = null

}
