/*
 * Finds which journey steps carry picture rewards and maps each step's index to its reward image
 * path. When progress advances, it shows one GiftDialog for each rewarded step passed, in index
 * order. initRewardMap must run first to fill map. updateCurrentReward then copies the matching
 * paths into queue, and showNextReward drains that queue one dialog at a time.
 */
package app.journey

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import com.minovex.game.mobile.MyApplication
import com.minovex.game.mobile.func.journey.JourneyAwardsActivity
import com.minovex.game.mobile.func.journey.widget.JourneyItemView
import log.Logger2
import java.io.File
import java.util.LinkedList
import java.util.Queue

class JourneyRewardHelper(val manager: JourneyManager, private val context: Context) {
    /**
     * Maps a step index in config_dict to its reward image path. initRewardMap adds or overwrites
     * entries, and nothing in this class removes them.
     */
    val map = mutableMapOf<Int, String>()
    val queue: Queue<String> = LinkedList<String>()

    lateinit var rootDir: String

    fun initRewardMap(activity:Activity) {
        rootDir = activity.filesDir.toString() + "/awards_journey" + "/"
        // rootDir is only created here. The paths stored in map come from getRewardPath, which
        // builds on the companion's awardsDir rather than on rootDir.
        if (!File(rootDir).exists()) {
            File(rootDir).mkdir()
        }
        // Outside the NORMAL state, map is left as it was. In NORMAL, journeyBean must be
        // non-null, or !! throws.
        if (manager.journeyState.value == JourneyManager.JourneyState.NORMAL){
            val journeyBean = manager.journeyBean!!
            journeyBean.config_dict.forEachIndexed{ index, it ->
                if(it.special_type==JourneyItemView.RewardTypeKind.REWARD_PIC.value){
                    val path =
                        getRewardPath(
                            journeyBean.event_id,
                            index
                        )
                    map[index] = path
                }
            }
        }
    }


    fun updateCurrentReward( activity: AppCompatActivity){
        val beforeGroup = manager.beforeIndex
        val currentGroup = manager.currentIndex
        Logger2.e("special_rewardaa", "updateCurrentReward ")
        // Clearing first drops any paths still waiting from an earlier call.
        queue.clear()
        // until excludes currentIndex. With beforeIndex 2 and currentIndex 5, indices 2, 3 and 4
        // are checked, and each one found in map is queued in that order. If beforeIndex is not
        // below currentIndex, nothing is queued and no dialog opens.
        for(i in beforeGroup until (currentGroup)){
            if(map.containsKey(i)){
                queue.add(map.get(i)!!)
                Logger2.e("special_rewardaa", "add ${map.get(i)}")
            }
        }

        if(queue.isNotEmpty()){
            val path = queue.poll()!!
            Logger2.e("special_rewardaa", "shwo dialog path}")
            // Each dialog's callback shows the next queued reward, so every one is shown in turn.
            GiftDialog(activity, path, null, true) {
                // show the next queued reward after this one
                showNextReward(activity)
            }.show()
        }
    }

    private fun showNextReward(activity: AppCompatActivity) {
        // An empty queue ends the chain of dialogs.
        val nextPath = queue.poll() ?: return
        GiftDialog(activity, nextPath, null, true) {
            showNextReward(activity)
        }.show()
    }

    /**
     * The journey's award button: opens the screen of the awards won so far.
     */
    fun showJourneyRewardDialog() {
        context.startActivity(Intent(context, JourneyAwardsActivity::class.java))
    }

    companion object{
        /**
         * Computed once from the application context when the companion is first used, independent
         * of any Activity passed to initRewardMap.
         */
        private val awardsDir = MyApplication.getContext().filesDir.toString() + "/awards_journey" + "/"

        fun getFileName(eventId:String,index: Int):String{
            return JourneyManager.RewardImage.JOURNEY_REWARD_IMAGE.fileName + '_' + eventId + '_' + index + ".png"
        }
        fun getRewardPath(
            eventId:String,
            index: Int
        ): String {
            // Returns the same name as getFileName, placed under getRootDir(). For example,
            // eventId e1 and index 3 give awardsDir + fileName + _e1_3.png.
            return getRootDir() + JourneyManager.RewardImage.JOURNEY_REWARD_IMAGE.fileName + "_" + eventId +
                    "_" + index + ".png"
        }
        fun getRootDir(): String {
            return awardsDir
        }
    }
}
