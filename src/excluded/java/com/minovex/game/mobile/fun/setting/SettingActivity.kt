/*
 * Drives the settings screen: onCreateInit binds the inflated layout's rows to click handlers,
 * several of them on/off switches that flip a preference, read it back to pick the switch icon and
 * often report the new state to Analytics. Login status comes from UserNameHelper: its loginState
 * LiveData starts or stops a rotating sync icon, and stopping that animation refreshes the
 * last-sync label. onResume redraws the logged-in or guest panel and the help-center unread dot,
 * which onShowUnread then updates from events. onActivityResult handles a notification reward and
 * passes results to the auth platform, and a debug dialog lists and searches A/B experiment
 * values.
 */
package com.minovex.game.mobile.`fun`.setting

import android.animation.ObjectAnimator
import android.app.AlertDialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.widget.Button
import android.widget.EditText
import android.widget.TextView

import androidx.viewbinding.ViewBinding

import com.android.volley.toolbox.p_2
import com.applovin.impl.l8_2
import com.appsflyer.internal.j_2
import com.applovin.impl.sdk.v_2
import com.minovex.abtest.AbTestManager
import com.minovex.game.mobile.AppConfig
import com.minovex.game.mobile.MyApplication
import com.minovex.game.mobile.base.BaseBindingActivity
import com.minovex.game.mobile.debug.DebugActivity
import com.minovex.game.mobile.`fun`.account.AccountDetailActivity
import com.minovex.game.mobile.`fun`.game.bean.TestState
import com.minovex.game.mobile.`fun`.subsribe.SubscribeActivity
import com.minovex.game.mobile.`fun`.subsribe.SubscribeManagerActivity
import com.minovex.game.mobile.utils.Analytics
import com.minovex.game.mobile.utils.RewardHelper
import com.minovex.game.mobile.utils.ThreadPools
import com.minovex.game.mobile.utils.UserNameHelper
import com.minovex.game.mobile.widget.CommonDialog
import com.minovex.game.mobile.widget.IToast

import reward.RewardDialog

import prefs.PreferenceUtils

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import jigsaw.puzzle.game.banana.R

import kotlinx.coroutines.launch

import permission.PermissionHandler

import aihelp.AiHelpConfig

import refresh.RefreshHelper

import actions.AppActions
import actions.DialogCancelAction
import actions.DialogCloseAction
import actions.DialogDismissAction
import actions.DialogNoopAction
import actions.LogoutConfirmListener

import log.Logger2 as Logger

import auth.AuthManager

import databinding.ActivitySettingBinding

import notification.NotificationHelper

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import puzzle.PuzzleSettings

import vibration.VibrationHelper

import wl.l0_2

import events.UnreadEvent

import extensions.click

class SettingActivity : BaseBindingActivity() {

    companion object {

        const val NONE = 0

    }

    val GO_TO_SETTING: Int = 10

    /**
     * Assigned only in getBindingView, so every view access and the lazy animator below depend on
     * that call having run before onCreateInit.
     */
    private lateinit var binding: ActivitySettingBinding

    var goToPushSetting = false



    /**
     * Built on first use of loginSyncAnimator, so it needs binding to be set by then; it turns
     * refreshImg from 0 to -360 degrees, one counter-clockwise turn every 800 ms, repeating
     * without end at a constant speed.
     */
    private val loginSyncAnimatorHolder = lazy {
        ObjectAnimator.ofFloat(binding.refreshImg, "rotation", 0f, -360f).apply {
            duration = 800
            repeatCount = Animation.INFINITE
            interpolator = LinearInterpolator()
        }
    }

    val loginSyncAnimator: ObjectAnimator by loginSyncAnimatorHolder



    override fun getBindingView(): ViewBinding {
        binding = ActivitySettingBinding.inflate(layoutInflater)
        return binding
    }

