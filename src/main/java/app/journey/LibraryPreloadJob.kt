/*
 * Used by the debug unlock button, it takes PAINT entries from the first six items of the cached
 * LIBRARY list, marks them played and finished in GlobalState, and inserts them through
 * LoginDataManager. It then raises everFinishCount by their number, and after 1.5 s on the main
 * thread it hides the button and checks the unlock state again.
 */
package app.journey

import android.view.View
import com.minovex.game.mobile.func.game.bean.GlobalState
import com.minovex.game.mobile.retrofit.bean.PuzzlePreviewBean
import com.minovex.game.mobile.utils.ListFileUtils as CacheFileUtil
import com.minovex.game.mobile.utils.LoginDataManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal fun JourneyFragment.libraryPreloadJob(scope: CoroutineScope) {
    val data = CacheFileUtil.readFromFile(requireActivity(), "LIBRARY") as ArrayList<PuzzlePreviewBean>
    // Non-PAINT entries among these six are skipped, so fewer than six games may be added.
    val firstData = data.take(6)
    val paintGameIdList = ArrayList<String>()
    // Each inserted game gets its own value, which rises by 1000 before each insert, so the values
    // run 11000, 12000, 13000 and so on.
    var index = 10000L
    firstData.forEach {
        if ("PAINT" == it.type) {
            paintGameIdList.add(it.id)
            index += 1000
            GlobalState.currentFinishIds.add(it.id)
            GlobalState.currentPlayedIds.add(it.id)
            LoginDataManager.insertGame(it.id,
                it.resource,
                it.thumbnail,
                it.mode,
                index,
                it.collection_id,
                it.categories,
                it.major_content_tags,
                false,
                true,
                true,
                it.data_source
            )
        }
    }
  

    var finishCount= GlobalState.everFinishCount
    // This adds the number of PAINT games marked finished above.
    GlobalState.everFinishCount = finishCount + paintGameIdList.size
    // Runs on Main because it changes views, and it is launched in the caller's scope, so
    // cancelling that scope also drops this update.
    scope.launch(Dispatchers.Main) {
        delay(1500L)
        binding.debugTvUnlock.visibility = View.GONE
        refreshUnlockState()
    }
}
