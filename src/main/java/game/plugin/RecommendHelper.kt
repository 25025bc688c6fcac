/*
 * Builds a short list of recommended puzzles for the puzzle the activity is showing, starting as
 * soon as the helper is constructed. A coroutine on the activity's lifecycle scope first fills
 * recommendBeans from the cached library file and stores today's and the last seven days' stage
 * counts in GlobalState, all on the IO dispatcher. It then asks the server for recommendations for
 * the current picture id, passes any A/B tags to AbTestManager and reports the request time as a
 * success or an exception. From the two returned lists it keeps only FREE items, picks at most one
 * unplayed item from each, and launches sortResponseCoroutine once per picked index.
 */
package game.plugin

import android.icu.util.Calendar
import android.util.Log
import androidx.lifecycle.lifecycleScope
import app.api.GameApiService
import app.collection.DatabaseManager
import app.valtalio.NetworkEventReporter
import app.network3.ApiClient
import com.minovex.abtest.AbTestManager
import com.minovex.game.mobile.func.game.PuzzleNormalActivity
import com.minovex.game.mobile.func.game.bean.GlobalState
import com.minovex.game.mobile.func.game.gameFunc.GameActivityInterface
import com.minovex.game.mobile.retrofit.bean.AbServerTestInfo
import com.minovex.game.mobile.retrofit.bean.PuzzlePreviewBean
import com.minovex.game.mobile.utils.ListFileUtils as CacheFileUtil
import com.minovex.game.mobile.utils.PuzzleUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.properties.Delegates

class RecommendHelper(activity: GameActivityInterface) {

    var entryType by Delegates.notNull<Int>()
    /**
     * Set from the response's ab_info after each successful request; stays null if the request
     * fails or the coroutine returns early.
     */
    var abServerInfo : AbServerTestInfo? = null

    /**
     * Replaced only when the cache gives a non-empty list; otherwise it keeps whatever it held
     * before. It is written on an IO thread.
     */
    val recommendBeans = arrayListOf<PuzzlePreviewBean>()
    var hasLoadFromRemote = false

