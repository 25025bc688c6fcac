/*
 * Shrinks the finished puzzle and clears the play controls into the completion layout, running
 * every animation for 800 ms so they finish together. It fades out the top bar and slides the
 * start area down by the box list height plus dp_86. It scales flOperate back to 1 and scales the
 * puzzle layers to one factor. It stores the vertical move that ScoreCompleteTask later applies to
 * the zoom layout.
 */
package gamecomplete

import android.animation.ObjectAnimator
import android.view.View
import android.view.animation.DecelerateInterpolator
import app.animation.CompleteAnimatorUpdateListener
import app.complete.CompleteGamePresenter
import app.res.DimenRes
import com.minovex.game.mobile.func.game.PuzzleNormalActivity
import com.minovex.game.mobile.widget.DispatchRunnable
import conflict.taskbus.TaskBus
import kotlin.math.min

/**
 * the animation after completing game
 */
class CompleteLayoutTask(busBase: TaskBus, plugin: CompleteGamePresenter, activity: PuzzleNormalActivity) :
    CompleteTask(busBase, plugin, activity) {

    override fun executeTask() {
        activityBinding.imageOrigin.translationY = 0f
        activityBinding.imageOrigin.visibility = View.VISIBLE
        plugin.sendGameEnd( false)
        val matrix = activityBinding.zoomLayout
        // These are the zoom layout's current scroll offsets, handed to the update listener.
        val oldScaleX = matrix.scrollX.toFloat()
        val oldScaleY = matrix.scrollY.toFloat()
        val bottomScale = gameController.screenAdapter.completeBottomScale
        val maniHeight = activityBinding.root.height
        val bottomHeight = activity.resources.getDimension(DimenRes.dp_318)
        // Screen height left above the bottom panel; e.g. root 2200 px minus a 954 px panel at
        // scale 1 leaves 1246.
        val bottomContentHeight = (maniHeight - bottomHeight * bottomScale).toFloat()

        val diameter = min(bottomContentHeight, activityBinding.root.width.toFloat())
        // The puzzle fits 328/360 of the smaller of that height and the root width; e.g. min(1246,
        // 1080) = 1080, which gives 984, over a 1000 px bgIv is about 0.984.
        val puzzleScale = diameter * 328f / 360 / activityBinding.bgIv.width
        val centerY1 = (matrix.height + gameController.screenAdapter.topBarHeight) / 2f
        val centerY2 = bottomContentHeight / 2
        // Shift that keeps the scaled top-bar area in line; e.g. scale 0.8 with a 200 px top bar
        // gives 20.
        val scaleTransDY = (1 - puzzleScale) * gameController.screenAdapter.topBarHeight / 2
        val oa = ObjectAnimator.ofFloat(activity.ownBinding.flTopBar, "alpha", 0f)
                .setDuration(800)
        oa.interpolator = DecelerateInterpolator()
        oa.addListener(TopBarHideListener(this))
        oa.start()
        var height = activity.ownBinding.boxListView.viewHeight.toFloat()
        height += activity.resources.getDimension(DimenRes.dp_86)
        val oaTopBar = ObjectAnimator.ofFloat(activityBinding.startAnimPart, "translationY", height).setDuration(800)
        oaTopBar.interpolator = DecelerateInterpolator()
        oaTopBar.start()

        activityBinding.flOperate.animate().scaleX(1f).scaleY(1f).setDuration(800)
                .setUpdateListener(CompleteAnimatorUpdateListener(oldScaleX, oldScaleY, activityBinding, 3, this))
                .withEndAction(DispatchRunnable(activityBinding, this, puzzleScale, 1)).start()
        // Distance between the two centres; e.g. (1800 + 200) / 2 = 1000 and 1246 / 2 = 623 give
        // -377, an upward move.
        plugin.puzzleTranslateY = centerY2 - centerY1
        // Layers that hold the pieces also take scaleTransDY, while imageOrigin, the share
        // container and bgIv go back to translation 0.
        activityBinding.layout.animate().scaleX(puzzleScale).scaleY(puzzleScale).translationY(scaleTransDY).setDuration(800).start()
        activityBinding.imageOrigin.animate().scaleX(puzzleScale).scaleY(puzzleScale).translationY(0f).setDuration(800).start()
        activityBinding.flShareContainer.animate().scaleX(puzzleScale).scaleY(puzzleScale).translationY(0f).setDuration(800).start()
        activityBinding.solidLayout.animate().scaleX(puzzleScale).scaleY(puzzleScale).translationY(scaleTransDY).setDuration(800).start()
        activityBinding.bgIv.animate().scaleX(puzzleScale).scaleY(puzzleScale).translationY(0f).setDuration(800).start()
        activity.binding.ivForShimLight.animate().scaleX(puzzleScale).scaleY(puzzleScale).translationY(scaleTransDY).setDuration(800).start()

    }
}
