/*
 * Builds the settings screen: each row's on/off switch icon and visibility are set from stored
 * preferences, distribution channel, login state and debug flags, and row clicks are passed to
 * SettingClickHandler, with a number saying which row was tapped. The view binding is created
 * first by getBindingView, then onCreateInit wires the views and registers for EventBus events,
 * and onResume refreshes the login panel and the unread-message dot. A looping rotation on the
 * refresh icon marks an account sync in progress; stopping it writes the last-sync time label.
 * onActivityResult and onRequestPermissionsResult route results to the push and auth modules, and
 * a debug dialog can search a key/value map.
 */
package com.minovex.game.mobile.func.setting

import app.callbacks.AiHelpManager
import android.animation.ObjectAnimator
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.EditText
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import auth.impl.AuthManager
import com.minovex.game.mobile.MyApplication
import com.minovex.game.mobile.base.BaseBindingActivity
import com.minovex.game.mobile.utils.ChannelUtil
import com.minovex.game.mobile.utils.DebugInfoHelper
import com.minovex.game.mobile.utils.EventReporter
import com.minovex.game.mobile.utils.EventUtil
import com.minovex.game.mobile.utils.LoginDataManager
import com.minovex.game.mobile.utils.UserWallet
import app.config2.AppPreferences
import app.res.ActivityTracker
import app.res.DrawableIds
import app.res.LayoutIds
import app.res.StringResources
import app.res.ViewIds
import app.binding.SettingBinding
import app.dailytask.GalviViaDialog
import org.greenrobot.eventbus.Subscribe
import app.data.CountHolder
import app.tasks.MappingFunction
import game.plugin.Haptics
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import org.greenrobot.eventbus.ThreadMode
import app.base.PrefsStore
import privacy.PrivacyFacade
import app.modules.PushModule
import settings.SettingClickHandler
import com.helpshift.Helpshift
import app.claim.DeferredTask as DeferredAction
import app.graphics2.setCustomClickListener

class SettingActivity : BaseBindingActivity() {
    private var savedInstanceState: Bundle? = null
    lateinit var binding: SettingBinding

    var goToPushSetting = false
    val GO_TO_SETTING = 10


    /**
     * Created lazily on first use and it reads binding, so it must not be touched before
     * getBindingView has run. It turns the refresh icon from 0 to 360 degrees every 1500 ms and
     * repeats forever. The linear interpolator keeps the turning speed even across the repeat.
     */
    val loginSyncAnimator: ObjectAnimator by lazy {
        ObjectAnimator
            .ofFloat(this@SettingActivity.binding.refreshImg, "rotation", 0f, 360f).also {
                it.repeatMode = ObjectAnimator.RESTART
                it.repeatCount = ObjectAnimator.INFINITE
                it.duration = 1500
                it.interpolator = LinearInterpolator()
            }
    }

    fun refreshLoggedInView() {
        binding.unloginGuestPart.visibility = View.GONE
        binding.afterLoginPart.visibility = View.VISIBLE
        binding.loginSyncTv.text = getString(StringResources.last_sync)

        binding.avatarView.loadAvatar()
        binding.loginNameTv.text = LoginDataManager.userName
        binding.btnLogout.visibility = View.VISIBLE
    }

    fun startSyncAnimation() {
        binding.refreshImg.rotation = 0f
        // Cancelling first means a second start while already spinning restarts cleanly from the
        // angle of 0 just set.
        loginSyncAnimator.cancel()
        loginSyncAnimator.start()
    }

    fun stopSyncAnimation() {
        // Cancel leaves the icon at whatever angle it had reached, so the rotation is reset
        // afterwards.
        loginSyncAnimator.cancel()
        binding.refreshImg.rotation = 0f
        updateLastSyncTime()
    }

