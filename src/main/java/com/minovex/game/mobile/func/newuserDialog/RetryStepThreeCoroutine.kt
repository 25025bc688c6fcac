/*
 * Suspending extension that moves straight into step three without the completion animation. It
 * fades out the current pieces and tip2, shows the step-three toast and loads step three. Each
 * non-free piece is then staged in solidAnimLayout and, 210 ms later, moved into the cleared
 * solidLayout.
 */
package com.minovex.game.mobile.func.newuserDialog

import android.view.ViewGroup
import kotlinx.coroutines.delay

// 切换到第三步
suspend fun NewuserActivityContainer.retryStepThree() {
    enableOp(false)
    for (piece in gameController.checkPieces) {
        piece.animate().alpha(0f).setDuration(200L).start()
    }

    delay(210L)
    binding.tip2Part.animate().alpha(0f).setDuration(animationDuration).start()
    showTip3Toast()
    changeStepAnimTo(3)
    for (piece in gameController.checkPieces) {
        if (!piece.isFree) {
            // Unlike completeGame, this checks for a null parent before removing, so pieces
            // without a parent are added directly.
            if(piece.getParent()!=null){
                val viewParent = piece.getParent() as ViewGroup
                viewParent.removeView(piece)
            }
            binding.solidAnimLayout.addView(piece);
            piece.animate().alpha(1f).setDuration(200L).start();
        }
    }

    delay(210L)
    binding.solidLayout.removeAllViews()
    binding.mainLayout.removeAllViews()
    for (piece in gameController.checkPieces) {
        if (!piece.isFree) {
            if(piece.getParent()!=null){
                val viewParent = piece.getParent() as ViewGroup
                viewParent.removeView(piece)
            }
            binding.solidLayout.addView(piece)
        }
    }
    enableOp(true)
}
