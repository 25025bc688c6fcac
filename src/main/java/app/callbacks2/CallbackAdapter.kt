package app.callbacks2

import android.app.Activity

import com.minovex.game.mobile.func.MainActivity
import com.minovex.game.mobile.func.setting.SettingActivity
import com.minovex.game.mobile.widget.bottomtab.CommonBottomBarView
import com.almevia.msp.api.MSPInitListener
import com.almevia.msp.api.MSPInitStatus

import adsdk.LoadCallback
import app.ads4.LogUtil
import app.ads4.MainThread2
import app.base.PrefsStore
import app.callbacks.Callback2
import app.core.ClickCallback
import app.complete.CompleteGamePresenter
import app.config5.ConfigFetcher
import usertag.ConfigResult
import app.config5.PendingTask
import app.effect.LargePicToggle
import app.effect.ThemeSelectAbility
import app.event.ThemeChangeEvent
import app.logging.MessageLogger
import app.adlog.AdLogger
import app.msp.InitResultRunnable
import app.remoteconfig.RemoteConfigLoader
import app.sound2.SoundManager
import app.ui.UiAction
import app.util2.LogUtils
import consent.UmpManager
import sdk.core.ActivityLifecycleTracker

/**
 * Forwards each callback to [target]; [int_kind] picks the branch where one callback serves several sources.
 */
class CallbackAdapter(
    val target: Any,
    val int_kind: Int
) : CommonBottomBarView.OnTabSelectedListener, ConfigFetcher.OnSuccessListener, MessageLogger, Callback2,
    ClickCallback, MSPInitListener, UmpManager.OnConsentErrorListener {

    /**
     * Every method casts target to the one type its callback serves; a target of another type
     * throws ClassCastException when that callback fires.
     */
    override fun callback() {
        val ability = target as ThemeSelectAbility
        // Falls back to -1 when no theme is stored, and that value is still applied and recorded.
        val theme = PrefsStore.getInt("SP_GAME_THEME_BG", -1)
        ability.gameView.notifyThemeChange(theme)
        ability.setSelect(false)
        val recorder = ability.gameView.recorder
        // With no recorder the event is not recorded, but the theme change and deselect above
        // still happen. toShort keeps only the low 16 bits, so -1 stays -1.
        recorder?.appendEvent(ThemeChangeEvent(theme.toShort()))
    }

    override fun log(config: String?) {
        val task = target as RemoteConfigLoader
        LogUtils.log("GRT_ConfigLoader", "getRemoteConfig: $config")
    }

    override fun onComplete(status: MSPInitStatus, message: String?) {
        val callback = target as LoadCallback
        // Success posts its result to the UI thread; failure goes to the IO thread carrying the
        // message, which may be null.
        if (status == MSPInitStatus.SUCCESS) {
            LogUtil.i("ADSDK_MspAdapter", "init msp success: ")
            MainThread2.runOnUiThread(InitResultRunnable(callback, 1))
        } else {
            // The joined failure text is built only when logging is shown.
            if (LogUtil.isShowLog()) {
                AdLogger.log("init msp fail: ", message, "ADSDK_MspAdapter")
            }
            MainThread2.runOnIOThread(PendingTask(1, callback, message))
        }
    }

    override fun onSuccess(config: ConfigResult, info: ConfigFetcher.FetchInfo) {
        val storage = target as ActivityLifecycleTracker
        storage.setConfig(config, info)
    }

    /**
     * The click sound plays and true is returned whether or not byUser is set.
     */
    override fun onTabSelected(k: Int, byUser: Boolean): Boolean {
        val main = target as MainActivity
        SoundManager.getInstance().playClick()
        main.setCurrentIndex(k, false)
        main.currentTab = k
        return true
    }

    override fun onError() {
        val activity: Activity = target as SettingActivity
        // The action runs on the settings activity's UI thread.
        activity.runOnUiThread(UiAction(9))
    }

    override fun callback(state: Boolean) {
        // Kind 12 fades the overlay to fully transparent over 800 ms; any other kind deselects the
        // toggle.
        when (int_kind) {
            12 -> androidx.media3.extractor.a_2.t(
                (target as CompleteGamePresenter).activity.binding.overlay.animate().alpha(0.0f).setDuration(800L)
            )
            else -> {
                val endCardView = target as LargePicToggle
                endCardView.setSelect(false)
            }
        }
    }
}
