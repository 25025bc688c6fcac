/*
 * Shows a first-run tutorial over a puzzle screen's top bar, in which each of a row of prop
 * buttons gets a dashed line that grows down from it and ends in a caption. The companion's
 * showGuide dims the top bar, gathers the buttons and their texts, and adds a full-screen guide
 * view. initGuides then builds one vertical column of line and caption per button and reveals the
 * columns one after another in a lifecycle coroutine. Dismissal is only possible once the last
 * reveal has run. Any non-cancellation failure is reported and the activity is closed.
 */
package com.minovex.game.mobile.`fun`.game.gameFunc.solroRa

import android.animation.ValueAnimator
import android.graphics.drawable.ClipDrawable
import android.support.v4.media.session.d
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import com.airbnb.lottie.q_2
import com.applovin.impl.z8_2
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.minovex.game.mobile.`fun`.game.PuzzleNormalActivity
import com.minovex.game.mobile.utils.ScreenUtil
import com.minovex.game.mobile.widget.BezierInterpolator
import com.minovex.game.mobile.widget.bottomtab.RubikTextView
import extensions.setOnClickListener
import jigsaw.puzzle.game.banana.R
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import log.Logger2 as Logger
import prefs.Prefs

class SolroRaGuideView(val activity: PuzzleNormalActivity) : FrameLayout(activity) {

    // Shifts a guide left when it would run past the right screen edge, moving its dash line back under the target.
    private fun correctPosition(layout: LinearLayout, textView: TextView, imageView: ImageView) {
        val location = intArrayOf(0, 0)
        layout.getLocationInWindow(location)
        Logger.log(
            5, "advsewdwea",
            "x= ${location[0]} width = ${layout.width}  screenwidth = ${ScreenUtil.getScreenWidth(context)}"
        )
        if (location[0] + layout.width > ScreenUtil.getScreenWidth(context) - context.resources.getDimension(R.dimen.dp_8)) {
            val offset = location[0] + layout.width - ScreenUtil.getScreenWidth(context) +
                    context.resources.getDimension(R.dimen.dp_8)
            layout.translationX -= offset
            imageView.translationX += offset
        }
    }

