/*
 * CoordinateConverter is a one-argument function whose behaviour is fixed at construction by
 * caseIndex. Each invoke casts its argument to the type that case expects, then does a side
 * effect. The side effects are setting a user agent, attaching link handling, posting
 * CommonDialogRunnables to dialog views, granting gems, writing preferences or reporting button
 * clicks. Nothing is passed back: the result is always Unit, and an index outside 0 to 22 does
 * nothing.
 */
package app.net

import app.base.PrefsStore
import app.dailytask.GalviViaDialog
import com.minovex.game.mobile.MyApplication
import com.minovex.game.mobile.base.BaseActivity
import com.minovex.game.mobile.utils.EventReporter
import com.minovex.game.mobile.utils.EventUtil
import com.minovex.game.mobile.utils.InstallDaysUtils
import com.minovex.game.mobile.utils.UserWallet
import com.minovex.game.mobile.widget.CommonDialog
import com.minovex.game.mobile.widget.CommonDialogRunnable
import com.minovex.game.mobile.widget.DefineLinkMovementMethod
import com.minovex.game.mobile.widget.rank.AppStartupTask

class CoordinateConverter(private val caseIndex:Int) :
    (Any) -> (Any) {
    /**
     * Every numbered branch casts p1 before anything else, so an argument of the wrong type throws
     * ClassCastException before any side effect runs.
     */
    override fun invoke(p1: Any): Any {
        when (caseIndex) {
            0 -> {
                // Overwrites the agent field, replacing the default that UserAgentConfig's
                // constructor sets.
                val config = p1 as UserAgentConfig
                config.agent = "Mozilla/5.0 (X11; Linux x86_64) AppleWebKit/537.36 (KHTML, like Gecko) Ubuntu Chromium/70.0.3538.77 Chrome/70.0.3538.77 Safari/537.36"

            }

            1 -> {
                val dialog = p1 as CommonDialog


            }

            2 -> {
                val dialog = p1 as CommonDialog

            }

            3 -> {
                val dialog = p1 as CommonDialog
            }

            4 -> {
                val dialog = p1 as CommonDialog
                // Lets taps on links in the subtitle go through the shared
                // DefineLinkMovementMethod instance.
                dialog.binding.subtitle.movementMethod = DefineLinkMovementMethod.getInstance()
            }

            5 -> {
                val dialog = p1 as CommonDialog
                // Posting defers the runnable to the view's UI thread queue instead of running it
                // inline; cases 5, 6, 10 and 15 differ only in the view and the code given to
                // CommonDialogRunnable.
                dialog.binding.rootContainer.post(CommonDialogRunnable(dialog, 9))
            }

            6 -> {
                val dialog = p1 as CommonDialog
                dialog.binding.rootContainer.post(CommonDialogRunnable(dialog, 8))
            }

            7 -> {
                val dialog = p1 as CommonDialog

                // Grants 10 gems and counts the grant: a stored CURRENT_GET_TIMES of 2 becomes 3,
                // and an absent key reads as 0 and becomes 1.
                UserWallet.addGem(10)
                val grantCount = PrefsStore.getInt("CURRENT_GET_TIMES", 0)
                PrefsStore.setInt("CURRENT_GET_TIMES", grantCount + 1)
                // The gem total for the event is read after addGem has been called.
                EventReporter.sendEventPropGetGem(
                    "free_gem_dlg",
                    10,
                    UserWallet.getGemNum(),
                    null
                )
                // Runs AppStartupTask(29) on the main handler one second later, after this
                // invocation has returned.
                MyApplication.mainHandler.postDelayed(
                    AppStartupTask(29),
                    1000L
                )

                // The dialog's ownerActivity must be a BaseActivity; any other owner, or null,
                // makes this cast throw.
                GalviViaDialog.newInstance(10)
                    .showOwnerDialog(dialog.ownerActivity as BaseActivity)
            }

            8 -> {
                val dialog = p1 as CommonDialog

            }

            9 -> {
                val dialog = p1 as CommonDialog

            }

            10 -> {
                val dialog = p1 as CommonDialog
                dialog.binding.dialogBottomPart.post(CommonDialogRunnable(dialog, 10))
            }

            11 -> {
                val dialog = p1 as CommonDialog
                // Cases 11, 12, 17, 21 and 22 only report which button closed which dialog.
                EventReporter.sendEventBtnClick(
                    "cancel_btn",
                    "del_acc_cfm_dlg"
                )
            }

            12 -> {
                val dialog = p1 as CommonDialog
                EventReporter.sendEventBtnClick(
                    "close_btn",
                    "del_acc_cfm_dlg"
                )
            }

            13 -> {
                val dialog = p1 as CommonDialog

            }

            14 -> {
                val dialog = p1 as CommonDialog
                // Marks this notice as shown; nothing in this class sets the flag back.
                PrefsStore.setBoolean("SP_HAS_SHOW_ADD_BE_SHARED_GEMS", true)
            }

            15 -> {
                val dialog = p1 as CommonDialog
                dialog.binding.dialogBottomPart.post(CommonDialogRunnable(dialog, 11))
            }

            16 -> {
                val dialog = p1 as CommonDialog
            }

            17 -> {
                val dialog = p1 as CommonDialog
                EventReporter.sendEventBtnClick("close_btn", "login_guide_dlg")
            }

            18 -> {
                val dialog = p1 as CommonDialog
            }

            19 -> {
                val dialog = p1 as CommonDialog
                EventUtil.sendCancelBtnClick()

                // Only users installed for 180 days or more get FIRST_NOT_RATE cleared when they
                // cancel.
                if (InstallDaysUtils.getInstallDays() >= 180) {
                    PrefsStore.setBoolean("FIRST_NOT_RATE", false)
                }

                var installDays = InstallDaysUtils.getInstallDays()
                // Sets the next rate prompt 30 days past the current install age: a user on
                // install day 12 stores 42. Case 20 repeats case 19 step for step.
                PrefsStore.setInt("RATE_US_SHOW_DAY", installDays + 30)
            }

            20 -> {
                val dialog = p1 as CommonDialog
                EventUtil.sendCancelBtnClick()

                if (InstallDaysUtils.getInstallDays() >= 180) {
                    PrefsStore.setBoolean("FIRST_NOT_RATE", false)
                }

                var installDays = InstallDaysUtils.getInstallDays()
                PrefsStore.setInt("RATE_US_SHOW_DAY", installDays + 30)
            }

            21 -> {
                val dialog = p1 as CommonDialog
                EventReporter.sendEventBtnClick(
                    "cancel_btn",
                    "logout_cfm_dlg"
                )
            }

            22 -> {
                val dialog = p1 as CommonDialog
                EventReporter.sendEventBtnClick(
                    "close_btn",
                    "logout_cfm_dlg"
                )
            }

            else -> {}
        }
        return Unit
    }
}
