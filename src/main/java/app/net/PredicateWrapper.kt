package app.net

import androidx.lifecycle.lifecycleScope
import app.dialog.action.DialogFactory
import com.minovex.game.mobile.data.entity.StageBasicEntity
import com.minovex.game.mobile.widget.CommonDialog
import kotlinx.coroutines.launch

/**
 * An action on a captured target chosen by kind. Kind 5 is the delete dialog's confirm: the
 * target is the stage, whose progress is reset on the dialog's activity scope.
 */
class PredicateWrapper(val target: Any?, val kind: Int) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        when (kind) {
            5 -> {
                val dialog = p1 as CommonDialog
                dialog.mContext.lifecycleScope.launch {
                    DialogFactory.DeleteStageAction(target as StageBasicEntity).run()
                }
            }
        }
        return Unit
    }
}
