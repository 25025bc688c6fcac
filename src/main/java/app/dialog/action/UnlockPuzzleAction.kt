/*
 * Spends gems to unlock a puzzle and then opens its difficulty choice screen; both variants run
 * the same steps. Each logs the click by unlock type, deducts gem from UserWallet, posts a
 * GetGemEvent on the default EventBus, logs the gem use and starts the screen from the dialog's
 * owner activity.
 */
package app.dialog.action

import com.minovex.game.mobile.func.difficultyChoose.DifficultyChooseLauncher
import com.minovex.game.mobile.retrofit.bean.PuzzlePreviewBean
import com.minovex.game.mobile.utils.EventReporter as Analytics
import com.minovex.game.mobile.utils.UserWallet
import com.minovex.game.mobile.widget.CommonDialog
import app.data.GetGemEvent

class UnlockPuzzleAction(val puzzle: PuzzlePreviewBean, val gem: Int?, val source: String?, val variant: Int) : Function1<CommonDialog, Unit> {
    override fun invoke(p1: CommonDialog) {
        when (variant) {
            0 -> {
                // Only the exact string "CURRENCY" counts as a purchase. Any other unlock type, or
                // null, is logged as a gem unlock.
                if (puzzle.unlock_type == "CURRENCY") {
                    Analytics.sendEventBtnClick("purchase_btn", "pic_purchase_dlg")
                } else {
                    Analytics.sendEventBtnClick("gem_btn", "unlock_dlg")
                }
                val gem = this.gem!!
                UserWallet.consumeGem(gem)
                org.greenrobot.eventbus.EventBus.getDefault().post(GetGemEvent())
                // The balance is read after consumeGem, so the report carries the new count. For
                // example, spending 20 of 50 gems reports 20 and 30.
                Analytics.sendEventPropUseGem(gem, UserWallet.getGemNum(), puzzle.id, true, source)

                DifficultyChooseLauncher.startActivity(p1.ownerActivity!!, puzzle, null, false)

            }

            else -> {
                if (puzzle.unlock_type == "CURRENCY") {
                Analytics.sendEventBtnClick("purchase_btn", "pic_purchase_dlg")
            } else {
                Analytics.sendEventBtnClick("gem_btn", "unlock_dlg")
            }
                val gem = this.gem!!
                UserWallet.consumeGem(gem)
                org.greenrobot.eventbus.EventBus.getDefault().post(GetGemEvent())
                Analytics.sendEventPropUseGem(gem, UserWallet.getGemNum(), puzzle.id, true, source)

                DifficultyChooseLauncher.startActivity(p1.ownerActivity!!, puzzle, null, false)
            }
        }
    }
}
