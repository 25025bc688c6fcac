/*
 * Prepares and starts the journey level at JourneyManager.currentIndex. If the level has a special
 * picture reward, that picture is downloaded first. The level is then downloaded and its play info
 * built, and the following level is preloaded into nextPlayInfo before control passes to
 * playLevel. Any exception hides the loading overlay and shows a connection error toast on the
 * main thread.
 */
package app.journey

import com.minovex.game.mobile.base.BaseActivity
import com.minovex.game.mobile.func.journey.widget.JourneyItemView
import com.minovex.game.mobile.retrofit.bean.ConfigDict
import com.minovex.game.mobile.utils.hideFullLoading
import com.minovex.game.mobile.widget.IToast
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import log.Logger2
import app.game.PuzzleResourceLoader
import app.res.StringResources

suspend fun playCurrentLevel(activity: BaseActivity, isFromMain: Boolean, parentJob: CoroutineScope) {
    try {
        // A level entry that is not a ConfigDict throws here and ends in the error toast.
        val special =
            JourneyManager.currentLevels[JourneyManager.currentIndex] as ConfigDict //处理特殊奖励 ，需要确定是图片或者是颜色
        //图片
        if (special.special_type == JourneyItemView.RewardTypeKind.REWARD_PIC.value) {
            JourneyManager.downloadAnySync(
                special.special_reward_resource,
                JourneyRewardHelper.getRootDir(),
                JourneyRewardHelper.getFileName(JourneyManager.journeyBean!!.event_id, JourneyManager.currentIndex)
            )
        }
        var apiPuzzleData =
            JourneyManager.downloadJourneyLevel(
                activity,
                JourneyManager.currentLevels[JourneyManager.currentIndex].level_resource,
                JourneyManager.currentIndex
            )

        val playInfo = PuzzleResourceLoader.getJourneyPlayInfo(apiPuzzleData, JourneyManager.journeyBean!!.event_id)
        playInfo.level = JourneyManager.currentIndex
        JourneyManager.lastEditTime = System.currentTimeMillis()

        // Preloading happens only when a next level exists: with 5 levels and currentIndex 3,
        // index 4 is fetched, but at index 4 nothing is fetched and nextPlayInfo keeps its earlier
        // value.
        if (JourneyManager.currentIndex + 1 < JourneyManager.currentLevels.size) {
            apiPuzzleData = JourneyManager.downloadJourneyLevel(
                activity,
                JourneyManager.currentLevels[JourneyManager.currentIndex + 1].level_resource,
                JourneyManager.currentIndex + 1
            )

            JourneyManager.nextPlayInfo = PuzzleResourceLoader.getJourneyPlayInfo(
                apiPuzzleData,
                JourneyManager.journeyBean!!.event_id
            )
            Logger2.e("nextLevelSide: ", "${JourneyManager.currentIndex + 2}  ${JourneyManager.nextPlayInfo!!.sideWidth}")
        }
        JourneyManager.playLevel(playInfo!!, activity, isFromMain, parentJob)
    } catch (e: Exception) {
        parentJob.launch(Dispatchers.Main) {
            activity.hideFullLoading(false)
            IToast.showLong(StringResources.connect_error)
        }
    } // 进关卡失败，直接弹出网络错误TOAST
}