    override fun onCreateInit(savedInstanceState: Bundle?) {


        binding.ivBack.click(true) {
            finish()
        }
        binding.itemShop.click(true) {
            Analytics.logClick("sub_btn", "settings_scr")
            startActivity(Intent(this@SettingActivity, SubscribeActivity::class.java))
        }
        binding.itemManagerSub.click(true) {
            Analytics.logClick("manage_sub_btn", "settings_scr")
            startActivity(Intent(this@SettingActivity, SubscribeManagerActivity::class.java))
        }
        // The switch icon is set from p_2.v() before any click, so the screen opens showing the
        // stored state.
        val defStateSound =
            if (p_2.v()) R.drawable.ic_switch_on else R.drawable.ic_switch_off
        binding.swSounds.setImageResource(defStateSound)
        binding.swSounds.click(true) {
            // Writes the negation of the current p_2.v() result, then reads p_2.v() again for the
            // analytics value and the icon, so both follow whatever the getter returns after the
            // write.
            PreferenceUtils.putBoolean("SP_SOUND_VALID", !p_2.v())
            if (p_2.v()) {
                Analytics.setSwitch("sound_sw", "on")
            } else {
                Analytics.setSwitch("sound_sw", "off")
            }
            val stateSound =
                if (p_2.v()) R.drawable.ic_switch_on else R.drawable.ic_switch_off
            binding.swSounds.setImageResource(stateSound)

            // Once the UI is updated, further work is handed to the shared executor as a v_2 task
            // built with 16, off the main thread.
            ThreadPools.shared.executor.execute(v_2(16))
        }

        val defMulChoose =
            if (p_2.q()) R.drawable.ic_switch_on else R.drawable.ic_switch_off
        binding.swMultiChoose.setImageResource(defMulChoose)
        binding.swMultiChoose.click(true) {
            // Same flip-then-reread pattern as the sound switch, using p_2.q() and the
            // SP_MULTI_CHOOSE key.
            PreferenceUtils.putBoolean("SP_MULTI_CHOOSE", !p_2.q())
            val stateSound =
                if (p_2.q()) R.drawable.ic_switch_on else R.drawable.ic_switch_off
            binding.swMultiChoose.setImageResource(stateSound)
            if (p_2.q()) {
                Analytics.setSwitch("muti_select_sw", "on")
            } else {
                Analytics.setSwitch("muti_select_sw", "off")
            }
        }

        // At difficulty 7 or higher the multi-choose row is hidden, but its click handler above is
        // still attached.
        if (PuzzleSettings.AppSettingsHolder.INSTANCE.difficulty >= 7){
            binding.multichooseItem.visibility = View.GONE

        }

        val defStateRotate =
            if (PreferenceUtils.getBoolean("SP_IS_ROTATE", false)) R.drawable.ic_switch_on else R.drawable.ic_switch_off
        binding.swRotate.setImageResource(defStateRotate)
        binding.swRotate.click(true) {
            // Missing SP_IS_ROTATE counts as off, so the first tap stores true; a dialog with a
            // single OK button that takes no action then appears after every toggle, whether it
            // turned rotation on or off.
            PreferenceUtils.putBoolean("SP_IS_ROTATE", !PreferenceUtils.getBoolean("SP_IS_ROTATE", false))
            val stateSound =
                if (PreferenceUtils.getBoolean("SP_IS_ROTATE", false)) R.drawable.ic_switch_on else R.drawable.ic_switch_off
            binding.swRotate.setImageResource(stateSound)
            if (PreferenceUtils.getBoolean("SP_IS_ROTATE", false)) {
                Analytics.setSwitch("rotate_sw", "on")
            } else {
                Analytics.setSwitch("rotate_sw", "off")
            }

            CommonDialog(
                this,
                title = getString(R.string.rotate_title),
                contentDescription = getString(R.string.rotate_content),
                btnLeftText = getString(R.string.OK),
                leftOnClick = DialogNoopAction
            ).show()
        }
        // Records the channel under settings_scr when the screen opens; onDestroy overwrites the
        // same property with the app version.
        Analytics.setUserProperty("settings_scr", AppConfig.instance().channel())

        binding.itemPolicy.click(true) {
            try {
                val uri = Uri.parse("https://puzzleapp.example/pp.html")
                startActivity(Intent(Intent.ACTION_VIEW, uri))
            } catch (e: ActivityNotFoundException) {
                p_2.D(resources.getString(R.string.no_browser_error))
                e.printStackTrace()
            }

        }
        binding.itemTermsOfUse.click(true) {
            try {
                val uri = Uri.parse("https://puzzleapp.example/tos.html")
                startActivity(Intent(Intent.ACTION_VIEW, uri))
            } catch (e: ActivityNotFoundException) {
                p_2.D(resources.getString(R.string.no_browser_error))
                e.printStackTrace()
            }
        }
        binding.itemRateUs.click(true) {
            AppActions.showRateUs(this, false)
        }

        binding.itemAiHelp.click(true) {
            // The help-center reminder flag is cleared before opening, so onResume and
            // onShowUnread stop showing the unread dot; the key includes its surrounding spaces
            // and must match them exactly in both places.
            PreferenceUtils.putBoolean(" AI_REMIND_BTN ", false)
            if (AiHelpConfig.isReady) {
                // Opening runs in a coroutine launched on the scope returned by l0_2.b(); when
                // AiHelpConfig is not ready, a long toast is shown instead.
                l0_2.b().launch {
                    AiHelpConfig.openAiHelp(this@SettingActivity)
                }
            } else {
                IToast.showLong(R.string.str_fail_load)
            }
            Analytics.logClick("help_center_btn", "settings_scr")
        }

        binding.itemFaceBook.click(true) {
            Analytics.logClick("facebook_btn", "settings_scr")
            // p_2.w returns a Boolean; when the first, app-scheme address gives false, the web
            // address is tried as a fallback.
            if (!p_2.w(
                    this@SettingActivity,
                    "fb://page/100000000000000"
                )
            ) {
                p_2.w(
                    this@SettingActivity,
                    "https://www.facebook.com/ExamplePuzzlePage/"
                )
            }
        }

        binding.itemShareApp.click(true) {
            AppActions.shareApp(this, true)
        }
        // The debug, A/B and record rows are hidden here, yet their handlers are still attached,
        // so making a row visible is enough to make it work.
        binding.itemDebugView.visibility = View.GONE

        binding.itemDebugViewAb.visibility = View.GONE

        binding.itemRecord.visibility = View.GONE
        binding.itemDebugView.click(true) {
            startActivity(Intent(this@SettingActivity, DebugActivity::class.java))
        }
        binding.itemDebugViewAb.click(true) {
            val allSettings = AbTestManager.getInstance().allPublishExperiments
            showMapSearchDialog(this,allSettings)
        }

        val defRecord =
            if (PreferenceUtils.getBoolean("SP_IS_DEBUG_RECORD", false)) R.drawable.ic_switch_on else R.drawable.ic_switch_off
        binding.swRecord.setImageResource(defRecord)
        binding.swRecord.click(true) {
            // After the flip, the stored value is also copied into TestState.recordEvent so the
            // recording state matches the switch.
            PreferenceUtils.putBoolean("SP_IS_DEBUG_RECORD", !PreferenceUtils.getBoolean("SP_IS_DEBUG_RECORD", false))
            val stateSound =
                if (PreferenceUtils.getBoolean("SP_IS_DEBUG_RECORD", false)) R.drawable.ic_switch_on else R.drawable.ic_switch_off
            binding.swRecord.setImageResource(stateSound)
            TestState.recordEvent = PreferenceUtils.getBoolean("SP_IS_DEBUG_RECORD", false)
        }

        binding.itemLogin.click(true) {
            // Logged-in users open their account details; others start a login with callback and
            // error handler objects and a final argument of 0, and each path logs a different
            // click name.
            if (UserNameHelper.isLoggedIn()) {
                Analytics.logClick("account_btn", "settings_scr")
                val intent = Intent(this@SettingActivity, AccountDetailActivity::class.java)
                startActivity(intent)
            } else {
                Analytics.logClick("login_btn", "settings_scr")
                AppActions.login(
                    this@SettingActivity,
                    LoginCallback(this@SettingActivity),
                    LoginErrorHandler,
                    0
                )
            }
        }


        // Sets the initial spin state for logged-in users; the !! needs loginState to already hold
        // a value whenever isLoggedIn() is true.
        if (UserNameHelper.isLoggedIn()) {
            if (UserNameHelper.loginState.value!!) {
                stopLoginSyncAnimation()
            } else {
                startLoginSyncAnimation()
            }
        }

        // While loginState is false the sync icon spins and it stops once the value turns true;
        // the observer is bound to this activity's lifecycle.
        UserNameHelper.loginState.observe(this)
        {
            if (it) {
                stopLoginSyncAnimation()
            } else {
                startLoginSyncAnimation()
            }
        }

        binding.btnLogout.click(true) {
            Analytics.logClick("logout_btn", "settings_scr")
            // The left button confirms logout through LogoutConfirm wrapped in
            // LogoutConfirmListener; cancel, close and dismiss each get their own action object.
            CommonDialog(
                this,
                title = resources.getString(R.string.log_out_confirm_title),
                contentDescription = resources.getString(R.string.log_out_confirm_content),
                btnLeftText = resources.getString(R.string.str_log_out),
                btnRightText = resources.getString(R.string.pbn_common_btn_cancel),
                leftOnClick = LogoutConfirmListener(LogoutConfirm(this)),
                rightOnClick = DialogCancelAction,
                closeOnClick = DialogCloseAction,
                onDismiss = DialogDismissAction
            ).show()
        }
        binding.versionTv.text = "v4.1.3"
        binding.refreshImg.click(true) {
            Analytics.logClick("login_sync_btn", "settings_scr")
            // Both keys are overwritten with empty strings before the sync starts, so the sync
            // runs on reset values rather than the ones previously stored.
            PreferenceUtils.putString("LAST_KEY_FINISH", "")
            PreferenceUtils.putString("LAST_KEY_UNLOCK", "")
            UserNameHelper.sync(
                SyncCallback(this),
                RankDataManager(this),
                null,
                null,
                this,
                false
            )

            // The spin starts right after the sync request; it stops when loginState turns true or
            // onResume takes the guest path.
            startLoginSyncAnimation()
        }

        // The rank switch is shown only after the rank guide has been seen; SP_USER_JOIN_RANK
        // defaults to true, so a user who has never toggled it is shown as joined.
        val showRank = PreferenceUtils.getBoolean("SP_HAS_SHOW_RANK_GUIDE", false)
        if (showRank) {
            binding.rankSwitchFl.visibility = View.VISIBLE
            val stateRank =
                if (PreferenceUtils.getBoolean("SP_USER_JOIN_RANK", true)) {
                    R.drawable.ic_switch_on
                } else R.drawable.ic_switch_off

            binding.swRank.setImageResource(stateRank)
            binding.swRank.click(true) {
                PreferenceUtils.putBoolean(
                    "SP_USER_JOIN_RANK",
                    !PreferenceUtils.getBoolean("SP_USER_JOIN_RANK", true)
                )
                val stateRank =
                    if (PreferenceUtils.getBoolean("SP_USER_JOIN_RANK", true))
                        R.drawable.ic_switch_on else R.drawable.ic_switch_off
                binding.swRank.setImageResource(stateRank)
            }

        } else {
            binding.rankSwitchFl.visibility = View.GONE
        }

        // The vibration row appears only on devices that have a vibrator; the toggle writes
        // vibration_on and then reads VibrationHelper.isOn() to choose the icon.
        if (VibrationHelper.vibrator.hasVibrator()) {
            binding.itemVibrate.visibility = View.VISIBLE
            val stateRank =
                if (!VibrationHelper.isOn()) {
                    R.drawable.ic_switch_off
                } else R.drawable.ic_switch_on
            binding.swVibrate.setImageResource(stateRank)
            binding.swVibrate.click(true) {

                PreferenceUtils.putBoolean(
                    "vibration_on",
                    !VibrationHelper.isOn()
                )

                val stateRank =
                    if (!VibrationHelper.isOn()) {
                        R.drawable.ic_switch_off
                    } else R.drawable.ic_switch_on
                binding.swVibrate.setImageResource(stateRank)
            }
        } else {
            binding.itemVibrate.visibility = View.GONE
        }
        binding.autoCompleteFl.visibility = View.GONE

        // Registration happens after all views are set up, and onDestroy pairs it with
        // unRegisterMessage.
        registerMessage()
    }


