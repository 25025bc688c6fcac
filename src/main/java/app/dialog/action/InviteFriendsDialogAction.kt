/*
 * Serves two roles chosen by variant. Variant 0 logs the invite dialog being shown, tagged by its
 * source screen, and returns Unit. Variant 1 filters a pair.
 */
package app.dialog.action

import com.minovex.game.mobile.utils.EventReporter as Analytics
import com.minovex.game.mobile.widget.CommonDialog

class InviteFriendsDialogAction(val fromSetting: Boolean, val variant: Int): Function1<Any?, Any?>{
    override fun invoke(p1: Any?): Any? {
        when (variant) {
            0 -> {
                p1 as CommonDialog
                Analytics.sendEventDlgShow(
                    "invite_friends_dlg",
                    "click",
                    if (fromSetting) "settings_scr" else "game_finish_scr"
                )
                return Unit
            }


            1-> {
                val pair = p1 as Pair<*, *>
                // With fromSetting set, a first element such as "$5" yields false and "abc" yields
                // true. Without it, the result is always true.
                return if(fromSetting) !(pair.first as String).startsWith("$") else true
            }


            else -> return Unit
        }

    }
}
