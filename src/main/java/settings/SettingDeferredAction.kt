/*
 * Produces one deferred settings-screen result chosen by caseIndex. Case 0 builds and returns a
 * rotation animator for the refresh image, and the other cases update the screen after logout,
 * sync success, sync failure or login.
 */
package settings

import android.animation.ObjectAnimator
import android.view.View
import android.view.animation.LinearInterpolator
import com.minovex.game.mobile.func.setting.SettingActivity
import com.minovex.game.mobile.widget.IToast
import app.res.R

/**
 * Deferred actions of the settings screen, selected by [caseIndex].
 */
class SettingDeferredAction(private val activity: SettingActivity, private val caseIndex: Int) : Function0<Any> {
    override fun invoke(): Any = when (caseIndex) {

    0 -> {
        // The animator spins from 0 to -360 degrees in 800 ms and repeats without end at constant
        // speed. It is returned unstarted, so the caller must start it.
        val animator = ObjectAnimator.ofFloat(activity.binding.refreshImg, "rotation", 0f, -360f)
        animator.duration = 800
        animator.repeatCount = ObjectAnimator.INFINITE
        animator.interpolator = LinearInterpolator()
        animator
    }

    1 -> {
        activity.binding.btnLogout.visibility = View.GONE
        activity.stopSyncAnimation()
        activity.binding.avatarView.loadAvatar()
        activity.binding.afterLoginPart.visibility = View.GONE
        activity.binding.unloginGuestPart.visibility = View.VISIBLE
        Unit
    }

    2 -> {
        IToast.showShort(R.string.data_sync_success)
        activity.stopSyncAnimation()
    }

    3 -> {
        IToast.showShort(R.string.data_sync_fail)
        activity.stopSyncAnimation()
    }

    else -> {
        activity.refreshLoggedInView()
        activity.updateLastSyncTime()
    }
    }

}
