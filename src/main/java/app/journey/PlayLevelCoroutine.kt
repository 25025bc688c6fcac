/*
 * Holds a stage reference, an activity and a replay flag, and run() hands the referenced stage and
 * its resource to EnterGameLoader as a journey play tagged "journey".
 */
package app.journey

import app.dailytask.EnterGameLoader
import com.minovex.game.mobile.base.BaseActivity
import com.minovex.game.mobile.bean.EnterGameType
import com.minovex.game.mobile.data.entity.StageEntity
import com.minovex.game.mobile.utils.isShowLoading
import kotlin.jvm.internal.Ref

/**
 * stageRef.element is read when run() executes, not at construction, so a stage put into the ref
 * later is the one that gets started.
 */
class PlayLevelCoroutine(private val stageRef: Ref.ObjectRef<StageEntity>,
                         private val activity: BaseActivity, private val replay: Boolean) {
    fun run() {
        // The level is only started while the loading screen is still showing
        if (isShowLoading) {
            // The replay flag is passed through unchanged.
            EnterGameLoader.startBackGroundTask(
                    stageRef.element.resource,
                    activity,
                    stageRef.element,
                    EnterGameType.JOURNEY_PLAY,
                    replay,
                    "journey",
            )
        }
    }
}
