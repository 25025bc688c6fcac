package com.minovex.game.mobile.func.newuserDialog

import android.view.View
import kotlinx.coroutines.delay

/**
 * "Next" on step 1 of the new-user guide: the step's pieces fade out, tip 2 fades in and the board
 * is rebuilt for step 2 with the locked pieces kept in place. Input is off meanwhile.
 */
suspend fun NewuserActivityContainer.guideStepOne() {
    enableOp(false)
    for (piece in gameController.checkPieces) {
        piece.animate().alpha(0f).setDuration(200L).start()
    }
    binding.tip2Part.alpha = 0f
    binding.tip2Part.visibility = View.VISIBLE
    binding.tip2Part.animate().alpha(1f).setDuration(560L).start()
    changeStepAnimTo(2)
    // Waits past the 200 ms fade-out before the containers are emptied.
    delay(210L)
    binding.tip1Part.visibility = View.GONE
    binding.solidLayout.removeAllViews()
    binding.mainLayout.removeAllViews()
    for (piece in gameController.checkPieces) {
        if (!piece.isFree) {
            binding.solidLayout.addView(piece)
            piece.animate().alpha(1f).setDuration(200L).start()
        }
    }
    gameController.gameInfo.gameOverHandled = false
    currentStep = 2
    enableOp(true)
}
