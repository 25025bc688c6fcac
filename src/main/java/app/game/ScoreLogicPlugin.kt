/*
 * Keeps the running score in gameInfo.score and plays its count-up effect. Link, lock, edge, combo
 * and clear-board callbacks each add points, and previewScore holds the score from before the
 * current gain so animateScore can tween from it to the new total and show the difference as a
 * floating label. The flags isEdgeCompleteLock, isTriggerCombo and isTriggerClearBoard record that
 * a bonus callback already captured previewScore. The next link or lock callback then keeps that
 * value, folds the bonus into the same displayed gain, and clears the flags.
 */
package app.game

import ads.SwitchingUpdateListener
import android.animation.ValueAnimator
import androidx.lifecycle.lifecycleScope
import app.graphics2.separatePuzzles
import board.listener.ClearBoardListener
import board.listener.ComboListener
import board.listener.EdgeListener
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.minovex.game.mobile.func.game.PuzzleNormalActivity
import game.plugin.ChipLinkData
import game.plugin.GameActivityObserver
import game.plugin.LinkType
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class ScoreLogicPlugin(val activity: PuzzleNormalActivity) : GameActivityObserver(activity),
    EdgeListener, ComboListener, ClearBoardListener {
    /**
     * Shared with the game controller: every callback reads and writes score here directly.
     */
    val gameInfo = activity.gameController.gameInfo
    /**
     * Score the animation counts from. The tween's update listener moves it toward gameInfo.score,
     * so it can sit between the old and new totals mid-animation.
     */
    var previewScore = 0
    var job: Job? = null
    var isFirst: Boolean = true
    var isEdgeCompleteLock = false
    var isTriggerCombo = false
    var isTriggerClearBoard = false
    var valueAnimator: ValueAnimator? = null

    override fun onActivityCreate() {
        super.onActivityCreate()
        try {
            // A score of -1 becomes 0 at start, so a new game shows 0. Any other negative value
            // hides the score UI instead.
            if (gameInfo.score == -1) {
                gameInfo.score = 0
            }
            if (gameInfo.score >= 0) {
                activity.ownBinding.solroRaViewHolder.updateScore(gameInfo.score.toString())
            } else {
                activity.ownBinding.solroRaViewHolder.hideScoreUI()
            }
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }

    override fun onChipLink(linkData: ChipLinkData) {
        super.onChipLink(linkData)
        try {
            // A preceding edge or combo callback has already set previewScore to the score before
            // its bonus. Overwriting it here would drop that bonus from the displayed gain.
            if (!isEdgeCompleteLock && !isTriggerCombo) {
                previewScore = gameInfo.score
            }
            // Hint links score per extra piece, e.g. 4 pieces in allPieces give (4-1)*10 = 30.
            // Every other link gives a flat 10.
            if (linkData.lockType == LinkType.HINT) {
                gameInfo.score +=
                    (linkData.allPieces.size - 1) * 10
            } else {
                gameInfo.score += 10
            }
            // 添加分数跳动特效
            val targetPiece = linkData.toZenmeTroPieces.first()
            val (x, y) = targetPiece.getAnchorCenter(activity.binding.bgIv, activity.gameController)
            animateScore(targetPiece, x, y, linkData = linkData)
            isTriggerCombo = false
            isEdgeCompleteLock = false
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }

    override fun onChipLock(data: ChipLinkData) {
        super.onChipLock(data)
        try {
            // 锁块加分 = 基础分 + 额外分 (边加分和combo在其它回调里去判断)
            if (!isEdgeCompleteLock && !isTriggerCombo && !isTriggerClearBoard) {
                previewScore = gameInfo.score
            }
            // 15 per separate group among the moved pieces. Size bonus from all pieces: 5 to 10
            // groups give +5, more than 10 give +10, and more than 30 give +30 in total. E.g. 35
            // groups gives +10+20.
            gameInfo.score += separatePuzzles(data.toZenmeTroPieces).size * 15
            val puzzleSize = separatePuzzles(data.allPieces).size
            if (puzzleSize in 5..10) {
                gameInfo.score += 5
            } else if (puzzleSize > 10) {
                gameInfo.score += 10
                if (puzzleSize > 30) {
                    gameInfo.score += 20
                }
            }
            val allPuzzlePieces = separatePuzzles(data.allPieces)
            val specialCount = allPuzzlePieces.count { it.isSpecialPiece() }
            val boxedCount = allPuzzlePieces.count { it.isBoxed }
            if (specialCount > 0) {
                gameInfo.score += 5 * specialCount
            }
            if (boxedCount > 0) {
                gameInfo.score += 5 * boxedCount
            }
            // 添加分数跳动特效
            val targetPiece = data.toZenmeTroPieces.first()
            val (x, y) = targetPiece.getAnchorCenter(activity.binding.bgIv, activity.gameController)
            animateScore(targetPiece, x, y, data)
            isTriggerCombo = false
            isEdgeCompleteLock = false
            isTriggerClearBoard = false
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }

    /**
     * Adds 20 but plays no animation. The gain is shown with the next chip lock, which keeps this
     * previewScore.
     */
    override fun onClearBoard() {
        try {
            if (!isEdgeCompleteLock && !isTriggerCombo) {
                previewScore = gameInfo.score
            }
            gameInfo.score += 20
            isTriggerClearBoard = true
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }

    override fun onCompleteGame() {
        super.onCompleteGame()
        // Waits one second, then stops any running score tween, leaving previewScore wherever it
        // had reached.
        activity.lifecycleScope.launch {
            delay(1000)
            valueAnimator?.cancel()
        }
    }

    fun animateScore(
        targetPiece: JigsawPieceView, startX: Float, startY: Float, linkData: ChipLinkData
    ) {
        // Computed before the tween starts moving previewScore, so the label shows the full gain,
        // e.g. 100 to 145 shows +45.
        val targetScore = gameInfo.score - previewScore
        // Cancelling the old tween keeps two animators from writing previewScore at once.
        valueAnimator?.cancel()
        // 创建分数渐变动画
        valueAnimator = ValueAnimator.ofInt(previewScore, gameInfo.score).apply {
            addUpdateListener { animation ->
                val updatedValue = animation.animatedValue as Int
                if (previewScore == updatedValue) {
                    return@addUpdateListener
                }
                previewScore = updatedValue
            }
            addUpdateListener(SwitchingUpdateListener(this@ScoreLogicPlugin, 11))
            duration = 300
            startDelay = 1000
        }

        val animator = ScoreTextAnimator(targetPiece, this, startX, startY, linkData, targetScore)
        activity.lifecycleScope.launch {
            animator.animate()
        }
        isFirst = false
        valueAnimator?.start()
    }

    override fun onEdgeComplete() {
        super.onEdgeComplete()
        // Always overwrites previewScore. The lock flag makes the following link or lock callback
        // keep it, so the 50 appears in that callback's label.
        isEdgeCompleteLock = true
        previewScore = gameInfo.score
        gameInfo.score += 50
    }

    override fun onEdgeCompleteWhenFilterEdge() {
        super.onEdgeCompleteWhenFilterEdge()
    }

    override fun onTriggerCombo(comboTimes: Int) {
        // Combos of 4 or fewer add nothing and set no flag. Tiers: 7 gives 2*3 = 6, 12 gives
        // 3*3+10 = 19, 22 gives 3*4+40 = 52.
        if (comboTimes > 4) {
            try {
                // Only an edge bonus captured earlier is kept here. A pending combo's own
                // previewScore is overwritten with the current score.
                if (!isEdgeCompleteLock) {
                    previewScore = gameInfo.score
                }
                val add = when {
                    comboTimes >= 20 -> (comboTimes - 19) * 4 + 40
                    comboTimes >= 10 -> (comboTimes - 9) * 3 + 10
                    comboTimes >= 5 -> 2 * (comboTimes - 4)
                    else -> 0
                }
                gameInfo.score += add
                isTriggerCombo = true
            } catch (e: Exception) {
                FirebaseCrashlytics.getInstance().recordException(e)
            }
        }
    }
}
