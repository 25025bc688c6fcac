/*
 * Warms the picture cache with up to 12 puzzle images, at most once per calendar day as judged by
 * the stored SP_LAST_PRELOAD_TIME. Construction checks that stamp and, if it is not today, starts
 * tryLoad. While the recommend helper's list is empty, tryLoad schedules SparkLightCallback(this,
 * 1) after 200 ms, for at most five tries. Otherwise it calls realLoad, which reads the saved
 * library on the IO dispatcher and picks beans. It then switches to the main thread to request
 * each preload and stamp the time.
 */
package app.peldatix

import androidx.lifecycle.lifecycleScope
import app.action.ActionHandler
import app.base.PrefsStore
import app.dailytask.EnterGameLoader
import log.Logger2 as Logger
import app.spark.SparkLightCallback
import com.minovex.game.mobile.base.BaseActivity
import com.minovex.game.mobile.retrofit.bean.PuzzlePreviewBean
import com.minovex.game.mobile.utils.ListFileUtils
import com.minovex.game.mobile.utils.PuzzleUtils
import com.minovex.game.mobile.utils.TimeUtil as TimeUtils
import com.minovex.game.mobile.utils.ViewUtils
import game.plugin.RecommendHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class PreLoadHelper(val activity : BaseActivity, val recommendHelper: RecommendHelper, val picId: String, val isNewGame:Boolean) {
    private var tryCount = 0
    init {
        // A missing stamp reads as 0.
        if(!TimeUtils.isSameDay(PrefsStore.getLong("SP_LAST_PRELOAD_TIME", 0), System.currentTimeMillis())) {
            loadNewPicture()
        }
    }

    fun loadNewPicture() {
        activity.lifecycleScope.launch {
            tryLoad()
        }
    }

    fun realLoad() {
        activity.lifecycleScope.launch(Dispatchers.IO){
            // A null or empty library list ends the job without writing the stamp, so the next
            // construction tries again.
            val list  = ListFileUtils.readFromFile(activity, "LIBRARY") ?: return@launch
            if (list.isEmpty()) return@launch
            val picInList = PuzzleUtils.containsPic(list, picId)
            // The after-picId selection is only used when picId is itself in the list, since it is
            // anchored on that picture.
            val beans : MutableList<PuzzlePreviewBean> = if(isNewGame && picInList) {
                Logger.d("PreLoadNewPictureHelper", "after $picId 12")
                PuzzleUtils.getRecommendBeansAfter(list, picId, 12)
            }
            else {
                Logger.d("PreLoadNewPictureHelper", "list 12")
                PuzzleUtils.getRecommendBeans(list, "", HashSet<String>(), 12)
            }

            Logger.d("PreLoadNewPictureHelper", "bean size = ${beans.size}")
            withContext(Dispatchers.Main){
                beans.forEachIndexed { index, bean ->
                    if(index < 12) {
                        EnterGameLoader.preLoadOriginPic(
                            bean.resource,
                            bean.id,
                            activity,
                            ActionHandler(6)
                        )
                    }
                }
                // Stamped once the requests are issued, not when they finish, so downloads that
                // fail still count for today.
                PrefsStore.setLong("SP_LAST_PRELOAD_TIME",System.currentTimeMillis())
            }
        }
    }

    fun tryLoad() {
        Logger.d("PreLoadNewPictureHelper", "recommendBeans=${recommendHelper.recommendBeans.size}, tryTimes=$tryCount")
        // After five tries tryLoad calls realLoad even if the recommendation list is still empty;
        // realLoad reads the file and does not use that list.
        if (recommendHelper.recommendBeans.isEmpty() && tryCount < 5) {
            tryCount++
            ViewUtils.postDelay(activity,200,SparkLightCallback(this, 1))
        } else {
            realLoad()
        }
    }
}
