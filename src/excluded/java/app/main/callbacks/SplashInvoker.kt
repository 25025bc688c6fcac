/*
 * By action code, this returns the active layout's decoration view (0), or, for any other code,
 * accepts the privacy policy and fades the content out with a UI refresh.
 */
package app.main.callbacks

import com.minovex.game.mobile.func.SplashActivity
import privacy.PrivacyFacade

class SplashInvoker(private val activity: SplashActivity, private val action: Int) : Function0<Any> {
	override fun invoke(): Any {
		return when (action) {
			0 -> {
				(if (activity.sloganMode) activity.sloganBinding.flDecoration else activity.defaultBinding.decorationLayout) as Any
			}
			else -> {
				val noFlag = SplashActivity.NO_FLAG
				PrivacyFacade.agreePrivacyPolicy(activity)
				activity.fadeOutContent(refreshUI = true)
				Unit as Any
			}
		}
	}
}
