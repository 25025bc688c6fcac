/*
 * Runs one splash startup step chosen by its action code. Code 0 shows the privacy dialog with a
 * SplashInvoker(1) callback, which accepts the policy and fades the content out. Code 1 tries to
 * start the main screen. Any other code counts the session, stamps the splash creation time,
 * animates the active layout and continues startup.
 */
package app.main.callbacks

import android.view.View
import app.base.AppContext
import app.res.ViewIds
import app.tasks.DispatchRunnable
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.minovex.game.mobile.bean.ColdStartInfo
import com.minovex.game.mobile.func.SplashActivity

class SplashStartupTask(private val activity: SplashActivity, private val action: Int) : Runnable {
	override fun run() {
		when (action) {
			0 -> {
				val noFlag = SplashActivity.NO_FLAG
				val callback = SplashInvoker(activity, 1) as Function0<Unit>
				privacy.PrivacyFacade.showPrivacyDialogABTest(activity, callback)
			}
			1 -> {
				val noFlag = SplashActivity.NO_FLAG
				activity.tryStartMain()
			}
			else -> {
				val noFlag = SplashActivity.NO_FLAG
				var sessionCount = 0
				try {
					sessionCount = app.base.PrefsStore.getInt("SP_SESSION_COUNT", 0)
				} catch (e: Exception) {
					// Preferences may not be ready yet: report, initialise them and read again
					FirebaseCrashlytics.getInstance().recordException(e)
					AppContext.init(activity.application)
					sessionCount = app.base.PrefsStore.getInt("SP_SESSION_COUNT", 0)
				}
				// The stored count and the config total both become the old count plus one, so a
				// stored 4 gives 5 in both.
				app.base.PrefsStore.setInt("SP_SESSION_COUNT", (sessionCount + 1))
				app.config2.GameConfigManager.setTotalSessionCount(1 + sessionCount)
				ColdStartInfo.splashCreateTime = System.currentTimeMillis()
				if (!activity.sloganMode) {
					val container = activity.defaultBinding.decorationLayout
					val lottie = activity.defaultBinding.splashLottie
					// The hardware layer and composition clipping are set before LoadingHelper is
					// posted to the container's queue, so it runs later on the UI thread with the
					// Lottie view already configured.
					lottie.setLayerType(View.LAYER_TYPE_HARDWARE, null)
					lottie.clipToCompositionBounds = true
					container.post(LoadingHelper(container, lottie, activity, 0))
				} else {
					val title = activity.sloganBinding.sloganTv
					val root = activity.findViewById<View>(ViewIds.llPage)
					// The page starts fully transparent and fades to opaque over 400 ms after a
					// 200 ms delay, then runs DispatchRunnable with the slogan title.
					root.alpha = 0f
					root.animate().alpha(1f).withEndAction(DispatchRunnable(10, title, activity)).setDuration(400).setStartDelay(200).start()
				}
				activity.continueStartup()
				app.callbacks.AiHelpManager.init(com.minovex.game.mobile.MyApplication.getInstance())
			}
		}
	}
}