    /**
     * viewList and guideText are paired by index, so guideText needs at least as many entries as
     * viewList. The three local lists keep the line, column and caption for each index so the
     * coroutine below can position and animate them.
     */
    fun initGuides(
        viewList: List<View>,
        guideText: List<String>,
        onDismissCallback: () -> Unit
    ) {
        val ivDashMatrix = arrayListOf<ImageView>()
        val ivDashGuide = arrayListOf<LinearLayout>()
        val arrowTips = arrayListOf<RubikTextView>()
        viewList.forEachIndexed { index, v ->

            val beginHeight =
                index * context.resources.getDimensionPixelSize(R.dimen.dp_43) + context.resources.getDimensionPixelSize(
                    R.dimen.dp_33
                )

            val iv_light = ImageView(activity)
                .apply {
                    setImageResource(R.drawable.long_dash)
                    scaleType = ImageView.ScaleType.MATRIX
                }.apply { ivDashMatrix.add(this) }

            val lin = LinearLayout(activity)
                .apply {
                    this@SolroRaGuideView.addView(this, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    orientation = LinearLayout.VERTICAL
                    addView(
                        iv_light, resources.getDimensionPixelSize(R.dimen.dp_6), beginHeight
                    )
                }

            RubikTextView(activity).apply {
                text = guideText[index]
                setTextColor(resources.getColor(R.color.white))
                setFontType(1)
                setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.dp_14))
            }.apply { arrowTips.add(this) }
                .apply {
                    // Each caption starts transparent and is faded in only after its line has been
                    // drawn.
                    alpha = 0f
                    lin.addView(this, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                }


            // INVISIBLE rather than GONE keeps the column measured, so its width can be read for
            // centring before it is shown.
            ivDashGuide.add(lin.apply { gravity = Gravity.CENTER;visibility=View.INVISIBLE })

        }


        val tvTip = RubikTextView(activity)
            .apply {
                text = context.getString(R.string.tap_to_continue)
                setTextColor(resources.getColor(R.color.white))
                setFontType(2)
                setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.dp_20))
            }
        addView(
            tvTip,
            resources.getDimensionPixelOffset(R.dimen.dp_160),
            resources.getDimensionPixelOffset(R.dimen.dp_48)
        )
        // An empty listener makes the overlay consume taps, so the screen underneath cannot be
        // used while the guides play.
        setOnClickListener { }

        val params = (tvTip.layoutParams as LayoutParams)
        params.apply {
            gravity = Gravity.CENTER_HORIZONTAL
        }
        // Integer division is applied before multiplying, so a 2400 px screen puts the tip at 1800
        // px.
        tvTip.translationY = (ScreenUtil.getScreenHeight(context).div(4) * 3).toFloat()
        tvTip.visibility = View.GONE
        tvTip.alpha = 0f

        // Each later column animates 50 ms longer. With five views that is 200, 250, 300, 350 and
        // 400 ms, plus 200 ms per caption, which totals about 2.5 s before the tip appears.
        var animTime = 200L
        activity.lifecycleScope.launch {

            // The short wait gives the new views a layout pass, so width and window location are
            // no longer zero.
            delay(50)
            viewList.forEachIndexed { index, view ->
                val location = IntArray(2)
                view.getLocationInWindow(location)

                val son = ivDashGuide[index]
                val ivClip: ImageView = ivDashMatrix[index]
                val clipDrawable = ivDashMatrix[index].drawable as ClipDrawable
                // Centres the column under the target. For example, target x=100 and width 80 with
                // column width 40 gives 100+40-20 = 120.
                son.translationX = (view.width / 2 + location[0] - son.width / 2).toFloat()
                son.translationY = location[1].toFloat() + view.height

                // Posting runs after the translation takes effect, because getLocationInWindow
                // inside correctPosition includes translation.
                son.post {
                    son.visibility = View.VISIBLE
                    correctPosition(son, arrowTips[index], ivClip)
                }

                // The 50 to 10,000 range matches ClipDrawable's level scale of 0 to 10,000, where
                // 10,000 means fully shown.
                val animator = ValueAnimator.ofInt(50, 10_000)
                animator.duration = animTime
                animator.interpolator = LinearInterpolator()
                animator.addUpdateListener(q_2(clipDrawable,1))
                animator.interpolator = BezierInterpolator.easeOut()
                animator.start()

                // Suspending here makes the columns appear strictly one after another instead of
                // all at once.
                delay(animTime)
                arrowTips[index].let { tv ->
                    tv.translationY -= resources.getDimension(R.dimen.dp_8)
                    tv.animate().alpha(1f)
                        .translationY(tv.translationY + resources.getDimension(R.dimen.dp_8))
                        .setDuration(200)
                        .setInterpolator(BezierInterpolator.easeOut())
                        .start()
                }

                delay(200)

                animTime += 50L
            }

            tvTip.gravity = Gravity.CENTER
            tvTip.animate().alpha(1f).setDuration(500)
                .withStartAction {
                    tvTip.visibility = View.VISIBLE
                }
                .start()
            delay(200)

            // The real dismiss handler is installed only after every guide and the tip have
            // started showing, which replaces the empty listener set earlier.
            setOnClickListener(true) {
                onDismissCallback()
            }
        }

    }

    companion object {
        private const val HAS_GUIDE_TOP_BAR = "HAS_GUIDE_TOP_BAR"
        fun showGuide(activity: PuzzleNormalActivity) {
            // The flag is stored before anything is shown, so it stays set even if the guide later
            // fails.
            Prefs.putBoolean(HAS_GUIDE_TOP_BAR, true)
            activity.lifecycleScope.launch {
                try {
                    val binding = activity.getSolroRaPlugin().getTopBarBinding()
                    val bottomSheetStartBtn = binding.backBtn
                    // The back button is hidden only after this short wait, and the same button is
                    // handed to the dismiss end action.
                    delay(100)
                    bottomSheetStartBtn.visibility = View.GONE
                    Logger.log(5, "guidedcacsre", "topbarinclude = ${activity.binding.topBarLayout.topBarInclude} " +
                            "parent = ${activity.binding.topBarLayout.topBarInclude.parent} frRoot = ${activity.binding.frRoot}")

                    val layer = FrameLayout(activity)
                        .apply {
                            this.setBackgroundColor(activity.resources.getColor(R.color.black_80))
                            alpha = 0f
                            // Index 0 puts the dimming layer beneath the container's existing
                            // children. Size is set afterwards because addView assigned default
                            // layout params.
                            activity.binding.topBarContainer.addView(this, 0)
                            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
                            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
                            setLayoutParams(layoutParams)
                            animate().alpha(1f)
                                .setDuration(200)
                                .setInterpolator(BezierInterpolator.easeOut())
                                .start()
                        }

                    val guideView = SolroRaGuideView(activity)
                    // These five buttons line up with the five texts below, and initGuides reads
                    // both lists by the same index.
                    val propBlocks = arrayListOf(
                        binding.imgProp1,
                        binding.imgEdge,
                        binding.imgProp3,
                        binding.imgProp4,
                        binding.imgProp5
                    )
                    val guideText = arrayListOf(
                        activity.getString(R.string.prop_guide1),
                        activity.getString(R.string.prop_guide2),
                        activity.getString(R.string.prop_guide3),
                        activity.getString(R.string.prop_guide4),
                        activity.getString(R.string.prop_guide5)
                    )
                    activity.binding.frRoot.addView(guideView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                    // The wait lets the guide view attach and lay out before initGuides measures
                    // anything.
                    delay(200)
                    // On dismiss the guide and the dimming layer both fade out over 200 ms.
                    guideView.initGuides(propBlocks, guideText) {
                        guideView.animate()
                            .alpha(0f)
                            .setDuration(200)
                            .setInterpolator(BezierInterpolator.easeOut())
                            .withEndAction(z8_2(activity, guideView, layer, bottomSheetStartBtn, 8))
                            .start()

                        d.g(layer, 0f, 200L)
                            .setInterpolator(BezierInterpolator.easeOut())
                            .start()
                    }
                } catch (e: CancellationException) {
                    // Cancellation is rethrown so the lifecycle scope can stop the coroutine
                    // normally. It must not fall into the generic handler, which would finish the
                    // activity.
                    throw e
                } catch (e: Exception) {
                    // Any other failure in the setup is recorded, and the activity is closed
                    // rather than left with a half-built overlay.
                    FirebaseCrashlytics.getInstance().recordException(e)
                    activity.finish()
                }
            }
        }

    }
}
