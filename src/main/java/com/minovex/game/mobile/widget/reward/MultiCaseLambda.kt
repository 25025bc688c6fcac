package com.minovex.game.mobile.widget.reward

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import log.Logger2 as Logger
import app.page.PrimaryPageFragment
import app.page.PrimaryPageTasks
import app.page.SecondaryPageFragment
import app.page.SecondaryPageTasks
import app.reward.GalviViaView
import app.reward.RewardFlyCallback
import app.reward.RewardFlyItem
import app.reward.RewardFlyManager
import app.specialreward.SpecialRewardDialog
import app.specialreward.SpecialRewardHelper
import com.minovex.game.mobile.base.BaseActivity
import com.minovex.game.mobile.func.game.PuzzleNormalActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * 多个无参回调合并为一个类，由 [caseId] 决定执行哪一段逻辑。
 */
class MultiCaseLambda(
    @JvmField val caseId: Int,
    @JvmField val first: Any?,
    @JvmField val second: Any?
) : Function0<Any?> {

    /**
     * Builds case 11. first holds flyItem and second holds callback.
     */
    constructor(flyItem: RewardFlyItem, manager: RewardFlyManager, callback: RewardFlyCallback) :
        this(11, flyItem, callback)

    /**
     * Each caseId expects its own pair of types in first and second. A caller that pairs the wrong
     * objects with a caseId gets a ClassCastException here, when invoke runs, not when the object
     * is built.
     */
    override fun invoke(): Any? {
        when (caseId) {
            0 -> return RewardFlyAnimationHelper.notifyFlyEnd(first as Function1<*, *>, second as GalviViaView)
            // Returns Unit whether or not the function ran. Any activity that is not a
            // PuzzleNormalActivity never runs it.
            10 -> {
                val activity = first as BaseActivity
                val function = second as Function0<*>
                // 旅程模式下不执行回调
                if (activity is PuzzleNormalActivity && !activity.gameController.gameData.isJourneyGame()) {
                    function.invoke()
                }
                return Unit
            }
            11 -> {
                val flyItem = first as RewardFlyItem
                val callback = second as RewardFlyCallback
                flyItem.isEnd = true
                RewardFlyManager.onFlyEnd(flyItem.type, callback)
                return Unit
            }
            // The queue drains one dialog at a time. Each dialog gets a new case-13 lambda with
            // the same helper and activity, which runs when that dialog ends. An empty queue stops
            // the chain.
            13 -> {
                val helper = first as SpecialRewardHelper
                val activity = second as AppCompatActivity
                val queue = helper.pendingPaths
                if (!queue.isEmpty()) {
                    val path = queue.poll()!! as String
                    Logger.e("special_rewardaa", "shwo dialog path}")
                    // 对话框关闭后继续弹出队列中的下一个
                    SpecialRewardDialog(activity, path, null, true, MultiCaseLambda(13, helper, activity)).show()
                }
                return Unit
            }
            // The task runs in the host activity's lifecycleScope, so it is cancelled when that
            // activity is destroyed.
            24 -> {
                val fragment = first as PrimaryPageFragment
                val view = second as View
                val activity = fragment.activity
                (activity as AppCompatActivity).lifecycleScope.launch(
                    block = PrimaryPageTasks.ViewTask(view, fragment, null) as suspend CoroutineScope.() -> Unit
                )
                return Unit
            }
            else -> {
                val fragment = first as SecondaryPageFragment
                val view = second as View
                val activity = fragment.activity
                (activity as AppCompatActivity).lifecycleScope.launch(
                    block = SecondaryPageTasks.ViewTask(view, fragment, null) as suspend CoroutineScope.() -> Unit
                )
                return Unit
            }
        }
    }
}
