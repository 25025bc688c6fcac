/*
 * Full-screen login sheet offering Facebook and Google sign-in, plus LINE in Japan, that animates
 * itself in and out. onCreate builds the views and posts the slide-in, and each button hands off
 * to LoginClickHandler. dismissOwn runs the slide-out and fade, and the real dismiss follows 300
 * ms later through DialogRunnable. loadingDialog is shared with the click handlers and callbacks,
 * which show and hide it around each login.
 */
package app.auth

import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.WindowCompat
import com.minovex.game.mobile.MyApplication
import com.minovex.game.mobile.utils.EventReporter
import app.dailytask.PreAdDialog
import app.binding.DialogLoginBinding
import app.dialog.action.BaseDialog
import app.graphics2.setCustomClickListener
import app.modules.AbTestModule
import app.modules.AdModule
import app.res.StyleRes2

class LoginDialog(
    var mContext: AppCompatActivity,
    val loginSuccess: () -> Unit,
    val loginFail: () -> Unit,
    val from: Int
) : BaseDialog(mContext, StyleRes2.AppDialog) {
    lateinit var binding: DialogLoginBinding
    val loadingDialog = PreAdDialog(mContext)
    /**
     * Set once by dismissOwn, so repeated closes during the exit do not restart the animation or
     * report the close event again.
     */
    var dismissing = false

    companion object {}

    /**
     * Back first closes a visible loading dialog and keeps the sheet open. Only a later press
     * starts the animated close.
     */
    override fun onBackPressed() {
        if (loadingDialog.isShowing) {
            loadingDialog.dismiss()
        } else {
            dismissOwn()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DialogLoginBinding.inflate(layoutInflater)
        setContentView(binding.root)
        val window = window!!
        val wmLp = window.attributes
        // The window's own animation and dim are turned off because the content slide and the
        // cover fade replace them.
        wmLp.windowAnimations = StyleRes2.NoAnimDialogStyle
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
        window.setDimAmount(0f)
        try {
            val h = binding.dialogContent.paddingBottom
            // Lets the layout draw behind the system bars. Any throw from these window tweaks is
            // swallowed, so the dialog still opens.
            WindowCompat.setDecorFitsSystemWindows(window, false)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                window.attributes = window.attributes
            }
        } catch (e: Throwable) {
        }
        // Posted so it runs after layout, when dialogContent has a measured height to start the
        // slide from.
        binding.dialogContent.post(DialogRunnable(this, 1))
        setCancelable(true)
        binding.closeButton.setCustomClickListener { LoginClickHandler(this, 0)(it) }
        binding.facebookLogin.setCustomClickListener { LoginClickHandler(this, 1)(it) }
        binding.googleLogin.setCustomClickListener { LoginClickHandler(this, 2)(it) }
        // LINE login is offered only in Japan
        if (AbTestModule.getCountry(mContext).equals("JP")) {
            binding.lineLogin.visibility = View.VISIBLE
            binding.lineLogin.setCustomClickListener { LoginClickHandler(this, 3)(it) }
        }
        // from picks the reported screen: 0 is settings, 1 is game finish, and any other value is
        // library.
        EventReporter.sendEventDlgShow("login_dlg", "click",
            if (from == 0) "settings_scr" else if (from == 1) "game_finish_scr" else "library_scr")
    }

    fun dismissOwn() {
        if (dismissing) return
        dismissing = true
        AdModule.setADListener("hint", null)
        // Reported on every dismissOwn call, including the back press and successful Google or
        // LINE logins, not only the close button.
        EventReporter.sendEventBtnClick("close_btn", "login_dlg")
        binding.dialogContent.apply {
            animate().translationY(height.toFloat())
                .setDuration(300).start()
        }
        androidx.media3.extractor.SharedHelpers.animateAlpha(binding.dialogCover, 300L, 0f)
        // The delay equals the 300 ms exit animation, so the window closes only after the content
        // has slid out.
        MyApplication.mainHandler.postDelayed(DialogRunnable(this, 0), 300)
    }
}
