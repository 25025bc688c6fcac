/*
 * Fades a HintAndGemsRewardDialog out in stages: the content fades after 300 ms, then the whole
 * root fades once that 200 ms fade has had time to finish.
 */
package app.rank

import android.view.View
import androidx.media3.extractor.SharedHelpers
import kotlinx.coroutines.delay

suspend fun fadeOutEnd(
    contentContainer: View,
    dialog: HintAndGemsRewardDialog
) {
    delay(300)
    SharedHelpers.animateAlpha(contentContainer, 200L, 0f)
    delay(200)
    // If binding is null, nothing here runs, so the dialog is not dismissed.
    dialog.binding?.root?.animate()?.alpha(0f)
        ?.setDuration(300)
        ?.withEndAction {
            dialog.dismiss()
            app.tasks.SystemNotificationHelper.checkSystemSetting()
            app.tasks.PushUtil.postWish()
        }?.start()
}
