/*
 * Sets up the Helpshift support SDK and later opens its FAQ screen with per-user metadata. init
 * installs the SDK, registers HelpshiftEventListener and records the outcome in aiHelpInitSuccess.
 * openHelpCenter reads that flag, so init has to run first; otherwise every open only shows a
 * failure toast. When opening, the stage count is loaded off the main thread before the metadata
 * map is built and passed to Helpshift.showFAQs.
 */
package app.callbacks

import android.app.Activity
import app.base.PrefsStore
import app.collection.DatabaseManager
import app.modules.AnalyzeModule
import app.res.StringResources
import billing.subscribe.VipManager
import com.helpshift.Helpshift
import com.helpshift.UnsupportedOSVersionException
import com.minovex.game.mobile.MyApplication
import com.minovex.game.mobile.utils.InstallDaysUtils
import com.minovex.game.mobile.utils.UserWallet
import com.minovex.game.mobile.widget.IToast
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object AiHelpManager {

    var mInitialized = false
    var aiHelpInitSuccess = false

    /**
     * Only UnsupportedOSVersionException is caught, and it leaves the flag false. Any other
     * exception from install escapes to the caller with the flag unchanged.
     */
    fun init(context: MyApplication) {
        try {
            val domainName = "helpdesk.example"
            val platformId = "YOUR_HELPSHIFT_PLATFORM_ID"
            val builder = HashMap<String, Any>()
            builder["enableLogging"] = false

            // 可以关闭 Helpshift SDK 内置的新聊天机器人通知
            builder["enableInAppNotification"] = false
            Helpshift.install(
                context,
                platformId,
                domainName, builder
            )
            // The listener is registered only after install returns, so an install that throws
            // never registers it.
            Helpshift.setHelpshiftEventsListener(
                HelpshiftEventListener()
            )
            aiHelpInitSuccess = true
        } catch (ex: UnsupportedOSVersionException) {
            aiHelpInitSuccess = false
        }
    }

    fun openHelpCenter(activity: Activity) {
        if (aiHelpInitSuccess) {
            MainScope().launch {
                // The DAO count runs on the IO dispatcher and then resumes in the main scope, so
                // showFAQs is called from the main thread.
                val stageNum = withContext(Dispatchers.IO){
                    DatabaseManager.getInstance().stageDao.allStagesCount
                }

                // Numbers and booleans are turned into strings. For example, 3 gems are sent as
                // "3" and a VIP user sends "true".
                val config = HashMap<String, Any>()
                config["userId"] = AnalyzeModule.getLearningsId(activity)
                config["luid"] = MyApplication.sessionTag
                config["day"] =  InstallDaysUtils.getInstallDays().toString()
                config["subscribe"] = VipManager.getInstance().isVIP.toString()
                config["order_id"] = VipManager.getInstance().latestOrderId
                config["game_start_num"] = stageNum.toString()
                config["gem_num"] = UserWallet.getGemNum().toString()
                config["hint_num"] = UserWallet.getHintNum().toString()
                config["rotate_state"] = if (
                    PrefsStore.getBoolean(
                        "SP_IS_ROTATE",
                        false
                    )) "on" else "off"
                val map: MutableMap<String, Any> = HashMap()
                map["enableContactUs"] = "ALWAYS"
                map["customMetadata"] = config
                Helpshift.showFAQs(activity, map)
            }
        } else {
            IToast.showLong(StringResources.str_fail_load)
        }

    }


}
