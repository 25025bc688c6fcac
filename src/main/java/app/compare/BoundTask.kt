/*
 * Wraps a deferred action in a Runnable so it can be queued and run later. An integer code picks
 * the action, and its inputs travel as untyped values. The branches share no state; each uses only
 * the objects it is handed or static helpers. Two branches fetch the advertising ID through Play
 * services, which refuses that call on the main thread, so those kinds must run on a background
 * thread. Their result goes either to a listener or into the provider and shared preferences.
 */
package app.compare

import android.content.Context
import android.provider.Settings
import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.ads4.LogUtil
import algorithm.AdShowManager
import app.game.JigsawPieceView
import app.login.callback.LoginFailureCallback
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.drarania.auth.result.AuthError
import com.minovex.game.mobile.func.journey.widget.JourneyViewGroup
import app.util3.DeviceInfo2
import log.Logger2
import adsdk.AdIdProvider
import adsdk.SharedPrefsProxy

/**
 * Runs one of several deferred actions on [target] with [argument]; [kind] selects the action.
 */
class BoundTask(val kind: Int, val target: Any, val argument: Any?) :
    Runnable {
    /**
     * The kind selects a branch, and target and argument are cast per branch. Any other kind
     * does nothing.
     */
    override fun run() {
        when (kind) {
            // The error is passed through unchanged; a null argument fails the non-null cast
            // before the callback runs.
            7 -> (target as LoginFailureCallback).onFailed(argument as AuthError)
            8 -> (target as AdShowManager).database.updateClickInfo(argument as String?)
            9 -> {
                val pieceView = target as JigsawPieceView
                val pieceHolder = argument as RecyclerView.ViewHolder
                // Clears the flag, then the animator's delay and listener, so a recycled item view
                // neither starts late nor reports to an old listener.
                pieceView.isAnimating = false
                pieceHolder.itemView.animate().startDelay = 0L
                pieceHolder.itemView.animate().setListener(null)
            }

            18 -> {
                val context = target as Context
                val callback = argument as GaidListener?
                val packageName = context.packageName
                // Packages ending in .amz read the ID and the limit flag from secure settings; all
                // others ask Play services.
                if (!TextUtils.isEmpty(packageName) && packageName.endsWith(".amz")) {
                    try {
                        val resolver = context.contentResolver
                        val enableDnt =
                            Settings.Secure.getInt(resolver, "limit_ad_tracking") != 0
                        val gaid = Settings.Secure.getString(resolver, "advertising_id")
                        callback?.onGaidGain(gaid, enableDnt)
                    } catch (e: Settings.SettingNotFoundException) {
                        e.printStackTrace()
                        // On failure the listener still gets a reply, with the placeholder ID and
                        // tracking treated as limited.
                        callback?.onGaidGain("unset", true)
                    }
                } else {
                    try {
                        val adInfo = AdvertisingIdClient.getAdvertisingIdInfo(context)
                        // A null result or a null callback means no reply at all, unlike the
                        // exception path.
                        if (adInfo != null && callback != null) {
                            callback.onGaidGain(adInfo.getId(), adInfo.isLimitAdTrackingEnabled())
                        }
                    } catch (e: Exception) {
                        Logger2.printStackTrace(e)
                        callback?.onGaidGain("unset", true)
                    }
                }
            }

            19 -> {
                val adIdProvider = target as AdIdProvider
                val context = argument as Context;

                try {
                    val adInfo = AdvertisingIdClient.getAdvertisingIdInfo(context)
                    // Only an empty ID is filled, so an ID already held is kept; a newly filled
                    // one is also saved under adsdk_gaid.
                    if (TextUtils.isEmpty(adIdProvider.gaid))  {
                        adIdProvider.gaid = adInfo.getId()
                        LogUtil.logInfo("ADSDK_AdGaid", "requestGaid() update sp = " + adIdProvider.gaid);
                        // add to shared prefs
                        SharedPrefsProxy.getAdSdkSharedProxy(context).setString("adsdk_gaid", adIdProvider.gaid);
                    }
                } catch (ex: Exception) {
                    ex.printStackTrace()
                    // Failures are only logged, and the provider's ID and the stored preference
                    // stay unchanged.
                    LogUtil.logInfo("ADSDK_AdGaid", "getGaid()   excepion = " + ex.toString());
                }

            }

            21 -> {
                val journeyViewGroup = target as JourneyViewGroup
                val view = argument as View
                journeyViewGroup.updateView(view)
            }
        }
    }
}
