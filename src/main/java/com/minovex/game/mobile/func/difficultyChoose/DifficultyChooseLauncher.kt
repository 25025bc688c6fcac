/*
 * Starts the difficulty-choose flow from a puzzle preview, a banner or a stage entity, forwarding
 * the caller's flags to DifficultyChooseActivity. The exception is the preview overload of
 * startActivity, which enters the game directly through onEnterGame instead of opening that
 * screen.
 */
package com.minovex.game.mobile.func.difficultyChoose

import android.app.Activity
import com.minovex.game.mobile.base.BaseActivity
import com.minovex.game.mobile.data.entity.StageBasicEntity
import com.minovex.game.mobile.retrofit.bean.BannerBean
import com.minovex.game.mobile.retrofit.bean.PuzzlePreviewBean
import com.minovex.game.mobile.utils.onEnterGame
import app.difficulty.DailyRewardInfo

object DifficultyChooseLauncher {

    /**
     * Unlike the preview overload of startActivity, this one always opens DifficultyChooseActivity
     * and also forwards isFromPush.
     */
    fun realStartActivity(
        activity: Activity,
        previewBean: PuzzlePreviewBean,
        gameFrom: String? = null,
        isDaily: Boolean = false,
        isFinishedDaily: Boolean = false,
        dailyBean: DailyRewardInfo? = null,
        isFromPush: Boolean = false,
    ) {
        DifficultyChooseActivity.startActivity(
            activity,
            previewBean,
            gameFrom,
            isDaily,
            isFinishedDaily,
            dailyBean,
            isFromPush,
        )
    }

    fun startActivity(
        activity: Activity,
        bannerBean: BannerBean,
        isDaily: Boolean,
        isFinishedDaily: Boolean = false,
    ) {
        DifficultyChooseActivity.startActivity(activity, bannerBean, isDaily, isFinishedDaily)
    }

    fun startActivity(
        activity: Activity,
        previewBean: PuzzlePreviewBean,
        gameFrom: String? = null,
        isDaily: Boolean = false,
        isFinishedDaily: Boolean = false,
        dailyBean: DailyRewardInfo? = null,
    ) {
        // The cast throws ClassCastException unless the caller is a BaseActivity, and of the
        // arguments only previewBean and gameFrom reach onEnterGame.
        onEnterGame(activity as BaseActivity, previewBean, from = gameFrom)
    }

    fun startActivity(
        activity: Activity,
        stageEntity: StageBasicEntity,
        isDaily: Boolean = false,
    ) {
        DifficultyChooseActivity.startActivity(activity, stageEntity, isDaily)
    }
}
