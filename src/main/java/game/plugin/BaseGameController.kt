/*
 * Shared base for game controllers; constructing one registers it as an activity observer through
 * its superclass. It wires the share button, sets the complete-dialog reward callback, reports
 * game-end events, positions the final-piece shimmer and schedules a ring-by-ring completion
 * animation. Several methods act only when the controller is a PuzzleGame or the activity is a
 * PuzzleNormalActivity, and do nothing otherwise. completeGame is left empty for subclasses to
 * override.
 */
package game.plugin

import android.view.View
import app.threading.AnimEndAction
import app.dialog.action.DialogFactory
import app.game.RecordHandlePlugin as RecordPlugin
import app.ui2.ThrottledClickListener
import billing.subscribe.VipManager
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.minovex.game.mobile.data.entity.StageBasicEntity
import com.minovex.game.mobile.func.game.PuzzleNormalActivity
import app.grid.PuzzleGame as GameController
import app.grid.GridNeighbors
import com.minovex.game.mobile.func.game.gameFunc.GameActivityInterface
import com.minovex.game.mobile.func.game.gameFunc.JigsawPuzzleActivityInterface
import com.minovex.game.mobile.utils.EventReporter
import com.minovex.game.mobile.utils.GameCompleteHelper
import com.minovex.game.mobile.utils.ImageShareUtils
import galvivia.CompleteGalviViaDialog
import galvivia.RewardCompleteListener

open class BaseGameController(val baseActivity: GameActivityInterface) : GameActivityObserver(baseActivity) {

    /**
     * 祝贺动画播放完成
     */
    var isCompleteAnimationFinished = false

    init {
        ArrayList<Any>()
    }

    open fun completeGame() {}

    /**
     * Replaces any earlier reward callback on the dialog, so that a completed reward runs the
     * daily-task dialog check for this activity.
     */
    fun defaultSetCompletDialogListener(dialog: CompleteGalviViaDialog) {
        dialog.rewardCallback = object : RewardCompleteListener {
            override fun onRewardComplete() {
                GameCompleteHelper.checkDailyTaskDialog(baseActivity)
            }
        }
    }

    open fun initOperation() {
        baseActivity.ownBinding.imgShare.setOnClickListener(object : ThrottledClickListener() {
            override fun onMultiClick(v: View) {
                val picId = baseActivity.ownBinding.basicInfo.picId
                // VIP users share directly. Other users share directly only when picId equals
                // DialogFactory.lastSuccessId, and otherwise get the watermark dialog. Both share
                // events are sent on every click, whichever branch ran.
                if (VipManager.getInstance().isVIP) {
                    ImageShareUtils.shareImage(baseActivity, picId, false)
                } else {
                    if (picId != DialogFactory.lastSuccessId) {
                        DialogFactory.showWaterMaskDialog(baseActivity, picId)
                    } else {
                        ImageShareUtils.shareImage(baseActivity, picId, false)
                    }
                }
                EventReporter.sendEventBtnClick("share_pic_btn", "game_finish_scr")
                EventReporter.sendEventSharePic(picId)
            }
        })
    }


    open fun recycleResources() {
        // The slogan image is cleared only for PuzzleGame controllers; other controller types
        // leave it untouched.
        if (baseActivity.gameController is GameController) {
            val puzzleGame = baseActivity.gameController as GameController
            baseActivity.ownBinding.jigsawSlogan.setImageBitmap(null)
        }
    }
    fun setShimmerForFinalPieceDetXY() {
        if (baseActivity is PuzzleNormalActivity) {
            val activity = baseActivity as PuzzleNormalActivity
            val puzzleGame = activity.gameController
            // Requires a non-empty solidSequence, because an empty one throws here; its last index
            // picks the piece the shimmer centers on.
            val lastCollect = puzzleGame.gameInfo.solidSequence[puzzleGame.gameInfo.solidSequence.size - 1]
            val pieceView = puzzleGame.getCheckPieceAt(lastCollect)
            val tmp = activity.binding.ivForShimLight.width/2
            // Offset from the shimmer view's center to the piece center, using anchorWidth on both
            // axes. With a 1000-pixel-wide view (integer half 500), anchorWidth 100 and column 2,
            // X is 500 - 200 - 50 = 250.
            val pieceCenterX =
                tmp.toFloat() -
                    pieceView.column * pieceView.anchorWidth - pieceView.anchorWidth / 2f
            val pieceCenterY =
                tmp.toFloat() -
                    pieceView.row * pieceView.anchorWidth - pieceView.anchorWidth / 2f
            //设置shimmer坐标
            activity.binding.ivForShimLight.setDetXY(pieceCenterX, pieceCenterY)
            // Leaves imageOrigin shifted by the negated center values, scaled to 5% and fully
            // transparent.
            activity.binding.imageOrigin.setTranslationX(-pieceCenterX)
            activity.binding.imageOrigin.setTranslationY(-pieceCenterY)
            activity.binding.imageOrigin.setScaleX(0.05f)
            activity.binding.imageOrigin.setScaleY(0.05f)
            activity.binding.imageOrigin.setAlpha(0f)
        }
    }

    fun sendGameEnd(isLevelComplete: Boolean) {
        try {
            // Completed levels are reported only for JigsawPuzzleActivityInterface activities.
            // Unfinished games are reported only when the controller is a PuzzleGame.
            if (isLevelComplete) {
                if (baseActivity is JigsawPuzzleActivityInterface) {
                    EventReporter.sendEventLevelEnd((baseActivity as JigsawPuzzleActivityInterface).gameController)
                }
            } else if (baseActivity.gameController is GameController) {
                val puzzleGame = baseActivity.gameController as GameController
                val stage: StageBasicEntity = puzzleGame.stage
                if (baseActivity is PuzzleNormalActivity) {
                    val recordPlugin: RecordPlugin? = (baseActivity as PuzzleNormalActivity).recordPlugin
                    // A null recordPlugin counts as no record, and activities of other types
                    // always report false.
                    val record = recordPlugin?.hasRecord?:false
                    EventReporter.sendEventGameEnd(puzzleGame, stage.scheduleType, record)
                } else {
                    EventReporter.sendEventGameEnd(puzzleGame, stage.scheduleType,false)
                }
            }
        } catch (e: Exception) {
            // Any exception thrown while reporting is logged to Crashlytics and swallowed, so
            // callers never see it.
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }

    fun showExpandCompleteAnim() {
        if (baseActivity.gameController is GameController) {
            var animTime = 0
            var delayTime = 0L
            val puzzleGame = baseActivity.gameController as GameController
            val gridWidth = puzzleGame.gridWidth
            val solidSequence = puzzleGame.gameInfo.solidSequence
            // Rings are built around the last entry of solidSequence; an empty sequence makes
            // last() throw.
            val centerIndex = solidSequence.last()
            val ringList = GridNeighbors.getSquareRings(gridWidth, centerIndex)
            // The total spread is 200 ms per ring below 8 rings, and a fixed 1500 ms otherwise.
            delayTime = if (ringList.size < 8) (200 * ringList.size).toLong() else 1500
            for (i in ringList.indices) {
                // Ring i is posted at delayTime / (size + 1) * i using integer division. For 5
                // rings, 1000 / 6 = 166, so the rings start at 0, 166, 332, 498 and 664 ms.
                baseActivity.ownBinding.gameBoard.postDelayed(AnimEndAction(
                    11,
                    ringList[i],
                    puzzleGame
                ), delayTime / (ringList.size + 1) * animTime++)
            }
        }
    }
}
