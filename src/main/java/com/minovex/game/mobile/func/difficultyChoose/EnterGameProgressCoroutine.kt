/*
 * Starts a new game at once, or, when delayed, posts DifficultyChooseRunnable with code 10 to the
 * main handler for one second later.
 */
package com.minovex.game.mobile.func.difficultyChoose

import app.difficulty.DifficultyChooseRunnable

import com.minovex.game.mobile.MyApplication

fun enterGameProgressCoroutine(
    delayed: Boolean,
    activity: DifficultyChooseActivity
) {
    if (!delayed) {
        activity.startNewGame()
    } else {
        MyApplication.mainHandler.postDelayed(
            DifficultyChooseRunnable(activity, 10),
            1000L
        )
    }
}
