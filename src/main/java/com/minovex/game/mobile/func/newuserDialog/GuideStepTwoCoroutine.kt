package com.minovex.game.mobile.func.newuserDialog

import android.view.View
import kotlinx.coroutines.delay

/**
 * "Next" on step 2 of the new-user guide: tip 2 fades out, the board is rebuilt for step 3 with
 * the locked pieces kept in place, and the step-3 tip is shown. Input is off meanwhile.
 */
suspend fun NewuserActivityContainer.guideStepTwo() {
    enableOp(false)
    binding.tip2Part.animate().alpha(0f).setDuration(200L).start()
    for (piece in gameController.checkPieces) {
        piece.animate().alpha(0f).setDuration(200L).start()
    }
    changeStepAnimTo(3)
    showTip3Toast()
    // Waits past the 200 ms fade-out before the containers are emptied.
    delay(210L)
    binding.tip2Part.visibility = View.GONE
    binding.solidLayout.removeAllViews()
    binding.mainLayout.removeAllViews()
    for (piece in gameController.checkPieces) {
        if (!piece.isFree) {
            binding.solidLayout.addView(piece)
            piece.animate().alpha(1f).setDuration(200L).start()
        }
    }
    gameController.gameInfo.gameOverHandled = false
    currentStep = 3
    enableOp(true)
}
