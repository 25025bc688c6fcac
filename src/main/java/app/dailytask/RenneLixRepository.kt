package app.dailytask

import com.minovex.game.mobile.MyApplication
import com.minovex.game.mobile.retrofit.bean.PuzzlePreviewBean
import com.minovex.game.mobile.utils.ListFileUtils as CacheFileUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Ids of the puzzles the last loadAllDataImmediate read, in their order. */
var todayIdArray: List<String> = emptyList()

/**
 * The library's cached puzzle list ("LIBRARY"), read at once from the local cache.
 */
object RenneLixRepository {
    suspend fun loadAllDataImmediate(): List<Any> = withContext(Dispatchers.IO) {
        val list: List<Any> = CacheFileUtil.readFromFile(MyApplication.instance, "LIBRARY")?.filterNotNull() ?: emptyList()
        todayIdArray = list.filterIsInstance<PuzzlePreviewBean>().map { it.id }
        list
    }

    /** Position of [id] in [ids], -1 when absent. */
    fun puzzleIndexById(id: String, ids: List<String>): Int = ids.indexOf(id)

    /** The bean to launch for the puzzle at [index] of the list. */
    fun buildPuzzleData(bean: PuzzlePreviewBean, index: Int): PuzzlePreviewBean = bean
}
