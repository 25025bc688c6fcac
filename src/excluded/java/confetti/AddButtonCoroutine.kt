/*
 * Loads the stage for the puzzle being edited on the IO dispatcher and sizes it to the editor's
 * square grid. It then starts a game whose pieces are the editor's own pieces first, followed by
 * the remaining check pieces in random order.
 */
package confetti

import app.dialog.action.TypedDispatcher
import com.minovex.game.mobile.bean.EnterGameType
import com.minovex.game.mobile.func.game.debug.PuzzleEditActivity
import com.minovex.game.mobile.utils.ShareRewardFunction
import com.minovex.game.mobile.utils.enterGameByCommonLoading
import com.minovex.game.mobile.utils.showLoading
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun AddButtonCoroutine(activity: PuzzleEditActivity) {
    val stageEntity = withContext(Dispatchers.IO) {
        TypedDispatcher.provideStageDao(Unit).getStage(activity.gameController.picId)
    }.apply {
        sideLength = activity.gameController.gridWidth
        // The grid is square, so a gridWidth of 6 gives an allCount of 36.
        allCount = activity.gameController.gridWidth * activity.gameController.gridWidth
    }
    showLoading = true
    val checkPieces = activity.gameController.getCheckPieces().toMutableList()
    // Drops every check piece that is already in activity.pieces, so none of them appears twice in
    // pieces2.
    checkPieces.removeAll(activity.pieces)
    checkPieces.shuffle()
    val pieces2 = activity.pieces + checkPieces
    enterGameByCommonLoading(true, activity, true, stageEntity, true, EnterGameType.NORMAL, null, ShareRewardFunction(pieces2, 2))

}
