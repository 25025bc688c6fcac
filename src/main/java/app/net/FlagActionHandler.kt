package app.net

import app.res.ActivityTracker
import com.minovex.game.mobile.utils.EventReporter
import com.minovex.game.mobile.utils.EventUtil

/**
 * A dialog's show report that depends on one flag: kind 1 is the no-connection dialog (the flag
 * says it opened over the puzzle screen), kind 2 the rate-us dialog (the flag says it opened by
 * itself rather than from settings).
 */
class FlagActionHandler(val flag: Boolean, val kind: Int) : () -> Any? {
    override fun invoke(): Any? {
        when (kind) {
            1 -> EventReporter.sendEventDlgShow("connect_error_dlg", "auto",
                if (flag) "game_scr" else ActivityTracker.getInstance().currentActivityAnalyzeSource)
            2 -> EventUtil.sendRateUsShow(flag)
        }
        return Unit
    }
}
