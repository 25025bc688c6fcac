/*
 * Calls addTask on the main dispatcher, and the caller suspends until the thumbnail task has been
 * queued.
 */
package game.plugin

import com.minovex.game.mobile.func.game.gameFunc.GameActivityInterface
import com.minovex.game.mobile.retrofit.bean.PuzzlePreviewBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun sortResponseCoroutine(pieces: ArrayList<PuzzlePreviewBean>, index: Int, activity: GameActivityInterface, helper: RecommendHelper) = withContext(Dispatchers.Main) {
    addTask(pieces, index, activity, helper)
}
