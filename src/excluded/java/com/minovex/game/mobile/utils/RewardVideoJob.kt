/*
 * Waits 3 s after a reward video starts and, if no ad callback has arrived by then, registers a
 * one-shot resume observer that, 1 s after the activity resumes, reports the callback state and
 * fires the missing completion and close callbacks itself. isInBackground is shared with the
 * caller, and this function sets it to true once 30 s have passed.
 */
package com.minovex.game.mobile.utils

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope

import bury.BuryManager

import event.BuryEvent

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import kotlin.jvm.internal.Ref

suspend fun RewardVideoCallback.rewardVideoJob(activity: AppCompatActivity, isInBackground: Ref.BooleanRef) {
    //等待3s
    delay(3000)
    // hasCallback and isRewardVideoComplete belong to the RewardVideoCallback receiver, so they
    // can change while this coroutine is suspended.
    if (!hasCallback) {
        //3s内没有回调

        //在后台注册监听前台的事件，前台后，主动调用一次关闭
        activity.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onResume(owner: LifecycleOwner) {
                super.onResume(owner)

                //等待1s
                activity.lifecycleScope.launch{
                    delay(1000)
                    //在resume的时候，看是否有回调，没有直接主动调用一次
                    if (!hasCallback && isInBackground.element) {
                        val isClose = hasCallback
                        val isComplete = isRewardVideoComplete

                        //上报数仓
                        val event = BuryEvent(0)
                        if (isClose)
                            event.bundle.putString("is_close_callback", "yes")
                        else
                            event.bundle.putString("is_close_callback", "no")

                        if (isComplete)
                            event.bundle.putString("is_complete_callback", "yes")
                        else
                            event.bundle.putString("is_complete_callback", "no")
                        BuryManager.appendEvent(event)

                        //执行补偿逻辑
                        if (!isRewardVideoComplete)
                            onRewardedVideoCompleted("platform")
                        onADClose("platform")
                    }
                }
                // The observer is removed right after the coroutine is launched, so only the first
                // resume after registration schedules the check.
                activity.lifecycle.removeObserver(this)
            }
        })
    }
    //等着
    delay(27000)
    // A resume check that runs after this point can pass the isInBackground condition.
    isInBackground.element = true
}
