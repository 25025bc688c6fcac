/*
 * Runs a delayed reward pop-in animation for the selected difficulty, loads and caches divider
 * drawables, and starts the game depending on network availability. The reward animator is stored
 * in a shared reference, which the scroll listener reads to end and clear a running animation once
 * the list moves. Each view update runs on the main thread.
 */
package com.minovex.game.mobile.`fun`.difficultyChoose

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.res.Resources
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.minovex.game.mobile.MyApplication
import com.minovex.game.mobile.utils.NetworkUtils
import difficulty.DifficultyRewardCalc
import difficulty.RealStartRunnable
import difficulty.RewardUpdateListener
import jigsaw.puzzle.game.banana.R
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class DifficultyChooseActivity {
    /**
     * first complete reward anim
     */
    private fun dailyFirstRoundRewardAnim(res: Resources, outerAnimator: Ref.ObjectRef<ValueAnimator?>) {
        lifecycleScope.launch {
            // Waits 500 ms, so the anchor's width is read after the delay rather than when the
            // method is called.
            delay(500)
            val targetX = binding.rewardAnchor.width
            // An out-of-range index skips the animation and leaves outerAnimator unchanged.
            difficultyChooseBeans.getOrNull(mCurrentDifficultyIndex)?.let {
                val rewardNum = DifficultyRewardCalc.getReward(it.difficulty)
                binding.firstRoundCompleteReward.text = "+$rewardNum"
                val startX = res.getDimensionPixelSize(R.dimen.dp_29)
                // Progress runs from 0 to 1 over 200 ms and is handed to RewardUpdateListener
                // along with startX and targetX.
                val animator = ValueAnimator.ofFloat(0F, 1F)
                animator.duration = 200
                animator.addUpdateListener(
                        RewardUpdateListener(
                                startX,
                                this@DifficultyChooseActivity,
                                animator,
                                targetX
                        )
                )
                animator.addListener(object : Animator.AnimatorListener {
                    override fun onAnimationRepeat(animation: Animator) {
                    }

                    override fun onAnimationEnd(animation: Animator) {

                    }

                    override fun onAnimationCancel(animation: Animator) {
                    }

                    override fun onAnimationStart(animation: Animator) {
                        // The label becomes visible only when the animation starts, so it stays
                        // hidden during the 500 ms wait.
                        binding.firstRoundCompleteReward.visibility = View.VISIBLE
                    }

                })
                // Stored before start() so the scroll listener can end this animator.
                outerAnimator.element = animator
                animator.start()
            }
        }
    }

    /**
     * divide image loader
     */
    private suspend fun setDivideImg(i: Int) {
        // The drawable is cached at index i on the caller's dispatcher, so i must be valid for
        // both divideArray and difficultyChooseBeans.
        divideArray[i] = ContextCompat.getDrawable(mContext, difficultyChooseBeans[i].divideImgRes)
        // 切换线程: update ui
        return withContext(Dispatchers.Main) {
            // Skips the update if the user has switched difficulty while loading, so a late load
            // cannot replace the image of another selection.
            if (mCurrentDifficultyIndex == i) {
                binding.divideImage.setImageDrawable(divideArray[i])
            }
        }
    }

    /**
     * background task
     */
    private suspend fun startBackGroundTask() {
        // Network state is checked before switching to the main thread.
        val netIsOn = NetworkUtils.isNetworkAvailable(this)
        // UI work happens on the main thread
        return withContext(Dispatchers.Main) {
            if (!netIsOn) {
                // When offline, a new game starts only if loading is shown; otherwise nothing
                // happens.
                if (isLoadingShown) startNewGame()
            } else {
                // When online, the real start is posted to run after 1000 ms.
                MyApplication.handler.postDelayed(RealStartRunnable(this@DifficultyChooseActivity, 2), 1000)
            }
        }
    }

    /**
     * Starts the enter-game progress when invoked.
     */
    private class RealStartCallback(private val activity: DifficultyChooseActivity) : () -> Unit {
        override operator fun invoke() =
                activity.realStartEnterGameProgress()
    }

    /**
     * Ends the running reward animation once the list starts scrolling.
     */
    class StopAnimOnScrollListener(private val animatorRef: Ref.ObjectRef<ValueAnimator?>) : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            // Both dragging and settling end a running animator, which jumps it to its final
            // values; clearing the reference makes later scrolls skip it.
            if (newState != RecyclerView.SCROLL_STATE_IDLE &&
                    animatorRef.element?.isRunning == true) {
                animatorRef.element?.end()
                animatorRef.element = null
            }
        }
    }
}
