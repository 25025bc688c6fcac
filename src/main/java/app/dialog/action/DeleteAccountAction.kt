/*
 * Handles a CommonDialog button in one of two ways, chosen by variant. Variant 0 shows a
 * PreAdDialog and asks AuthManager to delete the user, with callbacks built on the same dialogs
 * and onDone. Any other variant opens the system notification settings for this app, logs the
 * click and calls onDone at once.
 */
package app.dialog.action

import android.content.Context
import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import com.minovex.game.mobile.utils.EventReporter as Analytics
import com.minovex.game.mobile.widget.CommonDialog
import auth.impl.AuthManager
import app.dailytask.PreAdDialog

class DeleteAccountAction(val activity: AppCompatActivity, val onDone: Function0<Unit>, val variant: Int) : Function1<CommonDialog,Unit> {
    override fun invoke(p1: CommonDialog) {
        when (variant) {
            0-> {
                val dialog = PreAdDialog(activity)
                dialog.show()
                // Both callbacks hold the same dialog pair and onDone, so whichever outcome
                // arrives dismisses both dialogs.
                AuthManager.deleteUser(DeleteAccountCallback(p1, dialog, onDone), DeleteAccountCallback(onDone, p1, dialog))
                Analytics.sendEventBtnClick("del_acc_btn", "del_acc_cfm_dlg")
            }

            else -> {

                val intent = Intent("android.settings.APP_NOTIFICATION_SETTINGS")
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                val context: Context = activity
                val realIntent = intent.putExtra("android.provider.extra.APP_PACKAGE", context.packageName)
                Analytics.sendEventBtnClick("go_to_setting", "push_guide_dlg")
                context.startActivity(realIntent)
                onDone.invoke()
            }
        }

    }
}
