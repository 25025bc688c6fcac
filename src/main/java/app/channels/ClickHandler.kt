/*
 * Routes one Function1 callback to one of several UI actions, chosen by the integer kind, and
 * casts target to the type that action needs. Only kind 8 reads param, and it returns a Boolean.
 * Every other branch returns Unit. A target whose runtime type does not match its kind throws a
 * ClassCastException at the cast.
 */
package app.channels

import animation.RankRulesDialog as ChallengeDialog
import app.rank.RankEndDialog as ChallengeEndDialog
import app.dialog.CollectionDialog
import app.effect.BackIconHolder
import app.effect.HintAbility
import app.effect.SelectableIcon
import app.rank.RankEndDialog
import com.minovex.game.mobile.func.difficultyChoose.DifficultyChooseLauncher
import com.minovex.game.mobile.func.game.gameFunc.GameActivityInterface
import com.minovex.game.mobile.func.game.gameFunc.JigsawPuzzleActivityInterface
import com.minovex.game.mobile.utils.EventReporter
import com.minovex.game.mobile.utils.EventUtil
import daily.DailyItemAdapter

/**
 * Shared callback whose behaviour is selected by [kind]; [target] is the object it acts on.
 */
class ClickHandler(@JvmField val target: Any?, @JvmField val kind: Int) : Function1<Any?, Any?> {

    override fun invoke(param: Any?): Any? {
        // Kinds 2 to 9 are matched explicitly; any other value is treated as a CollectionDialog
        // target.
        when (kind) {
            // Kinds 2 and 3 report the claim button click before dismissing, so the event is sent
            // ahead of the dialog closing.
            2 -> {
                val dialog = target as RankEndDialog
                EventReporter.sendEventBtnClick("claim_btn", "challenge_end_dlg")
                dialog.dismissOwn()
                return Unit
            }
            3 -> {
                val dialog = target as ChallengeEndDialog
                EventReporter.sendEventBtnClick("claim_btn", "challenge_end_dlg")
                dialog.dismissOwn()
                return Unit
            }
            4 -> {
                val dialog = target as ChallengeDialog
                dialog.dismissOwn()
                return Unit
            }
            // Kind 5 forwards back to the target activity itself, and kind 6 does the same through
            // the activity held by a back icon holder.
            5 -> {
                val gameActivity = target as GameActivityInterface
                // Ignore back while a piece is being moved or animated
                if (gameActivity is JigsawPuzzleActivityInterface && gameActivity.isOperatingPieceOrDoingAnim()) {
                    return Unit
                }
                gameActivity.onBackPressed()
                return Unit
            }
            6 -> {
                val holder = target as BackIconHolder
                val gameActivity = holder.activity
                if (gameActivity is JigsawPuzzleActivityInterface && gameActivity.isOperatingPieceOrDoingAnim()) {
                    return Unit
                }
                holder.activity.onBackPressed()
                return Unit
            }
            7 -> {
                val icon = target as SelectableIcon
                // Selection takes priority: a selectable icon toggles only when
                // checkCanChangeSelect allows it, a forbidden-selectable icon otherwise toggles
                // its forbidden state, and only an icon allowing neither gets onIconClick.
                if (icon.canSelect) {
                    if (icon.checkCanChangeSelect()) {
                        icon.setSelect(!icon.currentSelect)
                    }
                } else if (icon.canSelectForbidden) {
                    icon.setSelectForbidden(!icon.currentSelectForbidden)
                } else {
                    icon.onIconClick()
                }
                return Unit
            }
            8 -> {
                val hint = target as HintAbility
                // param must be an Int index into checkPieces: any other type throws on the cast,
                // and an out-of-range index throws on lookup.
                val index = param as Int
                val piece = hint.gameController.checkPieces[index]
                // A piece qualifies when it is active, not linked to others and touchable
                return piece.isFree && piece.linkedPuzzlePieces == null && piece.canBeTouched()
            }
            9 -> {
                val adapter = target as DailyItemAdapter
                // Both events and the launch use the first preview of the first daily bean, so an
                // empty list at either level throws before any event is sent.
                EventUtil.sendPicClick(adapter.dailyBeans[0].previewBeans[0], "daily_scr", 1)
                EventUtil.sendUniqueClick(adapter.dailyBeans[0].previewBeans[0], "daily_scr", 1)
                val activity = adapter.activity
                val bean = adapter.dailyBeans[0].previewBeans[0]
                DifficultyChooseLauncher.startActivity(activity, bean)
                return Unit
            }
            else -> {
                // This branch also catches kinds 0, 1 and any value outside 2 to 9.
                val dialog = target as CollectionDialog
                dialog.dismissOwn()
                return Unit
            }
        }
    }
}
