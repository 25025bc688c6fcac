package app.config2

import app.collection.DatabaseManager
import app.dailytask.DailyGoalDialog
import com.google.common.reflect.TypeToken
import com.minovex.game.mobile.base.BaseActivity
import com.minovex.game.mobile.widget.reward.MultiCaseLambda
import kotlinx.coroutines.delay

object DailyTaskManager {
    /**
     * The anonymous subclass keeps the generic List<DailyTask> type available at runtime for
     * deserialization.
     */
    class ConfigListTypeToken : TypeToken<List<DailyTask>>()

    /**
     * If the coroutine is cancelled during the delay, the dialog is never shown and onDismiss
     * never runs.
     */
    suspend fun gameCompleteDelayedDialog(activity: BaseActivity, delayMillis: Long, onDismiss: MultiCaseLambda) {
        delay(delayMillis)
        DailyGoalDialog(activity).apply {
            onDismissCallback = onDismiss
            show()
        }
    }

    suspend fun gameCompleteDelayedLongDialog(activity: BaseActivity, delayMillis: Long, onDismiss: MultiCaseLambda) {
        delay(delayMillis)
        // Same as gameCompleteDelayedDialog, but builds the dialog with the extra true flag.
        DailyGoalDialog(activity, true).apply {
            onDismissCallback = onDismiss
            show()
        }
    }

    suspend fun updateIvGiftsClaimedAction() {
        DatabaseManager.getInstance().userDao.updateIvGiftsClaimed()
    }

    private suspend fun updateTaskStateAction(state: Int) {
        DatabaseManager.getInstance().userDao.updateTaskState(state)
    }
}
