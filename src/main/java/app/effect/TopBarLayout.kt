/*
 * Computes the top bar height in pixels as a base dimension plus the mutable displayCutoutTop
 * offset.
 */
package app.effect

import android.content.Context
import app.grid.PuzzleGame
import app.res.DimenRes

object TopBarLayout {

    var displayCutoutTop = 0

    fun getTopBarVisibleHeight(context: Context): Float {
        return context.resources.getDimension(DimenRes.dp_64) + displayCutoutTop
    }

    fun getTopBarVisibleHeight(context: Context, gameController: PuzzleGame?): Float {
        // 非旅程游戏下, 步数游戏或有分数时使用64的高度
        if (gameController == null || gameController.stage.isJourneyGame()) {
            return context.resources.getDimension(DimenRes.dp_58) + displayCutoutTop
        }
        if (gameController.isStepGame || gameController.gameInfo.score >= 0) {
            return context.resources.getDimension(DimenRes.dp_64) + displayCutoutTop
        }
        return context.resources.getDimension(DimenRes.dp_58) + displayCutoutTop
    }
}
