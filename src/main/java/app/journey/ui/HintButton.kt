/*
 * Places one puzzle piece for the player as a hint. The base class handles the tap, and doHint
 * then runs reallyHint with type 0. reallyHint takes the target piece from the game controller,
 * resets the zoom, animates the piece or its whole group into place, locks it through the activity
 * and checks for game over. Only type 0 charges the wallet, plays the sound, counts the hint and
 * sends the analytics events.
 */
package app.journey.ui

import app.animation.HintButtonAbility
import app.binding.ActivityPuzzleJourneyNormalBinding
import app.game.JigsawPieceView
import app.game.PieceGroup
import app.grid.PuzzleGame
import app.sound2.SoundManager
import com.minovex.game.mobile.func.game.bean.HintPieceInfo
import com.minovex.game.mobile.func.game.normal.PuzzleNormalJourneyActivity
import com.minovex.game.mobile.utils.EventReporter
import com.minovex.game.mobile.utils.UserWallet
import com.minovex.game.mobile.widget.CommonRoundBtn
import game.plugin.ChipLinkData
import game.plugin.LinkType

class HintButton(val activity: PuzzleNormalJourneyActivity, icon: CommonRoundBtn) :
        HintButtonAbility(activity, icon, activity.binding.topBarInclude) {

    val gameController: PuzzleGame = activity.gameController
    val binding: ActivityPuzzleJourneyNormalBinding = activity.binding
    override fun doHint() {
        super.doHint()
        reallyHint(0)
    }

    fun reallyHint(type: Int) {
        // Nothing happens while the box adapter is animating, so no hint is spent then.
        if (activity.ownBinding.boxAdapter.isAnimating) {
            return
        }

        val hintPieceInfo: HintPieceInfo? = gameController.hintPieceInfo
        // With no piece to hint, nothing is charged or moved.
        if (hintPieceInfo == null || hintPieceInfo.puzzlePiece == null) return
        var puzzlePiece: JigsawPieceView = hintPieceInfo.puzzlePiece
        if (type == 0) {
            UserWallet.consumeHint()
            SoundManager.instance.playHint()
            refreshHintView()
            gameController.gameInfo.usedHintNum++
        }

        // Scroll, scale and the stored zoomScale are all reset together so the game info agrees
        // with the layout.
        activity.ownBinding.zoomLayout.scrollTo(0,0);
        activity.ownBinding.zoomLayout.setScale(1f, 0, 0);
        gameController.getGameInfo().zoomScale = 1.0f;
        // A piece already joined to others is animated and locked as its whole group.
        if (puzzlePiece.parent is PieceGroup) {
            puzzlePiece = (puzzlePiece.parent as PieceGroup)
        }
        puzzlePiece.solidAnim(activity.gameController, activity, 300)


        val linkData = ChipLinkData(lockType = LinkType.HINT, toZenmeTroPieces = ArrayList<JigsawPieceView>().also { it.add(puzzlePiece) }, delayTime = 150)
        activity.onChipLock(linkData)

        // The check runs after the lock, so placing the last piece can end the game.
        gameController.checkGameOver(gameController.stage, activity)

        // The event is sent after consumeHint, so it reports the remaining hint count.
        if (type == 0) {
            EventReporter.sendEventPropUseHint(
                "level_game_scr",
                1,
                UserWallet.getHintNum(),
                gameController,
                gameController.picId
            )
            EventReporter.sendInGameBtnClick("hint_btn","game_scr",activity.gameController.getGameInfo().gameId, null)

        }
    }
}
