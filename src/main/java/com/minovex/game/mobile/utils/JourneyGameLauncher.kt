/*
 * Starts a journey game from a puzzle preview, with the game type chosen by the preview's
 * isCircleMode flag. invoke builds the matching controller and passes it to
 * BaseJourneyGameController.enterJourneyGame. It also passes the activity, whether that activity
 * implements GameActivityInterface, the stage, the play info held in elementRef, the preview, the
 * index and a result callback.
 */
package com.minovex.game.mobile.utils

import app.animation.BaseJourneyGameController
import app.garrovik.GarroVikController
import app.dailytask.LoadingResultHandler
import app.puzzle.SortGameController
import com.minovex.game.mobile.base.BaseActivity
import com.minovex.game.mobile.data.entity.StageEntity
import com.minovex.game.mobile.func.game.bean.journey.JourneyPlayInfo
import com.minovex.game.mobile.func.game.garroVik.GarroVikGameActivity
import com.minovex.game.mobile.func.game.gameFunc.GameActivityInterface
import com.minovex.game.mobile.func.game.jigsort.PuzzleSortActivity
import com.minovex.game.mobile.retrofit.bean.PuzzlePreviewBean
import kotlin.jvm.internal.Ref

/**
 * elementRef is read only when invoke runs, so its element must be a JourneyPlayInfo by then, or
 * the cast throws.
 */
class JourneyGameLauncher(
    val previewBean: PuzzlePreviewBean,
    val activity: BaseActivity,
    val elementRef: Ref.ObjectRef<*>,
    val stage: StageEntity?,
    val index: Int
) : () -> Unit {
    override fun invoke() {
        // Circle mode opens GarroVikGameActivity and every other preview opens
        // PuzzleSortActivity; each launch builds a fresh controller.
        if (previewBean.isCircleMode) {
            val garroVikController = GarroVikController()
            BaseJourneyGameController.enterJourneyGame(
                activity,
                GarroVikGameActivity::class.java,
                activity is GameActivityInterface,
                garroVikController,
                stage,
                elementRef.element as JourneyPlayInfo,
                previewBean,
                index,
                { LoadingResultHandler(activity, 4).invoke(it) }
            )
        } else {
            val sortController = SortGameController()
            BaseJourneyGameController.enterJourneyGame(
                activity,
                PuzzleSortActivity::class.java,
                activity is GameActivityInterface,
                sortController,
                stage,
                elementRef.element as JourneyPlayInfo,
                previewBean,
                index,
                { LoadingResultHandler(activity, 5).invoke(it) }
            )
        }
    }
}