    fun updateLastSyncTime() {
        // A stored value of 0 or less, including the default of -1 when the key is missing, shows
        // the unavailable text; a positive value is read as epoch milliseconds and shown in the
        // device locale.
        val lastSync = PreferenceUtils.getLong("SP_LAST_SYNC_TIME", -1)
        if (lastSync > 0) {
            val sdf = SimpleDateFormat("yyyy/MM/dd HH:mm", Locale.getDefault())
            val lastSyncDataString = sdf.format(Date(lastSync))
            binding.loginSyncTv.text = "${getString(R.string.last_sync)} ${lastSyncDataString}"
        } else {
            binding.loginSyncTv.text = getString(R.string.last_sync_unavailable)
        }
    }

    fun startLoginSyncAnimation() {
        // The rotation is reset before cancel and restart, so every new spin begins upright
        // instead of from the angle where the last one stopped.
        binding.refreshImg.rotation = 0f
        loginSyncAnimator.cancel()
        loginSyncAnimator.start()
    }

    fun stopLoginSyncAnimation() {
        // Stopping also refreshes the last-sync label, so every path that ends the spin shows the
        // latest stored sync time.
        loginSyncAnimator.cancel()
        binding.refreshImg.rotation = 0f
        updateLastSyncTime()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // For request code 10000, the reward is handled only if notifications are now enabled; it
        // grants 100, logs the event, posts a j_2 task after 1000 ms, stores HAS_GET_PUSH_REWARD
        // and shows a reward dialog for the same 100.
        if (requestCode == 10000) {
            if (NotificationHelper.isEnabled(this)) {
                RewardHelper.grant(100)
                Analytics.logEvent(
                    "push_reward_dlg",
                    10,
                    RewardHelper.currentId(),
                    null
                )
                MyApplication.handler.postDelayed(j_2(19), 1000)
                PreferenceUtils.putBoolean("HAS_GET_PUSH_REWARD", true)
                val event = RewardDialog.newInstance(100)
                event.show(this.supportFragmentManager, "")
            }
        }
        // Every result, including request 10000, is passed to the auth platform when one is set;
        // if none is set, an error is logged.
        val authPlatform = AuthManager.platform
        if (authPlatform == null) {
            Logger.error("Has not has init valid auth platform")
        } else {
            authPlatform.handleResult(requestCode, resultCode, data)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Reading loginSyncAnimator here creates the animator if it was never used; this is
        // harmless because binding is set by now.
        loginSyncAnimator.cancel()
        Analytics.setUserProperty("settings_scr", AppConfig.instance().version())
        unRegisterMessage()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        PermissionHandler.onResult(requestCode, this)
    }

    override fun onResume() {
        super.onResume()

        // The guest path ends with stopLoginSyncAnimation, which already refreshes the label; the
        // updateLastSyncTime call at the end then overwrites the plain label that
        // showLoggedInState sets.
        if (UserNameHelper.isLoggedIn()) {
            showLoggedInState()
        } else {

            binding.btnLogout.visibility = View.GONE
            binding.avatarView.loadAvatar()
            stopLoginSyncAnimation()
            binding.afterLoginPart.visibility = View.GONE
            binding.unloginGuestPart.visibility = View.VISIBLE

        }

        RefreshHelper.refresh()
            // The dot is shown only when the help center is ready and the reminder has not yet
            // been cleared by opening it.
            if (AiHelpConfig.isReady && PreferenceUtils.getBoolean(" AI_REMIND_BTN ", true)) {
                binding.viewUnread.visibility = View.VISIBLE
            } else {
                binding.viewUnread.visibility = View.GONE
            }



        updateLastSyncTime()
    }


    fun showLoggedInState() {
        binding.unloginGuestPart.visibility = View.GONE
        binding.afterLoginPart.visibility = View.VISIBLE
        binding.loginSyncTv.text = getString(R.string.last_sync)
        binding.avatarView.loadAvatar()
        binding.loginNameTv.text = UserNameHelper.getUserName()
        binding.btnLogout.visibility = View.VISIBLE
    }




    /**
     * Runs on the main thread, so it can change views directly; once the reminder flag is false,
     * events leave the dot as it is.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onShowUnread(unreadEvent: UnreadEvent) {
        if (PreferenceUtils.getBoolean(" AI_REMIND_BTN ", true)) {
            // A count of 0 hides the dot and any other count shows it.
            if (unreadEvent.count == 0) {
                binding.viewUnread.visibility = View.GONE
            } else {
                binding.viewUnread.visibility = View.VISIBLE
            }
        }

    }


    fun showMapSearchDialog(context: Context, map: Map<String, Any>) {
        val dialogView = LayoutInflater.from(context).inflate(R.layout.debug_abtest_layout, null)
        val editText = dialogView.findViewById<EditText>(R.id.search_edit_text)
        val textView = dialogView.findViewById<TextView>(R.id.result_text_view)
        val allMapContentTextView = dialogView.findViewById<TextView>(R.id.all_map_content)
        val scoreGroup = dialogView.findViewById<Button>(R.id.btn_dyeing)
        // The extra button appears only while SP_DEBUG_DYEING is false; its click behavior is
        // given by an l8_2 listener built with the button and 12.
        if (!PreferenceUtils.getBoolean("SP_DEBUG_DYEING", false)) {
            scoreGroup.visibility = View.VISIBLE
            scoreGroup.setOnClickListener(l8_2(scoreGroup, 12))
        } else {
            scoreGroup.visibility = View.GONE
        }


        val allMapContentBuilder = StringBuilder()
        // The full list is built once when the dialog opens, one line per entry, and does not
        // change while searching.
        for ((key, value) in map) {
            allMapContentBuilder.append("🔹$key : $value\n")
        }
        allMapContentTextView.text = allMapContentBuilder.toString()

        editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                val keyword = s.toString()

                if (keyword.isNotEmpty()) {
                    // Matching is a case-insensitive substring test on keys only: typing "ab"
                    // matches a key "AbTest_x", while a match only in a value is not found.
                    val filteredMap = map.filterKeys {
                        it.contains(keyword, ignoreCase = true)
                    }

                    if (filteredMap.isNotEmpty()) {
                        val result = StringBuilder()
                        filteredMap.forEach { (key, value) ->
                            result.append("✅ $key : $value\n")
                        }
                        textView.text = result.toString()
                    } else {
                        textView.text = "❌未找到匹配项"
                    }
                } else {
                    // Clearing the search field empties the result area instead of showing the
                    // not-found message.
                    textView.text = ""
                }
            }

            override fun afterTextChanged(s: Editable?) {}
        })

        AlertDialog.Builder(context)
            .setTitle("ab测搜索与显示")
            .setView(dialogView)
            .setPositiveButton("关闭", null)
            .create()
            .show()
    }


}
