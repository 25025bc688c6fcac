/*
 * Runs on the main handler after the start stage with mode 0. The holder list decides which two
 * item views go to the page animator, the preview list decides which two previews go with them,
 * and startY minus endY sets how far zoomLayout slides.
 */
package app.animation

import android.animation.ObjectAnimator
import android.view.View
import android.view.animation.DecelerateInterpolator
import app.collection.view.PicViewHolder
import com.minovex.game.mobile.retrofit.bean.PuzzlePreviewBean
import game.animation.CompletePageAnimator
import mx.RandomHolder

/**
 * Shows the completion page: picks a random title, moves the puzzle up
 * and starts the completion page animation.
 */
class CompletionUiRunnable(
    val uiHandler: PuzzleCompleteHandler,
    val holders: ArrayList<PicViewHolder>,
    val previews: ArrayList<PuzzlePreviewBean>,
    val startY: Float,
    val endY: Float
) : Runnable {
    override fun run() {
        // Resources are recycled before the container is made visible and the new animations
        // start.
        uiHandler.recycleResources()
        val scaleDownDistance = startY - endY

        val activity = uiHandler
        val container = activity.binding.container

        val tvTitle = activity.binding.tvTitle

        // 显示完成页面容器
        container.visibility = View.VISIBLE

        // Slow completions (ownBinding.isSlow) get the encouraging texts and others get the praise
        // texts. The chosen array must not be empty, because the index is drawn from 0 until its
        // size.
        val textArr = if (activity.baseActivity.ownBinding.isSlow) uiHandler.encourageTexts else uiHandler.praiseTexts

        val title = textArr[RandomHolder.random.nextInt(textArr.size)]

        tvTitle.setText(title)
        // The posted runnable receives the binding and the chosen title, and it runs after the
        // current message, once the text has been set.
        tvTitle.post(com.smaato.sdk.nativead.view.b_2(29, activity.binding, title))

        activity.let { complete ->

            // Previews around the middle of the list
            val index = (previews.size + 1) / 2
            // index is the 1-based middle of the list. With 3 previews, index is 2, so mid is
            // previews[1] and right is previews[2]. With 2 previews, they are previews[0] and
            // previews[1]. With 1 preview, mid is previews[0] and right is null.
            val midPreview: PuzzlePreviewBean?
            val rightPreview: PuzzlePreviewBean?
            if (previews.isNotEmpty()) {
                midPreview = previews[index - 1]
                rightPreview = if (previews.size > 1) previews[index] else null
            } else {
                midPreview = null
                rightPreview = null
            }

            // A new empty View is used when the first or second holder is missing, so the animator
            // always receives non-null left and right views.
            val leftView = if (holders.isEmpty()) {
                View(complete.baseActivity)
            } else {
                holders[0].itemView
            }

            val rightView = if (holders.size > 1) {
                holders[1].itemView
            } else {
                View(complete.baseActivity)
            }

            val shareButtonX = complete.baseActivity.ownBinding.imgShare

            // translationY is animated from its current value to scaleDownDistance. For example,
            // startY 900 and endY 300 move the layout to 600.
            ObjectAnimator.ofFloat(
                complete.baseActivity.ownBinding.zoomLayout,
                "translationY",
                scaleDownDistance
            ).setDuration(800L)
                .apply {
                    interpolator = DecelerateInterpolator()
                    start()
                }

            CompletePageAnimator.animateCompletePageUI2(
                container,
                shareButtonX,
                leftView,
                rightView,
                midPreview,
                rightPreview,
                complete.activity,
                com.smaato.sdk.video.ad.b_2(complete, 18)
            )
        }
    }
}
