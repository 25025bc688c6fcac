/*
 * Runs one settings-screen action chosen by caseIndex at construction, so each control gets its
 * own instance. The invoke argument is cast to View in every branch except 1, which expects a
 * Boolean, and a wrong type throws ClassCastException. Most branches either open another screen or
 * dialog, or flip a stored flag and read it back to pick ic_switch_on or ic_switch_off for the
 * matching switch. Many of them also report a click event.
 */
package settings

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.view.View
import com.minovex.game.mobile.debug.DebugActivity
import com.minovex.game.mobile.func.account.AccountDetailActivity
import com.minovex.game.mobile.func.game.bean.TestState
import com.minovex.game.mobile.func.setting.SettingActivity
import com.minovex.game.mobile.func.subsribe.SubscribeActivity
import com.minovex.game.mobile.func.subsribe.SubscribeManagerActivity
import com.minovex.game.mobile.utils.EventReporter
import com.minovex.game.mobile.utils.EventUtil
import com.minovex.game.mobile.utils.LoginDataManager
import com.minovex.game.mobile.utils.SocialUtils
import com.minovex.game.mobile.utils.ThreadPools
import com.minovex.game.mobile.widget.IToast
import app.res.R
import app.base.PrefsStore
import app.base.ToastUtils
import app.config2.AppPreferences
import app.callbacks.AiHelpManager
import app.callbacks2.CallbackAdapter
import app.modules.AbTestModule
import app.auth.LoginDialog
import app.tasks.ConstantInvoker
import app.dialog.action.DialogFactory
import dialog.privacy.PrivacyDialogHelper
import game.plugin.Haptics
import privacy.PrivacyFacade

/**
 * Click and state handlers of the settings screen, selected by [caseIndex].
 */