    fun updateLastSyncTime() {
        // The stored value is read as epoch milliseconds, and the default -1 means no sync was
        // ever recorded. Any value of 0 or below shows the unavailable text. A positive value is
        // formatted as yyyy/MM/dd HH:mm in the device locale and appended after the last-sync
        // label.
        val lastSyncTime = PrefsStore.getLong("SP_LAST_SYNC_TIME", -1)
        if (lastSyncTime > 0) {
            val dateFormat = SimpleDateFormat("yyyy/MM/dd HH:mm", Locale.getDefault())
            val timeStr = dateFormat.format(Date(lastSyncTime))
            binding.loginSyncTv.text = getString(StringResources.last_sync) + " " + timeStr
        } else {
            binding.loginSyncTv.text = getString(StringResources.last_sync_unavailable)
        }
    }

    override fun getBindingView(): ViewBinding {
        // onCreateInit and the other methods all read binding, so this inflation has to happen
        // before any of them run.
        binding =  SettingBinding.inflate(layoutInflater)
        return binding
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only request code 10000 is treated as a return from the push permission settings. The
        // reward is granted only if permission is now enabled.
        if (requestCode == 10000) {
            if (PushModule.isPermissionEnabled(this)) {
                UserWallet.addGem(100)

                EventReporter.sendEventPropGetGem("push_reward_dlg", 10, UserWallet.getGemNum(), null)

                // The deferred action runs on the main handler one second later, after the reward
                // dialog below has been shown.
                MyApplication.mainHandler.postDelayed(DeferredAction(22), 1000)

                // 记录已获取推送奖励
                PrefsStore.setBoolean("HAS_GET_PUSH_REWARD", true)
                // 获得 push 奖励弹窗
                GalviViaDialog.newInstance(100).showOwnerDialog(this@SettingActivity)
            }
        }
        // Every result, including code 10000, is also forwarded to AuthManager.
        AuthManager.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreateInit(savedInstanceState: Bundle?) {
        // This is kept so that onResume can skip its refresh for an activity rebuilt from saved
        // state.
        this.savedInstanceState = savedInstanceState
        // 检测是否弹出cmp弹窗
        if (PrivacyFacade.checkCMPUiRequired()) {
            binding.itemPrivacyPref.visibility = View.VISIBLE
        }
        binding.ivBack.setCustomClickListener { SettingClickHandler(this, 15).invoke(it) }

        binding.itemShop.setCustomClickListener { SettingClickHandler(this, 3).invoke(it) }

        binding.itemManagerSub.setCustomClickListener { SettingClickHandler(this, 7).invoke(it) }

        binding.swSounds.setImageResource(if (AppPreferences.isSoundValid())
            DrawableIds.ic_switch_on else DrawableIds.ic_switch_off)

        binding.swSounds.setCustomClickListener { SettingClickHandler(this, 8).invoke(it) }

        if (ChannelUtil.isAmazonChannel()) {
            binding.socialLayout.visibility = View.GONE
            binding.itemFaceBook.visibility = View.GONE
            binding.itemShareApp.visibility = View.GONE
        }

        binding.swMultiChoose.setImageResource(if (AppPreferences.getMultiChooseStates())
            DrawableIds.ic_switch_on else DrawableIds.ic_switch_off)

        binding.swMultiChoose.setCustomClickListener { SettingClickHandler(this, 9).invoke(it) }

        binding.swRotate.setImageResource(if (PrefsStore.getBoolean("SP_IS_ROTATE", false))
            DrawableIds.ic_switch_on else DrawableIds.ic_switch_off)

        binding.swRotate.setCustomClickListener { SettingClickHandler(this, 10).invoke(it) }

        EventUtil.sendFromSetting()

        binding.itemPolicy.setCustomClickListener { SettingClickHandler(this, 11).invoke(it) }

        binding.itemTermsOfUse.setCustomClickListener { SettingClickHandler(this, 12).invoke(it) }

        binding.itemRateUs.setCustomClickListener { SettingClickHandler(this, 13).invoke(it) }

        binding.itemAiHelp.setCustomClickListener { SettingClickHandler(this, 14).invoke(it) }

        binding.itemFaceBook.setCustomClickListener { SettingClickHandler(this, 16).invoke(it) }
        binding.itemInstagram.setCustomClickListener { MappingFunction(22).invoke(it) }

        binding.itemShareApp.setCustomClickListener { SettingClickHandler(this, 17).invoke(it) }

        binding.itemPrivacyPref.setCustomClickListener { SettingClickHandler(this, 18).invoke(it) }

        if (DebugInfoHelper.isShowDebugInfo()) {
            binding.itemDebugView.visibility = View.VISIBLE
            binding.itemDebugViewAb.visibility = View.VISIBLE
            binding.itemRecord.visibility = View.VISIBLE
        } else {
            binding.itemDebugView.visibility = View.GONE
            binding.itemDebugViewAb.visibility = View.GONE
            binding.itemRecord.visibility = View.GONE
        }

        binding.itemDebugView.setCustomClickListener { SettingClickHandler(this, 19).invoke(it) }

        binding.itemDebugViewAb.setCustomClickListener { SettingClickHandler(this, 20).invoke(it) }

        binding.swRecord.setImageResource(
            if (PrefsStore.getBoolean("SP_IS_DEBUG_RECORD", false))
                DrawableIds.ic_switch_on else DrawableIds.ic_switch_off
        )

        binding.swRecord.setCustomClickListener { SettingClickHandler(this, 21).invoke(it) }

        //同步
        if (ChannelUtil.isGoogleChannel()) {
            binding.itemLogin.setCustomClickListener { SettingClickHandler(this, 0).invoke(it) }

            if (LoginDataManager.isLogin()) {
                // The !! throws if the LiveData has no value yet. When a logged-in user's download
                // is already done, the label shows the stored time; otherwise the icon keeps
                // spinning.
                if (LoginDataManager.downloadDetailTaskDone.value!!) {
                    stopSyncAnimation()
                } else {
                    startSyncAnimation()
                }
            }

            // Tied to this activity's lifecycle, so later changes to the download flag reach the
            // handler only while the screen is alive.
            LoginDataManager.downloadDetailTaskDone.observe(this,
                SettingClickHandler(this, 1)
            )
        } else {
            binding.loginPart.visibility = View.GONE
        }

        binding.btnLogout.setCustomClickListener { SettingClickHandler(this, 2).invoke(it) }

        // version
        binding.versionTv.text = "v5.0.21"
        if (DebugInfoHelper.isShowDebugInfo()) {
            binding.versionTv.text = "v5.0.21  r0"
        }

        binding.refreshImg.setCustomClickListener { SettingClickHandler(this, 4).invoke(it) }

        if (PrefsStore.getBoolean("SP_HAS_SHOW_RANK_GUIDE", false)) {
            binding.rankSwitchFl.visibility = View.VISIBLE
            // Join-rank defaults to on when never stored, but the switch is only shown once the
            // rank guide flag has been set.
            binding.swRank.setImageResource(if (PrefsStore.getBoolean("SP_USER_JOIN_RANK", true))
                DrawableIds.ic_switch_on else DrawableIds.ic_switch_off)

            binding.swRank.setCustomClickListener { SettingClickHandler(this, 5).invoke(it) }
        } else {
            binding.rankSwitchFl.visibility = View.GONE
        }
        //region Vibrate
        if (Haptics.shouldShowVibrateBtn()) {
            binding.itemVibrate.visibility = View.VISIBLE

            binding.swVibrate.setImageResource(if (Haptics.vibrationOn)
                DrawableIds.ic_switch_on else DrawableIds.ic_switch_off)

            binding.swVibrate.setCustomClickListener { SettingClickHandler(this, 6).invoke(it) }
        } else {
            binding.itemVibrate.visibility = View.GONE
        }
        //endregion

        binding.hiddenItem.visibility = View.GONE

        // Registration comes last, so onShowUnread never runs before the views above are set up;
        // onDestroy unregisters it.
        registerEventBus()
    }


    override fun onDestroy() {
        super.onDestroy()
        // Reading loginSyncAnimator would run its lazy initializer and read binding, which throws
        // if inflation never happened, so this guard avoids that.
        if (::binding.isInitialized) {
            loginSyncAnimator.cancel()
        }

        // The source is read from whichever activity the tracker holds as current when this screen
        // is destroyed.
        val source = ActivityTracker.getInstance().currentActivityAnalyzeSource

        EventReporter.sendEventScrShow(source, "settings_scr")

        unregisterEventBus()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Every permission result is forwarded with its request code, and PushModule decides
        // whether it concerns push.
        PushModule.notifyPushPermissionResult(this, requestCode)
    }

    override fun onResume() {
        super.onResume()
        // When savedInstanceState is set, the whole refresh below is skipped.
        if (savedInstanceState != null) {
            return
        }

        // Logged out means hiding logout and the logged-in panel, showing the guest panel and
        // stopping any spin. stopSyncAnimation also rewrites the sync label, which the call at the
        // end writes again.
        val isLogin = LoginDataManager.isLogin()
        if (isLogin) {
            refreshLoggedInView()
        } else {
            binding.btnLogout.visibility = View.GONE
            binding.avatarView.loadAvatar()
            stopSyncAnimation()
            binding.afterLoginPart.visibility = View.GONE
            binding.unloginGuestPart.visibility = View.VISIBLE
        }
        Helpshift.requestUnreadMessageCount(true)

        // The unread dot needs both a successful AiHelpManager init and the reminder preference,
        // which defaults to true; onShowUnread later updates it from event counts.
        if (AiHelpManager.aiHelpInitSuccess &&
            PrefsStore.getBoolean(" AI_REMIND_BTN ", true)) {
            binding.viewUnread.visibility = View.VISIBLE
        } else {
            binding.viewUnread.visibility = View.GONE
        }

        updateLastSyncTime()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onShowUnread(unreadEvent: CountHolder) {
        if (PrefsStore.getBoolean(" AI_REMIND_BTN ", true)) {
            if (unreadEvent.count == 0) {
                binding.viewUnread.visibility = View.GONE
            } else {
                binding.viewUnread.visibility = View.VISIBLE
            }
        }
    }

    fun showMapSearchDialog(context: Context, map: Map<String, Any>) {
        // Inflated with no parent, so the layout's root layout params are not applied before the
        // dialog hosts it.
        val view: View = LayoutInflater.from(context).inflate(LayoutIds.debug_abtest_layout, null)
        val editText = view.findViewById<EditText>(ViewIds.search_edit_text)
        val resultText = view.findViewById<TextView>(ViewIds.result_text_view)
        val mapText = view.findViewById<TextView>(ViewIds.all_map_content)

        val allMapBuilder = StringBuilder()
        // Lists every entry once, in the map's own iteration order, using each value's toString.
        for ((key1, value1) in map) {
            allMapBuilder.append("\uD83D\uDD39$key1 : $value1\n")
        }
        mapText.setText(allMapBuilder.toString())

        editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                val searchKey: String = s.toString()
                if (searchKey.isNotEmpty()) {
                    var found = false
                    // LinkedHashMap keeps matches in the source map's order. found is true exactly
                    // when resultMap is non-empty.
                    val resultMap: MutableMap<String, Any> = LinkedHashMap()
                    for ((key, value) in map) {
                        // Case-insensitive substring match: the query "btn" matches both
                        // "btnColor" and "MAIN_BTN".
                        if (key.contains(searchKey, ignoreCase = true)) {
                            resultMap[key] = value
                            found = true
                        }
                    }

                    if (found) {
                        val resultBuilder = StringBuilder()
                        for ((key1, value1) in resultMap) {
                            resultBuilder.append("✅ $key1 : $value1\n")
                        }
                        resultText.setText(resultBuilder.toString())
                    } else {
                        resultText.setText("❌未找到匹配项")
                    }
                } else {
                    // Clearing the search box clears the results rather than listing every entry
                    // again.
                    resultText.setText("")
                }
            }

            override fun afterTextChanged(s: Editable?) {}
        })

        // The close button has a null listener, so tapping it only dismisses the dialog.
        AlertDialog.Builder(context)
            .setTitle("ab测搜索与显示")
            .setView(view)
            .setPositiveButton("关闭", null)
            .create().show()
    }

    companion object {
        const val DEFAULT_CODE = 0
    }
}
