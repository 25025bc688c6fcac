/*
 * Builds the score panel's entry animation on a timeline by switching on an integer step code.
 * Step 0 receives the TimelineBuilder and attaches a new instance to each child view. Later each
 * of those receives that view's KeyframeBuilder and either adds scale and translation keyframes
 * (steps 1 and 3) or schedules a time-window callback (2, 4, 5). Each callback creates one more
 * instance (7, 8 or 6) that, given the view, starts the background, particle or confetti effect on
 * the score view.
 */
package com.minovex.game.mobile.widget

import android.view.View
import at.ActionHandler
import app.res.DimenRes

// One step of the score panel's entry animation; [type] selects which step this instance runs.
class ScoreCompleteAnimation(val scoreView: ScoreNewUICompleteView, val type: Int) :
    Function1<Any, Unit> {

    /**
     * The argument's type depends on type: TimelineBuilder for 0, KeyframeBuilder for 1 to 5, View
     * for every other code; a mismatch throws ClassCastException.
     */
    override infix fun invoke(view: Any) {
        when (type) {
            0 -> {
                val timeLine = view as TimelineBuilder
                timeLine.on(scoreView.binding.topPart, ScoreCompleteAnimation(scoreView, 1))
                timeLine.on(scoreView.binding.imgBg, ScoreCompleteAnimation(scoreView, 2))
                //文字
                timeLine.on(scoreView.binding.scoreTv, ScoreCompleteAnimation(scoreView, 3))
                timeLine.on(scoreView.binding.particalLottie, ScoreCompleteAnimation(scoreView, 4))
                // Without a new record, the best-score text becomes visible at zero alpha and is
                // handed to ActionHandler(19); with a new record, the confetti step goes on the
                // particle view instead.
                if (!scoreView.isNewRecord) {
                    scoreView.binding.bestScoreTv.alpha = 0f
                    scoreView.binding.bestScoreTv.visibility = View.VISIBLE
                    timeLine.on(scoreView.binding.bestScoreTv, ActionHandler(19))
                } else {
                    timeLine.on(scoreView.binding.particalLottie, ScoreCompleteAnimation(scoreView, 5))
                }
            }

            1 -> {
                val KeyframeBuilder = view as KeyframeBuilder
                // The top part pops from scale 0 to 1 over 0..200, then slides from its current
                // translationY back to 0 over 240..540.
                KeyframeBuilder.scale(0f, 1f, 0..200)
                KeyframeBuilder.translationY(
                    scoreView.binding.topPart.translationY,
                    0f,
                    240..540
                )
            }

            2 -> {
                val KeyframeBuilder = view as KeyframeBuilder
                // The background effect fires in the 200..300 window, just after the top part
                // finishes scaling in.
                KeyframeBuilder.onTime(200..300) { ScoreCompleteAnimation(scoreView, 7).invoke(it) }
            }

            3 -> {
                val KeyframeBuilder = view as KeyframeBuilder
                // The score overshoots to 1.2 between 400 and 700 and settles to 1 by 900, then
                // bobs down by dp_3 and back over 900..2700.
                KeyframeBuilder.scale(0f, 1.2f, 400..700, BezierInterpolator.easeInOut())
                KeyframeBuilder.scale(1.2f, 1f, 700..900, BezierInterpolator.easeInOut())
                val translationY = scoreView.context.resources.getDimension(DimenRes.dp_3)
                KeyframeBuilder.translationY(
                    0f,
                    translationY,
                    900..1800,
                    BezierInterpolator.easeOut()
                )
                KeyframeBuilder.translationY(
                    translationY,
                    0f,
                    1800..2700,
                    BezierInterpolator.easeInOut()
                )

            }

            4 -> {
                val KeyframeBuilder = view as KeyframeBuilder
                // The particle effect fires at 700..800, as the score text reaches its 1.2 peak.
                KeyframeBuilder.onTime(700..800) { ScoreCompleteAnimation(scoreView, 8).invoke(it) }
            }

            5 -> {
                val KeyframeBuilder = view as KeyframeBuilder
                // This step is added only on a new record, as a second keyframe callback on the
                // particle view.
                KeyframeBuilder.onTime(400..500) { ScoreCompleteAnimation(scoreView, 6).invoke(it) }
            }

            6 -> {
                val view = view as View
                scoreView.showKonfettie()
            }

            7 -> {
                val view = view as View
                scoreView.playBgAnim()
            }
            else ->{
                // Any code outside 0..7 lands here; of the codes created in this class, only 8
                // does.
                val view = view as View
                scoreView.playParticleAnim()
            }
        }
    }
}
