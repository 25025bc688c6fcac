/*
 * Suspending extension that fades out the current pieces, swaps tip1 for tip2, and waits 210 ms,
 * past the 200 ms piece fade. It then loads step two and adds each non-free piece to the cleared
 * solidLayout, with input disabled throughout.
 */
package com.minovex.game.mobile.func.newuserDialog

import android.view.View
import kotlinx.coroutines.delay

// 切换到第二步
suspend fun NewuserActivityContainer.retryStepTwo() {
    enableOp(false)
    for (piece in gameController.checkPieces) {
        piece.animate().alpha(0f).setDuration(200L).start()
    }
    binding.tip1Part.animate().alpha(0f).setDuration(animationDuration).start()
    binding.tip2Part.alpha = 0f
    binding.tip2Part.visibility = View.VISIBLE
    binding.tip2Part.animate().alpha(1f).setDuration(animationDuration).start()

    delay(210L)
    changeStepAnimTo(2)
    binding.solidLayout.removeAllViews()
    binding.mainLayout.removeAllViews()
    for (piece in gameController.checkPieces) {
        if (!piece.isFree) {
            binding.solidLayout.addView(piece)
        }
    }

    enableOp(true)
}
