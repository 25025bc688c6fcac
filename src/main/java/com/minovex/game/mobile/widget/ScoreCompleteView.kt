/*
 * Shows the end-of-game score panel. initView stores a new best score in preferences, styles the
 * panel for a light or dark theme, fires confetti for a record and leaves the panel invisible.
 * startAnim then reveals the parts in a timed sequence and reports whether the score was a record.
 * initView must run first because it sets isNewRecord, which decides whether the best-score line
 * appears and what the callback receives. dismissAnim shrinks the panel and hides it.
 */
package com.minovex.game.mobile.widget

import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.lifecycle.lifecycleScope
import com.minovex.game.mobile.MyApplication
import com.minovex.game.mobile.base.BaseActivity
import com.minovex.game.mobile.utils.DeviceUtils
import com.minovex.game.mobile.utils.ScreenUtils
import confetti.PartyFactory
import app.binding.ViewScoreCompleteBinding
import app.graphics2.setGradientBackground
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import log.Logger2 as DebugLog
import nl.dionsegijn.konfetti.core.Party
import nl.dionsegijn.konfetti.xml.KonfettiView
import nl.dionsegijn.konfetti.xml.listeners.OnParticleSystemUpdateListener
import app.base.PrefsStore
import app.res.ColorResources
import app.res.DrawableIds
import app.res.StringResources
import java.util.Locale

class ScoreCompleteView(context: Context, attrbueSet: AttributeSet?): FrameLayout(context, attrbueSet) {
    /**
     * Set by initView and read by startAnim; it stays false until initView runs.
     */
    var isNewRecord = false
    /**
     * Created only for a new record and added to this view's parent as a sibling that fills the
     * parent.
     */
    var confettieView: KonfettiView? = null
    lateinit var binding: ViewScoreCompleteBinding

    init {
        // The two-argument inflate attaches the layout's views directly to this FrameLayout.
        binding = ViewScoreCompleteBinding.inflate(
            LayoutInflater.from(context),
            this
        )
    }

    fun dismissAnim() {
        // The view shrinks on both axes over 300 ms and is set to GONE only when that ends, so it
        // keeps its place in the layout while shrinking.
        animate().scaleX(0f).scaleY(0f).setDuration(300)
            .setInterpolator(EaseOutCubicInterpolator())
            .withEndAction {
                visibility = View.GONE
            }
    }

