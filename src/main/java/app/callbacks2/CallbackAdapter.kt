/*
 * Adapts one target object to several listener interfaces by casting it to the type each callback
 * needs, so each instance must only receive the callbacks that match its target. Theme callbacks
 * reapply the stored theme, ad SDK init results go to a LoadCallback, tab selection switches the
 * main screen, consent errors show a toast, and the boolean callback either fades a view or
 * deselects a toggle.
 */
package app.callbacks2

import android.app.Activity

import com.minovex.game.mobile.func.MainActivity
import com.minovex.game.mobile.func.game.PuzzleNormalActivity
import com.minovex.game.mobile.func.setting.SettingActivity
import com.minovex.game.mobile.widget.bottomtab.CommonBottomBarView
import com.almevia.msp.api.MSPInitListener
import com.almevia.msp.api.MSPInitStatus

import adsdk.LoadCallback
import app.ads4.AdError2
import app.ads4.LogUtil
import app.ads4.MainThread2
import app.base.PrefsStore
import app.callbacks.Callback2
import app.core.ClickCallback
import app.complete.CompleteGamePresenter
import app.effect.LargePicToggle
import app.effect.ThemeSelectAbility
import app.event.ThemeChangeEvent
import app.adlog.AdLogger
import app.msp.InitResultRunnable
import app.sound2.SoundManager
import app.util2.LogUtils
import app.res.R
import com.minovex.game.mobile.widget.IToast
import consent.UmpManager

/**
 * Forwards each callback to [target]; [int_kind] picks the branch where one callback serves several sources.
 */
class CallbackAdapter(
    val target: Any,
    val int_kind: Int
) : CommonBottomBarView.OnTabSelectedListener, Callback2,
    ClickCallback, MSPInitListener, UmpManager.OnConsentErrorListener {

    override fun callback() {
        val ability = target as ThemeSelectAbility
        val theme = PrefsStore.getInt("SP_GAME_THEME_BG", -1)
        ability.activity.notifyThemeChange(theme)
        ability.setSelect(false)
        // Only a PuzzleNormalActivity host with a recorder records the event; the safe calls skip
        // recording for any other host.
        val recorder = (ability.activity as? PuzzleNormalActivity)?.recordPlugin?.recorder
        recorder?.appendEvent(ThemeChangeEvent(theme.toShort()))
    }

    override fun onComplete(status: MSPInitStatus, message: String?) {
        val callback = target as LoadCallback
        // On success, result code 1 goes to InitResultRunnable on the UI thread. On failure, the
        // SDK message is wrapped in an INIT_ERROR and delivered on the IO thread.
        if (status == MSPInitStatus.SUCCESS) {
            LogUtil.i("ADSDK_MspAdapter", "init msp success: ")
            MainThread2.runOnUiThread(InitResultRunnable(callback, 1))
        } else {
            if (LogUtil.isShowLog()) {
                AdLogger.log("init msp fail: ", message, "ADSDK_MspAdapter")
            }
            MainThread2.runOnIOThread { callback.onError(AdError2.INIT_ERROR.createExtraMsgError(message)) }
        }
    }

    override fun onTabSelected(position: Int, byUser: Boolean): Boolean {
        val main = target as MainActivity
        SoundManager.instance.playClick()
        // The tab switch happens first, and the position is then stored in lastTabIndex; returning
        // true accepts the selection.
        main.setCurrentIndex(position, false)
        main.lastTabIndex = position
        return true
    }

    override fun onError() {
        val activity: Activity = target as SettingActivity
        activity.runOnUiThread { IToast.showShort(R.string.connect_error) }
    }

    override fun callback(state: Boolean) {
        // Kind 12 fades the shimmer image to fully transparent over 800 ms; any other kind casts
        // the target to LargePicToggle.
        when (int_kind) {
            12 -> androidx.media3.extractor.SharedHelpers.startEaseOut(
                (target as CompleteGamePresenter).activity.binding.ivForShimLight.animate().alpha(0.0f).setDuration(800L)
            )
            else -> {
                val endCardView = target as LargePicToggle
                endCardView.setSelect(false)
            }
        }
    }
}
