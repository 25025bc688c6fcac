/*
 * Suspending wrapper that passes a month and its init data on to
 * DifficultyChooseActivity.realSaveInitDaily.
 */
package com.minovex.game.mobile.func.difficultyChoose

internal suspend fun saveInitDailyLambda(month: String, initData: String) {
    DifficultyChooseActivity.realSaveInitDaily(month, initData)
}
