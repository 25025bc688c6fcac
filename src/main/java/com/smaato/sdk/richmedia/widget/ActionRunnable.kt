/*
 * Runs one of several unrelated actions on target, chosen by an integer kind: starting an ad
 * waterfall, database and install-referrer setup, submitting two startup tasks to a shared thread
 * pool, marking a daily task's reward as claimed in the user store, hiding a zero hint counter, or
 * playing an entry animation. Each branch casts target itself, and kind 21 never reads it.
 */
package com.smaato.sdk.richmedia.widget

import app.animation.HintButtonAbility
import app.animation.StartAnimListener
import app.animation.StartAnimTask
import ads.loader.WaterfallAdGroupLoader
import android.animation.ObjectAnimator
import android.view.View
import android.view.animation.DecelerateInterpolator
import game.animation.CompletePageAnimator
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.minovex.game.mobile.func.game.PuzzleNormalActivity
import com.minovex.game.mobile.utils.ThreadPools as AppExecutors
import com.minovex.game.mobile.utils.InstallReferrerUtils
import com.minovex.game.mobile.widget.rank.AppStartupTask
import com.minovex.game.mobile.MyApplication as AppInitializer
import app.res.DimenRes
import app.collection.DatabaseManager
import app.modules.AdModule
import app.config2.DailyTaskManager.DailyTask
import app.config2.DailyTaskManager.TaskType

/**
 * Runnable that performs one of several actions on target, chosen by kind. target must be of the
 * type that the chosen branch casts to, or run() throws ClassCastException.
 */
class ActionRunnable(@JvmField val target: Any?, @JvmField val kind: Int) : Runnable {

    override fun run() {
        // Any other kind does nothing.
        when (kind) {
            15 -> (target as WaterfallAdGroupLoader).loadFormFirstAdUnit()
            16 -> {
                val appInitializer = target as AppInitializer
                DatabaseManager.getInstance().initInitialListAndImage()
                InstallReferrerUtils.getInstallMsg(appInitializer.application)
            }
            21 -> {
                // Only submits the two tasks and does not wait for them.
                AppExecutors.getInstance().globalThreadPool.execute(AppStartupTask(10))
                AppExecutors.getInstance().globalThreadPool.execute(AppStartupTask(11))
            }
            22 -> {
                val task = target as DailyTask
                // A task type matching none of the four values leaves the database unchanged.
                when (task.taskType) {
                    TaskType.FINISH_DIVIDE.value -> DatabaseManager.getInstance().userDao.updateFinishCountRewardClaimed()
                    TaskType.FINISH_DAILY.value -> DatabaseManager.getInstance().userDao.updateFinishDailyRewardClaimed()
                    TaskType.CHIP_LOCK.value -> DatabaseManager.getInstance().userDao.updateChipLockRewardClaimed()
                    TaskType.GET_GEMS.value -> DatabaseManager.getInstance().userDao.updateGemsRewardClaimed()
                }
            }
            27 -> {
                val hb = target as HintButtonAbility
                try {
                    if (hb.tvHintNum.visibility == View.VISIBLE) {
                        val hintNumStr: String = hb.tvHintNum.text.toString()
                        // Trims leading and trailing characters up to ' ' from the hint text
                        var i2 = 0
                        // d turns true once the leading scan reaches a non-blank character, and
                        // from then on x moves left. For " 0 ": i2 goes to 1, '0' sets d, x drops
                        // from 2 to 1, so the trimmed text is "0". An all-blank string ends with
                        // i2 == x + 1, giving an empty sequence.
                        var d = false
                        var x = hintNumStr.length - 1
                        while (i2 <= x) {
                            val z = hintNumStr[if (!d) i2 else x] <= ' '
                            if (!d) {
                                if (z) {
                                    i2++
                                } else {
                                    d = true
                                }
                            } else if (!z) {
                                break
                            } else {
                                x--
                            }
                        }
                        // The counter is hidden only when the trimmed text is exactly "0" and the
                        // ad check passes; otherwise its visibility stays as it is.
                        if ("0" == hintNumStr.subSequence(i2, x + 1).toString() && AdModule.isValid("hint", "hint_0_click")) {
                            hb.tvHintNum.visibility = View.GONE
                        }
                    }
                } catch (th: Exception) {
                    // The cast of target happens before the try, so a wrong target type is not
                    // caught here.
                    FirebaseCrashlytics.getInstance().recordException(th)
                }
            }
            28 -> {
                val thi = target as StartAnimTask
                val holder = thi.viewHolder
                // The part is made visible already offset downward by the dimension plus the box
                // height, so the animation below slides it up to its resting position.
                holder.startAnimPart.translationY = thi.activity.resources.getDimension(DimenRes.dp_86) + thi.puzzleView.ownBinding.boxViewHeight
                holder.startAnimPart.visibility = View.VISIBLE
                // With a single value, alpha animates from its current value to 1.
                val duration = ObjectAnimator.ofFloat(holder.flTopBar, "alpha", 1.0f).setDuration(600L)
                CompletePageAnimator.setInterpolator(duration, DecelerateInterpolator()).start()
                val partStart = ObjectAnimator.ofFloat(holder.startAnimPart, "translationY", 0.0f).setDuration(600L)
                val normalPlayingActivity = thi.activity
                // For a PuzzleNormalActivity no StartAnimListener is attached, so that listener
                // gets no callbacks from this animation.
                if (normalPlayingActivity !is PuzzleNormalActivity) {
                    partStart.addListener(StartAnimListener(thi))
                }
                // Both 600 ms animators are started one right after the other and run side by
                // side.
                CompletePageAnimator.setInterpolator(partStart, DecelerateInterpolator()).start()
            }
        }
    }
}