class SettingClickHandler(
    private val activity: SettingActivity, private val caseIndex: Int
) : Function1<Any, Unit> {
    override fun invoke(view: Any) {
    // Any caseIndex not listed, including negative ones, lands in the else branch that toggles
    // debug event recording.
    when (caseIndex) {

    0 -> {
        // The cast only checks the type; the view itself is not used afterwards.
        view as View
        if (LoginDataManager.isLogin()) {
            EventReporter.sendEventBtnClick("account_btn", "settings_scr")
            activity.startActivity(Intent(activity, AccountDetailActivity::class.java))
        } else {
            EventReporter.sendEventBtnClick("login_btn", "settings_scr")
            // The first lambda runs after a successful login and refreshes the logged-in view and
            // the last sync time; the second lambda does nothing.
            val dlg = LoginDialog(activity, {
                activity.refreshLoggedInView()
                activity.updateLastSyncTime()
            }, {}, 0)

            dlg.show()

            // The login guide flag is set only when the country reports JP, and only after the
            // dialog is shown.
            if (AbTestModule.getCountry(activity).equals("JP")) {
                PrefsStore.setBoolean("LOGIN_GUIDE_DOT", true)
            }
        }
    }

    1 -> {
        // Here the argument is a flag rather than a view: true stops the sync animation and false
        // starts it.
        view as Boolean
        if (view) {
            activity.stopSyncAnimation()
        } else {
            activity.startSyncAnimation()
        }

    }

    2 -> {  // 取消登录
        view as View
        EventReporter.sendEventBtnClick("logout_btn", "settings_scr")
        // The lambda runs on confirmation and switches the screen back to the guest layout;
        // SettingDeferredAction case 1 performs the same steps.
        DialogFactory.showLogOutConfirmDialog(activity, {
            activity.binding.btnLogout.visibility = View.GONE
            activity.stopSyncAnimation()
            activity.binding.avatarView.loadAvatar()
            activity.binding.afterLoginPart.visibility = View.GONE
            activity.binding.unloginGuestPart.visibility = View.VISIBLE
        })
    }

    3 -> {  // go to subscribe

        view as View
        EventUtil.sendSubBtnInSettingClick()
        activity.startActivity(Intent(activity, SubscribeActivity::class.java))
    }

    4 -> {  // sync btn click

        view as View
        EventReporter.sendEventBtnClick("login_sync_btn", "settings_scr")
        LoginDataManager.resetDownloadReqeust()
        // Both callbacks show a toast and stop the animation, which is started right after the
        // request is issued.
        LoginDataManager.downloadFromServer({
            // 同步成功
            IToast.showShort(R.string.data_sync_success)
            activity.stopSyncAnimation()
        }, {
            // 同步失败
            IToast.showShort(R.string.data_sync_fail)
            activity.stopSyncAnimation()
        }, null, null, activity, false)
        activity.startSyncAnimation()
    }

    5 -> {
        view as View
        // The default of true means an unset key counts as joined, so the first tap stores false
        // and the icon becomes ic_switch_off.
        PrefsStore.setBoolean("SP_USER_JOIN_RANK", !PrefsStore
            .getBoolean("SP_USER_JOIN_RANK", true))
        activity.binding.swRank.setImageResource(if (PrefsStore
                .getBoolean("SP_USER_JOIN_RANK", true)) R.drawable.ic_switch_on else R.drawable.ic_switch_off)
    }

    6 -> {
        view as View
        // Only the in-memory Haptics flag is flipped here; nothing is written to PrefsStore.
        Haptics.vibrationOn = !Haptics.vibrationOn
        activity.binding.swVibrate.setImageResource(if (Haptics.vibrationOn) R.drawable.ic_switch_on else R.drawable.ic_switch_off)
    }

    7 -> {
        view as View
        EventUtil.sendMngSubBtnInSettingClick()
        activity.startActivity(Intent(activity, SubscribeManagerActivity::class.java))
    }

    8 -> {
        view as View
        // The sound setting is read again after the write, so the event and the icon both carry
        // the new value.
        AppPreferences.setSoundValid(!AppPreferences.isSoundValid())
        EventUtil.sendSwsSoundClick(AppPreferences.isSoundValid())
        activity.binding.swSounds.setImageResource(if (AppPreferences.isSoundValid()) R.drawable.ic_switch_on else R.drawable.ic_switch_off)
        // ConstantInvoker(8) runs on the global thread pool instead of on the thread that handled
        // the click.
        ThreadPools.getInstance().globalThreadPool.execute { ConstantInvoker(8).invoke() }
    }

    9 -> {
        view as View
        // The new value is the negation of what AppPreferences reports and is written under
        // SP_MULTI_CHOOSE; the icon and the event then read it back through AppPreferences.
        PrefsStore.setBoolean("SP_MULTI_CHOOSE", !AppPreferences.getMultiChooseStates())
        activity.binding.swMultiChoose.setImageResource(if (AppPreferences.getMultiChooseStates()) R.drawable.ic_switch_on else R.drawable.ic_switch_off)
        EventUtil.sendMultichooseClcik(AppPreferences.getMultiChooseStates())
    }

    10 -> {
        view as View
        // The default here is false, so the first tap turns rotation on; the info dialog is shown
        // after every toggle, whether on or off.
        PrefsStore.setBoolean("SP_IS_ROTATE", !PrefsStore.getBoolean("SP_IS_ROTATE", false))
        activity.binding.swRotate.setImageResource(if (PrefsStore
                        .getBoolean("SP_IS_ROTATE", false)) R.drawable.ic_switch_on else R.drawable.ic_switch_off)
        EventUtil.sendSwsRotateClick(PrefsStore.getBoolean("SP_IS_ROTATE", false))

        DialogFactory.showRotateInfoDialog(activity)
    }

    11 -> {
        view as View
        // If no app handles ACTION_VIEW, startActivity throws ActivityNotFoundException and a
        // no-browser toast is shown instead; branch 12 does the same for the terms link.
        try {
            val uri = Uri.parse(PrivacyDialogHelper.privacyUrl)
            activity.startActivity(Intent(Intent.ACTION_VIEW, uri))
        } catch (exception: ActivityNotFoundException) {
            ToastUtils.showLong(activity.resources.getString(R.string.no_browser_error))
            exception.printStackTrace()
        }
    }

    12 -> {
        view as View
        try {
            val uri = Uri.parse(PrivacyDialogHelper.termsUrl)

            activity.startActivity(Intent(Intent.ACTION_VIEW, uri))
        } catch (exception: ActivityNotFoundException) {
            ToastUtils.showLong(activity.resources.getString(R.string.no_browser_error))
            exception.printStackTrace()
        }
    }

    13 -> {
        view as View
        DialogFactory.showRateUsDialog(activity, false)
    }

    14 -> {
        view as View
        // The reminder flag is cleared before the help center opens.
        PrefsStore.setBoolean(" AI_REMIND_BTN ", false)

        AiHelpManager.openHelpCenter(activity)
        EventUtil.sendAiHelpBtnClick()
    }

    15 -> {
        view as View
        activity.finish()
    }

    16 -> {
        view as View
        EventUtil.sendToFacebook()
        SocialUtils.jump2FacebookHomePage(activity)
    }

    17 -> {
        view as View
        DialogFactory.showInviteNewUserDialog(activity, true)
    }

    18 -> {
        view as View
        PrivacyFacade.showCMPUi(activity, CallbackAdapter(activity, 29))
        EventReporter.sendEventBtnClick("privacy_preference", "settings_scr")
    }

    19 -> {
        view as View
        activity.startActivity(Intent(activity, DebugActivity::class.java))
    }

    20 -> {
        view as View
        val abTestChoice = AbTestModule.getAllPublishExperiments()
        activity.showMapSearchDialog(activity, abTestChoice)
    }

    else -> {
        view as View
        // The default is false, and the stored result is also copied into TestState.recordEvent.
        PrefsStore.setBoolean("SP_IS_DEBUG_RECORD", !PrefsStore.getBoolean("SP_IS_DEBUG_RECORD", false))
        activity.binding.swRecord.setImageResource(if (PrefsStore
                        .getBoolean("SP_IS_DEBUG_RECORD", false)) R.drawable.ic_switch_on else R.drawable.ic_switch_off)
        TestState.recordEvent = PrefsStore.getBoolean("SP_IS_DEBUG_RECORD", false)
    }
    }
    }

}
