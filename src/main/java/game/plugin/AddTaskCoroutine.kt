package game.plugin

import com.minovex.game.mobile.func.game.gameFunc.GameActivityInterface
import com.minovex.game.mobile.retrofit.bean.PuzzlePreviewBean
import com.minovex.game.mobile.utils.ThumbnailTaskManager

/**
 * index must be within pieces, and RecommendLoadCallback gets the same list and index.
 */
fun addTask(pieces: ArrayList<PuzzlePreviewBean>, index: Int, activity: GameActivityInterface, helper: RecommendHelper) {
    ThumbnailTaskManager.getInstance().addOneTask(pieces[index], activity, "recommend", RecommendLoadCallback(helper, index, pieces))
}
