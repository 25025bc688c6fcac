/*
 * A Runnable for the puzzle-complete screen whose two public constructors differ only in argument
 * order. Passing (activity, binding) selects action 0: it runs the completion animation on the
 * activity's zoom layout and then animates the bottom recommendation area and the more-puzzles
 * button. Passing (binding, activity) selects action 1, which fits the choose-next text onto one
 * line.
 */
package com.minovex.game.mobile.utils

import app.binding.CompleteLayoutBinding
import app.res.StringResources
import com.minovex.game.mobile.func.game.PuzzleNormalActivity
import game.plugin.PuzzleCompleteController
import game.animation.CompletePageAnimator

/**
 * Private, so callers can only choose the action through argument order.
 */
class CompleteAnimationRunnable private constructor(
    private val action: Int,
    private val binding: CompleteLayoutBinding,
    private val activity: PuzzleNormalActivity,
) : Runnable {

    constructor(activity: PuzzleNormalActivity, binding: CompleteLayoutBinding) : this(
        0,
        binding,
        activity,
    )

    constructor(binding: CompleteLayoutBinding, activity: PuzzleNormalActivity) : this(
        1,
        binding,
        activity,
    )

    override fun run() {
        when (action) {
            0 -> {
                (activity.gameCompletePlugin as PuzzleCompleteController).animationCompletePuzzle(
                    activity.binding.zoomLayout
                )
                CompletePageAnimator.animateCompleteShowRecommendPic(
                    binding.flCompleteBottom,
                    binding.btnMorePuzzles,
                )
            }
            else -> {
                TextSizeAdapter.adaptOneLine(
                    binding.tvChooseNext,
                    activity.resources.getText(StringResources.choose_next_puzzle).toString()
                )
            }
        }
    }

}
