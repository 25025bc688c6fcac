/*
 * Returns true when the wallet lacks the given number of gems. Both variants run the same check,
 * and gem must not be null.
 */
package app.dialog.action

import com.minovex.game.mobile.utils.UserWallet
import com.minovex.game.mobile.widget.CommonDialog

class GemCheckAction(val gem: Int?, val variant: Int) : Function1<CommonDialog, Boolean> {
    override fun invoke(p1: CommonDialog): Boolean {
        when (variant) {
            0-> return !UserWallet.hasEnoughGem(gem!!)


            else -> return  !UserWallet.hasEnoughGem(gem!!)


        }
    }
}