    fun initView(isLight: Boolean, score: Int, transY: Float) {
        // A missing BEST_SCORE reads as -1, so any score of 0 or more is a record on first play. A
        // score equal to the best is not a record: with a score of 500 and a best of 500, the
        // result is false.
        val bestScore = PrefsStore.getInt("BEST_SCORE", -1)
        isNewRecord = score > bestScore
        if (isNewRecord) {
            // Written before styling, so bestScore still holds the previous best for the label
            // below.
            PrefsStore.setInt("BEST_SCORE", score)
        }
        if (isLight) {
            if (isNewRecord) {
                // For a record, the icon and the best-score line are hidden and the new-best badge
                // is shown in their place.
                binding.scoreIv.visibility = View.GONE
                binding.bestScoreTv.visibility = View.GONE
                binding.scoreTv.setTextColor(Color.parseColor("#F65200"))
                binding.newBestTv.visibility = View.VISIBLE
                binding.newBestTv.isDarkMode = false
            } else {
                binding.scoreIv.setImageResource(DrawableIds.score_jigsaw_icon)
                // Shows the localized best-score label, then ": " and the previous best.
                binding.bestScoreTv.text = context.getString(StringResources.best_score) + ": " + bestScore
                binding.newBestTv.visibility = View.GONE
            }
            // Parsed as #AARRGGBB, so the first and last stops have zero alpha and the gradient
            // fades out at both ends. The same array colors the top and bottom lines.
            val topLineColors = intArrayOf(
                    Color.parseColor("#00FFDE7D"),
                    Color.parseColor("#FFEE7D"),
                    Color.parseColor("#FFF2B4"),
                    Color.parseColor("#FFEE7D"),
                    Color.parseColor("#00FFDE7D")
            )
            val bgColors = intArrayOf(
                    Color.parseColor("#00FFE062"),
                    Color.parseColor("#A6FFE062"),
                    Color.parseColor("#E3FFE57C"),
                    Color.parseColor("#A6FFE062"),
                    Color.parseColor("#00FFE062")
            )
            binding.topLine.setGradientBackground(topLineColors, GradientDrawable.Orientation.LEFT_RIGHT)
            binding.bottomLine.setGradientBackground(topLineColors, GradientDrawable.Orientation.LEFT_RIGHT)
            binding.imgBg.setGradientBackground(bgColors, GradientDrawable.Orientation.LEFT_RIGHT)
            binding.scoreStrTv.setTextColor(context.getColor(ColorResources.text_01_40))
            // Adds grouping separators: 12345 becomes "12,345" under Locale.US.
            binding.scoreTv.text = String.format(Locale.US, "%,d", score)
            binding.scoreTv.typeface = MyApplication.getInstance().fontGeorGia
            // Moves the panel vertically; the confetti center below adds the same transY.
            translationY = transY
        } else {
            if (isNewRecord) {
                binding.scoreIv.visibility = View.GONE
                binding.bestScoreTv.visibility = View.GONE
                binding.scoreTv.setTextColor(Color.parseColor("#FFEB67"))
                binding.newBestTv.visibility = View.VISIBLE
                binding.newBestTv.isDarkMode = true
            } else {
                binding.scoreIv.setImageResource(DrawableIds.score_jigsaw_icon_purple)
                binding.bestScoreTv.text = context.getString(StringResources.best_score) + ": " + bestScore
                binding.newBestTv.visibility = View.GONE
                binding.scoreTv.setTextColor(Color.WHITE)
                binding.bestScoreTv.setTextColor(Color.WHITE)
            }
            val topLineColors = intArrayOf(
                    Color.parseColor("#00D195FF"),
                    Color.parseColor("#CCD195FF"),
                    Color.parseColor("#D195FF"),
                    Color.parseColor("#CCD195FF"),
                    Color.parseColor("#00D195FF")
            )
            val bgColors = intArrayOf(
                    Color.parseColor("#004B0FA6"),
                    Color.parseColor("#80A56AFF"),
                    Color.parseColor("#CCB483FF"),
                    Color.parseColor("#80C392FF"),
                    Color.parseColor("#006F23BB")
            )
            binding.topLine.setGradientBackground(topLineColors, GradientDrawable.Orientation.LEFT_RIGHT)
            binding.bottomLine.setGradientBackground(topLineColors, GradientDrawable.Orientation.LEFT_RIGHT)
            binding.imgBg.setGradientBackground(bgColors, GradientDrawable.Orientation.LEFT_RIGHT)
            binding.scoreStrTv.setTextColor(context.getColor(ColorResources.white_0_4))
            // With no Locale argument, the separators follow the device's default locale.
            binding.scoreTv.text = String.format("%,d", score)
            binding.scoreTv.typeface = MyApplication.getInstance().fontGeorGia
            translationY = transY
        }
        if (isNewRecord) {
            // The cast throws if the view is not yet attached to a ViewGroup parent.
            val parent = parent as ViewGroup
            confettieView = KonfettiView(context)
            // Because it is added after the panel, the confetti view draws above it and covers the
            // whole parent.
            parent.addView(confettieView!!, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            confettieView?.apply {
                visibility = View.VISIBLE
                // Runs after 300 ms, and y and height are read at that time, not when initView is
                // called.
                postDelayed({
                    val centerX = DeviceUtils.getScreenWidth(context).toFloat() / 2.0f
                    // Inside apply, y is the confetti view's own y. For example, y 0 with transY
                    // 400 and a panel height of 600 gives a centerY of 700.
                    val centerY: Float = (y + transY + this@ScoreCompleteView.height / 2)
                    DebugLog.e(
                            "score11", "newRecord" + " " + ",x = " + centerX + " y = " + centerY + " "
                    )
                    val pars = if (ScreenUtils.isPad(context)) {
                        PartyFactory.explodeInRankPad(centerX, centerY)
                    } else {
                        PartyFactory.explodeInRank(centerX, centerY)
                    }
                    start(pars)
                    // The confetti view is hidden when a party from this list ends, but it is not
                    // removed from the parent.
                    onParticleSystemUpdateListener = object : OnParticleSystemUpdateListener {
                        override fun onParticleSystemEnded(view: KonfettiView, party: Party, activeSystems: Int) {
                            if (pars.contains(party)) {
                                this@apply.visibility = View.GONE
                            }
                        }

                        override fun onParticleSystemStarted(view: KonfettiView, party: Party, activeSystems: Int) {
                        }
                    }
                }, 300)
            }

        }
        // INVISIBLE rather than GONE keeps the panel laid out, so imgBg.height has a real value
        // when startAnim reads it.
        visibility = INVISIBLE
    }

    fun startAnim(activity : BaseActivity, showFinishCallback: (isNewRecord: Boolean) -> Unit) {
        // Runs on the activity's lifecycle scope, so the sequence stops if the activity is
        // destroyed. The delays add up to 1000 ms before the callback: 200 + 300 + 200 + 100 +
        // 200.
        activity.lifecycleScope.launch {
            binding.apply {
                topPart.visibility = View.INVISIBLE
                imgBg.visibility = View.INVISIBLE
                topLine.visibility = View.INVISIBLE
                bottomLine.visibility = View.INVISIBLE
                scoreStrTv.visibility = View.INVISIBLE
                scoreTv.visibility = View.INVISIBLE
                // For a record, the best-score line stays GONE throughout. Otherwise it is
                // INVISIBLE, so it keeps its space until it fades in.
                if (isNewRecord) {
                    bestScoreTv.visibility = View.GONE
                } else {
                    bestScoreTv.visibility = View.INVISIBLE
                }
            }

            // The panel becomes visible only after every part is hidden or scaled to zero, so
            // nothing shows at full size first.
            visibility = VISIBLE
            // 头部
            binding.apply {
                topPart.scaleX = 0f
                topPart.scaleY = 0f
                topLine.scaleX = 0f
                topLine.scaleY = 0f
                bottomLine.scaleX = 0f
                bottomLine.scaleY = 0f

                bottomLine.visibility = View.VISIBLE
                topLine.visibility = View.VISIBLE
                // The background is flattened now but stays INVISIBLE until the next step grows
                // it.
                imgBg.scaleY = 0f
                topPart.visibility = View.VISIBLE


                // The top part and the top line start half the background's height lower and the
                // bottom line the same distance higher, so all three begin at the band's center.
                // With imgBg 240 tall, the offsets are +120 and -120.
                topPart.translationY = (imgBg.height / 2).toFloat()
                topLine.translationY = (imgBg.height / 2).toFloat()
                bottomLine.translationY = -((imgBg.height / 2).toFloat())
                topPart.animate()
                    .scaleX(1f)
                    .scaleY(1f)
                    .setDuration(200)
                    .setInterpolator(BezierInterpolator.easeOut())
                    .start()
                topLine.animate()
                    .scaleX(1f)
                    .scaleY(1f)
                    .setDuration(200)
                    .setInterpolator(BezierInterpolator.easeOut())
                    .start()
                bottomLine.animate()
                    .scaleX(1f)
                    .scaleY(1f)
                    .setDuration(200)
                    .setInterpolator(EaseOutCubicInterpolator())
            }

            // 拉伸
            delay(200)
            binding.apply {
                // The lines slide back to their places over the same 500 ms that the background
                // grows from scaleY 0, so they move out with its edges.
                imgBg.visibility = View.VISIBLE
                topPart.animate()
                    .translationY(0f)
                    .setDuration(500)
                    .setInterpolator(EaseOutCubicInterpolator())
                topLine.animate()
                    .translationY(0f)
                    .setDuration(500)
                    .setInterpolator(EaseOutCubicInterpolator())
                bottomLine.animate()
                    .translationY(0f)
                    .setDuration(500)
                    .setInterpolator(EaseOutCubicInterpolator())
                imgBg.animate().scaleY(1f).setDuration(500).setInterpolator(EaseOutCubicInterpolator())
            }

            // 展示score
            delay(300)
            binding.apply {
                // The score fades in over 200 ms while it grows past normal size to 1.2x over 300
                // ms; a later step brings it back to 1x.
                scoreTv.scaleX = 0f
                scoreTv.scaleY = 0f
                scoreTv.alpha = 0f
                scoreTv.visibility = View.VISIBLE
                ObjectAnimator.ofFloat(scoreTv, "alpha", 0f, 1f).setDuration(200).start()
                scoreTv.animate()
                    .scaleX(1.2f)
                    .scaleY(1.2f)
                    .setDuration(300)
                    .setInterpolator(EaseOutCubicInterpolator())
            }

            // 展示文字
            delay(200)
            binding.apply {
                scoreStrTv.alpha = 0f
                scoreStrTv.visibility = View.VISIBLE
                scoreStrTv.animate().alpha(1f).setDuration(300).setInterpolator(BezierInterpolator.easeOut()).start()

                // The best-score line fades in only when the score is not a record.
                if (!isNewRecord) {
                    bestScoreTv.alpha = 0f
                    bestScoreTv.visibility = View.VISIBLE
                    bestScoreTv.animate().alpha(1f).setDuration(300).setInterpolator(EaseOutCubicInterpolator())
                }
            }

            delay(100)
            binding.apply {
                // Brings the score back from 1.2x to its normal size.
                scoreTv.animate().scaleX(1f).scaleY(1f).setDuration(200).setInterpolator(EaseOutCubicInterpolator())

            }

            delay(200)
            // Called 200 ms after the last scale-down begins, when that 200 ms animation should be
            // done. The flag lets the caller branch on a record.
            showFinishCallback(isNewRecord)

        }
    }
}
