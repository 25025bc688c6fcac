/*
 * Plays the second half of the completion sequence. It picks two recommended puzzles and their
 * item views, then either shows a score card or goes straight to the page animation. With a score,
 * the zoom layout moves by the offset CompleteLayoutTask stored, and a ScoreCompleteView is placed
 * under the image frame. That view animates after 300 ms, and the page animation starts 1 or 2 s
 * later and ends by dismissing the score.
 */
package gamecomplete

import android.animation.ObjectAnimator
import android.view.Gravity
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout
import androidx.lifecycle.lifecycleScope
import app.complete.CompleteGamePresenter
import app.effect.ThemeSelectAbility
import app.res.DimenRes
import com.minovex.game.mobile.func.game.PuzzleNormalActivity
import com.minovex.game.mobile.func.game.bean.GamePicModeEnum
import com.minovex.game.mobile.func.game.bean.GamePicModeInfoUtil
import com.minovex.game.mobile.retrofit.bean.PuzzlePreviewBean
import com.minovex.game.mobile.utils.CompleteAnimationRunnable
import com.minovex.game.mobile.utils.EventReporter
import com.minovex.game.mobile.widget.ScoreCompleteView
import conflict.taskbus.TaskBus
import game.animation.CompletePageAnimator
import velmetro.CallbackDispatcher
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Second half of the game complete animation.
 */
class ScoreCompleteTask(busBase: TaskBus, plugin: CompleteGamePresenter, activity: PuzzleNormalActivity) :
    CompleteTask(busBase, plugin, activity) {

    // guards against dismissing the score view twice
    private var scoreDismissed = false

    /**
     * Hides the cover, records the game end, plays the score view's exit and completes this task,
     * at most once however often the page-animation callback fires.
     */
    private fun dismissScore(scoreCompleteView: ScoreCompleteView) {
        if (scoreDismissed) {
            return
        }
        scoreDismissed = true
        binding.flCompleteCover.visibility = View.GONE
        recordGameEnd()
        scoreCompleteView.dismissAnim()
        completeAndRemove()
    }

    fun recordGameEnd() {
        // The CoverHideRunnable runs 500 ms later, and game end is logged with the current time to
        // three reporters.
        binding.flCompleteCover.postDelayed(CoverHideRunnable(this), 500)
        GamePicModeInfoUtil.addLogicEvent(GamePicModeEnum.GAME_END, System.currentTimeMillis())
        EventReporter.sendGameUserInfo(gameController, "game_end")
        EventReporter.sendGamePicModeInfo(gameController, "game_end")
    }

    override fun executeTask() {
        val viewHolderList = plugin.recommendViewHolderList
        val hotlist = plugin.recommendBeans
        val startY = plugin.puzzleTranslateY
        binding.flCompleteBottom.visibility = View.VISIBLE
        binding.tvChooseNext.post(CompleteAnimationRunnable(binding, activity))
        // Picks the middle pair of recommendations; size 4 gives indices 1 and 2, size 2 gives 0
        // and 1, and size 1 gives index 0 with the second left null.
        val next = (hotlist.size + 1) / 2
        var nextBean:PuzzlePreviewBean ?= null
        var nextBeans:PuzzlePreviewBean ?= null
        if (!hotlist.isEmpty()) {
            nextBean = hotlist[next - 1]
            if (hotlist.size > 1) {
                nextBeans = hotlist[next]
            }
        }
        var v1 : View
        var v2 : View
        // Missing view holders are replaced by fresh empty Views, so the page animator always
        // receives two views.
        if (!viewHolderList.isEmpty()) {
            v1 = viewHolderList[0].itemView
            v2 = if (viewHolderList.size > 1) {
                viewHolderList[1].itemView
            } else {
                View(activity)
            }
        } else {
            v1 = View(activity)
            v2 = View(activity)
        }
        binding.flCompleteBottom.visibility = View.GONE
        // A game without a score (negative) skips the score view and goes straight to the page animation.
        if (activity.gameController.getGameInfo().score >= 0) {
            // Moves the zoom layout to the puzzleTranslateY set in CompleteLayoutTask, over the
            // same 800 ms used there.
            val translateYAnim = ObjectAnimator
                    .ofFloat(activity.binding.zoomLayout, "translationY", startY)
                    .setDuration(800)
            translateYAnim.interpolator = DecelerateInterpolator()
            translateYAnim.start()
            val scoreCompleteView = ScoreCompleteView(activity, null)
            activity.binding.rootView.addView(scoreCompleteView, activity.resources.getDimensionPixelSize(DimenRes.dp_328),
                    activity.resources.getDimensionPixelSize(DimenRes.dp_128))
            val param = scoreCompleteView.layoutParams as FrameLayout.LayoutParams
            param.gravity = Gravity.CENTER_HORIZONTAL
            scoreCompleteView.layoutParams = param
            val location = IntArray(2)
            activity.binding.imageFrame.getLocationInWindow(location)
            val isLight = ThemeSelectAbility.isLightTheme(activity.currentThemeIndex)
            val themeId = activity.gameController.getGameInfo().score
            // Window y of the image frame's bottom plus startY, the distance the zoom layout is
            // animated by; e.g. top 200 and height 600 with startY -377 give 423.
            val bottomY = (location[1] + activity.binding.imageFrame.height).toFloat()
            scoreCompleteView.initView(isLight, themeId, bottomY + startY)
            // Both delays run in the activity's lifecycle scope, so they are cancelled if the
            // activity is destroyed before they end.
            activity.lifecycleScope.launch {
                delay(300)
                scoreCompleteView.startAnim(activity) { longDelay ->
                    activity.lifecycleScope.launch {
                        delay(if (longDelay) 2000L else 1000L)
                        CompletePageAnimator.animateCompletePageUI2(binding.flCompleteBottom, activity.binding.imgShare, v1, v2,
                                nextBean, nextBeans, activity) { dismissScore(scoreCompleteView) }
                    }
                }
            }
        } else {
            // The unscored path does not translate the zoom layout or add a score view, and it
            // hands completion to a CallbackDispatcher.
            CompletePageAnimator.animateCompletePageUI2(binding.flCompleteBottom, activity.binding.imgShare, v1, v2, nextBean, nextBeans, activity,
                    CallbackDispatcher(21, this, activity))
        }
    }

}
