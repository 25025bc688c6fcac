/*
 * Checks connectivity in the caller's context, then switches to the main dispatcher to act: when
 * online it starts a new game only if loading still shows; when offline it posts
 * DifficultyChooseRunnable with code 11 for one second later.
 */
package com.minovex.game.mobile.func.difficultyChoose

import app.difficulty.DifficultyChooseRunnable

import com.minovex.game.mobile.MyApplication
import com.minovex.game.mobile.utils.OfflineUtils

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun startBackgroundTaskCoroutine(
    activity: DifficultyChooseActivity
) {
    val offline = OfflineUtils.isOffline(activity)
    // Activity and handler work belong on the main thread, hence the switch.
    withContext(Dispatchers.Main) {
        if (!offline) { //有网，且还在加载中
            if (activity.isLoadingVisible) {
                activity.startNewGame()
            }
        } else {
            MyApplication.mainHandler.postDelayed(DifficultyChooseRunnable(
                activity,
                11),
                1000L
            )
        }
    }
}
