package app.dialog.action

import app.res.ActivityTracker
import com.minovex.game.mobile.utils.EventReporter
import com.minovex.game.mobile.utils.OldUserGuideStrategy

/**
 * The no-argument dialog actions DialogFactory picks by kind: 27 closes the category guide, 28
 * reports the recommended-picture dialog as shown, and any other kind (29, the multi-choose
 * guide's default) does nothing.
 */
class CaseFunction(val kind: Int) : () -> Any? {
    override fun invoke(): Any? {
        when (kind) {
            // Counted like the picture guide's close (SwitchFunction 6).
            27 -> OldUserGuideStrategy.updateNotClickLibraryGuideCount()
            28 -> EventReporter.sendEventDlgShow("pic_recommend_dlg", "auto",
                ActivityTracker.getInstance().currentActivityAnalyzeSource)
        }
        return Unit
    }
}