    init {
        val currentPuzzleId = activity.ownBinding.basicInfo.picId
        activity.lifecycleScope.launch {
            if (activity is PuzzleNormalActivity) {
                // Journey stages get no recommendations: the coroutine ends before any cache read,
                // stage count or request.
                if (activity.gameController.stage.isJourneyGame()) {
                    return@launch
                }
            }
            // Both the success report and the exception report measure elapsed time from this
            // value.
            val requestStart = System.currentTimeMillis()
            try {
                withContext(Dispatchers.IO) {
                    val libCacheBeans = PuzzleUtils.getRecommendBeans(
                        CacheFileUtil.readFromFile(
                            activity.applicationContext,
                            "LIBRARY"
                        ), currentPuzzleId
                    )!!
                    if (libCacheBeans.isNotEmpty()) {
                        recommendBeans.clear()
                        recommendBeans.addAll(libCacheBeans)
                    }
                    GlobalState.getStageCount7Days = get7DayStageCount()
                    GlobalState.stageCompleteCountToday = getTodayStageCount()
                }

                val response = ApiClient.getInstance().create(GameApiService::class.java)
                    .getRecommendation(currentPuzzleId)
                val data = response.data
                abServerInfo = response.ab_info
                // Tags are forwarded only when both the info and its tag field are present; the
                // second argument is always null here.
                if(abServerInfo != null && abServerInfo?.ab_all_tags != null) {
                    AbTestManager.getInstance().setServerTag(abServerInfo?.ab_all_tags,null)
                }
                NetworkEventReporter.handleSuccess(
                    "recommend",
                    (System.currentTimeMillis() - requestStart).toInt(),
                    currentPuzzleId
                )

                // If either list is empty, nothing is picked, even when the other list has items.
                // The request has already been reported as a success at this point.
                if (data.paints1.isEmpty() || data.paints2.isEmpty()) return@launch
                val beansFromServiceA = data.paints1
                val beansFromServiceB = data.paints2
                val isDiff = data.isDifferent

                withContext(Dispatchers.IO) {
                    val filteredA = arrayListOf<PuzzlePreviewBean>().apply {
                        beansFromServiceA.forEach {
                            // Only items whose unlock_type is exactly "FREE" stay, in their server
                            // order.
                            if ("FREE" == it.unlock_type) {
                                this.add(it)
                            }
                        }
                    }
                    val filteredB = arrayListOf<PuzzlePreviewBean>().apply {
                        beansFromServiceB.forEach {
                            if ("FREE" == it.unlock_type) {
                                this.add(it)
                            }
                        }
                    }

                    // Holds at most two beans: the first unplayed FREE item from list A, then one
                    // from list B.
                    val handledSort6 = arrayListOf<PuzzlePreviewBean>()
                    for (unplayed in filteredA) {
                        val stageBasicEntity =
                            DatabaseManager.getInstance().stageDao.getBasicStage(unplayed.id)
                        // A missing stage record counts as unplayed, the same as has_played being
                        // false.
                        if (stageBasicEntity == null || !stageBasicEntity.has_played) {
                            handledSort6.add(unplayed)
                            break
                        }
                    }
                    for (unplayedSort7 in filteredB) {
                        val puzzleBeanSort6 = if (handledSort6.isEmpty()) null else handledSort6[0]
                        // With isDiff set, B items whose categories equal the A pick's are
                        // skipped. Example: A pick in category X and B list [X, Y]: the X item is
                        // skipped and Y is taken if unplayed. If A gave no pick, B's first
                        // unplayed item becomes index 0.
                        if (isDiff && puzzleBeanSort6 != null && puzzleBeanSort6.categories == unplayedSort7.categories) {
                            continue
                        }

                        val stageBasicEntity =
                            DatabaseManager.getInstance().stageDao.getBasicStage(unplayedSort7.id)
                        if (stageBasicEntity == null || !stageBasicEntity.has_played) {
                            handledSort6.add(unplayedSort7)
                            break
                        }
                    }
                    handledSort6.size.let {
                        for (index in 0 until it) {
                            if (handledSort6.size > index) {
                                // Each index gets its own coroutine on the activity's lifecycle
                                // scope, so it is cancelled along with the activity.
                                activity.lifecycleScope.launch(
                                    block = { sortResponseCoroutine(
                                        handledSort6,
                                        index,
                                        activity,
                                        this@RecommendHelper
                                    ) }
                                )
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                // Any exception from the cache read, the DAO queries or the request ends the
                // coroutine with nothing picked.
                NetworkEventReporter.handleException(
                    e,
                    "recommend",
                    (System.currentTimeMillis() - requestStart).toInt(),
                    currentPuzzleId
                )
                e.printStackTrace()
            }
        }
    }

    /**
     * Passes local midnight at the start of today, in milliseconds, to the DAO query.
     */
    private fun getTodayStageCount(): Int {
        val calendar = Calendar.getInstance()
        calendar[Calendar.HOUR_OF_DAY] = 0
        calendar[Calendar.MINUTE] = 0
        calendar[Calendar.SECOND] = 0
        calendar[Calendar.MILLISECOND] = 0
        val endTime = calendar.timeInMillis
        val stagesCountToday =
            DatabaseManager.getInstance().stageDao.getStagesCountToday(endTime)
        return stagesCountToday
    }

    private fun get7DayStageCount(): Int {
        val calendar = Calendar.getInstance()
        calendar[Calendar.HOUR_OF_DAY] = 0
        calendar[Calendar.MINUTE] = 0
        calendar[Calendar.SECOND] = 0
        calendar[Calendar.MILLISECOND] = 0
        val endTime = calendar.timeInMillis
        // Example: at 15:30 on the 10th, the end bound is midnight of the 10th and the start bound
        // is midnight of the 3rd.
        calendar.add(Calendar.DAY_OF_YEAR, -7)
        val startTime = calendar.timeInMillis
        val stagesCountBetween7Days =
            DatabaseManager.getInstance().stageDao.getStagesCountBetween7Days(startTime, endTime)
        Log.i("7days", "7天完成局数:$stagesCountBetween7Days")
        return stagesCountBetween7Days
    }
}
